/*
 * Passes the result of a previous-messages load to the fetcher's OnFetchCallback. On success it
 * logs the list size, or "null", and hands the list to onLoadPrevMsgSuccess even when the list is
 * null. On failure it logs the code and reason and forwards them to onLoadPrevMsgFail. Progress
 * updates are ignored.
 */
package com.alibaba.android.teleconf.operation;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import java.util.List;

import unnamed.AppLogger;

public final class PreviousMessagesCallback implements Callback {
    final TeleConfRecordDataFetcher fetcher;

    public PreviousMessagesCallback(TeleConfRecordDataFetcher fetcher) {
        this.fetcher = fetcher;
    }

    public final void onSuccess(Object data) {
        List<Message> result = (List<Message>) data;
        StringBuilder stringBuilder = new StringBuilder("loadPreviousMessages onSuccess:");
        AppLogger.log("tele_conf", "TeleConfRecordDataFetcher", stringBuilder.append(result == null ? "null" : Integer.valueOf(result.size())).toString());
        fetcher.callback.onLoadPrevMsgSuccess(result);
    }

    public final void onException(String code, String reason) {
        AppLogger.log("tele_conf", "TeleConfRecordDataFetcher", "loadPreviousMessages onException:" + code + " reason:" + reason);
        fetcher.callback.onLoadPrevMsgFail(code, reason);
    }

    public final void onProgress(Object data, int progress) {
    }
}

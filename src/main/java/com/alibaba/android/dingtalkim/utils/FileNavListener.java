/*
 * Listener for an async space-id lookup. On success it opens the file-list mini app page for that
 * space, passing spaceInfo's mode, or an empty mode when spaceInfo is null. On failure it only
 * logs the code and message.
 */
package com.alibaba.android.dingtalkim.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.AppLogger;
import unnamed.SpaceInfo;
import unnamed.StringUtils2;

/**
 * Opens the file list mini app for the space id delivered to {@link #onDataReceived(Object)}.
 */
public final class FileNavListener implements ApiEventListener {
    final SpaceInfo spaceInfo;
    final Activity activity;

    public FileNavListener(SpaceInfo spaceInfo, Activity activity) {
        this.spaceInfo = spaceInfo;
        this.activity = activity;
    }

    public final void onDataReceived(Object data) {
        // data must be the space id as a String. The page path is URL-encoded in UTF-8 so that its
        // ? and = stay inside the outer URI's page parameter.
        String absPath = String.format("pages/list-simple/index?spaceId=%s", new Object[]{(String) data});
        try {
            MainModuleInterface.getInstance().openUri((Activity) this.activity, Uri.parse(String.format("app://appclient/action/open_mini_app?miniAppId=YOUR_MINI_APP_ID&ddMode=%s&ddJointNavi=1001&ddCombined=1&page=%s", new Object[]{(this.spaceInfo != null ? this.spaceInfo.mode : ""), URLEncoder.encode(absPath, "utf-8")})), (Bundle) null);
        } catch (UnsupportedEncodingException unused) {
        }
    }

    public final void onException(String errorCode, String errorMsg) {
        AppLogger.log("im", null, StringUtils2.concat(new String[]{"[nav2File] failed, code: ", errorCode, ", msg: ", errorMsg}));
    }

    public final void onProgress(Object data, int progress) {
    }
}

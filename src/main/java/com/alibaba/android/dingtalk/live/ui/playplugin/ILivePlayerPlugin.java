package com.alibaba.android.dingtalk.live.ui.playplugin;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.wukong.Callback;

import unnamed.IntentExtras;
import unnamed.LiveRpcClient;

/**
 * What a player screen asks of the live it plays: whether its intent is enough to play, the live's
 * detail, which parts it hides and how comments are sent.
 */
public interface ILivePlayerPlugin {

    boolean checkParams();

    void fetchLiveInfo(Callback callback);

    boolean shouldHidePraiseView();

    boolean shouldHideBarrage();

    IBarragePlayerPlugin getBarragePlayerPlugin();

    interface IBarragePlayerPlugin {
        void setDisableSyncGroupMsg(boolean disable);

        /** Answers TRUE once the comment is sent. */
        void sendBarrage(String content, Callback callback);
    }

    final class PluginHolder {

        public static ILivePlayerPlugin create(Intent intent) {
            return new RecordPlugin(IntentExtras.getString(intent, "cid"), IntentExtras.getString(intent, "liveUuid"),
                    IntentExtras.getString(intent, "intent_extra_play_url"));
        }
    }

    /** A record of a conversation's live: played by its url, its detail and comments by cid and uuid. */
    final class RecordPlugin implements ILivePlayerPlugin, IBarragePlayerPlugin {
        private final String cid;
        private final String uuid;
        private final String playUrl;
        boolean disableSyncGroupMsg;

        RecordPlugin(String cid, String uuid, String playUrl) {
            this.cid = cid;
            this.uuid = uuid;
            this.playUrl = playUrl;
        }

        /** A url without a live to ask for is played as it is. */
        @Override
        public boolean checkParams() {
            return !TextUtils.isEmpty(playUrl) && TextUtils.isEmpty(uuid);
        }

        @Override
        public void fetchLiveInfo(Callback callback) {
            // the screen binds the record's views with the answer: it is handed to the main thread
            LiveRpcClient.getInstance().getLiveRecord(cid, uuid,
                    unnamed.LiveRpcUtils.wrapCallbackOnUi((Callback<LiveInfoObject>) callback));
        }

        @Override
        public boolean shouldHidePraiseView() {
            return false;
        }

        @Override
        public boolean shouldHideBarrage() {
            return false;
        }

        @Override
        public IBarragePlayerPlugin getBarragePlayerPlugin() {
            return this;
        }

        @Override
        public void setDisableSyncGroupMsg(boolean disable) {
            disableSyncGroupMsg = disable;
        }

        @Override
        public void sendBarrage(String content, final Callback callback) {
            LiveRpcClient.getInstance().commentRecord(cid, uuid, content, new Callback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    callback.onSuccess(Boolean.TRUE);
                }

                @Override
                public void onException(String code, String reason) {
                    callback.onException(code, reason);
                }

                @Override
                public void onProgress(Void result, int progress) {
                }
            });
        }
    }
}

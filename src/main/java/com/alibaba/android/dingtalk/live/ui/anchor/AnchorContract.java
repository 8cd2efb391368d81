package com.alibaba.android.dingtalk.live.ui.anchor;

import android.app.Activity;

import com.alibaba.android.dingtalk.live.rpc.model.LinkMicExtensionObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveRspObject;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.taobao.anchor.PushInstance;

import java.util.List;

/**
 * The old anchor screen (the anchor's page of a live pushed by the push engine itself) and its
 * presenter: the presenter starts, publishes and stops the live, pushes the stream, lays out a
 * link-mic stream, applies the anchor's settings and hands the live's messages, counts and ends on
 * to the screen.
 */
public final class AnchorContract {
    private AnchorContract() {
    }

    public interface View extends BaseView<Presenter> {
        Activity getActivity();

        unnamed.BarrageFrame getChatFrame();

        /** The push engine of the screen; null before it is made. */
        PushInstance getPushInstance();

        /** The live started on the server. */
        void onLiveStart(StartLiveRspObject rsp);

        /** The stream is pushed. */
        void onPushStreamStart();

        /** The live stopped on the server. */
        void onLiveStop(StopLiveRspObject rsp);

        /** The uniform live was created: its uuid, the url it is pushed to, its public page. */
        void onUniformLiveCreate(String liveUuid, String inputStreamUrl, String publicLandingUrl);

        void onUniformLivePublish();

        /** A start that failed is offered again: the message, a title (null for none), the button's text and whether it may be cancelled. */
        void showRetryDialog(String message, String title, int positiveRes, boolean cancelable);

        void showLiveEndDialog(int message, boolean navigate);

        /** The live's data page, with why the live ended (null for none) and whether to say so. */
        void gotoLiveDataPage(LiveStatisticsObject statistics, String liveEndReason, boolean isShowToast);

        void onLinkMicSwitch();

        void refreshLinkMicListData(List<Long> uids, boolean refresh);

        void refreshShareBtnVisibility(boolean visible);

        void handleBarrageDegrade(boolean degrade);

        void setPunchModel(com.alibaba.android.avbase.idl.model.LivePunchVO punchModel);

        void updateOnlineCount(long count);

        void updateWatchCount(int count);

        void updatePraiseCount(long count);
    }

    public interface Presenter extends BasePresenter {
        void startLive(CreateLiveInfo info);

        /** Pushes the stream once the engine's libraries are loaded (only when shouldPush). */
        void startPushStream(boolean shouldPush);

        /** Stops the live; with a listener, the caller handles the stop instead of the screen. */
        void stopLive(String nickname, ApiEventListener<StopLiveRspObject> listener);

        SettingObject.ShareSetting getCurrentState();

        void switchLinkMic(LinkMicExtensionObject extension);

        boolean isLinkMicSwitchToFans();

        void adjustLinkMicLayout(LinkMicExtensionObject extension);

        void updateBarrageConfig(boolean enabled);

        void setSharePublicUrl(String url);

        void setCoverUrl(String url);

        String getSharePublicUrl();

        String getCoverUrl();

        void applySettings(String cid, String liveUuid, SettingObject object);

        void retry();

        void setLiveSettings(SettingObject object);

        void getLiveRecord(String cid, String uuid);

        void getLinkMicListData();

        void createUniformLive(LiveInfoObject liveInfo, CreateLiveInfo createInfo);

        void updateUniformSetting(LiveInfoObject liveInfo);

        void updateUuid(String uuid);

        void publishLive(LiveInfoObject liveInfo);

        void registerListeners();
    }
}

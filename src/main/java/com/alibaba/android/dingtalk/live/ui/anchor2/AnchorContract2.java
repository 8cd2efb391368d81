package com.alibaba.android.dingtalk.live.ui.anchor2;

import android.app.Activity;

import com.alibaba.android.dingtalk.live.rpc.model.StopLiveRspObject;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView;

import java.util.List;

/**
 * The mcs anchor screen (the anchor's page of a live pushed through the anchor strategy) and its
 * presenter: the presenter starts, publishes, resumes and stops the live, applies the anchor's
 * settings and hands the live's messages, counts and ends on to the screen.
 */
public final class AnchorContract2 {
    private AnchorContract2() {
    }

    public interface View extends BaseView<Presenter> {
        Activity getActivity();

        unnamed.BarrageFrame getChatFrame();

        /** The live started on the server. */
        void onLiveStart(StartLiveRspObject rsp);

        /** The stream is pushed (again, after a resume). */
        void onPushStreamStart();

        /** The live stopped on the server. */
        void onLiveStop(StopLiveRspObject rsp);

        /** The uniform live was created: its uuid, the url it is pushed to, its public page. */
        void onUniformLiveCreate(String liveUuid, String inputStreamUrl, String publicLandingUrl);

        void onUniformLivePublish();

        /** A start that failed at the step named (0 start, 1 create, 2 strategy, 3 publish) is offered again. */
        void showRetryDialog(String message, int type);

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
        void startLive(CreateLiveInfo liveCreateInfo);

        SettingObject.ShareSetting getCurrentState();

        void switchLinkMic();

        boolean isLinkMicSwitchToFans();

        void resetLinkMicSwitchToFans();

        void adjustLinkMicLayout();

        void updateBarrageConfig(boolean mute);

        void setSharePublicUrl(String sharePublicUrl);

        void setCoverUrl(String coverUrl);

        String getSharePublicUrl();

        String getCoverUrl();

        void applySettings(String cid, String uuid, SettingObject settingObject);

        void retry();

        void stopLive(String nickname);

        void resumePushStream(String cid, String uuid, String traceId);

        void setLiveSettings(SettingObject settings);

        void getLiveRecord(String cid, String uuid);

        void createUniformLive(LiveInfoObject liveInfo, CreateLiveInfo create);

        void onUniformLiveCreate(LiveInfoObject liveInfo);

        void updateUniformSetting(LiveInfoObject setInfo);

        void updateUuid(String uuid);

        void publishLive(LiveInfoObject publishInfo);

        void registerListeners();
    }
}

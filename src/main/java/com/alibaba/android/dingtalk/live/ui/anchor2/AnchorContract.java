package com.alibaba.android.dingtalk.live.ui.anchor2;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.ILinkMicClientInterface;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.anchor.IAnchorStrategy;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView;
import com.alibaba.android.mcslive.LiveMember;

import java.util.List;

/**
 * The anchor's live screen and its presenter: the screen shows the live (preview, counts, network,
 * link-mic members) and asks; the presenter runs the push, the live on the server and the link mic.
 */
public final class AnchorContract {
    private AnchorContract() {
    }

    public interface View extends BaseView<BasePresenter> {
        void onGetLiveDetail(LiveDetailObject detail);

        void processNormalLogic();

        void onUniformLivePublish();

        void showRetryDialog(String message, int type);

        void showLiveEndDialog(int message, boolean navigate);

        void showLiveEndDialog(String message);

        ViewGroup getRootView();

        RelativeLayout getPreviewParent();

        void handleBarrageDegrade(boolean degrade);

        void updateStatusView(int statusTextResId, int statusBgResId, boolean isVisible);

        void onNetworkStateChanged(int quality);

        void updateScreencastStatus(boolean checked);

        void updateOnlineCount(long count);

        void updateWatchCount(int count);

        void updatePraiseCount(long count);

        void initTipControllerContainer(AnchorTipController controller);

        void refreshLinkMicRequestCount(int count);

        void refreshLinkMicListData(List<Long> list);

        void onFansAccept(LinkMicConfUserModel userModel, boolean hasJoin);

        void onFansAccept(LiveMember liveMember, boolean hasJoin);

        void onFansReject(long userId);

        void onPeerEndLinkMic(String nickUserId, boolean isFans);

        void onEndLinkMic();

        void onPushFrameRate(int fps);

        void onMemberInviting(LiveMember liveMember);

        DingtalkBaseActivity getActivity();

        /** The barrage list of the live, once the live's normal logic has built it. */
        unnamed.BarrageFrame getChatFrame();
    }

    public interface Presenter extends BasePresenter {
        boolean isEnableMultiLinkMic();

        void initData(Intent intent);

        boolean isDataValid();

        void initPushStreamAndLinkMic();

        void handleRecoverOrStartLive();

        void previewSelf();

        void createUniformLive(LiveInfoObject uniformInfo, CreateLiveInfo createInfo);

        void publishLive(LiveInfoObject uniformInfo);

        void stopLive(String nickname);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        String getCid();

        LiveInfoObject getLiveInfo();

        CreateLiveInfo getCreateInfo();

        boolean recoverLive();

        boolean isCameraFront();

        boolean isCameraOpen();

        void switchCamera();

        boolean isBeautyEnable();

        void switchBeauty();

        boolean isScreencasting();

        boolean hasLinkMicOrInvitingUser();

        boolean hasLinkMicUser();

        void handleScreencast(Activity activity);

        void updateVideoEncoderBitrate();

        boolean supportScreencast();

        boolean supportLinkMic();

        void share();

        void nav2LiveLinkList();

        void nav2SettingActivity();

        void gotoLiveDataPage(LiveStatisticsObject liveStatisticsObject, String liveEndReason, boolean isShowToast);

        void setOnLiveMemberRenderViewChangedListener(IAnchorStrategy.OnLiveMemberRenderViewChangedListener listener);

        void startLinkLiveWithPeer(String peerUserId);

        void cancelLinkMic(String userId);

        void endAllLinkMic();

        void endLinkMic();

        void endLinkMic(String peerUserId);

        void switchToFans(boolean isTop, RelativeLayout topLayout);

        List<Long> getLinkMicListData();

        String getUnSupportNotice(String text);

        String getPeerUserId();

        ILinkMicClientInterface getLinkMicClientInterface();

        List<LiveMember> getLinkMicMembers();

        boolean isLinkMicOn(String uuid);

        /** The punch (check-in) presenter of the live; null while punch is switched off. */
        com.alibaba.android.dingtalk.live.interact.punch.anchor.IPunchAnchorPresenter getPunchAnchorPresenter();
    }
}

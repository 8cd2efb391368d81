/*
 * Defines the anchor-side link-mic strategy: camera and self preview, push start and stop,
 * screencast and audio share, and starting or ending links with peers. Events flow back to the UI
 * through the nested IAnchorLinkMicCallback set with setAnchorCallback, and render view additions
 * and removals through OnLiveMemberRenderViewChangedListener. StartLiveParams bundles the two
 * objects startLive needs. AnchorStrategyFactory keeps a single strategy in AnchorManager and
 * hands out that same instance on later calls.
 */
package com.alibaba.android.dingtalk.live.ui.mcs.linkmic.anchor;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.rpc.models.GetNewestConfInfoRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.IMemberChangeListener;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.render.LiveMemberRenderView;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.List;

import unnamed.AnchorStrategyImpl;

public interface IAnchorStrategy extends IMemberChangeListener {

    void setSwitchToFans(boolean isSwitchToFans);

    void setUuid(String uuid);

    void registerListener(OnLiveMemberRenderViewChangedListener onLiveMemberRenderViewChangedListener);

    /**
     * Notified when a member render view is added or removed, so a holder can attach or detach it.
     */
    interface OnLiveMemberRenderViewChangedListener {

        void onLiveMemberRenderViewRemoved(LiveMemberRenderView liveMemberRenderView);

        void onLiveMemberRenderAdd(LiveMemberRenderView liveMemberRenderView);
    }

    void setPreviewParent(RelativeLayout relativeLayout);

    void setCameraDefaultFacing(boolean isFront);

    boolean isCameraFront();

    boolean isScreencasting();

    void previewSelf();

    void stopPreviewSelf();

    void switchCamera();

    void setCameraFront(boolean isFront);

    void refreshConfId();

    void setBeautyEnable(boolean isEnable);

    void startPush(int type);

    boolean isBeautyEnable();

    void cancelLinkLiveWitchPeer(String uuid);

    void endLinkLiveWithPeer(String uuid);

    void setVideoEncoderBitrate(long bitrate);

    void destroy();

    void destroySelf();

    void startScreencast(final Activity currentActivity, final Intent intent, final DDCallback success);

    void setAnchorCallback(final IAnchorLinkMicCallback callback);

    /**
     * Receives state, network, screencast, conference join and leave, invite and apply events from
     * the strategy; getCurrentActivity lets the strategy obtain an Activity from its caller.
     */
    interface IAnchorLinkMicCallback {

        void updateLiveState(int state);

        void onNetworkStateChanged(boolean isNetworkConnected);

        void onScreencastChanged(boolean isScreencasting);

        void onJoinConf(LiveMember liveMember);

        /**
         * Second onJoinConf overload, for joins described by a LinkMicConfUserModel instead of a
         * LiveMember.
         */
        void onJoinConf(LinkMicConfUserModel linkMicConfUserModel);

        void onRejectJoinConf(final String message);

        void onMemberInviting(LiveMember liveMember);

        void onReceiveApplyLinkMic(List<Long> uidList);

        void onLeaveConfSuccess(final String reason, final boolean hostEnd);

        void onLeaveConfFailed(final String reason);

        Activity getCurrentActivity();

        void onPoorNetwork();
    }

    /**
     * Immutable pair of the live info and the create info, passed as one argument to startLive.
     */
    final class StartLiveParams {

        public final LiveInfoObject liveInfoObject;

        public final CreateLiveInfo createLiveInfo;

        public StartLiveParams(LiveInfoObject liveInfoObject, CreateLiveInfo createLiveInfo) {
            this.liveInfoObject = liveInfoObject;
            this.createLiveInfo = createLiveInfo;
        }
    }

    void startLive(final StartLiveParams startLiveParams, final ApiEventListener<StartLiveRspObject> listener);

    public void onUniformLiveCreate(LiveInfoObject liveInfoObject, final DDCallback callback);

    boolean isAnyoneElseScreencasting();

    void startAudioShare(final DDCallback<Object> callback);

    void stopAudioShare();

    boolean isAudioSharing();

    void removeOldEngine(final String uuid);

    void stopScreencast();

    void resumePushStream(final String confId, final String cid, final String cidNum, final DDCallback<GetNewestConfInfoRspModel> callback);

    String getUnSupportNotice(String uuid);

    void stopPush(int type, String cid);

    void switchLayout(String layoutType, String extra);

    final class AnchorStrategyFactory {

        /**
         * If AnchorManager already holds a strategy, that instance is returned with only its
         * callback replaced, and uuid and confId are ignored; otherwise a new AnchorStrategyImpl
         * is built from them and stored. For example, a second call with a different confId still
         * returns the first instance.
         */
        public static IAnchorStrategy create(String uuid, String confId, IAnchorStrategy.IAnchorLinkMicCallback anchorLinkMicCallback) {
            IAnchorStrategy strategy = AnchorManager.getInstance().anchorStrategy;
            if (null != strategy) {
                // The callback is replaced so that events from the reused strategy reach the
                // newest caller instead of the previous one.
                strategy.setAnchorCallback(anchorLinkMicCallback);
                return strategy;
            }

            AnchorStrategyImpl anchorStrategy = new AnchorStrategyImpl(uuid, confId, anchorLinkMicCallback, 2);
            // Storing the instance is what makes the next create call take the reuse branch above.
            AnchorManager.getInstance().anchorStrategy = anchorStrategy;
            return anchorStrategy;
        }
    }

    void startLinkLiveWithPeer(String uuid);
}

/*
 * Declares the operations an anchor screen uses to drive pushing its stream: start, stop, resume
 * and release, camera preview and facing, beauty, link-mic members and applicants, UI listeners,
 * screencast, and encoder bitrate. Only signatures are fixed here; order of calls, threading and
 * what each returns on empty state are left to the implementations.
 */
package com.alibaba.android.dingtalk.live.ui.anchor2;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.live.rpc.models.GetNewestConfInfoRspModel;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.ILinkMicClientInterface;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.anchor.IAnchorStrategy;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.List;

import unnamed.ApplyMember;

/**
 * 直播开流能力，包括连麦、屏幕共享
 */
public interface IPushStreamStrategy {

    // ---- life ----

    void resumePushStream(String userId, String cid, String extra, DDCallback<GetNewestConfInfoRspModel> callback);

    // 开播
    void startPush(int initialRole);

    // 停播
    void stopPush(int reason, String uuid);

    /**
     * Takes the live info and reports completion or failure through the DDCallback.
     */
    void onUniformLiveCreate(LiveInfoObject liveInfo, DDCallback<Object> callback);

    // 释放资源
    void release();

    /**
     * Takes a layout type as a string plus the user id it applies to.
     */
    void switchLayout(String type, String userId);

    void destroy();

    // ---- camera ----

    // 预览成员小窗口
    void previewMemberItemView(boolean visible);

    // 预览自己
    void previewSelf();

    // 停止成员小窗口预览
    void stopPreviewMemberItemView();

    /**
     * Receives the RelativeLayout that preview views are placed in.
     */
    void setPreviewParent(RelativeLayout previewParent);

    void toggleCamera(boolean front);

    void setCameraDefaultFacing(boolean front);

    boolean isCameraFront();

    boolean isCameraOpen();

    // ---- beauty ----

    // 开关美颜
    void setBeautyEnable(boolean enable);

    boolean isBeautyEnable();

    // ---- 上麦管理 ----

    void cancelLinkLiveWitchPeer(String userId);

    // 结束与用户的连麦
    void endLinkLiveWithPeer(String userId);

    List<LiveMember> getMembers();

    /**
     * Same as getMembers() but returns only members the filter accepts.
     */
    List<LiveMember> getMembers(Filter<LiveMember> filter);

    LiveMember getFirstInvitingUser();

    LiveMember getFirstInLinkMicUser();

    boolean hasUserInLinkOrInviting();

    boolean hasLinkMicUser();

    /**
     * User ids as Long values, leaving out the local user.
     */
    List<Long> getLinkMicUserIdsExcludeSelf();

    void removeApplyMember(String userId);

    void removeMember(String userId);

    // ---- UI ----

    void setAnchorCallback(IAnchorStrategy.IAnchorLinkMicCallback anchorCallback);

    void setOnLiveMemberRenderViewChangedListener(
            IAnchorStrategy.OnLiveMemberRenderViewChangedListener listener
    );

    List<ApplyMember> getApplyMembers();

    /**
     * Returns the attend state of one user by id.
     */
    LiveMember.AttendState getLinkMicStatus(String userId);

    void startLinkLiveWithPeer(String peerId);

    boolean supportLinkMic();

    /**
     * Takes a single flag; what it switches is up to the implementation.
     */
    void setSwitchToFans(boolean switchToFans);

    void setUuid(String uuid);

    String getUnSupportNotice(String unSupportNoticeWhenExceedCount);

    boolean isEnableMultiLinkMic();

    // ---- 屏幕共享 ----
    public boolean supportScreencast();

    /**
     * Takes the activity and an Intent for a background service.
     */
    public void startScreencast(Activity activity, Intent bgService);

    public boolean isScreencasting();

    public void handleScreencast(Activity activity);

    /**
     * Exposes the link-mic client interface used by this strategy.
     */
    ILinkMicClientInterface getLinkMicClientInterface();

    boolean isLinkMicOn(String userId);

    // ---- extra ----

    // 切换前后摄像头（camera）
    void switchCamera();

    // 更改视频编码码率
    void setVideoEncoderBitrate(long bitrate);
}

/*
 * Declares the client API the live UI uses for link-mic sessions: setup and teardown, joining a
 * conference, camera and local preview control, member and apply-member queries, muting, layout
 * changes, push control, screencast and audio sharing. Asynchronous operations report their
 * outcome through a DDCallback, Callback or IActionListener argument rather than a return value.
 * Each add method for a listener or observer has a matching remove method that takes the same
 * type, so a registration can be undone with the same object.
 */
package com.alibaba.android.dingtalk.live.ui.mcs.linkmic;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicKickMembersRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.GetNewestConfInfoRspModel;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkbase.utils.IActionListener;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.commands.CommandTypeV2;
import com.alibaba.android.mcslive.data.LiveInfo;
import com.alibaba.android.mcslive.error.ErrorListener;
import com.alibaba.android.mcslive.services.ScreencastService;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.wukong.Callback;

import java.util.List;

import unnamed.ApplyMember;
import unnamed.LiveOptions;

public interface ILinkMicClientInterface {

    /**
     * Takes the session options and reports completion through the listener rather than a return
     * value.
     */
    public void init(final unnamed.LiveOptions options, final IActionListener listener);

    public void destroy();

    public String getUuid();

    public void setPreviewParent(ViewGroup previewParent);

    public void setCameraDefaultFacing(boolean isFrontCamera);

    public void setLiveInfo(String liveUuid, String liveCid, String urlKey, boolean isAnchor);

    /**
     * Joins using liveCid, suid and token; the outcome arrives in the callback, not as a return
     * value.
     */
    public void join(String liveCid, String suid, String token, com.alibaba.android.mozisdk.utils.DDCallback<Object> callback);

    public void onUniformLiveCreate(com.alibaba.android.dingtalk.livebase.model.LiveInfoObject liveInfoObject, final com.alibaba.android.mozisdk.utils.DDCallback<Object> callback);

    public boolean isCameraOpen();

    public boolean isCameraFront();

    public void stopPush();

    public void leave();

    public void addMemberListener(ILiveSession.MemberListener memberListChangeListener);

    public void addMemberCommandListener(ILiveSession.MemberCommandListener commandListener);

    public void addMemberSortListener(ILiveSession.MemberSortListener sortListener);

    public void addErrorListener(ErrorListener errorListener);

    public ILiveSession getSession();

    public void removeMemberListener(ILiveSession.MemberListener memberListChangeListener);

    public void removeMemberCommandListener(ILiveSession.MemberCommandListener commandListener);

    public void removeMemberSortListener(ILiveSession.MemberSortListener sortListener);

    public void removeErrorListener(ErrorListener errorListener);

    public LiveMember getSelf();

    public void previewSelf();

    /**
     * Overload of previewSelf that takes a flag choosing whether the main stream is previewed.
     */
    public void previewSelf(boolean isMainStream);

    public void previewMemberItemView(boolean isMainStream);

    public void stopPreviewMemberItemView();

    public void stopPreviewSelf();

    public void removePreviewView();

    public void switchCamera();

    /**
     * Applies the command type s to each uid listed in muteUidList.
     */
    public void muteFans(CommandTypeV2 s, List<Long> muteUidList);

    public LiveInfo.LayoutType getLayoutType();

    /**
     * Switches to layoutType; the extra string s is passed along with it.
     */
    public void changeLayoutType(LiveInfo.LayoutType layoutType, String s);

    public void setBeautyEnable(boolean isEnable);

    public boolean isBeautyEnable();

    public String getMcsConfig();

    public void startLinkMicWithPeer(String peerUserId);

    public List<LiveMember> getMembers();

    public LiveMember getMemberByUid(String mainUid);

    public void startPush();

    public void toggleCamera(boolean isToCamera);

    /**
     * Ends linking with the given uid; the kick response model is delivered to the callback.
     */
    public void endLinkMicWithPeer(String uid, Callback<LinkMicKickMembersRspModel> callback);

    public boolean hasLinkMicUser();

    public void refuseLinkMic(int refusedReason, boolean refuseBecauseIsBusy);

    public boolean hasUserInLinkOrInviting();

    public LiveMember getFirstInLinkMicUser();

    public LiveMember getFirstInvitingUser();

    /**
     * Looks up the attend state of the member identified by uuid.
     */
    public LiveMember.AttendState getLinkMicStatus(String uuid);

    public String getUnSupportNotice(String uuid);

    /**
     * Resumes pushing for the given cid, confId and uuid, delivering the newest conference info to
     * the callback.
     */
    public void resumePushStream(final String cid, final String confId, final String uuid, final com.alibaba.android.mozisdk.utils.DDCallback<GetNewestConfInfoRspModel> callback);

    public String getConfId();

    /**
     * Returns numeric ids of link-mic users, leaving out the local user.
     */
    public List<Long> getLinkMicUserIdsExcludeSelf();

    public void addApplyMemberListener(LiveInfo.ApplyListChangeListener listener);

    public void removeApplyMemberListener(LiveInfo.ApplyListChangeListener listener);

    public void removeApplyMember(String uid);

    /**
     * Starting a screencast needs the hosting Activity and an Intent; the result arrives in the
     * callback.
     */
    public void startScreencast(Activity activity, Intent intent, final com.alibaba.android.mozisdk.utils.DDCallback<Object> callback);

    public void stopScreencast();

    public void addScreencastObserver(ScreencastService.ScreencastObserver observer);

    public void removeScreencastObserver(ScreencastService.ScreencastObserver observer);

    public boolean isScreencasting();

    public boolean isAnyoneElseScreencasting();

    public void addAudioShareObserver(ScreencastService.AudioShareObserver observer);

    public void removeAudioShareObserver(ScreencastService.AudioShareObserver observer);

    public void startAudioShare(DDCallback<Object> callback);

    public void stopAudioShare();

    public boolean isAudioSharing();

    /**
     * Overload of getMembers() that takes a Filter over LiveMember.
     */
    public List<LiveMember> getMembers(Filter<LiveMember> filter);

    public void removeMember(String uid);

    public List<ApplyMember> getApplyMembers();

    public void addLiveSdkStatsListener(ILiveSession.LiveSdkStatsListener listener);

    public void removeLiveSdkStatsListener(ILiveSession.LiveSdkStatsListener listener);

    public void addLayoutChangeListener(LiveInfo.LayoutChangeListener layoutChangeListener);

    public void removeLayoutChangeListener(LiveInfo.LayoutChangeListener layoutChangeListener);

    public void muteSelf(ILiveSession.MuteType mute, boolean m);
}

/*
 * Wraps one live link-mic session behind the link-mic client interface. init takes the engine's
 * current session or prepares a new multi-link one. Every other method forwards to that session
 * after a null check, and returns an empty string, an empty list, null or false when there is no
 * session. Besides forwarding, the class builds self-preview views inside a parent the caller
 * supplies, packs the session's ids into add and kick requests, and filters members by their link
 * and invite states. destroy terminates the session and clears it, after which calls take the
 * no-session path again.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.live.linkmics.models.LinkMicAddMembersReqModel;
import com.alibaba.android.dingtalk.live.linkmics.models.LinkMicKickMembersReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicKickMembersRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.GetNewestConfInfoRspModel;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.ILinkMicClientInterface;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.view.LiveMemberDecorView;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkbase.utils.IActionListener;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.commands.CommandTypeV2;
import com.alibaba.android.mcslive.data.LiveInfo;
import com.alibaba.android.mcslive.error.ErrorListener;
import com.alibaba.android.mcslive.render.LiveMemberRenderView;
import com.alibaba.android.mcslive.services.ScreencastService;
import com.alibaba.android.mcslive.ui.LiveMemberItemView;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.screencast.NotificationFactory;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The session field is the only link to the engine. It is null before init or a prepare succeeds,
 * and again after destroy. The caller supplies previewParent, while the preview methods create and
 * tear down the render view and the item view.
 */
public final class LinkMicClientImpl implements ILinkMicClientInterface {
    /**
     * Set by init when it reuses the engine's session and by the prepare success callback. Cleared
     * by destroy.
     */
    private ILiveSession liveSession;
    /**
     * Container for the preview views, set only through setPreviewParent. While it is null, the
     * preview methods skip all view work.
     */
    private ViewGroup previewParent;
    /**
     * Camera preview of the own member built by previewSelf. stopPreviewSelf nulls it, but
     * removePreviewView does not.
     */
    private LiveMemberRenderView previewRenderView;
    /**
     * Decorated member tile built by previewMemberItemView; only stopPreviewMemberItemView nulls
     * it.
     */
    private LiveMemberItemView previewItemView;

    public LinkMicClientImpl() {
        // Paired with DeviceUtils.onLiveDestroy() in destroy(). One call per instance keeps
        // the two balanced.
        DeviceUtils.onLivePrepare();
    }

    @Override
    public final void init(LiveOptions roomType, IActionListener listener) {
        // Takes whatever session the engine singleton currently holds, which may be left over from
        // an earlier client.
        this.liveSession = LiveEngine.SingletonHolder.getInstance().getSession();
        if (this.liveSession != null) {
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "got exist liveSession");
            // A held session that is not multi-link is terminated and replaced. A multi-link one
            // is reused, and the listener is told at once without another prepare call.
            if (!this.liveSession.isMultiLink()) {
                LogHelper.logLive("[mcs] LinkMicClientInterface ", "wrong live session, recreate, mLiveSession.isMultiLink()=", Boolean.valueOf(this.liveSession.isMultiLink()));
                this.liveSession.terminate();
                prepareLiveSession(roomType, listener);
            } else if (listener != null) {
                listener.onDone();
            }
        } else {
            // With no session at all, a new one is prepared, and the listener fires only after
            // that succeeds.
            prepareLiveSession(roomType, listener);
        }
    }

    @Override
    public final String getUuid() {
        // The uuid this interface exposes is the session's live id; an empty string means there is
        // no session.
        return this.liveSession != null ? this.liveSession.getLiveId() : "";
    }

    @Override
    public final String getConfId() {
        return this.liveSession != null ? this.liveSession.getConfId() : "";
    }

    /**
     * Asks the engine to create a session for the given options. On success the session is stored
     * both in the engine singleton and in this object, so a later init on any client finds it, and
     * only then is the listener called. A failure is only logged and liveSession is left as it
     * was. roomType must be non-null because its toString is logged first.
     */
    private void prepareLiveSession(LiveOptions roomType, final IActionListener listener) {
        LinkMicLog.trace("[mcs] LinkMicClientInterface prepareLiveSession");
        LogHelper.logLive("[mcs] LinkMicClientInterface ", "prepareLiveSession options = ", roomType.toString());
        LiveEngine.SingletonHolder.getInstance().prepareSessionWithConfig(new DDCallback<ILiveSession>() {
            @Override
            public final void onSuccess(ILiveSession session) {
                LogHelper.logLive("[mcs] LinkMicClientInterface ", "prepareLiveSession success");
                LiveEngine.SingletonHolder.getInstance().setSession(session);
                LinkMicClientImpl.this.liveSession = session;
                if (listener != null) {
                    listener.onDone();
                }
            }

            @Override
            public final void onFail(ErrorInfo errorInfo) {
                LogHelper.logLive("[mcs] LinkMicClientInterface ", "prepare liveSession failed: ", errorInfo.message);
            }
        }, roomType);
    }

    @Override
    public final ILiveSession getSession() {
        return this.liveSession;
    }

    @Override
    public final void onUniformLiveCreate(LiveInfoObject liveInfoObject, DDCallback<Object> callback) {
        // Without a session the request is dropped and the callback is never invoked.
        if (this.liveSession == null) {
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "onUniformLiveCreate: liveSession null");
            return;
        }
        this.liveSession.onUniformLiveCreate(liveInfoObject, callback);
    }

    @Override
    public final void resumePushStream(String cid, String uuid, String confId, final DDCallback<GetNewestConfInfoRspModel> resultCallback) {
        // Without a session nothing is called back at all.
        if (this.liveSession == null) {
            LogHelper.logLive("resume push mLiveSession = null");
            return;
        }
        // The inner callback checks the reply before passing it on. A null model, or one without
        // confInfo, becomes a failure, so resultCallback.onSuccess only ever receives models with
        // confInfo set.
        this.liveSession.resumePushStream(cid, uuid, confId, new DDCallback<GetNewestConfInfoRspModel>() {
            @Override
            public final void onSuccess(GetNewestConfInfoRspModel model) {
                if (model == null || model.confInfo == null) {
                    LogHelper.logLive("[mcs] LinkMicClientInterface ", "resumePushStream model empty");
                    if (resultCallback != null) {
                        resultCallback.onFail(ErrorInfo.create("GetNewestConfInfoRspModel or confInfoModel empty"));
                        return;
                    }
                    return;
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess(model);
                }
            }

            @Override
            public final void onFail(ErrorInfo errorInfo) {
                if (resultCallback != null) {
                    resultCallback.onFail(errorInfo);
                }
            }
        });
    }

    @Override
    public final void startPush() {
        // Start and stop push requests are ignored while the own screen is being cast.
        if (this.liveSession != null && !isScreencasting()) {
            this.liveSession.startPush();
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "startPush");
        }
    }

    @Override
    public final void stopPush() {
        if (this.liveSession != null && !isScreencasting()) {
            this.liveSession.stopPush();
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "stopPush");
        }
    }

    @Override
    public final void setLiveInfo(String cid, String uuid, String confId, boolean isOpenInfo) {
        if (this.liveSession != null) {
            this.liveSession.setLiveInfo(cid, uuid, confId, isOpenInfo);
        }
    }

    @Override
    public final String getMcsConfig() {
        return this.liveSession == null ? "" : this.liveSession.getMcsConfig();
    }

    @Override
    public final LiveMember getSelf() {
        // Self and member lookups return null without a session, so callers must check before use.
        return this.liveSession == null ? null : this.liveSession.getSelf();
    }

    @Override
    public final LiveMember getMemberByUid(String uid) {
        return this.liveSession == null ? null : this.liveSession.getMember(uid);
    }

    @Override
    public final List<LiveMember> getMembers() {
        // Each empty fallback is a new list, so callers may modify it without affecting any other
        // result.
        return this.liveSession == null ? new ArrayList() : this.liveSession.getMembers();
    }

    @Override
    public final List<LiveMember> getMembers(Filter<LiveMember> filter) {
        return this.liveSession == null ? new LinkedList() : this.liveSession.getMemberList(filter);
    }

    @Override
    public final List<ApplyMember> getApplyMembers() {
        return this.liveSession == null ? new ArrayList() : this.liveSession.getApplyMemberList();
    }

    @Override
    public final LiveMember.AttendState getLinkMicStatus(String uid) {
        // Null means either that there is no session or that no member has that uid.
        LiveMember member = this.liveSession == null ? null : this.liveSession.getMember(uid);
        return member == null ? null : member.getAttendState();
    }

    @Override
    public final List<Long> getLinkMicUserIdsExcludeSelf() {
        // Collects the numeric ids of every member except self. It returns null when there is no
        // session or the member list is empty, but an empty list when the only member is self.
        // Each uid is parsed with 0 as the fallback, and only ids above 0 are kept. For members
        // "100" (self), "200" and "abc", the result is [200].
        if (this.liveSession == null) {
            return null;
        }
        List<LiveMember> memberList = this.liveSession.getMembers();
        if (CollectionUtils2.isEmpty(memberList)) {
            return null;
        }
        List<Long> uids = new ArrayList(memberList.size());
        for (LiveMember member : memberList) {
            if (!member.isSelf()) {
                long uid = NumberUtils.parseLong(member.getUid(), 0);
                if (uid > 0) {
                    uids.add(uid);
                }
            }
        }
        return uids;
    }

    @Override
    public final LiveMember getFirstInLinkMicUser() {
        // getMember with a filter yields one matching member or null. Here the match is any other
        // member whose attend state is Active.
        return this.liveSession == null ? null : this.liveSession.getMember(new Filter<LiveMember>() {
            @Override
            public final boolean filter(LiveMember member) {
                return !member.isSelf() && member.getAttendState() == LiveMember.AttendState.Active;
            }
        });
    }

    @Override
    public final LiveMember getFirstInvitingUser() {
        // Same lookup, matching another member in the Inviting state.
        return this.liveSession == null ? null : this.liveSession.getMember(new Filter<LiveMember>() {
            @Override
            public final boolean filter(LiveMember member) {
                boolean selfIsInviting = false;
                if (!member.isSelf() && member.getAttendState() == LiveMember.AttendState.Inviting) {
                    selfIsInviting = true;
                }
                return selfIsInviting;
            }
        });
    }

    @Override
    public final boolean hasUserInLinkOrInviting() {
        // True when some member other than self is Inviting or Active; the matched member object
        // itself is discarded.
        return this.liveSession == null ? false : this.liveSession.getMember(new Filter<LiveMember>() {
            @Override
            public final boolean filter(LiveMember member) {
                boolean selfIsLinkingOrInviting = false;
                if (!member.isSelf()) {
                    if (member.getAttendState() == LiveMember.AttendState.Inviting || member.getAttendState() == LiveMember.AttendState.Active) {
                        selfIsLinkingOrInviting = true;
                    }
                }
                return selfIsLinkingOrInviting;
            }
        }) != null;
    }

    @Override
    public final boolean hasLinkMicUser() {
        // Delegates to getFirstInLinkMicUser, so it counts only other members in the Active state,
        // not Inviting ones.
        return this.liveSession == null ? false : getFirstInLinkMicUser() != null;
    }

    @Override
    public final void removeApplyMember(String uid) {
        if (this.liveSession != null) {
            this.liveSession.removeApplyMember(uid);
        }
    }

    @Override
    public final void removeMember(String uid) {
        if (this.liveSession != null) {
            this.liveSession.removeMember(uid);
        }
    }

    @Override
    public final void addMemberListener(ILiveSession.MemberListener memberListener) {
        // Listener registration needs a session. A listener added before init completes is dropped
        // here and not registered later.
        if (this.liveSession != null) {
            this.liveSession.addMemberListener(memberListener);
        }
    }

    @Override
    public final void removeMemberListener(ILiveSession.MemberListener memberListener) {
        if (this.liveSession != null) {
            this.liveSession.removeMemberListener(memberListener);
        }
    }

    @Override
    public final void addApplyMemberListener(LiveInfo.ApplyListChangeListener applyListChangeListener) {
        if (this.liveSession != null) {
            this.liveSession.addApplyMemberListener(applyListChangeListener);
        }
    }

    @Override
    public final void removeApplyMemberListener(LiveInfo.ApplyListChangeListener applyListChangeListener) {
        if (this.liveSession != null) {
            this.liveSession.removeApplyMemberListener(applyListChangeListener);
        }
    }

    @Override
    public final void addLayoutChangeListener(LiveInfo.LayoutChangeListener layoutListener) {
        if (this.liveSession != null) {
            this.liveSession.addLayoutChangeListener(layoutListener);
        }
    }

    @Override
    public final void removeLayoutChangeListener(LiveInfo.LayoutChangeListener layoutListener) {
        if (this.liveSession != null) {
            this.liveSession.removeLayoutChangeListener(layoutListener);
        }
    }

    @Override
    public final void addMemberSortListener(ILiveSession.MemberSortListener memberSortListener) {
        if (this.liveSession != null) {
            this.liveSession.addMemberSortListener(memberSortListener);
        }
    }

    @Override
    public final void removeMemberSortListener(ILiveSession.MemberSortListener memberSortListener) {
        if (this.liveSession != null) {
            this.liveSession.removeMemberSortListener(memberSortListener);
        }
    }

    @Override
    public final void setPreviewParent(ViewGroup parent) {
        // Only stores the container; preview views already shown are not moved to the new parent.
        this.previewParent = parent;
    }

    @Override
    public final void removePreviewView() {
        // Needs both a session and a parent, otherwise nothing is removed. removeAllViews clears
        // every child of the parent, including views not created here. The render view is detached
        // and the item view stops rendering, but both fields keep their objects, so the stop
        // methods can still act on them afterwards.
        if (this.liveSession == null || this.previewParent == null) {
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "remove PreviewView failed, mLiveSession=", this.liveSession, "; mPreviewParent=", this.previewParent);
            return;
        }
        this.previewParent.removeAllViews();
        if (this.previewRenderView != null) {
            this.previewRenderView.detach();
        }
        if (this.previewItemView != null) {
            this.previewItemView.stopRender();
        }
    }

    @Override
    public final void previewSelf() {
        // Same as previewSelf(false): no fill scale type is set on the render.
        previewSelf(false);
    }

    @Override
    public final void previewSelf(boolean isPreviewFill) {
        LogHelper.logLive("[mcs] LinkMicClientInterface ", "previewSelf, isPreviewFill=", Boolean.valueOf(isPreviewFill));
        if (this.liveSession == null) {
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "previewSelf mLiveSession = null");
            return;
        }
        // Clears any earlier preview first, so the parent never holds two previews at once.
        removePreviewView();
        if (this.previewParent != null) {
            this.previewRenderView = new LiveMemberRenderView(this.previewParent.getContext());
            this.previewRenderView.setSession(this.liveSession);
            // Fill mode is passed as both scale-type arguments, and only when the render view has
            // a render object.
            if (isPreviewFill && this.previewRenderView.getRender() != null) {
                this.previewRenderView.getRender().setScaleType(RtcRender.ScaleType.SCALE_ASPECT_FILL, RtcRender.ScaleType.SCALE_ASPECT_FILL);
            }
            // The view gets the own member and sets up its render manager before it is added, so
            // it is fully configured when it first appears.
            this.previewRenderView.setLiveMember(this.liveSession.getSelf());
            this.previewRenderView.initRenderManager();
            this.previewParent.addView(this.previewRenderView);
        }
        // The camera is switched on even when there is no parent, so capture runs without any
        // local preview.
        this.liveSession.toggleCamera(true);
    }

    @Override
    public final void stopPreviewSelf() {
        // During the own screencast the call is only logged, and the preview view and the camera
        // stay as they are.
        if (isScreencasting()) {
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "stopPreviewSelf screencasting");
        } else if (this.previewRenderView != null) {
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "stopPreviewSelf");
            this.previewRenderView.detach();
            if (this.liveSession != null) {
                // Turns the camera off with the LocalOnly cause, unlike the plain
                // toggleCamera(false) call reachable through toggleCamera.
                this.liveSession.toggleCamera(false, LiveMember.StateCause.LocalOnly);
            }
            if (this.previewParent != null) {
                this.previewParent.removeView(this.previewRenderView);
            }
            // Clearing the field makes a repeated call a no-op.
            this.previewRenderView = null;
        }
    }

    @Override
    public final void previewMemberItemView(boolean isFloatWindow) {
        // Checks the parent before the session, and does nothing if either is missing, not even a
        // camera change.
        if (this.previewParent == null) {
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "previewMemberItemView mPreviewParent = null");
            return;
        }
        if (this.liveSession == null) {
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "previewMemberItemView mLiveSession = null");
            return;
        }
        removePreviewView();
        this.previewItemView = new LiveMemberItemView(this.previewParent.getContext());
        // Session, fill mode, decor and member are all set before startRender, and the view is
        // added to the parent last.
        this.previewItemView.session = this.liveSession;
        this.previewItemView.setFillParent(true);
        LiveMemberDecorView decorView = new LiveMemberDecorView(this.previewParent.getContext());
        // Tells the decor view whether the preview sits in a floating window.
        decorView.setIsFloatWindow(isFloatWindow);
        this.previewItemView.setDecorView(decorView);
        this.previewItemView.setMember(this.liveSession.getSelf());
        this.previewItemView.startRender();
        this.previewParent.addView(this.previewItemView);
    }

    @Override
    public final void stopPreviewMemberItemView() {
        // Mirrors stopPreviewSelf: ignored during the own screencast, otherwise it stops
        // rendering, removes the tile and clears the field. Unlike stopPreviewSelf, it leaves the
        // camera state unchanged.
        if (isScreencasting()) {
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "stopPreviewMemberItemView screencasting");
        } else if (this.previewItemView != null) {
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "stopPreviewMemberItemView");
            this.previewItemView.stopRender();
            if (this.previewParent != null) {
                this.previewParent.removeView(this.previewItemView);
            }
            this.previewItemView = null;
        }
    }

    @Override
    public final boolean isScreencasting() {
        // Reports only this client's own cast; casts by other members are checked by
        // isAnyoneElseScreencasting.
        return this.liveSession == null ? false : this.liveSession.getScreencastService().isScreencasting();
    }

    @Override
    public final boolean isAnyoneElseScreencasting() {
        // Matches another member who is Active and whose publish state is ScreenPublished; a null
        // entry never matches.
        return this.liveSession == null ? false : this.liveSession.getMember(new Filter<LiveMember>() {
            @Override
            public final boolean filter(LiveMember member) {
                if (member == null || member.isSelf() || member.getAttendState() != LiveMember.AttendState.Active || member.getPublishState() != LiveMember.PublishState.ScreenPublished) {
                    return false;
                }
                return true;
            }
        }) != null;
    }

    @Override
    public final boolean isAudioSharing() {
        return this.liveSession == null ? false : this.liveSession.getScreencastService().isAudioSharing();
    }

    @Override
    public final void startAudioShare(DDCallback<Object> callback) {
        // Logged either way; without a session the callback is not invoked.
        if (this.liveSession != null) {
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "startAudioShare");
            this.liveSession.startAudioShare(callback);
            return;
        }
        LogHelper.logLive("[mcs] LinkMicClientInterface ", "startAudioShare failed: liveSession null");
    }

    @Override
    public final void stopAudioShare() {
        if (this.liveSession != null) {
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "stopAudioShare");
            this.liveSession.stopAudioShare();
            return;
        }
        LogHelper.logLive("[mcs] LinkMicClientInterface ", "stopAudioShare failed: liveSession null");
    }

    @Override
    public final void startScreencast(final Activity activity, Intent intent, DDCallback<Object> callback) {
        // Unlike most methods here, a missing session is reported through callback.onFail.
        if (this.liveSession == null) {
            if (callback != null) {
                callback.onFail(ErrorInfo.create("mLiveSession = null"));
            }
            return;
        }
        ScreenCaster.ScreenCastParams params = new ScreenCaster.ScreenCastParams();
        params.intent = intent;
        // The notification factory holds the activity and builds the cast notification from it
        // only when the screen caster asks for one.
        params.notificationFactory = new NotificationFactory() {
            @Override
            public final Notification createScreenCastNotification() {
                return ScreencastHelper.createNotification(activity);
            }
        };
        this.liveSession.startScreencast(params, callback);
    }

    @Override
    public final void stopScreencast() {
        if (this.liveSession != null) {
            // Stopping goes through the screencast service, while starting goes through the
            // session itself.
            this.liveSession.getScreencastService().stopScreencast();
        } else {
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "stopScreencast: session null");
        }
    }

    @Override
    public final void setCameraDefaultFacing(boolean isFacingToFront) {
        if (this.liveSession != null) {
            this.liveSession.setCameraDefaultFacing(isFacingToFront);
        }
    }

    @Override
    public final boolean isCameraFront() {
        return this.liveSession == null ? false : this.liveSession.isCameraFront();
    }

    @Override
    public final boolean isCameraOpen() {
        return this.liveSession == null ? false : this.liveSession.isCameraOpen();
    }

    @Override
    public final void toggleCamera(boolean enable) {
        if (this.liveSession != null) {
            this.liveSession.toggleCamera(enable);
        }
    }

    @Override
    public final void switchCamera() {
        if (this.liveSession != null) {
            this.liveSession.switchCamera();
        }
    }

    @Override
    public final boolean isBeautyEnable() {
        return this.liveSession == null ? false : this.liveSession.isBeautyEnable();
    }

    @Override
    public final void setBeautyEnable(boolean enable) {
        if (this.liveSession != null) {
            this.liveSession.setBeautyEnable(enable);
        }
    }

    @Override
    public final void startLinkMicWithPeer(String uid) {
        if (this.liveSession == null) {
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "startLinkMicWithPeer mLiveSession==null");
            return;
        }
        LinkMicAddMembersReqModel reqModel = new LinkMicAddMembersReqModel();
        // Builds an add request for a single member, and a uid that does not parse becomes the
        // fallback 0. The conference id, cid and live id come from the current session, not from
        // the caller.
        reqModel.memberUids = Collections.singletonList(Long.valueOf(NumberUtils.parseLong(uid, 0)));
        reqModel.conferenceId = this.liveSession.getConfId();
        reqModel.cid = this.liveSession.getCid();
        reqModel.uuid = this.liveSession.getLiveId();
        LogHelper.logLive("[mcs] LinkMicClientInterface ", "startLinkMicWithPeer uid=", uid, ", confId=", this.liveSession.getConfId(), ", uuid=", this.liveSession.getLiveId());
        // Success shows an invite tip toast. On an exception the reason is shown as a toast only
        // when the code differs from "0"; a code of "0" is only logged.
        LiveRpcUtils.addMembers(reqModel, new Callback() {
            @Override
            public final void onSuccess(Object obj) {
                LogHelper.logLive("[mcs] LinkMicClientInterface ", "start link success");
                ToastUtils.showToast(LiveResources.StringRes.dt_live_link_mic_invite_req_tip);
            }

            @Override
            public final void onProgress(Object obj, int i) {
            }

            @Override
            public final void onException(String code, String reason) {
                LogHelper.logLive("[mcs] LinkMicClientInterface ", "start link failed: ", code, ", reason=", reason);
                if (!TextUtils.equals(code, "0")) {
                    ToastUtils.showToast(reason, null, 0);
                }
            }
        });
    }

    @Override
    public final void endLinkMicWithPeer(String uid, Callback<LinkMicKickMembersRspModel> callback) {
        // Without a session the callback passed in is never invoked.
        if (this.liveSession == null) {
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "endLinkMicWithPeer mLiveSession==null");
            return;
        }
        LinkMicKickMembersReqModel model = new LinkMicKickMembersReqModel();
        model.conferenceId = this.liveSession.getConfId();
        model.cid = this.liveSession.getCid();
        model.uuid = this.liveSession.getLiveId();
        // A single member uid, parsed with 0 as the fallback as in startLinkMicWithPeer.
        model.memberUid = NumberUtils.parseLong(uid, 0);
        LogHelper.logLive("[mcs] LiveMcsAnchorStrategy-endLinkLiveWithPeer: uid=", uid, "; confId=", this.liveSession.getConfId(), "; cid=", this.liveSession.getCid(), "; uuid=", this.liveSession.getLiveId());
        // The caller's callback goes to the RPC unchanged, so it receives the kick response or
        // error directly.
        LiveRpcUtils.kickMembers(model, callback);
    }

    @Override
    public final void join(String cid, String uuid, String confId, DDCallback<Object> callback) {
        // Without a session the join is only logged and the callback never fires.
        if (this.liveSession == null) {
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "join mLiveSession is null");
            return;
        }
        LogHelper.logLive("[mcs] LinkMicClientInterface ", "join cid=", cid, "; uuid=", uuid, "confId=", confId);
        // The ids given are sent as they are, not read from the session.
        JoinParams params = new JoinParams();
        params.cid = cid;
        params.uuid = uuid;
        params.confId = confId;
        this.liveSession.join(params, callback);
    }

    @Override
    public final void refuseLinkMic(final int code, final boolean byPermissionDenied) {
        // Rejecting needs a session. With none and byPermissionDenied false, the call is dropped.
        if (this.liveSession == null) {
            LogHelper.logLive("[mcs] LinkMicClientInterface ", "refuseLinkMic empty session, byPermissionDenied=", Boolean.valueOf(byPermissionDenied));
            if (byPermissionDenied) {
                // No session yet: create one first, then reject through it
                LiveOptions roomType = new LiveOptions();
                roomType.bizType = 3;
                // Multi-link is enabled, so a later init reuses this session instead of
                // terminating it.
                roomType.enableMultiLinkMic = true;
                prepareLiveSession(roomType, new IActionListener() {
                    @Override
                    public final void onDone() {
                        // Runs only after a successful prepare, because onDone is called only
                        // then. The retry passes false, so if the session were still missing it
                        // returns instead of preparing again, which limits the recursion to one
                        // step.
                        LinkMicClientImpl.this.refuseLinkMic(code, false);
                    }
                });
                return;
            }
            return;
        }
        LogHelper.logLive("[mcs] LinkMicClientInterface ", "refuseLinkMic code=", Integer.valueOf(code), "; byPermissionDenied=", Boolean.valueOf(byPermissionDenied));
        // The int code is mapped to a reject reason before the session sends the rejection.
        this.liveSession.reject(RejectReason.fromCode(code));
    }

    @Override
    public final void leave() {
        if (this.liveSession != null) {
            // Leaving keeps the session object; only destroy terminates and clears it.
            this.liveSession.leave();
        }
    }

    @Override
    public final void muteSelf(ILiveSession.MuteType muteType, boolean isMuted) {
        if (this.liveSession != null) {
            this.liveSession.muteSelf(muteType, isMuted);
        }
    }

    @Override
    public final void muteFans(CommandTypeV2 muteType, List<Long> uidList) {
        if (this.liveSession != null) {
            this.liveSession.muteFans(muteType, uidList);
        }
    }

    @Override
    public final void changeLayoutType(LiveInfo.LayoutType layoutType, String uid) {
        if (this.liveSession != null) {
            this.liveSession.changeLayoutType(layoutType, uid);
        }
    }

    @Override
    public final LiveInfo.LayoutType getLayoutType() {
        return this.liveSession == null ? null : this.liveSession.getLayoutType();
    }

    @Override
    public final String getUnSupportNotice(String uid) {
        if (this.liveSession == null) {
            return null;
        }
        // Scans the apply list for the first entry whose uid equals the given one and returns its
        // notice. Returns null when none matches or there is no session.
        for (ApplyMember applyMember : this.liveSession.getApplyMemberList()) {
            if (TextUtils.equals(uid, applyMember.mUid)) {
                return applyMember.mUnSupportNotice;
            }
        }
        return null;
    }

    @Override
    public final void destroy() {
        LogHelper.logLive("[mcs] LinkMicClientInterface ", "destroy");
        // Called on every destroy, even without a session, to keep the count balanced with the
        // constructor.
        DeviceUtils.onLiveDestroy();
        if (this.liveSession != null) {
            // Terminating and nulling the field sends every later call on this object down the
            // no-session path. The session held by the engine singleton is not cleared here.
            this.liveSession.terminate();
            this.liveSession = null;
        }
    }

    @Override
    public final void addLiveSdkStatsListener(ILiveSession.LiveSdkStatsListener listener) {
        if (this.liveSession != null) {
            this.liveSession.addLiveSdkStatsListener(listener);
        }
    }

    @Override
    public final void removeLiveSdkStatsListener(ILiveSession.LiveSdkStatsListener listener) {
        // Here and in the later remove methods, a null listener is ignored before it reaches the
        // session.
        if (listener != null && this.liveSession != null) {
            this.liveSession.removeLiveSdkStatsListener(listener);
        }
    }

    @Override
    public final void addScreencastObserver(ScreencastService.ScreencastObserver observer) {
        if (this.liveSession != null) {
            // Screencast and audio-share observers register on the session's screencast service,
            // not on the session itself.
            this.liveSession.getScreencastService().addScreencastObserver(observer);
        }
    }

    @Override
    public final void removeScreencastObserver(ScreencastService.ScreencastObserver observer) {
        if (observer != null && this.liveSession != null) {
            this.liveSession.getScreencastService().removeScreencastObserver(observer);
        }
    }

    @Override
    public final void addAudioShareObserver(ScreencastService.AudioShareObserver observer) {
        if (this.liveSession != null) {
            this.liveSession.getScreencastService().addAudioShareObserver(observer);
        }
    }

    @Override
    public final void removeAudioShareObserver(ScreencastService.AudioShareObserver observer) {
        if (observer != null && this.liveSession != null) {
            this.liveSession.getScreencastService().removeAudioShareObserver(observer);
        }
    }

    @Override
    public final void addMemberCommandListener(ILiveSession.MemberCommandListener listener) {
        // Of the add methods, only this one ignores a null listener.
        if (listener != null && this.liveSession != null) {
            this.liveSession.addMemberCommandListener(listener);
        }
    }

    @Override
    public final void removeMemberCommandListener(ILiveSession.MemberCommandListener listener) {
        if (listener != null && this.liveSession != null) {
            this.liveSession.removeMemberCommandListener(listener);
        }
    }

    @Override
    public final void addErrorListener(ErrorListener listener) {
        if (this.liveSession != null) {
            this.liveSession.addErrorListener(listener);
        }
    }

    @Override
    public final void removeErrorListener(ErrorListener listener) {
        if (listener != null && this.liveSession != null) {
            this.liveSession.removeErrorListener(listener);
        }
    }
}

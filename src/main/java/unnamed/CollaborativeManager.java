/*
 * Keeps the local view of a conference's collaborative document or link share in step with the
 * server and with the document page. Server pushes from the conference message center, join
 * replies and stopShare all feed applyContentEvent. That method rebuilds the single
 * CollaborativeInfo2 share node, swaps it in MemberNodeManager and moves the
 * IDLE/SHARING/FOLLOWING/BROWSING state; resetShare tears it all down. Most user actions, such as
 * starting, restarting, competing for, falling back or force-following a share, only send a
 * request to the portal service, and local state changes when the matching push arrives.
 * shareNode, sharingContent, flashSharingId and forceFollow are shared by every query method, and
 * when the conference ends everything the constructor registered is removed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.doc.WEDocInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.event.EventCenterAPI;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNodeManager;
import com.alibaba.android.mozisdk.conf.service.ScreencastService;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingCompeteParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingFallbackParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingFinishParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingForceFollowParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingJoinParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingJoinVO;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingOpenParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingRestartParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingStartParam;
import com.alibaba.android.mozisdk.mozi.idl.service.DingTalkDocPortalIService;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.ICollaborativeModeController;
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager.CollaborativeInfoContent;
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager.ICollaborativeManager;
import com.alibaba.android.teleconf.sdk.idl.model.FlashSharingCommonPushModel;
import com.alibaba.android.teleconf.sdk.observers.ConfMessageCenter;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.doc.WebViewFragmentContainerInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;

/**
 * Runs collaborative document and link sharing inside one conference. Server pushes,
 * remote-extension values, conference state and screencast changes drive a state of IDLE, SHARING,
 * FOLLOWING or BROWSING. At most one CollaborativeInfo2 is kept registered with MemberNodeManager at a
 * time.
 */
public final class CollaborativeManager implements IConfSession.ConfStateListener,
        ScreencastService.ScreencastObserver, ValueExtension.ValueChangeListener, ICollaborativeManager {
    private static final String TAG = "CollaborativeManagerV2";

    /**
     * Source of extensions, conference state, screencast service and members. It stays null when
     * the portal service is missing, because the constructor returns before assigning it.
     */
    private IConfSession confSession;

    /**
     * Only changeState writes this, and each real change is reported to state listeners and the
     * tracker. SHARING means self is the sharer, FOLLOWING means tracking the sharer's page,
     * BROWSING means navigating on one's own, and IDLE means no share.
     */
    private State state = State.IDLE;

    //后端状态: 是否强制跟随
    private boolean forceFollow = false;

    @Override
    public void share(CollaborativeInfo info) {
    }

    /**
     * Told about the old and new share node whenever the node is replaced, with null as the new
     * node when the share ends. addColChangedListener rejects null and duplicates.
     */
    private List<CollaborativeChangedListener> colChangedListeners = new LinkedList<>();
    private List<OnStateChangedListener> stateChangedListeners = new LinkedList<>();
    /**
     * Copy-on-write, so the loop in switchCollaborativeModeTo walks a snapshot even if listeners
     * are added or removed meanwhile.
     */
    private final List<ModeChangeListener> modeChangeListeners = new CopyOnWriteArrayList<>();

    /**
     * Optional full-screen view; every use below checks it for null first.
     */
    ICollaborativeFullView fullView;

    //历史变化通知
    HistoryChangeListener historyChangeListener;
    /**
     * The one node registered with MemberNodeManager. It is non-null exactly while a share is
     * active, which is what isSharing reports, and it carries the sharer member, the member
     * entries and the share history.
     */
    private CollaborativeInfo2 shareNode;
    /**
     * Last content applied by applyContentEvent. Outgoing requests take their sharing id from it,
     * and only resetShare clears it.
     */
    private CollaborativeInfoContent sharingContent;
    /**
     * Receives the document channel's events and records each subscription in subscribedEvents, so
     * onStateChange can undo them when the conference ends.
     */
    private DocSelectHelper channelHelper;

    /**
     * Maps a content thumbnail key to its fetched media URL. It is filled before a push or join
     * reply is applied, so applyContentEvent can set thumbUrl without waiting, and it is cleared
     * when the conference ends.
     */
    ConcurrentHashMap<String, String> thumbnailCache = new ConcurrentHashMap<>();

    /**
     * Set by switchCollaborativeModeTo, true only for mode 2, and cleared by resetShare;
     * isShowCollaborativeFull also requires a share node.
     */
    private boolean fullScreen;

    /**
     * Current sharing id; setFlashSharingId moves the previous value into lastFlashSharingId, and
     * changeState reports both to the tracker.
     */
    private String flashSharingId;
    private String lastFlashSharingId;
    private String orgId;
    private String selfUid;
    private boolean joinedFlag = false;
    /**
     * Time the last force-follow toast was shown, or 0 when the most recently applied event showed
     * none.
     */
    private long forceFollowToastTime = 0;
    private String bannerText;
    private CollaborativeInfoContent pendingContent;

    /**
     * Portal service used for every flash-sharing request. When the lookup yields null, the
     * constructor returns early and the request methods return at once.
     */
    private DingTalkDocPortalIService docPortal = ServiceLocator3.getService(DingTalkDocPortalIService.class);
    private ICollaborativeModeController modeController;

    /**
     * Kept so the same instance can be removed from ConfMessageCenter when the conference ends.
     */
    private EventCenterAPI.EventListener eventListener;

    /**
     * Registers for local and remote extension values, conference state, screencast changes and
     * sharing pushes, then calls init to join any share already announced. With no portal service
     * it registers nothing and returns, leaving the manager idle.
     */
    public CollaborativeManager(IConfSession confSession) {
        if (docPortal == null) {
            return;
        }
        this.confSession = confSession;
        channelHelper = new DocSelectHelper(this);
        if (this.confSession != null) {
            this.confSession.getLocalExtension().addValueChangeListener(this);
            this.confSession.getRemoteExtension().addValueChangeListener(this);
            this.confSession.addConfStateListener(this);
            if (this.confSession.getScreencastService() != null) {
                this.confSession.getScreencastService().addScreencastObserver(this);
            }
            eventListener = new EventCenterAPI.EventListener() {
                @Override
                public void onEvent(EventCenterAPI.Event event) {
                    // Only events of type 73000 whose data is a sharing push model are handled.
                    // Pushes with an empty event name or for another conference are dropped before
                    // parsing.
                    if (event.type == 73000 && event.data instanceof FlashSharingCommonPushModel) {
                        FlashSharingCommonPushModel push = (FlashSharingCommonPushModel) event.data;
                        if (!TextUtils.isEmpty(push.eventName)) {
                            if (TextUtils.equals(push.conferenceId, getConfId())) {
                                AppLogger.log("tele_conf", TAG, "onevent:" + push.content);
                                // Content is parsed before the namespace checks, so
                                // notification-namespace pushes are parsed and logged but then
                                // ignored; only the collab namespace goes on.
                                final CollaborativeInfoContent content = FastJsonUtils.parseAs(push.content, CollaborativeInfoContent.class);
                                AppLogger.log("tele_conf", TAG, "json content:" + content);

                                if (TextUtils.equals(push.eventNamespace, "flashSharingNotification")) {
                                    return;
                                }

                                if (!TextUtils.equals(push.eventNamespace, "flashSharingCollab")) {
                                    return;
                                }

                                if (content != null) {
                                    // Adopts the push's sharing id and shifts the old one into
                                    // lastFlashSharingId. An identical id skips the shift, so the
                                    // previous id is not lost. Example: current A and a push for B
                                    // leaves last A and current B; a second push for B leaves both
                                    // unchanged.
                                    if (!TextUtils.equals(content.flashSharingId, flashSharingId)) {
                                        setFlashSharingId(content.flashSharingId);
                                    }
                                }

                                if (content != null) {
                                    CollaborativeTracker.getInstance().onCollaRecvPush(content.flashSharingId,
                                            push.eventNamespace,
                                            push.eventName,
                                            content.getType(),
                                            content.getFileId(),
                                            content.getSpaceId(),
                                            content.getUrl());
                                }

                                // Deferred so the thumbnail lookup below can finish first. Each
                                // branch below runs it once, whether the thumbnail is absent,
                                // cached, fetched or failed.
                                final Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        applyContentEvent(push.eventName, content);
                                    }
                                };

                                // An uncached thumbnail is fetched first so applyContentEvent
                                // finds its URL in thumbnailCache. An empty or failed result still
                                // applies the event, just without a thumbUrl.
                                if (content != null && !TextUtils.isEmpty(content.getThumbnaiKey())) {
                                    if (!thumbnailCache.containsKey(content.getThumbnaiKey())) {
                                        // 先获取缩略图地址再处理推送内容
                                        DocSelectHelper.fetchAuthMediaUrl(content.currentContent.docInfo.spaceId, content.currentContent.docInfo.fileId, new DDCallback<String>() {
                                            @Override
                                            public void onSuccess(String s) {
                                                if (!TextUtils.isEmpty(s)) {
                                                    thumbnailCache.put(content.getThumbnaiKey(), s);
                                                }

                                                runnable.run();
                                            }

                                            @Override
                                            public void onFail(ErrorInfo errorInfo) {
                                                runnable.run();
                                            }
                                        });
                                    } else {
                                        runnable.run();
                                    }
                                } else {
                                    runnable.run();
                                }
                            }
                        }
                    }
                }
            };
            // From here on every push reaches the listener above until onStateChange removes it on
            // Ended.
            ConfMessageCenter.getInstance().addEventListener(eventListener);
        }
        // Joins a share already named in the remote extension; joinFlashSharing does nothing until
        // the conference is Running, and onStateChange calls init again then.
        init();
    }

    /**
     * Turns one sharing event into local state. END clears the share; any other name needs valid
     * content, builds a CollaborativeInfo from the doc or link part, stops screencasting, updates
     * forceFollow with a toast on change, replaces the registered share node and picks the new
     * state. START, RESTART and JOIN move the user to SHARING or FOLLOWING. Other names, such as
     * COMPETE or the UNKNOW used by startFollowing, keep a browsing user browsing with their
     * history merged in.
     */
    private void applyContentEvent(String eventName, CollaborativeInfoContent content) {
        MemberNodeManager memberNodeManager = MemberNodeManager.getInstance(confSession);
        if (memberNodeManager == null) {
            AppLogger.log("tele_conf", TAG, "MemberNodeManager is null");
            return;
        }
        if (content == null) {
            AppLogger.log("tele_conf", TAG, "infoContent is null or invalid");
            return;
        }
        // Content from every source, whether push, join reply or stopShare, must name this
        // conference or it is dropped.
        if (!TextUtils.equals(content.conferenceId, getConfId())) {
            AppLogger.log("tele_conf", TAG, "conferenceId is not equal, ignore it");
            return;
        }

        // END is handled before the validity check, so a finish applies even when the content has
        // no valid current item.
        if (TextUtils.equals("END", eventName)) {
            resetShare(memberNodeManager);
            return;
        }

        if (content == null || !content.isValid()) {
            AppLogger.log("tele_conf", TAG, "infoContent is null or invalid");
            return;
        }

        CollaborativeInfo info = null;
        if (content != null) {
            // Doc content wins over link content, and with neither the info becomes null and the
            // event is dropped. Doc shares get shareType 1 and type "doc", link shares 2 and
            // "link", overwriting the type copied from currentContent.
            info = new CollaborativeInfo();
            info.type = content.currentContent.type;
            if (content.currentContent.docInfo != null) {
                info.title = content.currentContent.docInfo.docName;
                info.setActionUrl(content.currentContent.docInfo.docUrl);
                info.roomId = content.currentContent.docInfo.docRoomId;
                info.spaceId = content.currentContent.docInfo.spaceId;
                info.fileId = content.currentContent.docInfo.fileId;
                info.shareType = 1;
                info.type = "doc";
                if (!TextUtils.isEmpty(content.getThumbnaiKey())) {
                    // Null when the thumbnail fetch failed or returned empty, since nothing was
                    // cached then.
                    info.thumbUrl = thumbnailCache.get(content.getThumbnaiKey());
                }
            } else if (content.currentContent.linkInfo != null) {
                info.setActionUrl(content.currentContent.linkInfo.link);
                // Link shares carry empty ids rather than null, so code reading roomId, spaceId or
                // fileId gets strings.
                info.roomId = "";
                info.spaceId = "";
                info.fileId = "";
                info.type = "link";
                info.shareType = 2;
            } else {
                info = null;
            }
        }

        if (info == null) {
            AppLogger.log("tele_conf", TAG, "CollaborativeInfo is null");
            return;
        }

        // START and RESTART are tracked as successful share starts, told apart by the restart
        // flag. COMPETE is tracked as becoming presenter, using the previous node's member count,
        // since shareNode has not been replaced yet.
        if (TextUtils.equals("START", eventName)) {
            CollaborativeTracker.getInstance().onCollaBeginShareResult(content.flashSharingId, content.getType(), content.getFileId(), content.getSpaceId(), content.getUrl()
                    , false, true, "");
        } else if (TextUtils.equals("RESTART", eventName)) {
            CollaborativeTracker.getInstance().onCollaBeginShareResult(content.flashSharingId, content.getType(), content.getFileId(), content.getSpaceId(), content.getUrl()
                    , true, true, "");
        } else if (TextUtils.equals("COMPETE", eventName)) {
            if (shareNode != null && shareNode.getMembers() != null) {
                CollaborativeTracker.getInstance().onCollaBecomePresenterResult("", getSelfUid(), shareNode.getMembers().size() <= 1, info.type, info.fileId, info.spaceId, info.actionUrl, info.roomId, true, "");
            }
        }


        // Stored before any state change or notification, so listeners called below and later
        // requests reading sharingContent.flashSharingId use this content.
        sharingContent = content;

        //如果当前开启了录屏，则结束掉
        if (confSession != null && confSession.getScreencastService() != null) {
            // A new collaborative share ends a local screencast; onScreencastChange does the
            // reverse by stopping the share when a screencast starts.
            if (confSession.getScreencastService().isScreencasting()) {
                confSession.getScreencastService().stopScreencast();
                ConfTracker.Companion.getInstance().report("share_screen", "");
            }
        }

        // Compares old and new forceFollow to pick a toast. isSelfSharing, isFollowing and
        // getCurSharer here still see the previous share node, because shareNode is replaced only
        // further down.
        boolean oldForceFollow = forceFollow;
        forceFollow = content.isForceFollow();

        String text;
        if (!oldForceFollow && forceFollow) {
            Context context = Doraemon.getContext();
            // A missing context gives empty text, which suppresses the toast just as an unchanged
            // flag does.
            if (context == null) {
                text = "";
            } else {
                Resources resources = context.getResources();
                if (isSelfSharing()) {
                    text = resources.getString(AppResources.string.dt_conf_video_collaborative_force_follow_started_toast);
                } else {
                    String followText = "";
                    if (!isFollowing()) {
                        if (getCurSharer() != null) {
                            followText = getCurSharer().getAgent().userNick;
                        }
                        // Puts the sharer's nickname, or an empty name when there is no previous
                        // sharer, into the start-following text; users already following get no
                        // second part.
                        followText = resources.getString(AppResources.string.dt_mozi_conf_start_following_toast, followText);
                    }
                    // The toast reads as the follower text, then a comma and the start-following
                    // text when that part is present.
                    StringBuilder builder = new StringBuilder(resources.getString(AppResources.string.dt_conf_video_collaborative_force_follow_follower_following_toast));
                    if (!TextUtils.isEmpty(followText)) {
                        builder.append(',');
                        builder.append(followText);
                    }
                    text = builder.toString();
                }
            }
        } else if (oldForceFollow && !forceFollow) {
            boolean selfSharing = isSelfSharing();
            Context context = Doraemon.getContext();
            if (context == null) {
                text = "";
            } else {
                Resources resources = context.getResources();
                if (selfSharing) {
                    text = resources.getString(AppResources.string.dt_conf_video_collaborative_force_follow_cancelled_toast);
                } else {
                    text = resources.getString(AppResources.string.dt_conf_video_collaborative_force_follow_cancelled_follower_toast);
                }
            }
        } else {
            text = null;
        }

        boolean showForceFollowToast = false;
        // Reset on every applied event, so getShowForceFollowToastTime returns 0 unless this event
        // showed the toast.
        forceFollowToastTime = 0;
        if (!TextUtils.isEmpty(text)) {
            showForceFollowToast = true;
            forceFollowToastTime = ActivityUtils.getCurrentTime();
            // Limited to two lines of text.
            ToastRegistry.getToast().commonStringNotifyWithMaxLine(text, 2);
        }

        // Turning force-follow on pulls a browsing user back. If the node has more than one member
        // entry, startFollowing calls back into this method with UNKNOW. That nested call sees
        // forceFollow already true, shows no force-follow toast and does not recurse again,
        // because the user is no longer browsing.
        if (forceFollow && isBrowsing()) {
            startFollowing();
        }

        // The previous node is kept for history merging, for the old sharer in tracking and for
        // listeners. It is unregistered before the new one is added, so at most one node is
        // registered at a time.
        CollaborativeInfo2 lastShareNode = shareNode;
        if (shareNode != null) {
            memberNodeManager.removeMemberNode(shareNode);
        }

        boolean changedShareToYou = false;

        // Only these three names force a switch to SHARING or FOLLOWING, even for a user who was
        // browsing.
        if (TextUtils.equals("START", eventName) ||
                TextUtils.equals("RESTART", eventName) ||
                TextUtils.equals("JOIN", eventName)) {
            changedShareToYou = true;
        }

        // sharerUid must parse as a long. findMember always returns a member, possibly a detached
        // one, so the new node always has a sharer.
        shareNode = new CollaborativeInfo2(confSession, findMember(Long.parseLong(content.sharerUid)), info);
        // The sharer passed to changeState is the previous node's member when there was one; it is
        // only used for the old-state text sent to the tracker.
        if (isSelfSharing() || isFollowing() || changedShareToYou) {
            changeState(isSelfSharing() ? State.SHARING : State.FOLLOWING, lastShareNode != null ? lastShareNode.member : shareNode.member);
            if (historyChangeListener != null) {
                historyChangeListener.onHistoryChange();
            }
        } else {
            // Otherwise the user keeps browsing, and the previous node's member entries are
            // carried into the new node.
            if (lastShareNode != null) {
                //浏览状态下，要保持历史记录(但是如果是我自己共享，则历史清空)
                shareNode.addMembers(lastShareNode.getMembers());
            }
            // A user who was SHARING but now sees someone else as sharer falls back to FOLLOWING.
            if (state == State.SHARING) {
                //如果是尝试共享，但是别人已经进行了共享，那么要保持自己共享的状态恢复到跟随
                changeState(State.FOLLOWING, lastShareNode != null ? lastShareNode.member : shareNode.member);
            }

            //他人开启共享，则认为是处于浏览状态
            if (historyChangeListener != null) {
                historyChangeListener.onHistoryChange();
                historyChangeListener.onNewCollaborativeInfo(State.BROWSING);
            }
        }

        // Registers the new node before listeners hear of it, so they can find it through
        // MemberNodeManager.
        memberNodeManager.addMemberNode(shareNode);
        notifyColChanged(lastShareNode, shareNode);

        // The generic sharing toast is skipped when a force-follow toast already went up for this
        // event, so each event shows at most one toast.
        if (!showForceFollowToast) {
            ToastRegistry.getToast().commonStringNotify(NotifyTextBuilder.buildSharingText(shareNode));
        }
    }

    /**
     * Dismisses the web view container even when no share exists, then clears all share state and
     * unregisters the node. notifyShareEnd runs while shareNode is still set, because it reads the
     * node for the end text and to skip the sharer. The IDLE change comes after shareNode is
     * nulled, so the tracker gets a null current sharer.
     */
    private void resetShare(MemberNodeManager memberNodeManager) {
        WebViewFragmentContainerInterface webViewFragmentContainerInterface = WebViewFragmentContainerInterface.getInstance();
        webViewFragmentContainerInterface.dismiss();
        if (shareNode != null && memberNodeManager != null) {
            notifyShareEnd();
            CollaborativeInfo2 lastShareNode = shareNode;
            shareNode = null;
            changeStateToCurrent(State.IDLE);
            fullScreen = false;
            sharingContent = null;
            flashSharingId = null;
            lastFlashSharingId = null;
            joinedFlag = false;
            memberNodeManager.removeMemberNode(lastShareNode);
            notifyColChanged(lastShareNode, null);
        }
    }

    /**
     * Finds the member by a single query or by scanning the full list, depending on a config
     * switch. When not found, it builds a detached ConfMember marked self if the uid equals the
     * current account. Example: uid 42, absent from the list, with current account 42 gives a self
     * member, so isSelfSharing still holds.
     */
    private ConfMember findMember(long uid) {
        ConfMember member = null;
        if (confSession != null) {
            if (ConfigSwitchBase.isSingleMemberQueryEnabled()) {
                member = confSession.getMember(String.valueOf(uid));
            } else {
                List<ConfMember> members = confSession.getMemberList(null);
                for (ConfMember m : members) {
                    if (TextUtils.equals(m.getAgent().userId, String.valueOf(uid))) {
                        member = m;
                        break;
                    }
                }
            }
        }

        if (member == null) {
            long currentUid = AppContextHolder.getInstance().accountManager.getCurrentUid();
            member = new ConfMember(String.valueOf(uid), uid == currentUid);
        }

        return member;
    }

    /**
     * Null listeners are skipped; a null second argument means the share ended.
     */
    private void notifyColChanged(CollaborativeInfo2 lastShareNode, CollaborativeInfo2 shareNode) {

        for (CollaborativeChangedListener l : colChangedListeners) {
            if (l != null) {
                l.onColChanged(lastShareNode, shareNode);
            }
        }
    }

    /**
     * Must run before shareNode is cleared. The sharer gets no end toast for their own share.
     */
    private void notifyShareEnd() {
        if (!isSelfSharing()) {
            ToastRegistry.getToast().commonStringNotify(NotifyTextBuilder.buildEndText(shareNode));
        }
    }

    /**
     * Uses whichever sharer is current when called, so callers change shareNode first.
     */
    private void changeStateToCurrent(State newState) {
        changeState(newState, getCurSharer());
    }

    /**
     * Does nothing when the state is unchanged, so repeats reach neither listeners nor tracker.
     * Listeners run before the tracker, and both see the new state already stored. The old-state
     * text uses the given sharer and the new-state text the current one.
     */
    private void changeState(State newState, ConfMember sharer) {
        if (state == newState) {
            return;
        }
        State oldState = state;
        state = newState;
        notifyStateChanged(oldState, newState);
        CollaborativeTracker.getInstance().onCollaStateChanged(lastFlashSharingId, flashSharingId
                , NotifyTextBuilder.buildStateText(oldState, sharer, getSelfUid()), NotifyTextBuilder.buildStateText(newState, getCurSharer(), getSelfUid()));
    }

    /**
     * Example: calling it with A and then B leaves lastFlashSharingId A and flashSharingId B.
     */
    private void setFlashSharingId(String flashSharingId) {
        lastFlashSharingId = this.flashSharingId;
        this.flashSharingId = flashSharingId;
    }

    private void notifyStateChanged(State oldState, State newState) {

        for (OnStateChangedListener l : stateChangedListeners) {
            if (l != null) {
                l.onStateChanged(oldState, newState);
            }
        }
    }

    @Override
    public boolean isNewCommunication() {
        return true;
    }

    /**
     * Reads the sharing id announced in the remote extension and joins it. Each call shifts the
     * id, so calling it twice with X leaves both last and current at X.
     */
    @Override
    public void init() {
        setFlashSharingId(confSession.getRemoteExtension().getValue("collaborative_flash_sharing_id"));
        if (!TextUtils.isEmpty(flashSharingId)) {
            joinFlashSharing(flashSharingId);
        }
    }

    /**
     * Asks the portal to join the given share. On success the reply is turned into content and
     * applied as JOIN, which puts the user in SHARING or FOLLOWING. With no portal, an empty id,
     * no session, or a conference not yet Running, it returns without a request.
     */
    private void joinFlashSharing(final String flashSharingId) {
        if (docPortal == null) {
            return;
        }

        if (TextUtils.isEmpty(flashSharingId)) {
            return;
        }

        if (confSession == null) {
            return;
        }

        if (confSession.getState() != IConfSession.ConfState.Running) {
            return;
        }

        FlashSharingJoinParam flashSharingJoinVO = new FlashSharingJoinParam();
        flashSharingJoinVO.conferenceId = getConfId();
        flashSharingJoinVO.flashSharingId = flashSharingId;
        docPortal.joinFlashSharing(flashSharingJoinVO, new RequestCallback<FlashSharingJoinVO>() {
            @Override
            public void onLoadSuccess(FlashSharingJoinVO joinVO) {
                AppLogger.log("tele_conf", TAG, "joinFlashSharing success");
                if (joinVO == null) {
                    AppLogger.log("tele_conf", TAG, "joinFlashSharing flashSharingJoinVO is null");
                    CollaborativeTracker.getInstance().onCollaJoinResult(flashSharingId, "", "", "", "", "", false, "joinvo is null");
                } else {
                    // Content is built for this conference, so it passes the conference check in
                    // applyContentEvent.
                    final CollaborativeInfoContent content = new CollaborativeInfoContent();
                    content.convertDataFromFlashSharingJoin(joinVO, getConfId());
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            applyContentEvent("JOIN", content);
                        }
                    };

                    // Same thumbnail-first order as the push path in the constructor.
                    if (content != null && !TextUtils.isEmpty(content.getThumbnaiKey())) {
                        if (!thumbnailCache.containsKey(content.getThumbnaiKey())) {
                            // 先获取缩略图地址再处理加入结果
                            DocSelectHelper.fetchAuthMediaUrl(content.currentContent.docInfo.spaceId, content.currentContent.docInfo.fileId, new DDCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    if (!TextUtils.isEmpty(s)) {
                                        thumbnailCache.put(content.getThumbnaiKey(), s);
                                    }

                                    runnable.run();
                                }

                                @Override
                                public void onFail(ErrorInfo errorInfo) {
                                    runnable.run();
                                }
                            });
                        } else {
                            runnable.run();
                        }
                    } else {
                        runnable.run();
                    }

                    // Reported when the reply arrives, which can be before the deferred JOIN is
                    // applied if a thumbnail fetch is still pending.
                    CollaborativeTracker.getInstance().onCollaJoinResult(flashSharingId, content.getType(), content.getFileId(), content.getSpaceId(), content.getUrl()
                            , content.sharerUid, true, "");
                }
            }

            @Override
            public void onException(String code, String msg, Throwable error) {
                AppLogger.log("tele_conf", TAG, "joinFlashSharing fail");
                // Passes the server error code and message to notifyLwpError; the share state is
                // left unchanged.
                DocSelectHelper.notifyLwpError(code, msg);
                CollaborativeTracker.getInstance().onCollaJoinResult(flashSharingId, "", "", "", "", "", false, code + ":" + msg);
            }
        });

        // Tracked right after the request is sent, before any reply.
        CollaborativeTracker.getInstance().onCollaJoinRequest(flashSharingId);
    }

    /**
     * 获取会议id
     */
    @Override
    public String getConfId() {
        return confSession == null ? null : confSession.getConfId();
    }

    /**
     * Subscribes channelHelper to the document channel's chooseDentry event and records it in
     * subscribedEvents for teardown, then opens the document picker page. The full view is told
     * the picker opened even when no helper exists.
     */
    @Override
    public void share(Activity activity) {
        if (channelHelper != null) {
            IUniqueChannel dingdoc = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("channel.dingdoc");
            if (dingdoc != null) {
                Set<String> events = channelHelper.subscribedEvents.get("channel.dingdoc");
                if (null == events) {
                    events = new HashSet<>();
                    channelHelper.subscribedEvents.put("channel.dingdoc", events);
                }
                events.add("chooseDentry");
                dingdoc.subscribe("chooseDentry", false, channelHelper);
            }
            MainModuleInterface.getInstance().navigate(activity, Uri.parse(
                    "dingtalk://dingtalkclient/action/open_mini_app?miniAppId=YOUR_MINI_APP_ID&ddMode=push&mainTask=true&page=pages%2Fchoose-list%2Findex"), (Bundle) null);
            Logger.log("SelectDocHelper", "jumpToDocSelectPage");
        }
        if (fullView != null) {
            fullView.onOpenDocSelector();
        }
    }

    /**
     * The sharer never counts as following, even while state reads FOLLOWING.
     */
    @Override
    public boolean isFollowing() {
        return !isSelfSharing() && state == State.FOLLOWING;
    }

    @Override
    public void stopShare() {
        stopShare(false);
    }

    /**
     * Dismisses the web view container first in every case. If a share exists and the caller is
     * the sharer, or force is set, it asks the portal to finish it and then applies END locally at
     * once without waiting for the reply.
     */
    @Override
    public void stopShare(boolean force) {
        WebViewFragmentContainerInterface webViewFragmentContainerInterface = WebViewFragmentContainerInterface.getInstance();
        webViewFragmentContainerInterface.dismiss();
        if (docPortal == null || confSession == null || shareNode == null || sharingContent == null) {
            return;
        }

        if (!force && !isSelfSharing()) {
            return;
        }

        CollaborativeTracker.getInstance().onCollaStopShare(flashSharingId, isSelfSharing());

        FlashSharingFinishParam param = new FlashSharingFinishParam();
        param.conferenceId = getConfId();
        param.flashSharingId = sharingContent.flashSharingId;
        docPortal.finishFlashSharing(param, new RequestCallback<Object>() {
            @Override
            public void onException(String code, String reason, Throwable error) {
                AppLogger.log("tele_conf", TAG, "finishFlashSharing fail");
                DocSelectHelper.notifyLwpError(code, reason);
            }

            @Override
            public void onLoadSuccess(Object result) {
                AppLogger.log("tele_conf", TAG, "finishFlashSharing success");
            }
        });

        // Local teardown happens here; a later END push finds no share node and does nothing more.
        applyContentEvent("END", sharingContent);
    }

    @Override
    public CollaborativeInfo2 getCurShareNode() {
        return shareNode;
    }

    @Override
    public CollaborativeInfo getCurShareInfo() {
        // Null when there is no share; otherwise the newest item from the node's history.
        return shareNode != null ? shareNode.history.getLatestInfo() : null;
    }

    @Override
    public ConfMember getCurSharer() {
        return shareNode != null ? shareNode.member : null;
    }

    @Override
    public String getCurSharerNickName() {
        // Without a share it falls back to the nickname from HostChangeChecker; it never returns
        // null.
        String nick = shareNode != null ? shareNode.member.getAgent().userNick : HostChangeChecker.getNickName(confSession);
        return TextUtils.isEmpty(nick) ? "" : nick;
    }

    @Override
    public boolean isSharing() {
        return shareNode != null;
    }

    @Override
    public boolean isBrowsing() {
        // The sharer never counts as browsing.
        return state == State.BROWSING && !isSelfSharing();
    }

    @Override
    public boolean isScreenSharing() {
        return confSession != null && HostChangeChecker.isScreenShareActive(confSession);
    }

    @Override
    public boolean isSelfSharing() {
        return getCurSharer() != null && getCurSharer().isSelf();
    }

    @Override
    public boolean isShowCollaborativeFull() {
        return shareNode != null && fullScreen;
    }

    @Override
    public boolean exitCollaborativeFull() {
        return fullView == null ? false : fullView.exitFull();
    }

    @Override
    public void setCollaborativeModeController(ICollaborativeModeController mc) {
        this.modeController = mc;
    }

    /**
     * Returns false with nothing changed when no controller is set. Otherwise it forwards the
     * mode, records full screen and notifies mode listeners.
     */
    @Override
    public boolean switchCollaborativeModeTo(int mode) {
        if (modeController != null) {
            modeController.switchCollaborativeModeTo(mode);
            // 模式2为全屏
            fullScreen = mode == 2;
            for (ModeChangeListener l : modeChangeListeners) {
                l.onModeChange(mode);
            }
            return true;
        }

        return false;
    }

    /**
     * Asks the portal to make this user presenter of the current share's latest item. Success
     * changes nothing here; the COMPETE push that follows updates state and tracks the success.
     * Only a failure is tracked from this method.
     */
    @Override
    public void becomeSharer() {
        if (docPortal == null) {
            return;
        }

        if (shareNode == null || sharingContent == null) {
            return;
        }

        final CollaborativeInfo info = shareNode.history.getLatestInfo();
        // Taken before the request, so the failure callback reports the member count at request
        // time.
        final boolean singleMember = shareNode.getMembers().size() <= 1;

        FlashSharingCompeteParam param = new FlashSharingCompeteParam();
        param.conferenceId = getConfId();
        param.spaceId = info.spaceId;
        param.docExt = info.docExt;
        param.fileId = info.fileId;
        param.flashSharingId = sharingContent.flashSharingId;
        param.link = info.actionUrl;
        param.contentType = info.type;
        docPortal.competeFlashSharing(param, new RequestCallback<Object>() {
            @Override
            public void onException(String code, String reason, Throwable error) {
                AppLogger.log("tele_conf", TAG, "competeFlashSharing fail");
                DocSelectHelper.notifyLwpError(code, reason);
                CollaborativeTracker.getInstance().onCollaBecomePresenterResult("", getSelfUid(), singleMember, info.type, info.fileId, info.spaceId, info.actionUrl, info.roomId, false, code + ":" + reason);
            }

            @Override
            public void onLoadSuccess(Object result) {
                AppLogger.log("tele_conf", TAG, "competeFlashSharing success");
            }
        });

        CollaborativeTracker.getInstance().onCollaBecomePresenterReqeust("", getSelfUid(), shareNode.getMembers().size() <= 1, info.type, info.fileId, info.spaceId, info.actionUrl);
    }

    /**
     * True only for non-sharers; the sharer's side is reported by isSharerForceFollow.
     */
    @Override
    public boolean isForceFollow() {
        return !isSelfSharing() && forceFollow;
    }

    /**
     * The sharer asks the portal to fall back and waits for the push. A viewer steps back locally
     * instead: it drops the last entry of the history stack, tells the history listener, and loads
     * whatever getCurShareInfo then returns in the full view.
     */
    @Override
    public void goBackward() {
        CollaborativeInfo2 node = getCurShareNode();
        if (node == null) {
            return;
        }

        CollaborativeTracker.getInstance().onCollaGoBack(flashSharingId, isSelfSharing());

        if (isSelfSharing()) {
            if (docPortal == null) {
                return;
            }

            FlashSharingFallbackParam param = new FlashSharingFallbackParam();
            param.conferenceId = getConfId();
            param.flashSharingId = sharingContent.flashSharingId;
            docPortal.fallbackFlashSharingContent(param, new RequestCallback<Object>() {
                @Override
                public void onException(String code, String reason, Throwable error) {
                    AppLogger.log("tele_conf", TAG, "fallbackFlashSharingContent fail");
                    DocSelectHelper.notifyLwpError(code, reason);
                }

                @Override
                public void onLoadSuccess(Object result) {
                    AppLogger.log("tele_conf", TAG, "fallbackFlashSharingContent success");
                }
            });
        } else {
            ShareHistory history = node.history;
            ArrayList<CollaborativeInfo> list = new ArrayList<>();
            Deque<CollaborativeInfo> stack = history.stack;
            if (!stack.isEmpty()) {
                stack.pollLast(); // remove last one from the end
                for (CollaborativeInfo info : stack) {
                    list.add(0, info);
                }
            }

            if (historyChangeListener != null) {
                historyChangeListener.onHistoryChange();
            }

            CollaborativeInfo loadInfo = getCurShareInfo();
            if (fullView != null && loadInfo != null) {
                fullView.loadUrl(loadInfo.actionUrl, !loadInfo.hasNonLinkType(), true);
            }
        }
    }

    /**
     * The sharer relies on the server's canFallback flag. A viewer can go back once the node holds
     * more than one member entry. With no share or content it returns false.
     */
    @Override
    public boolean canGoBack() {
        if (shareNode == null || sharingContent == null) {
            return false;
        }

        if (isSelfSharing()) {
            return sharingContent.state.canFallback;
        } else if (shareNode.getMembers().size() > 1) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isSharerForceFollow() {
        return isSelfSharing() && forceFollow;
    }

    /**
     * Requests the opposite of the current forceFollow. Local forceFollow changes only when the
     * next push carries the new value, so two quick toggles before that push both request the same
     * value.
     */
    @Override
    public void toggleForceFollowStatus() {
        if (shareNode == null) {
            return;
        }

        ShareHistory.sanitize(shareNode.history.list);
        if (sharingContent == null || docPortal == null) {
            return;
        }

        FlashSharingForceFollowParam param = new FlashSharingForceFollowParam();
        param.conferenceId = getConfId();
        param.flashSharingId = sharingContent.flashSharingId;
        param.forceFollow = !forceFollow;
        docPortal.forceFollowFlashSharing(param, new RequestCallback<Object>() {
            @Override
            public void onException(String code, String reason, Throwable error) {
                AppLogger.log("tele_conf", TAG, "forceFollowFlashSharing fail " + reason);
            }

            @Override
            public void onLoadSuccess(Object result) {
                AppLogger.log("tele_conf", TAG, "forceFollowFlashSharing success");
            }
        });

        CollaborativeInfo info = shareNode.history.getLatestInfo();
        // Tracks the requested value, the inverse of forceFollow at request time.
        CollaborativeTracker.getInstance().onCollaApplyForceFollow(flashSharingId, info.type, info.fileId, info.spaceId, info.actionUrl, !forceFollow);
    }

    @Override
    public void refreshPage() {
        if (fullView != null) {
            fullView.refreshPage();
        }
    }

    /**
     * Read from the user engine on first call and cached for the life of this manager.
     */
    @Override
    public String getUserOrgId() {
        if (orgId == null) {
            orgId = String.valueOf(UserEngineInterface.getInstance().getCurrentOrgId());
        }
        return orgId;
    }

    /**
     * Read once and cached as a string; later account changes are not picked up by this instance.
     */
    @Override
    public String getSelfUid() {
        if (selfUid == null) {
            selfUid = String.valueOf(UserEngineInterface.getInstance().getCurrentUid());
        }
        return selfUid;
    }

    @Override
    public long getShowForceFollowToastTime() {
        return forceFollowToastTime;
    }

    @Override
    public void closeNotificationBanner() {
        bannerText = null;
        pendingContent = null;
    }

    @Override
    public String getNotificationBanner() {
        return null;
    }

    /**
     * Handles a picked document. With no active share, or no known sharing id, it asks the portal
     * to start a share; otherwise it restarts the current share with the new document. It returns
     * true in every case, including null data. Local state changes only when the START or RESTART
     * push arrives.
     */
    @Override
    public boolean handleChooseDentry(JSONObject data, String configDocExt) {
        if (data == null) {
            return true;
        }

        // The picker names the file id dentryId; both ids go into the request unchanged.
        final String spaceId = data.getString("spaceId");
        final String fileId = data.getString("dentryId");
        data.getString("name");
        if (!isSharing() || TextUtils.isEmpty(flashSharingId)) {
            FlashSharingStartParam param = new FlashSharingStartParam();
            param.conferenceId = getConfId();
            param.spaceId = spaceId;
            param.docExt = configDocExt;
            param.fileId = fileId;
            docPortal.startFlashSharing(param, new RequestCallback<Object>() {
                @Override
                public void onException(String code, String reason, Throwable error) {
                    AppLogger.log("tele_conf", TAG, "startFlashSharing fail");
                    DocSelectHelper.notifyLwpError(code, reason);
                    // The failure is tracked as a new share, with the restart flag false.
                    CollaborativeTracker.getInstance().onCollaBeginShareResult(flashSharingId, "doc", fileId, spaceId, "", false, false, code + ":" + reason);
                }

                @Override
                public void onLoadSuccess(Object result) {
                    AppLogger.log("tele_conf", TAG, "startFlashSharing success");
                }
            });
            CollaborativeTracker.getInstance().onCollaBeginShareRequest("doc", fileId, spaceId, "", false);
        } else { // 已经在共享状态
            FlashSharingRestartParam param = new FlashSharingRestartParam();
            param.conferenceId = getConfId();
            param.spaceId = spaceId;
            param.docExt = configDocExt;
            param.fileId = fileId;
            // The restart targets the share currently applied, using its id from the last content.
            param.flashSharingId = sharingContent.flashSharingId;
            docPortal.restartFlashSharing(param, new RequestCallback<Object>() {
                @Override
                public void onException(String code, String reason, Throwable error) {
                    AppLogger.log("tele_conf", TAG, "restartFlashSharing fail");
                    DocSelectHelper.notifyLwpError(code, reason);
                    CollaborativeTracker.getInstance().onCollaBeginShareResult(flashSharingId, "doc", fileId, spaceId, "", true, false, code + ":" + reason);
                }

                @Override
                public void onLoadSuccess(Object result) {
                    AppLogger.log("tele_conf", TAG, "restartFlashSharing success");
                }
            });

            CollaborativeTracker.getInstance().onCollaBeginShareRequest("doc", fileId, spaceId, "", true);
        }
        return true;
    }

    /**
     * Ignores null and listeners already present.
     */
    @Override
    public void addColChangedListener(CollaborativeChangedListener l) {
        if (l != null && !colChangedListeners.contains(l)) {
            colChangedListeners.add(l);
        }
    }

    @Override
    public void removeColChangedListener(CollaborativeChangedListener l) {
        if (l != null) {
            colChangedListeners.remove(l);
        }
    }

    @Override
    public void addStateChangedListener(OnStateChangedListener l) {
        // Ignores null and listeners already present.
        if (l != null && !stateChangedListeners.contains(l)) {
            stateChangedListeners.add(l);
        }
    }

    @Override
    public void removeStateChangedListener(OnStateChangedListener l) {
        if (l != null) {
            stateChangedListeners.remove(l);
        }
    }

    @Override
    public void setCollaborativeFullView(ICollaborativeFullView view) {
        this.fullView = view;
    }

    @Override
    public void setHistoryChangeListener(HistoryChangeListener l) {
        this.historyChangeListener = l;
    }

    @Override
    public void addModeChangeListener(ModeChangeListener l) {
        // No null or duplicate check here, unlike the other listener lists.
        modeChangeListeners.add(l);
    }

    @Override
    public void removeModeChangeListener(ModeChangeListener l) {
        modeChangeListeners.remove(l);
    }

    /**
     * Running runs init again to join any announced share. Ended stops the user's own share,
     * unregisters everything the constructor registered, unsubscribes all recorded channel events
     * and clears the thumbnail cache. Other states are ignored.
     */
    @Override
    public void onStateChange(IConfSession.ConfState oldState, IConfSession.ConfState newState) {
        if (newState == IConfSession.ConfState.Running) {
            init();
        } else if (newState == IConfSession.ConfState.Ended) {
            // Non-forced, so only a share this user presents is finished on the server and torn
            // down here.
            stopShare();
            if (confSession != null) {
                confSession.removeConfStateListener(this);
                if (confSession.getScreencastService() != null) {
                    confSession.getScreencastService().removeScreencastObserver(this);
                }
                confSession.getLocalExtension().removeValueChangeListener(this);
                confSession.getRemoteExtension().removeValueChangeListener(this);
            }
            if (eventListener != null) {
                ConfMessageCenter.getInstance().removeEventListener(eventListener);
                eventListener = null;
            }

            if (channelHelper != null) {
                for (String channelName : channelHelper.subscribedEvents.keySet()) {
                    IUniqueChannel uniqueChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(channelName);
                    if (uniqueChannel != null) {
                        // Every event recorded for this channel is unsubscribed; channels that no
                        // longer resolve are skipped.
                        for (String eventName : channelHelper.subscribedEvents.get(channelName)) {
                            uniqueChannel.unsubscribe(eventName, channelHelper);
                        }
                    }
                }
            }

            thumbnailCache.clear();
        }
    }

    /**
     * Starting a screencast ends the user's own collaborative share; stopping one does nothing.
     */
    @Override
    public void onScreencastChange(boolean isScreencast) {
        if (isScreencast) {
            stopShare();
        }
    }

    /**
     * Tells the document page to follow the sharer and switches state to FOLLOWING. When the node
     * holds more than one member entry, it clears the history stack and applies the current
     * content again as UNKNOW. Because the user is now following, that call rebuilds the node
     * without carrying over the old member entries.
     */
    @Override
    public void startFollowing() {
        if (channelHelper != null) {
            CollaborativeInfoContent content = sharingContent;
            if (content != null) {
                // sharerUid must parse as a long.
                long sharerUid = Long.parseLong(content.sharerUid);
                if (channelHelper.uniqueChannel != null) {
                    Logger.log("SelectDocHelper", "startFollowing");
                    IUniqueChannel channel = channelHelper.uniqueChannel;
                    JSONObject data = new JSONObject();
                    // Asks the document page on the channel to follow this presenter. Without a
                    // conference channel only the local state changes.
                    data.put("presenter_uid", Long.valueOf(sharerUid));
                    channel.publish("followSharer", true, data);
                }
            }
        }

        changeStateToCurrent(State.FOLLOWING);

        if (getCurSharer() != null) {
            // Tracked as a viewer clicking follow, with following set to true.
            CollaborativeTracker.getInstance().onCollaFollowStateChanged(getCurSharer().getUid(), "viewer_click_follow", true, flashSharingId);
        }

        if (getCurShareNode() != null) {
            boolean hasMoreSharer = getCurShareNode().getMembers().size() > 1;
            if (hasMoreSharer || state == State.BROWSING) {
                getCurShareNode().history.stack.clear();
                if (hasMoreSharer) {
                    applyContentEvent("UNKNOW", sharingContent);
                }
            }
        }

        if (historyChangeListener != null) {
            historyChangeListener.onHistoryChange();
        }
    }

    /**
     * Handles three extension keys: a page opened locally, the announced sharing id, and follow
     * status reported by the document page.
     */
    @Override
    public void onValueChange(String key, String oldValue, String newValue) {
        // The sharer forwards the opened item to the portal so everyone gets it through a push. A
        // viewer instead starts browsing locally, adding the item to the node's history and
        // loading it in the full view.
        if (TextUtils.equals(key, "collaborative_open_link")) {
            Map<String, String> params = QueryParser.parseQuery(newValue);
            AppLogger.log("tele_conf", TAG, "handleEvent handleOpenLink");
            final String type = params.get("type");
            final String fileId = params.get("dentryId");
            final String spaceId = params.get("spaceId");
            final String title = params.get("title");
            String urlInfo = params.get("url");
            final String configDocExt = params.get("docExt");

            CollaborativeTracker.getInstance().onCollaLoadContent(flashSharingId, isSelfSharing(), type, fileId, spaceId,
                    sharingContent != null && sharingContent.currentContent.docInfo != null ? sharingContent.currentContent.docInfo.docRoomId : "", urlInfo);

            if (isSelfSharing()) {
                FlashSharingOpenParam param = new FlashSharingOpenParam();
                param.conferenceId = getConfId();
                param.docExt = configDocExt;
                param.fileId = fileId;
                param.spaceId = spaceId;
                param.contentType = type;
                param.link = urlInfo;
                param.flashSharingId = sharingContent.flashSharingId;
                docPortal.openFlashSharingContent(param, new RequestCallback<Object>() {
                    @Override
                    public void onException(String code, String reason, Throwable error) {
                        AppLogger.log("tele_conf", TAG, "openFlashSharingContent fail");
                        DocSelectHelper.notifyLwpError(code, reason);
                    }

                    @Override
                    public void onLoadSuccess(Object result) {
                        AppLogger.log("tele_conf", TAG, "openFlashSharingContent success");
                    }
                });

                return;
            }

            // Built for the viewer path only, stamped with the current account's uid.
            final CollaborativeInfo info = new CollaborativeInfo();
            info.uid = AppContextHolder.getInstance().accountManager.getCurrentUid();
            info.setActionUrl(urlInfo);
            info.title = title;
            info.spaceId = spaceId;
            info.fileId = fileId;
            info.docExt = configDocExt;

            // Any type other than "doc" is treated as a link.
            if (TextUtils.equals(type, "doc")) {
                info.type = "doc";
                info.shareType = 1;
            } else {
                info.type = "link";
                info.shareType = 2;
            }

            // Runs only while a share still exists. When the node has no member entries yet, the
            // item currently shown goes in first so going back can return to it. Then the state
            // becomes BROWSING and the opened item is appended.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (getCurShareNode() == null) {
                        return;
                    }
                    if (getCurShareNode().getMembers().size() == 0) {//添加起始打开的文档
                        getCurShareNode().addInfo(getCurShareInfo());
                    }
                    changeStateToCurrent(State.BROWSING);
                    getCurShareNode().addInfo(info);
                    if (fullView != null) {
                        fullView.loadUrl(info.actionUrl, !info.hasNonLinkType(), false);
                    }
                    if (historyChangeListener != null) {
                        historyChangeListener.onHistoryChange();
                        historyChangeListener.onNewCollaborativeInfo(State.BROWSING);
                    }
                }
            };

            // Links load at once. A document first needs a URL from the doc interface; if that
            // fails, only an error toast appears and the state stays unchanged.
            if (TextUtils.equals(info.type, "link")) {
                runnable.run();
            } else {
                DocInfo docInfo = new DocInfo();
                // The space id goes in the key field and the file id in the url field.
                docInfo.key = info.spaceId;
                docInfo.url = info.fileId;
                AppLogger.log("tele_conf", TAG, StringUtils.join(new String[]{"generateDentryUrl spaceId = ", docInfo.key, "; fileId = ", docInfo.url, "; fileExtension = ", docInfo.iconUrl}));
                WEDocInterface.getInstance().invokeStringApi(docInfo, new ApiEventListener<String>() {
                    @Override
                    public void onDataReceived(String s) {
                        info.setActionUrl(s);
                        runnable.run();
                    }

                    @Override
                    public void onException(String s, String s1) {
                        AppLogger.log("tele_conf", TAG, "WEDocInterface generateAliDocUrlV2 failed");
                        ToastRegistry.getToast().commonNotify(AppResources.string.dt_conf_cooperate_url_fail);
                    }

                    @Override
                    public void onProgress(String s, int i) {

                    }
                });
            }

            // Tracked as the viewer opening content, with following set to false.
            if (getCurSharer() != null) {
                CollaborativeTracker.getInstance().onCollaFollowStateChanged(getCurSharer().getUid(), "viewer_openlink", false, flashSharingId);
            }
        } else if (TextUtils.equals(key, "collaborative_flash_sharing_id")) {
            setFlashSharingId(newValue);
            lastFlashSharingId = oldValue;
            if (TextUtils.isEmpty(flashSharingId)) {
                MemberNodeManager mgr = MemberNodeManager.getInstance(confSession);
                if (mgr == null) {
                    AppLogger.log("tele_conf", TAG, "MemberNodeManager is null");
                    return;
                }
                resetShare(mgr);
            } else if (!TextUtils.isEmpty(newValue) && TextUtils.equals(newValue, lastFlashSharingId)) {
                joinFlashSharing(flashSharingId);
            }
        } else if (TextUtils.equals(key, "collaborative_doc_room_status_update")) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(newValue);
                // A missing key or malformed JSON throws JSONException, which is logged, and the
                // value is ignored.
                boolean isFollowing = DocSelectHelper.parseBooleanFlag(json.getString("is_following"));
                String uid = json.getString("presenter_uid");
                String sharerUid = "";
                if (sharingContent != null) {
                    sharerUid = sharingContent.sharerUid;
                }
                CollaborativeTracker.getInstance().onCollaFollowStateChanged(uid, "web_notify", isFollowing, flashSharingId);
                if (TextUtils.equals(sharerUid, uid)) {
                    State oldState = state;
                    if (isSelfSharing()) {
                        changeStateToCurrent(State.SHARING);
                    } else {
                        changeStateToCurrent(isFollowing ? State.FOLLOWING : State.BROWSING);
                        if (!isFollowing) {
                            if (fullView != null) {
                                fullView.onStartBrowsing();
                            }
                        }
                    }

                    // The back stack is reset to hold only the newest entry of history.list, so
                    // going back starts from the last item reached while following.
                    if (oldState == State.FOLLOWING && state == State.BROWSING) {//如果从跟随变到了浏览
                        if (getCurShareNode() != null) {
                            ShareHistory history = getCurShareNode().history;
                            history.stack.clear();
                            Deque<CollaborativeInfo> list = history.list;
                            if (!list.isEmpty()) {
                                Deque<CollaborativeInfo> stack = history.stack;
                                stack.addLast(list.getLast());
                            }
                            if (historyChangeListener != null) {
                                historyChangeListener.onHistoryChange();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                DDLog.logException(TAG, e);
            }
        }
    }
}

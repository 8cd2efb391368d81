/*
 * Loads and shows one user's profile screen. The target may be identified by uid, by staff id plus
 * org, by uidCipher, by interconnect code, or by the interconnectDomain and avatarUrl pair. When a
 * uid is known, a cached copy is read from the local cache and shown first. Remote results are
 * then applied through onProfileUpdateDone, which triggers the interconnect, alias, summary,
 * medal, work-home, customer, external-contact, resume and visit-record requests. A separate path
 * fills the dynamic profile card through getUserProfileCard and reloadUserProfileCard. All results
 * meet in the shared profileData, which worker threads and callbacks mutate; view changes are
 * posted with activity.runOnUiThread, and most callbacks drop results once view.isActive() is
 * false.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.calendar.base.interfaces.data.idl.ViewFreeBusyParam;
import com.alibaba.android.calendar.base.interfaces.data.idl.ViewFreeBusyResult;
import com.alibaba.android.dingtalk.circlebase.LinkVersionInterface;
import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.UserProfileLocalizationConverter;
import com.alibaba.android.dingtalk.userbase.idl.resume.QueryUserResumeReqModel;
import com.alibaba.android.dingtalk.userbase.model.ContextObject;
import com.alibaba.android.dingtalk.userbase.model.LocalContactObject;
import com.alibaba.android.dingtalk.userbase.model.MedalTemplateObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfilePageRequestObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfilePageResponseObject;
import com.alibaba.android.dingtalk.userbase.model.resume.UserResumeObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.api.SimpleEventListener;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.idl.models.CorpConfVPO;
import com.alibaba.android.user.idl.models.ProfileViewRecordAddModel;
import com.alibaba.android.user.idl.services.DingTalkPersonalResumeIService;
import com.alibaba.android.user.interconnect.model.InterconnectExtensionModel;
import com.alibaba.android.user.internal.IMContextEngine;
import com.alibaba.android.user.model.CustomerRelationObject;
import com.alibaba.android.user.profile.ApTerminalPresenter;
import com.alibaba.android.user.profile.dynamic.middleware.transform.DynamicConfigTransformManager;
import com.alibaba.android.user.profile.namecard.v4.UserProfileContract;
import com.alibaba.android.user.profile.v2.UserInfoItemObject;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.wukong.Callback;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter behind UserProfileContract. The caller must start loading with getUserProfile and
 * getUserProfileCard, and detach the preload listeners with release. Callers also reach the
 * package-private helpers such as saveProfileToDb, bindApTerminal and showInterconnect.
 */
public final class UserProfilePresenter implements UserProfileContract.Presenter {
    /**
     * Binder taken from the activity under the profile preload key. It is non-null only when a
     * remote profile request was started before this presenter existed. release() detaches its
     * listener and nulls the field.
     */
    private PreloadBinder<UserProfileExtensionObject> profilePreload;
    /**
     * Same role as profilePreload, but for the dynamic card page response stored under the card
     * preload key.
     */
    private PreloadBinder<UserProfilePageResponseObject> cardPreload;
    /**
     * Set right after the first addProfileViewRecord call in applyProfileData. applyProfileData
     * can run more than once, from the preload result and from a later reload, so this flag limits
     * the visit record to one per presenter instance.
     */
    private boolean viewRecordAdded;
    DingtalkBaseActivity activity;
    UserProfileContract.View view;
    /**
     * Shared mutable state for the whole screen. It is written from worker threads, RPC callbacks
     * and the UI thread. Only loadProfileFromDb and onProfileUpdateDone lock on it, and they lock
     * around the replacement of userProfileExtension.
     */
    UserProfileState profileData;
    /**
     * May be null. bindApTerminal checks it before use and then does nothing.
     */
    private ApTerminalPresenter terminalPresenter;

    /**
     * Only stores the collaborators and starts no work. Loading begins when the view calls
     * getUserProfile and getUserProfileCard.
     */
    public UserProfilePresenter(DingtalkBaseActivity activity, UserProfileState profileData, UserProfileContract.View view, ApTerminalPresenter terminalPresenter) {
        this.activity = activity;
        this.profileData = profileData;
        this.view = view;
        this.terminalPresenter = terminalPresenter;
    }

    /**
     * Entry point for the profile data. With a preload binder, it listens to the preloaded request
     * instead of sending a new one; without a binder, it goes straight to reloadUserProfile.
     */
    @Override
    public void getUserProfile() {
        // fromActivity yields null when the launching code started no preload under this key. That
        // is the case that falls through to the else branch.
        this.profilePreload = PreloadBinder.fromActivity(activity, "intent_page_remote_data_preload_key");
        if (profilePreload != null) {
            // The cached copy can only be looked up by uid. Profiles opened by staff id, cipher or
            // interconnect data show nothing until the preloaded result arrives.
            if (profileData.uid != 0) {
                this.loadProfileFromDb(profileData.uid);
            }
            // isContactFlag becomes true inside onProfileUpdateDone. This guard therefore ignores
            // a preload result that arrives after some other remote profile was already applied. A
            // null result is only logged: no error is shown and no reload happens.
            this.preloadListener = new ApiEventListener<UserProfileExtensionObject>() {
                @Override
                public void onDataReceived(UserProfileExtensionObject data) {
                    if (profileData.isContactFlag) {
                        ProfileLogger.log("ProfilePresenter", "PreloadUserProfileFinish, but data is load");
                        return;
                    }
                    if (data == null) {
                        ProfileLogger.log("ProfilePresenter", "PreloadUserProfileFinish, but data is null");
                        return;
                    }
                    onProfileUpdateDone(data);
                    ProfileTracker.trackEvent("User", "UserProfileRemotePreLoad");
                }
                @Override
                public void onException(String code, String reason) {
                    // A failed preload falls back to a full reloadUserProfile, which re-reads the
                    // cache and sends a fresh request. The fallback is skipped when a remote
                    // profile is already in place.
                    if (!profileData.isContactFlag) {
                        ProfileLogger.log("ProfilePresenter", StringUtils2.join(new String[]{"PreloadUserProfile onException, code=", code, "reason=", reason}));
                        reloadUserProfile();
                    }
                }
                @Override
                public void onProgress(UserProfileExtensionObject object, int progress) {
                }
            };
            // The listener is also kept in the preloadListener field. release() later detaches it
            // through releaseListener.
            this.profilePreload.setListener(this.preloadListener);
        } else {
            // No preload was started, so the profile is requested here directly.
            reloadUserProfile();
        }
    }

    /**
     * Picks exactly one identifier, in this priority: uid, staffId, uidCipher, interconnectCode,
     * then the interconnectDomain plus avatarUrl pair. For example, with uid 0, an empty staffId
     * and a non-empty uidCipher, the third branch runs. With none of them set, the error is
     * tracked and the activity finishes.
     */
    @Override
    public void reloadUserProfile() {
        // Only the uid branch reads the cached profile first. Both the cache read and the network
        // result later pass through the same isContactFlag checks.
        if (profileData.uid != 0L) {
            loadProfileFromDb(profileData.uid);
            // profileData.nullableText is handed to the request as the context's cardToken. It may
            // be null.
            String externalToken = profileData.nullableText;
            ContextObject context = new ContextObject();
            context.cardToken = externalToken;
            // The source tag is set only in org mode. sourceOrgId is set only when orgId is
            // positive, so an orgId of 0 leaves the context field at its default.
            if (ConfigFlags.isOrgModeEnabled()) {
                context.source = "UserProfile";
                if (profileData != null && profileData.orgId > 0) {
                    context.sourceOrgId = profileData.orgId;
                }
            }
            // This listener and the ones in the other branches below behave the same way. Each
            // forwards to onProfileUpdateDone or onProfileLoadFailed only while the view is
            // active, so a reply that arrives after the screen has gone is dropped silently.
            ApiEventListener<UserProfileExtensionObject> listener = new ApiEventListener<UserProfileExtensionObject>() {
                @Override
                public void onDataReceived(UserProfileExtensionObject data) {
                    if (view.isActive()) {
                        onProfileUpdateDone(data);
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    if (view.isActive()) {
                        onProfileLoadFailed(code, reason);
                    }
                }

                @Override
                public void onProgress(UserProfileExtensionObject object, int progress) {
                }
            };
            // The listener is passed through TrackerManager.newCallback together with the
            // activity, and the API receives the returned callback. The second argument is fixed
            // at 0L in this call.
            UserProfileApiImpl.getInstance().getUserProfileExtension(profileData.uid, 0L, context, TrackerManager.getInstance().newCallback(listener, ApiEventListener.class, activity));
        } else if (!TextUtils.isEmpty(profileData.staffId)) {
            ApiEventListener<UserProfileExtensionObject> listener = new ApiEventListener<UserProfileExtensionObject>() {
                @Override
                public void onDataReceived(UserProfileExtensionObject data) {
                    if (view.isActive()) {
                        onProfileUpdateDone(data);
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    if (view.isActive()) {
                        onProfileLoadFailed(code, reason);
                    }
                }

                @Override
                public void onProgress(UserProfileExtensionObject object, int progress) {
                }
            };
            ApiEventListener<UserProfileExtensionObject> callback = TrackerManager.getInstance().newCallback(listener, ApiEventListener.class, activity);
            // In org mode, the context-based API carries the identifier. Exactly one of its
            // identifying arguments is non-null: here the staff id together with orgId. The
            // uidCipher branch fills the first argument instead, and the interconnect branch fills
            // the fourth.
            if (ConfigFlags.isOrgModeEnabled()) {
                ContextObject context = ContextFactory.create();
                if (profileData != null && profileData.orgId > 0) {
                    context.sourceOrgId = profileData.orgId;
                }
                UserProfileApiImpl.getInstance().getUserProfileExtensionByContext(null, profileData.staffId, profileData.orgId, null, context, callback);
            } else {
                // Outside org mode, a dedicated per-identifier API is used instead of the
                // context-based one.
                UserProfileApiImpl.getInstance().getUserProfileExtensionByStaffId(profileData.staffId, profileData.orgId, callback);
            }
        } else if (!TextUtils.isEmpty(profileData.uidCipher)) {
            ApiEventListener<UserProfileExtensionObject> listener = new ApiEventListener<UserProfileExtensionObject>() {
                @Override
                public void onDataReceived(UserProfileExtensionObject data) {
                    if (view.isActive()) {
                        onProfileUpdateDone(data);
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    if (view.isActive()) {
                        onProfileLoadFailed(code, reason);
                    }
                }

                @Override
                public void onProgress(UserProfileExtensionObject object, int progress) {
                }
            };
            ApiEventListener<UserProfileExtensionObject> callback = TrackerManager.getInstance().newCallback(listener, ApiEventListener.class, activity);
            if (ConfigFlags.isOrgModeEnabled()) {
                ContextObject context = ContextFactory.create();
                if (profileData != null && profileData.orgId > 0) {
                    context.sourceOrgId = profileData.orgId;
                }
                UserProfileApiImpl.getInstance().getUserProfileExtensionByContext(profileData.uidCipher, null, 0L, null, context, callback);
            } else {
                UserProfileApiImpl.getInstance().getUserProfileExtensionByMobileNoUid(profileData.uidCipher, callback);
            }
        } else if (!TextUtils.isEmpty(profileData.interconnectCode)) {
            // When the profile flag is off, the spinner is dismissed and nothing else happens. No
            // error is shown and the activity stays open with no profile.
            if (!ConfigFlags.isProfileEnabled()) {
                view.dismissLoading();
                return;
            }
            ApiEventListener<UserProfileExtensionObject> userProfileExtensionListener = TrackerManager.getInstance().newCallback(new ApiEventListener<UserProfileExtensionObject>() {
                @Override
                public void onDataReceived(UserProfileExtensionObject data) {
                    if (view.isActive()) {
                        onProfileUpdateDone(data);
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    if (view.isActive()) {
                        onProfileLoadFailed(code, reason);
                    }
                }

                @Override
                public void onProgress(UserProfileExtensionObject object, int progress) {
                }
            }, ApiEventListener.class, activity);

            if (ConfigFlags.isOrgModeEnabled()) {
                ContextObject context = ContextFactory.create();
                if (profileData != null && profileData.orgId > 0) {
                    context.sourceOrgId = profileData.orgId;
                }
                UserProfileApiImpl.getInstance().getUserProfileExtensionByContext(null, null, 0L, profileData.interconnectCode, context, userProfileExtensionListener);
            } else{
                UserProfileApiImpl.getInstance().getUserProfileExtensionByUidCipher(profileData.interconnectCode, userProfileExtensionListener);
            }
        } else if (!TextUtils.isEmpty(profileData.interconnectDomain) && !TextUtils.isEmpty(profileData.avatarUrl)) {
            ApiEventListener<UserProfileExtensionObject> listener = TrackerManager.getInstance().newCallback(new
                    ApiEventListener<UserProfileExtensionObject>() {
                        @Override
                        public void onDataReceived(UserProfileExtensionObject data) {
                            if (view.isActive()) {
                                onProfileUpdateDone(data);
                            }
                        }
                        @Override
                        public void onException(String code, String reason) {
                            if (view.isActive()) {
                                onProfileLoadFailed(code, reason);
                            }
                        }
                        @Override
                        public void onProgress(UserProfileExtensionObject object, int progress) {
                        }
                    }, ApiEventListener.class, activity);
            UserProfileApiImpl.getInstance().getUserProfileExtensionByInterconnect(profileData.interconnectDomain,
                    profileData.avatarUrl, listener);
        } else {
            // No usable identifier was supplied. The error is tracked with code "-1" and the
            // screen closes, so no later step runs.
            ProfileTracker.trackError("User", "UserProfileLoad", "-1", "Params Error, Can not get current user profile!");
            ProfileLogger.log("ProfilePresenter", "Params Error, Can not get current user profile!");
            activity.finish();
        }
    }

    /**
     * Loads the dynamic card. A cached page is read on a background thread when the identity
     * allows it, and a listener is attached to any preloaded network request. Without a preload
     * binder, this method sends no network request for the card.
     */
    @Override
    public void getUserProfileCard() {
        // The cache read needs either a positive uid, or a positive orgId with a staff id. For
        // example, uid 0 with orgId 5 and staffId "a" reads the cache, while uid 0 with orgId 0
        // skips it.
        if ((profileData.uid > 0) || (profileData.orgId > 0 && !TextUtils.isEmpty(profileData.staffId))) {
            UserProfileState state = profileData;
            ApiEventListener<UserProfilePageResponseObject> dbListener = new ApiEventListener<UserProfilePageResponseObject>() {
                @Override
                public void onDataReceived(UserProfilePageResponseObject data) {
                    // A cached page without an area map, or without the mix-extension entry, is
                    // only logged. The card then waits for the network path.
                    if (data == null || data.areaIdMap == null) {
                        CardLogger.log("getUserProfileCard from db, response isEmpty");
                    } else {
                        String mixExtension = data.areaIdMap.get("userProfileOpenMixExtension");
                        if (TextUtils.isEmpty(mixExtension)) {
                            CardLogger.log("getUserProfileCard from db, dynamicUi isEmpty");
                        } else {
                            // The config is prepared on the worker thread, and only the refresh is
                            // posted to the UI thread. The false flag marks a cache-sourced
                            // refresh, while onCardUpdateDone passes true for network data.
                            DynamicConfigTransformManager.getInstance().preUpdateConfigV2(mixExtension, profileData);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.refreshDynamicCard(false);
                                    CardLogger.log("refreshDynamicCard from db");
                                }
                            });
                            CardLogger.log("getUserProfileCard from db, response isNotEmpty");
                        }
                    }
                }
                @Override
                public void onException(String code, String reason) {
                    CardLogger.log("getUserProfileCard from db failed, code: " + code + " ,msg: " + reason);
                }
                @Override
                public void onProgress(UserProfilePageResponseObject object, int progress) {
                }
            };
            if (state != null) {
                // The runnable is built from the state and dbListener and started on its own named
                // thread. dbListener is the only place its outcome is observed in this method.
                ActivityUtils.createThread("thread_fetch_user_profile_card_db").start(new UserProfileCardCache$2(state, dbListener));
            }
        }
        this.cardPreload = PreloadBinder.fromActivity(activity, "intent_page_card_remote_data_preload_key");
        if (cardPreload != null) {
            // isRpcReady is set by onCardUpdateDone, so a preloaded page arriving after a network
            // page has been applied is ignored.
            this.cardPreload.setListener(new ApiEventListener<UserProfilePageResponseObject>() {
                @Override
                public void onDataReceived(UserProfilePageResponseObject data) {
                    if (!profileData.isRpcReady) {
                        if(data == null) {
                            CardLogger.log("preload getUserProfileCard from rpc, response isEmpty");
                            return;
                        }
                        CardLogger.log("preload getUserProfileCard from rpc, response isNotEmpty");
                        onCardUpdateDone(data);
                    } else {
                        CardLogger.log("reload getUserProfileCardFinish, but data is load");
                    }
                }
                @Override
                public void onException(String code, String reason) {
                    // A failed preload falls back to reloadUserProfileCard. This is the only
                    // caller of that method within this class.
                    if (!profileData.isRpcReady) {
                        CardLogger.log("PreloadUserProfileCard onException, code=", code, "reason=", reason);
                        reloadUserProfileCard();
                    }
                }
                @Override
                public void onProgress(UserProfilePageResponseObject object, int progress) {
                }
            });
        }
    }

    /**
     * Unlike reloadUserProfile, the card request carries every identifier at once and lets the
     * server choose. If profileData is null, nothing is sent and no listener fires.
     */
    @Override
    public void reloadUserProfileCard() {
        if (this.profileData != null) {
            // Field mapping as the code does it: uidCipher goes into mobile, interconnectCode goes
            // into uidCipher, and the interconnect map is keyed by interconnectDomain with
            // avatarUrl as the value.
            UserProfilePageRequestObject pageRequest = new UserProfilePageRequestObject();

            pageRequest.uid = this.profileData.uid;
            pageRequest.mobile = this.profileData.uidCipher;
            pageRequest.staffId = this.profileData.staffId;
            pageRequest.uidCipher = this.profileData.interconnectCode;
            // HashMap allows null keys and values. With no interconnect data, the map still holds
            // one entry mapping null to null.
            Map<String, String> interconnectMap = new HashMap<>();
            interconnectMap.put(this.profileData.interconnectDomain, this.profileData.avatarUrl);
            pageRequest.interconnect = interconnectMap;

            // sourceOrgId is copied even when orgId is 0, and the source tag is always set.
            // reloadUserProfile applies both conditionally.
            ContextObject context = new ContextObject();
            context.sourceOrgId = this.profileData.orgId;
            context.cardToken = this.profileData.nullableText;
            context.source = "UserProfile";

            ApiEventListener<UserProfilePageResponseObject> listener = new ApiEventListener<UserProfilePageResponseObject>() {
                @Override
                public void onDataReceived(UserProfilePageResponseObject userProfilePageResponseObject) {
                    if (!view.isActive()) {
                        return;
                    }
                    CardLogger.log("reload getUserProfileCard from rpc, response isNotEmpty");
                    onCardUpdateDone(userProfilePageResponseObject);
                }

                @Override
                public void onException(String code, String reason) {
                    // A failure is only logged. isRpcReady stays false, the card is neither
                    // retried nor cleared, and anything shown earlier from the cache stays.
                    CardLogger.log("reload getUserProfileCard from rpc failed, code: ", code, " ,msg:", reason);
                }

                @Override
                public void onProgress(UserProfilePageResponseObject object, int progress) {
                }
            };
            UserProfileApiImpl.getInstance().getUserProfilePage(pageRequest, context, TrackerManager.getInstance().newCallback(listener, ApiEventListener.class, activity));
        }
    }

    /**
     * Looks up the profile owner in the device's local contacts and always ends with a posted
     * refreshView. loadUserProfileData relies on that refresh whenever the uid is positive.
     */
    @Override
    public void getLocalContact() {
        // 加载本地通讯录的别名
        if(profileData.userProfileExtension != null && profileData.userProfileExtension.uid > 0){
            // The query runs on a high-priority named worker thread, and the result is written
            // straight into profileData from that thread.
            com.alibaba.doraemon.threadpool.Thread thread = ActivityUtils.createThread("LoadLocalContact");
            thread.setPriority(Priority.HIGH);
            thread.start(new Runnable() {
                @Override
                public void run() {
                    // The lookup uses both the profile uid and its mobile, and the mobile may be
                    // null.
                    List<LocalContactObject> localContactList = ContactLimits.queryLocalContacts(profileData.userProfileExtension.uid, profileData.userProfileExtension.mobile);
                    // Any match sets staffIdRaw, which the log ties to being able to send a
                    // message. Only the first match supplies the remark name.
                    if(localContactList != null && localContactList.size() > 0){
                        profileData.staffIdRaw = true;
                        ProfileLogger.log("ProfilePresenter", "local contact, can send msg");
                        LocalContactObject localContactObject = localContactList.get(0);
                        if(localContactObject != null && !TextUtils.isEmpty(localContactObject.name)){
                            // The name is trimmed before use. An empty or
                            // whitespace-free-but-empty name leaves remarkName unchanged because
                            // of the isEmpty check above.
                            profileData.remarkName = localContactObject.name.trim();
                            // The contact's mobile fills uidCipher only when no cipher was
                            // supplied, so an identifier from the launching intent is never
                            // replaced.
                            if(TextUtils.isEmpty(profileData.uidCipher)){
                                profileData.uidCipher = localContactObject.mobile;
                            }
                        }
                    }
                    // Posted whether or not any contact matched, so the screen refreshes once the
                    // lookup finishes.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.refreshView();
                        }
                    });
                }
            });
        }
    }

    /**
     * Prepares derived display fields from the current extension and triggers a view refresh. It
     * runs after the cached profile, after alias filling, and, under the V2 load-up switch,
     * straight after a remote update.
     */
    @Override
    public void loadUserProfileData() {
        // hasCardToken is true when the viewer owns the profile, matched by either uid. For
        // example, with current uid 42, profileData.uid 0 and extension uid 42, it is true.
        final long currentUId = AppContextHolder3.getInstance().account.getCurrentUid();
        profileData.hasCardToken = (currentUId == profileData.uid)
                || (profileData.userProfileExtension != null && currentUId == profileData.userProfileExtension.uid);
        // With no profile yet but a default name, an empty extension marked isDataComplete=false
        // is created so the screen can render the name. With neither, the method returns without
        // any refresh.
        if(this.profileData.userProfileExtension == null){
            if(!TextUtils.isEmpty(this.profileData.defaultName)){
                this.profileData.userProfileExtension = new UserProfileExtensionObject();
                this.profileData.userProfileExtension.isDataComplete = false;
            }else{
                return;
            }
        }
        // Copies the pending friend request's status and remark so the view can show the request
        // state.
        if(this.profileData.userProfileExtension.friendRequestObject != null){
            this.profileData.friendRequestStatus = this.profileData.userProfileExtension.friendRequestObject.status;
            this.profileData.remarkSource = this.profileData.userProfileExtension.friendRequestObject.remark;
        }
        // 加载本地通讯录的别名
        if(this.profileData.userProfileExtension.uid > 0){
            // The positive-uid path relies on getLocalContact to refresh once its lookup ends. The
            // else branch refreshes at once.
            getLocalContact();
        }else{
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.refreshView();
                }
            });
        }
    }

    /**
     * Reads a resume from the cache and the network in parallel. The first wins only until the
     * network result arrives, because isResumeLoaded is set only on network success and makes any
     * later cache result stand down.
     */
    @Override
    public void loadUserResumeData() {
        // The uid is captured once, so the cache key and both uid checks stay tied to the profile
        // shown when the load began, even if the extension is replaced meanwhile.
        final long uid = this.profileData.userProfileExtension != null ? this.profileData.userProfileExtension.uid : 0L;
        if (this.profileData.userProfileExtension != null &&
                this.profileData.userProfileExtension.uid > 0 &&
                UserUtils.canShowResume(this.profileData.userProfileExtension)) {

            // first from db
            ActivityUtils.createThread("ProfilePresenter").start("fetchUserResumeFromDB", new Runnable() {
                @Override
                public void run() {
                    // Checked before the cache read, again before accepting the parsed object, and
                    // once more on the UI thread. The network reply can land at any point in
                    // between.
                    if (profileData.isResumeLoaded) {
                        return;
                    }

                    // The read key is plain concatenation. For example, uid 42 gives
                    // "user_resume_info42".
                    String resumeObjJson = ContactInterface.getInstance().readCache("user_resume_info" + uid);
                    Gson gson = AppContextHolder3.getInstance().context.getGson();
                    if (gson != null && !TextUtils.isEmpty(resumeObjJson)) {
                        try {
                            JsonReader reader = new JsonReader(new StringReader(resumeObjJson));
                            // Lenient parsing tolerates slightly malformed stored JSON. Anything
                            // that still fails is caught below and only logged, so a corrupt entry
                            // never blocks the network load.
                            reader.setLenient(true);
                            UserResumeObject resumeObj = GsonUtils.fromJsonReader(gson, reader, UserResumeObject.class);
                            // A cached resume is used only for the same uid, only before the
                            // network wins, and only when its visibility is VISIBLE. The network
                            // result below is checked only for uid.
                            if (resumeObj != null &&
                                    uid == resumeObj.uid &&
                                    !profileData.isResumeLoaded &&
                                    resumeObj.visibility == UserResumeObject.Visibility.VISIBLE) {
                                profileData.resumeObject = resumeObj;
                                ProfileLogger.log("load user resume from db");
                                // If the screen has gone, the object stays in profileData but no
                                // UI work is posted.
                                if (!view.isActive()) {
                                    return;
                                }
                                // then refresh view
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (profileData.isResumeLoaded) {
                                            return;
                                        }
                                        view.addUserResumeInfo();
                                        view.refreshView();
                                    }
                                });
                            }
                        } catch (Throwable t) {
                            ProfileLogger.log("failed fetch user resume data from db, error: " + t.getMessage());
                        }
                    }
                }
            });

            // then from network
            ApiEventListener<UserResumeObject> apiEventListener = new ApiEventListener<UserResumeObject>() {
                @Override
                public void onDataReceived(UserResumeObject userResumeObject) {
                    ProfileLogger.log(StringUtils2.join("load user resume from remote, uid = ", uid,
                            ", visibility = ", (userResumeObject != null && userResumeObject.visibility != null ?
                                    userResumeObject.visibility.value : -1)));
                    // The resume is stored in profileData from the callback thread even when the
                    // view is no longer active. Only the UI refresh and the cache write depend on
                    // the view check.
                    if (userResumeObject != null && uid == userResumeObject.uid) {
                        profileData.resumeObject = userResumeObject;
                        if (view != null && view.isActive()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Set on the UI thread before the refresh, so a pending cache
                                    // runnable that runs later returns early instead of
                                    // overwriting the network data.
                                    profileData.isResumeLoaded = true;
                                    view.addUserResumeInfo();
                                    view.refreshView();
                                    // The write happens on another thread and serializes whatever
                                    // resumeObject holds when it runs. The key is built from that
                                    // object's own uid.
                                    ActivityUtils.createThread("ProfilePresenter").start("saveUserResume2DB", new Runnable() {
                                        @Override
                                        public void run() {
                                            Gson gson = AppContextHolder3.getInstance().context.getGson();
                                            if (gson != null && profileData.resumeObject != null) {
                                                String profileJson = GsonUtils.toJson(gson, profileData.resumeObject);
                                                if (!TextUtils.isEmpty(profileJson)) {
                                                    ContactInterface.getInstance().saveCache(StringUtils2.join(new String[]{"user_resume_info", String.valueOf(profileData.resumeObject.uid)}), profileJson);
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                }

                @Override
                public void onException(String errorCode, String reason) {
                    ProfileLogger.log("failed to loadUserResumeData, error: " + errorCode + ", code: " + reason);
                }

                @Override
                public void onProgress(UserResumeObject data, int progress) {
                }
            };

            // rpc function
            {
                // Failures before the call are reported through the listener's onException, which
                // only logs. No UI error is shown.
                if (uid <= 0) {
                    apiEventListener.onException("CODE001", "failed getUserResumeInfo, uid <= 0");
                    return;
                }
                // The resume service is looked up from ServiceLocator3 for each call. When none is
                // registered, the load ends with the logged error.
                DingTalkPersonalResumeIService service = ServiceLocator3.getService(DingTalkPersonalResumeIService.class);
                if (service == null) {
                    ProfileLogger.warn("get PersonalResumeIService fail...");
                    apiEventListener.onException("CODE001", "INVALID ARGUMENTS");
                    return;
                }
                // ResumeRpcCallback adapts the service's callback to apiEventListener. Every
                // result reaches the handlers defined above through it.
                ResumeRpcCallback callbackProxy = new ResumeRpcCallback(apiEventListener);
                QueryUserResumeReqModel queryUserResumeReq = new QueryUserResumeReqModel();
                queryUserResumeReq.currentUid = UserEngineInterface.getInstance().getCurrentUid();
                queryUserResumeReq.uid = uid;
                service.getUserResumeInfoWithVisibility(queryUserResumeReq, callbackProxy);
            }
        }
    }

    /**
     * Queries the calendar visibility for the shown user and stores the answer in profileData for
     * refreshCalendarShareView. It does nothing without a positive uid, or when the V2 privilege
     * settings switch is on.
     */
    @Override
    public void getCalendarShare() {
        if(profileData.uid <= 0){
            return;
        }
        if(!ContactSwitches.calendarUserPrivilegeSettingsV2()){
            // Two alternatives. The free-busy query stores a URL in profileData.corpName, and the
            // schedule-visible query stores a boolean in isBlocked.
            if(ContactSwitches.calendarSupportViewFreeBusy()){
                Callback<ViewFreeBusyResult> viewFreeBusyCallback = CallbackProxyFactory.createProxy(new Callback<ViewFreeBusyResult>() {
                    @Override
                    public void onSuccess(ViewFreeBusyResult viewFreeBusyResult) {
                        if(!view.isActive()){
                            return;
                        }
                        // A null result or an empty URL clears corpName. It is never left at an
                        // earlier value.
                        if((viewFreeBusyResult != null) && !TextUtils.isEmpty(viewFreeBusyResult.viewFreeBusyUrl)){
                            profileData.corpName = viewFreeBusyResult.viewFreeBusyUrl;
                        }else{
                            profileData.corpName = null;
                        }
                        // hasExtraFlagY is set on success and on failure alike, so the view can
                        // tell that the query has finished whatever its outcome.
                        profileData.hasExtraFlagY = true;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.refreshCalendarShareView();
                            }
                        });
                    }

                    @Override
                    public void onException(String errorCode, String reason) {
                        if(!view.isActive()){
                            return;
                        }
                        ProfileLogger.log("ProfilePresenter", "handleCalendarSupportViewFreeBusy fail ", errorCode, reason);
                        profileData.corpName = null;
                        profileData.hasExtraFlagY = true;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.refreshCalendarShareView();
                            }
                        });
                    }

                    @Override
                    public void onProgress(ViewFreeBusyResult o, int i) {

                    }
                }, Callback.class, activity);
                ViewFreeBusyParam vfbp = new ViewFreeBusyParam();
                vfbp.targetUid = profileData.uid;
                CalendarInterface.getInstance().queryViewFreeBusy(vfbp, viewFreeBusyCallback);
            }else{
                Callback<Boolean> showScheduleCallback = CallbackProxyFactory.createProxy(new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if(!view.isActive()){
                            return;
                        }
                        // A null Boolean counts as false, the same value the failure path stores.
                        profileData.isBlocked = NumberUtils.orDefault(aBoolean, false);
                        profileData.hasExtraFlagY = true;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.refreshCalendarShareView();
                            }
                        });
                    }

                    @Override
                    public void onException(String errorCode, String reason) {
                        if(!view.isActive()){
                            return;
                        }
                        ProfileLogger.log("ProfilePresenter", "handleShowSchedule fail ", errorCode, reason);
                        profileData.isBlocked = false;
                        profileData.hasExtraFlagY = true;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.refreshCalendarShareView();
                            }
                        });
                    }

                    @Override
                    public void onProgress(Boolean o, int i) {

                    }
                }, Callback.class, activity);

                CalendarInterface.getInstance().queryScheduleVisible(profileData.uid, showScheduleCallback);
            }
        }
    }

    /**
     * Sends the edited external contact to the server. On success it refreshes the external
     * fragment and broadcasts the returned object locally, so other listening screens can update.
     * A null employee sends nothing.
     */
    @Override
    public void updateExternalContact(final OrgEmployeeExtensionObject employee) {
        if (employee == null) {
            return;
        }
        ApiEventListener<OrgEmployeeExtensionObject> apiEventListener = new ApiEventListener<OrgEmployeeExtensionObject>() {
            @Override
            public void onDataReceived(final OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
                if (!view.isActive()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.refreshExternalFragment(false);
                        // The broadcast is sent inside the UI runnable, after the refresh. It
                        // carries the server's returned object under "employee_info", not the
                        // argument that was sent.
                        final Intent intent = new Intent("com.workapp.org.external.update");
                        intent.putExtra("employee_info", orgEmployeeExtensionObject);
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                // The error toast and log run whether or not the view is still active, unlike the
                // success path.
                ActivityUtils2.showErrorToast(code, reason);
                ProfileLogger.log("ProfilePresenter", "upt external fail:%s %s", code, reason);
            }

            @Override
            public void onProgress(OrgEmployeeExtensionObject object, int progress) {

            }
        };

        ApiEventListener<OrgEmployeeExtensionObject> updateContactProxy = TrackerManager.wrapCallback(apiEventListener,
                ApiEventListener.class, activity);

        ContactRpc.getInstance().updateContact(employee, updateContactProxy);
    }

    /**
     * Loads the customer relation for a customer contact. Each guard below returns silently: the
     * config switch defaults to enabled, and the profile must be flagged as a customer contact,
     * not externally disabled, and have a positive uid.
     */
    @Override
    public void getCustomersData() {
        if (!ConfigInterface.getInstance().getBoolean(ConfigKey.USER_PROFILE_CUSTOMER_TAB_ENABLE, true)) {
            // customer tab disable
            return;
        }

        if (profileData.userProfileExtension == null ||
                profileData.userProfileExtension.relationObject == null ||
                !profileData.userProfileExtension.relationObject.isCustomerContact) {
            return;
        }

        if (profileData.isExternalDisabled) {
            return;
        }

        if (profileData.uid <= 0) {
            return;
        }

        // Collects the org ids of the current user's own memberships and skips null entries. With
        // no current user, the request goes out with an empty list.
        List<Long> orgIds = new ArrayList<>();
        UserProfileExtensionObject me = AccountManager2.getInstance().getCurrentUser();
        List<OrgEmployeeExtensionObject> myOrgEmployees = me == null ? null : me.orgEmployees;
        if (myOrgEmployees != null) {
            for (OrgEmployeeExtensionObject employee : myOrgEmployees) {
                if (employee != null) {
                    orgIds.add(employee.orgId);
                }
            }
        }

        ApiEventListener<CustomerRelationObject> apiEventListener = new ApiEventListener<CustomerRelationObject>() {
            @Override
            public void onDataReceived(CustomerRelationObject data) {
                if (!view.isActive()){
                    return;
                }
                // A null reply keeps any earlier customerRelation and skips the refresh.
                if (data != null) {
                    profileData.customerRelation = data;
                    view.refreshCustomerFragment(data);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (!view.isActive()) {
                    return;
                }
                ProfileLogger.log("ProfilePresenter", StringUtils2.join(new String[]{"getCustomerRelationInfo. Server Error. Code=", code, ".Reason=", reason}));
                // Unlike most loaders here, a failure is surfaced to the user through
                // view.showError.
                view.showError(code, reason);
            }

            @Override
            public void onProgress(CustomerRelationObject o, int i) {

            }
        };

        ApiEventListener<CustomerRelationObject> apiEventListenerProxy = TrackerManager.wrapCallback(
                apiEventListener, ApiEventListener.class, activity);

        CustomerRpc.getInstance().getCustomerRelationInfo(orgIds, profileData.uid, apiEventListenerProxy);
    }

    /**
     * Set in getUserProfile and handed to profilePreload. release() detaches it through the
     * binder.
     */
    private ApiEventListener<UserProfileExtensionObject> preloadListener;

    /**
     * Lifecycle hooks with no work. Loading is driven only by the explicit getter and reload
     * calls.
     */
    @Override
    public void pause() {
        
    }

    @Override
    public void resume() {

    }

    /**
     * Detaches both preload listeners and nulls the binders, so a second call does nothing.
     * Requests sent by the reload methods are not cancelled; their listeners rely on view.isActive
     * instead.
     */
    @Override
    public void release() {
        if (this.profilePreload != null) {
            this.profilePreload.releaseListener();
            this.profilePreload = null;
        }
        if (this.cardPreload != null) {
            this.cardPreload.releaseListener();
            this.cardPreload = null;
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * Asks UserAliasCache to fill the alias into the given profile. Either way, the profile is
     * then cached and loadUserProfileData runs again, so the screen refreshes even when alias
     * lookup fails.
     */
    private void fetchSingleAlias(final UserProfileObject profileObject) {
        UserAliasCache.getInstance().fillProfileAlias(profileObject, new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(final UserProfileObject data) {
                if (!view.isActive()) {
                    return;
                }
                view.dismissLoading();
                // Alias fields are copied into the current extension, which may have been replaced
                // since the call was made. The returned object, not that extension, is what goes
                // to cacheProfileAsync.
                if (profileData.userProfileExtension != null) {
                    profileData.userProfileExtension.alias = data.alias;
                    profileData.userProfileExtension.aliasPinyin = data.aliasPinyin;
                }
                cacheProfileAsync(data);
                loadUserProfileData();
            }

            @Override
            public void onException(String errorCode, String reason) {
                if (!view.isActive()) {
                    return;
                }
                ProfileLogger.log("ProfilePresenter", StringUtils2.join(new String[]{"getSingleAlias. Server Error. Code=", errorCode, ".Reason=", reason}));
                view.dismissLoading();
                ActivityUtils2.showErrorToast(errorCode, reason);
                // A null profile only refreshes the function entrance. There is nothing to cache
                // or display.
                if (profileObject == null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.refreshFunctionEntrance();
                        }
                    });
                    return;
                }
                // After a failure, the unaliased profile is still cached and displayed.
                cacheProfileAsync(profileObject);
                loadUserProfileData();
            }

            @Override
            public void onProgress(UserProfileObject object, int progress) {
                
            }
        });
    }

    /**
     * Persists the profile again only when its serialized form differs from the last cached one.
     */
    private void cacheProfileAsync(final UserProfileObject profileObject) {
        // The comparison uses a deep copy of profileData.userProfileExtension, not the argument.
        // profileData.signature holds the raw cached JSON set in loadProfileFromDb, or the last
        // JSON saved here.
        ActivityUtils.createThread("ProfilePresenter").start(new Runnable() {
            @Override
            public void run() {
                Gson gson = AppContextHolder3.getInstance().context.getGson();
                String profileJson = "";
                if (gson != null) {
                    try {
                        // The deep copy is serialized rather than the live object, which other
                        // threads may still be changing.
                        UserProfileExtensionObject profileCopy = (UserProfileExtensionObject) ObjectSerializer.deepCopy(profileData.userProfileExtension);
                        profileJson = GsonUtils.toJson(gson, profileCopy);
                        if (profileJson == null) {
                            profileJson = "";
                        }
                    } catch (Exception e) {
                        // Serialization errors are rethrown outside release running mode. In
                        // release, they leave profileJson empty, which never matches a non-empty
                        // signature, so the save still happens.
                        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                            throw e;
                        }
                    }
                }
                // Example: if the freshly serialized JSON equals the JSON read from the cache at
                // startup, nothing is written. An empty signature always leads to a save.
                if (!TextUtils.isEmpty(profileData.signature) && profileData.signature.equals(profileJson)) {
                    if (profileData.isOrgMember) {
                        ProfileLogger.log("ProfilePresenter", "cache hit, failover for partial profile");
                    }
                    return;
                }
                profileData.signature = profileJson;
                // The signature is updated before the writes, so two close calls with identical
                // data save only once. The argument is then stored in the user cache in addition
                // to the extension saved by saveProfileToDb.
                saveProfileToDb();
                IMContextEngine.getInstance().getUserCache().saveProfile(profileObject);
            }
        });
    }

    /**
     * Writes the current extension to the user cache and to the keyed JSON cache, then broadcasts
     * a change. It is skipped when there is no extension, or when isActive is false; a null
     * isActive counts as active.
     */
    void saveProfileToDb() {
        if (profileData.userProfileExtension != null &&
                NumberUtils.orDefault(profileData.userProfileExtension.isActive, true)) {
            ActivityUtils.createThread("SaveUserProfile2Db").start(new Runnable() {
                @Override
                public void run() {
                    try {
                        // All writes run on one background thread, and any exception is printed
                        // and swallowed. A failure partway through leaves the earlier writes in
                        // place and skips the broadcasts.
                        IMContextEngine.getInstance().getUserCache().saveProfile(profileData.userProfileExtension);
                        if (AppContextHolder3.getInstance().context.getGson() != null) {
                            String profileJson = GsonUtils.toJson(AppContextHolder3.getInstance().context.getGson(), profileData.userProfileExtension);
                            if (!TextUtils.isEmpty(profileJson)) {
                                // In org mode with a positive orgId, the key is joined from three
                                // parts: "my_user_model", the uid and the orgId. For example, uid
                                // 42 and orgId 7 give the parts "my_user_model", "42" and "7".
                                // Otherwise only the first two parts are used.
                                if (ConfigFlags.isOrgModeEnabled() && profileData.orgId > 0) {
                                    ContactInterface.getInstance().saveCache(StringUtils2.join(new String[]{
                                            "my_user_model",
                                            String.valueOf(profileData.userProfileExtension.uid),
                                            String.valueOf(profileData.orgId)}), profileJson);
                                    // After the JSON is stored, the preference entry built from
                                    // the same key parts is cleared for this profile.
                                    PreferenceUtils.clearByKey(profileData.userProfileExtension.dingTalkId, StringUtils2.join(new String[]{
                                            "my_user_model",
                                            String.valueOf(profileData.userProfileExtension.uid),
                                            String.valueOf(profileData.orgId)}));
                                } else {
                                    ContactInterface.getInstance().saveCache(StringUtils2.join(new String[]{
                                            "my_user_model",
                                            String.valueOf(profileData.userProfileExtension.uid)}), profileJson);
                                    PreferenceUtils.clearByKey(profileData.userProfileExtension.dingTalkId, StringUtils2.join(new String[]{
                                            "my_user_model",
                                            String.valueOf(profileData.userProfileExtension.uid)}));
                                }
                            }
                        }
                        // Saving the viewer's own profile also updates the account manager's copy
                        // and sends the own-employee-change broadcast. Any other profile sends the
                        // other-employee-change broadcast.
                        if (profileData.userProfileExtension.uid == AccountManager2.getInstance().getCurrentUid()) {
                            AccountManager2.getInstance().saveProfileExtension(profileData.userProfileExtension);
                            LocalBroadcastManager.getInstance(activity.getApplication()).sendBroadcast(new Intent("com.workapp.org_employee_change"));
                        } else {
                            LocalBroadcastManager.getInstance(activity.getApplication()).sendBroadcast(new Intent("com.workapp.org_other_employee_change"));
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Asks the terminal presenter to load for the first org membership of the shown user. It does
     * nothing without memberships, with a null first entry, or without a terminal presenter.
     */
    void bindApTerminal() {
        if (profileData.userProfileExtension == null ||
                profileData.userProfileExtension.orgEmployees == null ||
                profileData.userProfileExtension.orgEmployees.isEmpty()) {
            return;
        }

        final OrgEmployeeExtensionObject orgEmployee = profileData.userProfileExtension.orgEmployees.get(0);
        if (orgEmployee == null) {
            return;
        }

        if (terminalPresenter != null) {
            // The org id comes from the first membership, while the uid comes from profileData.
            // onProfileUpdateDone fills that uid from the response when it was 0.
            terminalPresenter.loadTerminal(orgEmployee.orgId, profileData.uid);
        }
    }

    /**
     * Loads the tag summary for the given uid into profileData.tagList. It is skipped when
     * UserUtils reports the activity unavailable.
     */
    private void fetchUserSummary(final long currentUserId) {
        if (UserUtils.isActivityUnavailable(activity)) {
            return;
        }

        ApiEventListener<List> tagListListener = new ApiEventListener<List>() {
            @Override
            public void onDataReceived(final List summaryList) {
                if (!view.isActive()) {
                    return;
                }
                // A null reply also overwrites tagList, clearing any earlier tags, but only a
                // non-null list triggers the refresh.
                profileData.tagList = summaryList;
                if (profileData.tagList != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.refreshOrgInfoFragment();
                        }
                    });
                }
            }

            @Override
            public void onException(String s, String s1) {
                // A failure is only logged, and the org info fragment keeps what it had.
                ProfileLogger.log("ProfilePresenter", StringUtils2.join(new String[]{"fetchUserSummaryData. Server Error. Code=", s, ".Reason=", s1}));
            }

            @Override
            public void onProgress(List o, int i) {

            }
        };
        OrgRpcService.getUserSummary(currentUserId, TrackerManager.getInstance().newCallback(tagListListener, ApiEventListener.class, activity));

    }

    /**
     * Reads the cached profile JSON on a worker thread and shows it until a remote profile
     * arrives. isContactFlag is checked before reading, again under the lock, and again on the UI
     * thread, because onProfileUpdateDone may win at any point.
     */
    private void loadProfileFromDb(final long uid) {
        ActivityUtils.createThread("ProfilePresenter").start(new Runnable() {
            @Override
            public void run() {
                if (profileData.isContactFlag) {
                    ProfileLogger.log("skip fetchUserProfileFromDb, because rpc ready");
                    return;
                }
                String profileJson;
                // The key here is plain concatenation. For example, uid 42 and orgId 7 give
                // "my_user_model427", and outside org mode uid 42 gives "my_user_model42".
                if (ConfigFlags.isOrgModeEnabled() && profileData.orgId > 0) {
                    profileJson = ContactInterface.getInstance().readCache("my_user_model" + uid + profileData.orgId);
                } else {
                    profileJson = ContactInterface.getInstance().readCache("my_user_model" + uid);
                }
                // The raw JSON becomes the signature that cacheProfileAsync compares against. It
                // is assigned only on the UI thread, and only if the cached profile is actually
                // applied.
                final String signature = profileJson;
                if (AppContextHolder3.getInstance().context.getGson() != null && !TextUtils.isEmpty(profileJson)) {
                    try {
                        JsonReader reader = new JsonReader(new StringReader(profileJson));
                        // Lenient parsing tolerates slightly malformed stored JSON. Other failures
                        // are logged, and the UI step still runs.
                        reader.setLenient(true);
                        UserProfileExtensionObject profile = GsonUtils.fromJsonReader(AppContextHolder3.getInstance().context.getGson(), reader, UserProfileExtensionObject.class);
                        // Locks the same monitor as onProfileUpdateDone, so a remote profile
                        // installed under that lock can never be replaced here by the cached copy.
                        synchronized (profileData) {
                            if (profile != null && !profileData.isContactFlag) {
                                profileData.userProfileExtension = (profile);
                                // Dynamic UI config is prepared only in org mode with a non-empty
                                // dynamicUI. The V2 switch picks the variant that takes the string
                                // rather than the whole extension.
                                if (ConfigFlags.isOrgModeEnabled()
                                        && profileData != null
                                        && profileData.userProfileExtension != null
                                        && !TextUtils.isEmpty(profileData.userProfileExtension.dynamicUI)) {
                                    if (ContactSwitches.userProfileDynamicCardV2Enabled()) {
                                        DynamicConfigTransformManager.getInstance().preUpdateConfigV2(profileData.userProfileExtension.dynamicUI, profileData);
                                    } else {
                                        DynamicConfigTransformManager.getInstance().preUpdateConfig(profileData.userProfileExtension, profileData);
                                    }
                                }

                                // isFriendFlag follows the card's initedCard only when the whole
                                // card chain is present. Otherwise it keeps its previous value.
                                profileData.card = profile.card;
                                if (profileData.card != null && profileData.card.cardProfileObject != null && profileData.card.cardProfileObject.cardExtensionObject != null) {
                                    profileData.isFriendFlag = profileData.card.cardProfileObject.cardExtensionObject.initedCard;
                                }

                                // Localization runs on the cached copy before display when a
                                // converter is configured.
                                UserProfileLocalizationConverter localizationConverter = AccountManager2.getInstance().localizationConverter;
                                if (localizationConverter != null) {
                                    localizationConverter.localize(profileData.userProfileExtension);
                                }
                            } else {
                                ProfileLogger.log("db is null or rpc ready");
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.logError("user", "fetchUserProfileFromDb", e.toString());
                    }
                }
                // Always posted, even when the cache was empty or unreadable, so the spinner can
                // close if some profile already exists.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (profileData.userProfileExtension != null) {
                            view.dismissLoading();
                        }
                        if (profileData.isContactFlag) {
                            ProfileLogger.log("skip fetchUserProfileFromDb, because rpc ready");
                            return;
                        }
                        // Stops for a missing or inactive profile. In that case the cached copy is
                        // neither signed nor displayed.
                        if (profileData.userProfileExtension == null || !NumberUtils.orDefault(profileData.userProfileExtension.isActive, true)) {
                            return;
                        }
                        // Display order matters here: the URL is resolved before the org info
                        // fragment is added, and loadUserProfileData then refreshes the view.
                        profileData.signature = signature;
                        profileData.resolveProfileUrl();
                        view.addOrgInfoFragment();
                        loadUserProfileData();
                    }
                });
            }
        });
    }

    /**
     * Refreshes the interconnect fragment and then fills the alias. When onProfileUpdateDone takes
     * this route, applyProfileData is not called for that update.
     */
    void showInterconnect() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.refreshInterconnectFragment();
            }
        });
        fetchSingleAlias((UserProfileObject) (profileData.userProfileExtension));
    }


    /**
     * Runs all follow-up requests after a remote profile, without an interconnect model, is in
     * place. data must be non-null; applyProfileDataIfPresent ensures this. Under the V2 load-up
     * switch, it runs on a worker thread, so each step posts its own UI work.
     */
    private void applyProfileData(UserProfileExtensionObject data) {

        // The summary is keyed by the response's uid, which can be known even when profileData.uid
        // was 0 at launch.
        fetchUserSummary(data.uid);

        // Mirrors the card handling in loadProfileFromDb, so the remote card replaces the cached
        // one.
        profileData.card = data.card;
        if (profileData.card != null && profileData.card.cardProfileObject != null && profileData.card.cardProfileObject.cardExtensionObject != null) {
            profileData.isFriendFlag = profileData.card.cardProfileObject.cardExtensionObject.initedCard;
        }

        bindApTerminal();

        // Saves the remote profile immediately. The save in cacheProfileAsync, reached later
        // through alias filling, may then be skipped by the signature check.
        saveProfileToDb();

        // Medals are fetched only when the medal switch is on and the viewer belongs to an
        // organization. The corp id and staff id are resolved for the org chosen by getOrgId.
        if (ContactSwitches.profileNewMedalEnabled() && AccountInterface.getInstance().hasOrganization()) {
            // 获取主页勋章
            final String orgCorpId = UserUtils.getCorpId(profileData.userProfileExtension, getOrgId());
            final String orgStaffId = UserUtils.getStaffId(profileData.userProfileExtension, getOrgId());

            if (!TextUtils.isEmpty(orgCorpId) && !TextUtils.isEmpty(orgStaffId)) {
                MedalApi.fetchMedalTemplates(orgCorpId, orgStaffId, new ApiEventListener<List<MedalTemplateObject>>() {
                    @Override
                    public void onDataReceived(final List<MedalTemplateObject> medalTemplateObjectList) {
                        if (!view.isActive()) {
                            return;
                        }
                        final UserInfoItemObject itemObject = new UserInfoItemObject(UserInfoItemObject.UserInfoItemType.ORG_MEDAL_LIST);
                        itemObject.needWaterMarkBg = true;
                        itemObject.orgId = getOrgId();
                        itemObject.mMediaIdList = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(medalTemplateObjectList)) {
                            // At most six thumbnails are taken, and a null entry still uses up a
                            // slot. For example, eight templates with a null at index 2 yield five
                            // media ids.
                            for (int i = 0; i < medalTemplateObjectList.size() && i < 6; i++) {
                                MedalTemplateObject medalTemplateObject = medalTemplateObjectList.get(i);
                                if (medalTemplateObject == null) {
                                    continue;
                                }
                                itemObject.mMediaIdList.add(medalTemplateObject.thumbnailMediaId);
                            }
                        }
                        // With no thumbnails, nothing is stored or refreshed, so any earlier medal
                        // item stays.
                        if (!CollectionUtils.isEmpty(itemObject.mMediaIdList)) {
                            itemObject.mListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click handler reopens the check on the captured staff
                                    // id, records the click with isMine set to Y or N, and opens
                                    // the medal center page with the corp id and staff id in its
                                    // query. Errors are only printed.
                                    if (TextUtils.isEmpty(orgStaffId)) {
                                        return;
                                    }
                                    try {
                                        Map<String, String> arg = new HashMap<String, String>();
                                        arg.put("isMine", isSelfProfile() ? "Y" : "N");
                                        arg.put("corpId", orgCorpId);
                                        arg.put("staffId", orgStaffId);
                                        ClickTracker3.trackClick("clickOrgHonor", arg);

                                        String medalCenterUrl = String.format("https://h5.app.example/h5-honor-center/index.html?dd_full_screen=true#/?corpId=%s&staffId=%s&from=profile", orgCorpId, orgStaffId);
                                        AvatarNavigator.openUrl(activity, medalCenterUrl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            profileData.userInfoItem = itemObject;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.refreshOrgInfoFragment();
                                }
                            });
                        }
                    }

                    @Override
                    public void onException(String errorCode, String reason) {
                        ProfileLogger.log("getMedalProfileInfo fail, reason: " + errorCode + " code: " + reason);
                    }

                    @Override
                    public void onProgress(List<MedalTemplateObject> data, int progress) {

                    }
                });
            }
        }

        // 工作台标签页(HRM)
        if (HrmWorkHomeHelper.isEnabled()) {
            // The work-home item depends on the corp config entry "work_index_page". It is asked
            // for the same corp and staff pair as the medals.
            final String orgCorpId = UserUtils.getCorpId(profileData.userProfileExtension, getOrgId());
            final String orgStaffId = UserUtils.getStaffId(profileData.userProfileExtension, getOrgId());

            if (!TextUtils.isEmpty(orgCorpId) && !TextUtils.isEmpty(orgStaffId)) {
                ApiEventListener<List<CorpConfVPO>> apiEventListener = new ApiEventListener<List<CorpConfVPO>>() {
                    @Override
                    public void onDataReceived(List<CorpConfVPO> data) {
                        if (!view.isActive() || CollectionUtils.isEmpty(data)) {
                            return;
                        }
                        // Only the first config entry is read. A null value counts as false, and
                        // in both cases no item is added.
                        CorpConfVPO corpConfVPO = data.get(0);
                        if (corpConfVPO == null || !NumberUtils.orDefault(corpConfVPO.value, false)) {
                            return;
                        }
                        profileData.extraUserInfoItem = HrmWorkHomeHelper.buildInfoItem(activity, UserInfoItemObject.UserInfoItemType.COMMON, getOrgId(), orgCorpId, orgStaffId);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.refreshOrgInfoFragment();
                            }
                        });
                    }

                    @Override
                    public void onException(String code, String reason) {
                        ProfileLogger.log("fetchHRMWorkHomePage fail, code: " + code + " reason: " + reason);
                    }

                    @Override
                    public void onProgress(List<CorpConfVPO> data, int progress) {

                    }
                };

                CorpConfVPO orgCorpConf = new CorpConfVPO();
                orgCorpConf.corpId = orgCorpId;
                orgCorpConf.key = "work_index_page";
                ApiEventListener<List<CorpConfVPO>> corpConfTrackerProxy = TrackerManager.getInstance().newCallback(apiEventListener,
                        ApiEventListener.class, activity);
                CorpConfRpc.queryConfigs(Collections.singletonList(orgCorpConf), corpConfTrackerProxy);
            }
        }

        // Under the V2 load-up switch, onProfileUpdateDone has already added this fragment on the
        // UI thread. It is added here only when the switch is off.
        if (!ContactSwitches.profileNewPageLoadupV2Enabled()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.addOrgInfoFragment();
                }
            });
        }

        getCustomersData();

        // External contacts are loaded only when the relation marks the user as an external
        // contact and the external feature is not disabled.
        if (profileData.userProfileExtension != null
                && (profileData.userProfileExtension.relationObject != null)
                && (profileData.userProfileExtension.relationObject.isInExternalContact)
                && !profileData.isExternalDisabled) {// 外部联系人, 获取企业列表
            // A known positive uid loads every membership through getContactsByUid. A negative uid
            // makes no request, and uid 0 falls back to the single org and staff-id lookup.
            if (profileData.uid != 0) {
                long uid = profileData.uid;
                if (uid > 0) {
                    ApiEventListener<List<OrgEmployeeExtensionObject>> apiEventListener = new ApiEventListener<List<OrgEmployeeExtensionObject>>() {
                        @Override
                        public void onDataReceived(final List<OrgEmployeeExtensionObject> orgEmployees) {
                            if (!view.isActive()) {
                                return;
                            }
                            if (orgEmployees == null) {
                                return;
                            }
                            // Replaced rather than appended, so repeated loads do not duplicate
                            // entries. The true flag marks the multi-entry list, while the single
                            // lookup below passes false.
                            profileData.orgEmployees = new ArrayList<OrgEmployeeExtensionObject>();
                            profileData.orgEmployees.addAll(orgEmployees);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.refreshExternalFragment(true);
                                }
                            });
                        }

                        @Override
                        public void onException(String code, String reason) {
                            if (!view.isActive()) {
                                return;
                            }
                            ProfileLogger.log("ProfilePresenter", StringUtils2.join(new String[]{"getContactsByUid. Server Error. Code=", code, ".Reason=", reason}));
                            // Only this multi-entry branch shows the error to the user. The single
                            // lookup only logs.
                            view.showError(code, reason);
                        }

                        @Override
                        public void onProgress(List<OrgEmployeeExtensionObject> object, int progress) {

                        }
                    };

                    ApiEventListener<List<OrgEmployeeExtensionObject>> getContactsListener = TrackerManager.wrapCallback(apiEventListener,
                            ApiEventListener.class, activity);

                    ContactRpc.getInstance().getContactsByUid(uid, getContactsListener);
                }
            } else {
                long orgId = profileData.orgId;
                String staffId = profileData.staffId;

                ApiEventListener<OrgEmployeeExtensionObject> apiEventListener = new ApiEventListener<OrgEmployeeExtensionObject>() {
                    @Override
                    public void onDataReceived(OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (orgEmployeeExtensionObject == null) {
                            return;
                        }
                        profileData.orgEmployees = new ArrayList<OrgEmployeeExtensionObject>();
                        profileData.orgEmployees.add(orgEmployeeExtensionObject);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.refreshExternalFragment(false);
                            }
                        });
                    }

                    @Override
                    public void onException(String code, String reason) {
                        ProfileLogger.log(StringUtils2.join(new String[]{"UserBusinessProfilePresenter.getContact.onException: code=[", code, "], reason=[", reason, "]"}));
                    }

                    @Override
                    public void onProgress(OrgEmployeeExtensionObject object, int progress) {

                    }
                };

                ApiEventListener<OrgEmployeeExtensionObject> profileCallback = TrackerManager.wrapCallback(apiEventListener,
                        ApiEventListener.class, activity);

                ContactRpc.getInstance().getContact(orgId, staffId, profileCallback);
            }

        }

        // Alias filling comes last among the profile fetches, and its callback saves the profile
        // and runs loadUserProfileData again.
        fetchSingleAlias((UserProfileObject)(profileData.userProfileExtension));

        // The search index and the link version are updated from the fresh profile; the link
        // version is updated only for a positive uid.
        SearchInterface.getInstance().updateUserProfile(profileData.userProfileExtension);

        if(profileData.uid > 0)
            LinkVersionInterface.getInstance().updateLinkVersion(profileData.uid);

        // The resume is requested only if none was loaded earlier.
        if(profileData.resumeObject == null){
            loadUserResumeData();
        }

        // A visit record is sent only for other people's profiles, only with the switch on, and
        // only once per presenter.
        if(!isSelfProfile() && ContactSwitches.profileRecordVisitEnabled() && !viewRecordAdded) {
            ProfileViewRecordAddModel request = new ProfileViewRecordAddModel();
            // Uses the same identifier priority as reloadUserProfile. If none matches, the request
            // carries only its source.
            if (profileData.uid != 0) {
                request.uid = profileData.uid;
            } else if (!TextUtils.isEmpty(profileData.staffId)) {
                request.staffId = profileData.staffId;
                request.orgId = profileData.orgId;
            } else if(!TextUtils.isEmpty(profileData.uidCipher)){
                request.mobile = profileData.uidCipher;
            } else if (!TextUtils.isEmpty(profileData.interconnectCode)) {
                request.uidCipher = profileData.interconnectCode;
            } else if (!TextUtils.isEmpty(profileData.interconnectDomain) && !TextUtils.isEmpty(profileData.avatarUrl)) {
                // interconnectDomain goes into code and avatarUrl goes into domain, exactly as
                // assigned.
                request.code = profileData.interconnectDomain;
                request.domain = profileData.avatarUrl;
            }
            request.source = String.valueOf(profileData.friendSourceValue);

            ProfileViewRpc.getInstance().addProfileViewRecord(request, new ApiEventListener<Void>() {
                @Override
                public void onDataReceived(Void aVoid) {
                }

                @Override
                public void onException(String code, String reason) {
                    ProfileLogger.log("ProfilePresenter", StringUtils2.join(new String[]{"addProfileViewRecord. Server Error. Code=", code, ".Reason=", reason}));
                }

                @Override
                public void onProgress(Void object, int progress) {
                }
            });

            // The flag is set at dispatch, not on success, so a failed record is never resent by
            // this presenter.
            viewRecordAdded = true;
        }
    }

    /**
     * Ignores a null extension. Under the V2 load-up switch, applyProfileData runs on a new worker
     * thread; otherwise it runs on the calling callback's thread.
     */
    private void applyProfileDataIfPresent(final UserProfileExtensionObject extension) {
        if (extension != null) {
            if (ContactSwitches.profileNewPageLoadupV2Enabled()) {
                ActivityUtils.createThread("ProfilePresenter").start(new Runnable() {
                    @Override
                    public void run() {
                        applyProfileData(extension);
                    }
                });
                return;
            }
            applyProfileData(extension);
        }
    }

    /**
     * Installs a remote profile and drives the rest of the load. A null response shows a toast and
     * tracks code "-2" without setting isContactFlag, so a later cached copy can still be applied.
     */
    private void onProfileUpdateDone(UserProfileExtensionObject data) {
        view.dismissLoading();
        if(data == null){
            ActivityUtils.showToast(R.string.load_error);
            ProfileLogger.log("ProfilePresenter", "Server error. UserProfileExtensionObject is null");
            ProfileTracker.trackError("User", "UserProfileLoad", "-2", "Server error. UserProfileExtensionObject is null");
        } else {
            // Setting isContactFlag under the lock stops any later cache read or preload result
            // from replacing this profile.
            synchronized (this.profileData) {
                this.profileData.isContactFlag = true;
                this.profileData.isOrgMember = data.partial;
                // For a partial response, copyExtensions is called on the new object with the
                // previous extension before it replaces that extension.
                if (data.partial) {
                    ProfileLogger.log("ProfilePresenter", "partial profile object");
                    data.copyExtensions(this.profileData.userProfileExtension);
                }
                this.profileData.userProfileExtension = data;
            }
            // Same dynamic-config preparation as the cache path, now from the server's dynamicUI.
            if (ConfigFlags.isOrgModeEnabled()
                    && this.profileData.userProfileExtension != null
                    && !TextUtils.isEmpty(this.profileData.userProfileExtension.dynamicUI)) {
                if (ContactSwitches.userProfileDynamicCardV2Enabled()) {
                    DynamicConfigTransformManager.getInstance().preUpdateConfigV2(this.profileData.userProfileExtension.dynamicUI, this.profileData);
                } else {
                    DynamicConfigTransformManager.getInstance().preUpdateConfig(this.profileData.userProfileExtension, this.profileData);
                }
            }
            // When the screen was opened by another identifier, the uid is taken from the
            // response. Later uid-based steps such as external contacts, the visit record and
            // isSelfProfile then see it.
            if(this.profileData.userProfileExtension != null && this.profileData.uid == 0){
                this.profileData.uid = this.profileData.userProfileExtension.uid;
            }
            this.profileData.resolveProfileUrl();
            // Under V2, the org fragment and derived fields are shown right away on the UI thread,
            // while applyProfileData runs later on a worker thread.
            if (ContactSwitches.profileNewPageLoadupV2Enabled()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.addOrgInfoFragment();
                        loadUserProfileData();
                    }
                });
            }
            // With an interconnect model already present, or one returned by the loader, the
            // interconnect route is taken. A null model or a loader error falls back to
            // applyProfileDataIfPresent.
            if(this.profileData.interconnectExtension != null) {
                this.showInterconnect();
            } else {
                // 加载企业互联信息
                InterconnectLoader.getInstance().loadInterconnect(
                        this.profileData.userProfileExtension, new SimpleEventListener<InterconnectExtensionModel>() {
                            @Override
                            public void onDataReceived(InterconnectExtensionModel model) {
                                if (!view.isActive()) {
                                    return;
                                }
                                if (model == null) {
                                    applyProfileDataIfPresent(profileData.userProfileExtension);
                                    return;
                                }
                                profileData.interconnectExtension = model;
                                showInterconnect();
                            }

                            @Override
                            public void onException(String s, String s1) {
                                if (!view.isActive()) {
                                    return;
                                }
                                ProfileLogger.log("ProfilePresenter", StringUtils2.join(new String[]{"getInterconnectExtension. Server Error. Code=", s, ".Reason=", s1}));
                                applyProfileDataIfPresent(profileData.userProfileExtension);
                            }
                        });
            }
        }
    }

    /**
     * Shows the server error and tracks it with the server's code. Even without a profile, a known
     * uid still loads the tag summary and the terminal, and the function entrance is refreshed.
     */
    private void onProfileLoadFailed(String code, String reason) {
        view.dismissLoading();
        view.showError(code, reason);
        ProfileLogger.log("ProfilePresenter", StringUtils2.join(new String[]{"Server Error. Code=", code, ".Reason=", reason}));
        ProfileTracker.trackError("User", "UserProfileLoad", code, reason);
        if (profileData.uid > 0L) {
            fetchUserSummary(profileData.uid);
            bindApTerminal();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.refreshFunctionEntrance();
            }
        });
    }

    /**
     * Applies a network card page. The response is stored and isRpcReady is set whenever the area
     * map exists, even if the mix extension is empty, so a later preload reply is ignored.
     */
    private void onCardUpdateDone(UserProfilePageResponseObject pageResponse) {
        if (pageResponse != null && pageResponse.areaIdMap != null && this.profileData != null) {
            profileData.isRpcReady = true;
            profileData.profilePageResponse = pageResponse;

            String mixExtensionStr = pageResponse.areaIdMap.get("userProfileOpenMixExtension");
            if (TextUtils.isEmpty(mixExtensionStr)) {
                CardLogger.log("data load success, but dynamicUi isEmpty");
                return;
            }
            // Config is prepared before the cache write and the refresh. The refresh passes true
            // to mark network data.
            DynamicConfigTransformManager.getInstance().preUpdateConfigV2(mixExtensionStr, profileData);
            if (profileData != null && profileData.profilePageResponse != null && profileData.profilePageResponse.areaIdMap != null) {
                // The page held in profileData is written to the card cache on a separate named
                // thread.
                ActivityUtils.createThread("thread_save_user_profile_card_db").start(new UserProfileCardCache$1(profileData));
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.refreshDynamicCard(true);
                    CardLogger.log("refreshDynamicCard from rpc");
                }
            });
            CardLogger.log("getUserProfileCard from rpc, response isNotEmpty");
            return;
        }
        CardLogger.log("getUserProfileCard from rpc, response isEmpty");
    }

    /**
     * True only when profileData.uid equals the current uid. profileData.uid may still be 0 before
     * onProfileUpdateDone fills it from the response.
     */
    boolean isSelfProfile(){
        if(profileData != null && profileData.uid == MainModuleInterface.getInstance().getCurrentUid()){
            return true;
        }
        return false;
    }

    /**
     * Prefers the explicit orgId. Otherwise it takes the first membership's orgId, but only when
     * its orgDetail is present, else -1. For example, with orgId 0 and a first membership of org 9
     * with details, it returns 9; without details, it returns -1.
     */
    long getOrgId() {
        if (profileData.orgId != 0) {
            return profileData.orgId;
        }
        if (profileData.userProfileExtension != null && !CollectionUtils.isEmpty(profileData.userProfileExtension.orgEmployees)) {
            OrgEmployeeExtensionObject orgEmployeeExtensionObject = profileData.userProfileExtension.orgEmployees.get(0);
            if (orgEmployeeExtensionObject != null && orgEmployeeExtensionObject.orgDetail != null) {
                return orgEmployeeExtensionObject.orgId;
            }
        }
        return -1;
    }
}

/*
 * Implements the user profile API as a lazily created singleton that either answers from the
 * in-memory profile cache and local store or forwards the request to UserMixIService or
 * UserIService. Lookups by uid or email first scan UserProfileCache and remove each hit from a
 * working list, so only the remaining ids or emails go on to the DB loader and then
 * UserProfileRpc. Partial local results are kept in a list that RemoteListCallback extends with
 * the RPC answer. Background work runs on threads from createApiThread or a concurrency-1
 * updateUserProfileVersion group. Results found locally reach listeners on the main thread through
 * dispatchResult.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.idl.ContactInfoUpdateModel;
import com.alibaba.android.dingtalk.userbase.idl.ContextModel;
import com.alibaba.android.dingtalk.userbase.idl.IndustryEntryModel;
import com.alibaba.android.dingtalk.userbase.idl.UserIdentityModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfilePageRequest;
import com.alibaba.android.dingtalk.userbase.model.ContextObject;
import com.alibaba.android.dingtalk.userbase.model.IndustryObject;
import com.alibaba.android.dingtalk.userbase.model.SearchProfileResultObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfilePageRequestObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfilePageResponseObject;
import com.alibaba.android.dingtalkbase.event.EventCenterAPI;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.api.UserProfileAPI;
import com.alibaba.android.user.contact.utils.LocalContactHelper;
import com.alibaba.android.user.idl.models.ChangePwdModel;
import com.alibaba.android.user.idl.models.FeedBackModel;
import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.android.user.idl.services.UserMixIService;
import com.alibaba.android.user.internal.IMContextEngine;
import com.alibaba.android.user.monitor.UserProfileAlarmModel;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserProfileApiImpl implements UserProfileAPI {

    /**
     * Package-visible so RemoteListCallback and UserProfileListTask log under the same tag as this
     * class.
     */
    static final String TAG = "UserProfileAPI";

    /**
     * Bound to the main looper when the singleton is built; dispatchResult posts through it when
     * called off the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile UserProfileAPI instance;

    /**
     * Private so getInstance is the only way to obtain the shared object.
     */
    private UserProfileApiImpl() {}

    /**
     * Called afresh by each method that needs background work; the thread comes from
     * ActivityUtils2 under the name UserProfileAPI, and its group is limited to five concurrent
     * tasks.
     */
    private static com.alibaba.doraemon.threadpool.Thread createApiThread() {
        com.alibaba.doraemon.threadpool.Thread thread = ActivityUtils2.createThread("UserProfileAPI");
        thread.setGroupConcurrents(5);
        return thread;
    }

    @Override
    public UserProfileObject getUserProfile(final long uid) {
        // Non-positive ids return null at once and start no background work.
        if (uid <= 0) {
            return null;
        }

        DebugLogger.log("mark1 stack:");
        // Whatever is cached is returned to this caller, even null or a stale profile; the refresh
        // below never reports back to it, because both RPC paths get a null listener.
        UserProfileObject cached = IMContextEngine.getInstance().getUserProfileCache().getCachedProfile(uid);

        // refresh profile from rpc or local
        if (cached == null || cached.isStale()) {
            // The refresh uses the DB copy when nothing is cached, and stops there if that copy is
            // not stale. Otherwise it requests the uid over RPC with no listener: through
            // UserProfileLoader when cacheProfileRpcMergeV2Enabled is on, and through
            // UserProfileRpc directly when it is off.
            createApiThread().start(new Runnable() {
                @Override
                public void run() {
                    UserProfileObject oldProfile = cached;
                    if (oldProfile == null) {
                        oldProfile = IMContextEngine.getInstance().getUserProfileCache().getProfileFromDb(uid);
                    }
                    if (oldProfile != null && !oldProfile.isStale()) {
                        ApiLogger2.info("UserProfileAPI", "getUserProfile from db.");
                        return;
                    }
                    // request from rpc
                    if (ContactSwitches.cacheProfileRpcMergeV2Enabled()) {
                        UserProfileLoader.getInstance().enqueue(new MergeRequest(new Object[] {uid}, null));
                    }else {
                        UserProfileRpc.getInstance().getUserProfile(uid, null);
                    }
                }
            });
        }

        return cached;
    }

    @Override
    public void getUserProfile(final long uid, final ApiEventListener<UserProfileObject> listener) {
        DebugLogger.log("mark2 stack:");
        // A null listener makes the call a no-op. An invalid uid is reported through
        // LoginCallbacks with err_parameter instead of starting a thread.
        if (listener == null) {
            return;
        }
        if (uid <= 0) {
            LoginCallbacks.notifyException(listener, "err_parameter", "uid is invalid");
            return;
        }
        createApiThread().start(new Runnable() {
            @Override
            public void run() {
                // A fresh local profile is delivered on the main thread via dispatchResult. A
                // missing or stale one is requested from UserProfileRpc, which is handed the
                // listener.
                UserProfileObject profileObject = IMContextEngine.getInstance().getUserProfileCache().findProfile(uid);
                if (profileObject == null || profileObject.isStale()) {
                    UserProfileRpc.getInstance().getUserProfile(uid, listener);
                } else {
                    ApiLogger2.info("UserProfileAPI", "getUserProfile from local.");
                    dispatchResult(profileObject, listener);
                }
            }
        });
    }

    @Override
    public void getUserProfileInMerge(final long uid, final ApiEventListener<UserProfileObject> listener) {
        DebugLogger.log("mark3 stack:");
        if (listener == null) {
            return;
        }
        if (uid <= 0) {
            LoginCallbacks.notifyException(listener, "err_parameter", "uid is invalid");
            return;
        }
        createApiThread().start(new Runnable() {
            @Override
            public void run() {
                UserProfileObject profileObject = IMContextEngine.getInstance().getUserProfileCache().findProfile(uid);
                if (profileObject == null || profileObject.isStale()) {
                    // Same as getUserProfile with a listener, except that a cache miss is queued
                    // on UserProfileMergeService together with the listener when
                    // asyncProfileRpcMergeEnabled is on.
                    if (ContactSwitches.asyncProfileRpcMergeEnabled()) {
                        UserProfileMergeService.getInstance().enqueue(new MergeRequest(new Object[] {uid}, listener));
                    } else {
                        UserProfileRpc.getInstance().getUserProfile(uid, listener);
                    }
                } else {
                    ApiLogger2.info("UserProfileAPI", "getUserProfile from local.");
                    dispatchResult(profileObject, listener);
                }
            }
        });
    }

    @Override
    public void getUserProfileList(List<Long> uids, ApiEventListener<List<UserProfileObject>> listener) {
        // Defaults needProfileDetail to false. The overload chain ends in the five-argument form
        // with needRemote and needSaveDbFromLocal also false.
        getUserProfileList(uids, listener, false);
    }

    @Override
    public void getUserProfileList(List<Long> uids, ApiEventListener<List<UserProfileObject>> listener, boolean needProfileDetail) {
        getUserProfileList(uids, listener, needProfileDetail, false);
    }

    @Override
    public List<UserProfileObject> getUserProfileListLocal(List<Long> uids) {
        // The uids are copied because loadFromCache removes each hit from the list it is given.
        // Cache and DB lookups run on the calling thread and no RPC is made; a null uids list
        // throws from the ArrayList constructor.
        return getLocalProfiles(new ArrayList<Long>(uids), false);
    }

    @Override
    public void getUserProfileList(List<Long> uids, ApiEventListener<List<UserProfileObject>> listener, boolean needProfileDetail, boolean needRemote) {
        getUserProfileList(uids, listener, needProfileDetail, needRemote, false);
    }

    @Override
    public void getUserProfileListByOnce(List<Long> uids, boolean needProfileDetail, final ApiEventListener<List<UserProfileObject>> callback) {
        // A null or empty uid list or a null callback is rejected; the callback, when present,
        // gets CODE001.
        if (uids == null || uids.isEmpty() || callback == null) {
            if (callback != null) {
                callback.onException("CODE001", "INVALID ARGUMENTS");
            }
            return;
        }

        // Working copy. getLocalProfiles removes cache hits from it and hands it on to the DB
        // loader, so whatever remains afterwards is what the remote call asks for.
        final List<Long> remoteLoadUids = new ArrayList<>(uids);
        final boolean dbFlag = needProfileDetail;
        createApiThread().start(new Runnable() {
            @Override
            public void run() {
                List<UserProfileObject> localFound = getLocalProfiles(remoteLoadUids, dbFlag);
                // If no uid is left, the local list is delivered on the main thread and no RPC is
                // made; otherwise localFound becomes the base list that the RPC results are
                // appended to.
                if (remoteLoadUids.isEmpty()) {
                    if (callback != null) {
                        dispatchResult(localFound, callback);
                    }
                    return;
                }

                // load from remote only
                getUserProfileListRemote(remoteLoadUids, callback, localFound);
            }
        });
    }

    @Override
    public void getUserProfilesByEmails(List<String> emails, ApiEventListener<List<UserProfileObject>> listener) {
        getUserProfilesByEmails(emails, listener, false);
    }

    @Override
    public void getUserProfilesByEmails(List<String> emails, ApiEventListener<List<UserProfileObject>> listener, boolean returnLocal) {
        // A null or empty email list or a null listener is rejected, with CODE001 sent to the
        // listener when there is one.
        if (emails == null || emails.isEmpty() || listener == null) {
            if (listener != null) {
                listener.onException("CODE001", "INVALID ARGUMENTS");
            }
            return;
        }

        // Copied so the caller's list is untouched while cache hits are removed from the copy.
        final List<String> toLoadEmails = new ArrayList<>();
        toLoadEmails.addAll(emails);

        final ApiEventListener<List<UserProfileObject>> dataListener = listener;

        // returnLocal is carried as needRemoteRpc. When true and some emails are still unresolved,
        // the partial local results are delivered before the RPC, and the RPC answer later arrives
        // as a second onDataReceived.
        final boolean needRemoteRpc = returnLocal;
        createApiThread().start(new Runnable() {
            @Override
            public void run() {
                // load via cache first
                List<UserProfileObject> found = new ArrayList<>();
                if (toLoadEmails != null && !toLoadEmails.isEmpty()) {
                    UserProfileCache cache = IMContextEngine.getInstance().getUserProfileCache();
                    // An empty email index skips the scan, so every email goes on to fillByEmails
                    // unchanged.
                    boolean cacheIsEmpty = cache.index.idsByEmail.size() <= 0;
                    if (!cacheIsEmpty) {
                        Iterator<String> it = toLoadEmails.iterator();
                        // Hits are removed through the iterator, so after the loop toLoadEmails
                        // holds only the emails still to resolve; null and empty emails stay in
                        // it.
                        while (it.hasNext()) {
                            String email = it.next();
                            if (email == null) {
                                continue;
                            }

                            UserProfileCache.ProfileIndex index = cache.index;
                            UserProfileObject foundProfile = null;
                            if (!TextUtils.isEmpty(email)) {
                                Long uid = index.idsByEmail.get(email);
                                if (uid != null) {
                                    // Two-step index lookup: email to uid in idsByEmail, then uid
                                    // to profile in profilesById.
                                    foundProfile = index.profilesById.get(uid);
                                    if (foundProfile == null) {
                                        // the email points to a profile no longer cached
                                        index.idsByEmail.remove(email);
                                    }
                                }
                            }
                            // A profile counts as found only if isActive is non-null and true and
                            // isStale is false. For example, a cached but inactive profile leaves
                            // its email in toLoadEmails for the slower paths.
                            if (foundProfile != null && foundProfile.isActive != null && foundProfile.isActive && !foundProfile.isStale()) {
                                found.add(foundProfile);
                                it.remove();
                            }
                        }
                    }

                    // for profiles still missing from the cache
                    cache.fillByEmails(found, toLoadEmails);
                }

                // Checked after fillByEmails, which is given both found and the remaining emails.
                if (toLoadEmails.isEmpty()) {
                    ApiLogger2.info("UserProfileAPI", "getUserProfileList from local.");
                    dispatchResult(found, dataListener);
                    return;
                }

                // The listener receives found now and, when the RPC answers, the same list
                // instance extended by RemoteListCallback.
                if (needRemoteRpc) {
                    dispatchResult(found, dataListener);
                }

                // still some emails not found locally, fetch from rpc
                ApiEventListener<List<UserProfileObject>> wrappedListener = wrapListener(dataListener, found, false);
                // The wrapper appends RPC results to found. With useFallback false it passes RPC
                // errors straight to the listener.
                UserProfileRpc rpc = UserProfileRpc.getInstance();
                List<String> remoteEmails = toLoadEmails;
                if (remoteEmails != null && !remoteEmails.isEmpty() && wrappedListener != null) {
                    ProfilesByEmailMergeTask request = new ProfilesByEmailMergeTask(rpc, wrappedListener, remoteEmails);
                    // Before IMContextEngine is initialized, the request is handed to
                    // EmailsProfileRequestTask on a thread created as IMContextEngine instead of
                    // being sent directly.
                    if (!IMContextEngine.getInstance().isInitialized()) {
                        ActivityUtils2.createThread("IMContextEngine", 1).start(new EmailsProfileRequestTask(rpc, request));
                        return;
                    }
                    rpc.sendEmailsRequest(request);
                    return;
                }
                if (wrappedListener != null) {
                    wrappedListener.onException("CODE001", "INVALID ARGUMENTS");
                }
            }
        });
    }

    @Override
    public void getUserProfileListRemote(List<Long> uids, ApiEventListener<List<UserProfileObject>> listener, List<UserProfileObject> from) {
        // Uses useFallback false, so an RPC error reaches the listener as onException even when
        // from already holds local profiles; successful results are appended to from.
        UserProfileRpc.getInstance().getUserProfiles(uids, wrapListener(listener, from, false));
    }

    @Override
    public void getUserProfileList(List<Long> uids, ApiEventListener<List<UserProfileObject>> listener, List<UserProfileObject> from, boolean needRemote) {
        // needRemote becomes the wrapper's useFallback. For example, with from=[p1] and needRemote
        // true, an RPC error is delivered as data [p1]; with from empty, the error is forwarded.
        UserProfileRpc.getInstance().getUserProfiles(uids, wrapListener(listener, from, needRemote));
    }

    private ApiEventListener<List<UserProfileObject>> wrapListener(ApiEventListener<List<UserProfileObject>> listener,
                                                                   List<UserProfileObject> from, boolean needRemote) {
        return new RemoteListCallback(this, from, listener, needRemote);
    }

    /**
     * Mutates uids: each id whose cached profile is active and not stale is removed, and its
     * profile is returned. For example, uids [1, 2, null] with 1 fresh and 2 stale yields [p1] and
     * leaves [2, null].
     */
    private static List<UserProfileObject> loadFromCache(List<Long> uids) {
        List<UserProfileObject> found = new ArrayList<>();
        UserProfileCache cache = IMContextEngine.getInstance().getUserProfileCache();
        // With an empty id map nothing is looked up, so the result is empty and uids is left
        // intact.
        boolean cacheIsEmpty = cache.index.profilesById.size() <= 0;
        if (!cacheIsEmpty) {
            Iterator<Long> it = uids.iterator();
            while (it.hasNext()) {
                Long uid = it.next();
                if (uid == null) {
                    continue;
                }
                UserProfileObject cachedProfile = cache.getCachedProfile(uid);
                if (cachedProfile == null || cachedProfile.isActive == null || !cachedProfile.isActive
                        || cachedProfile.isStale()) {
                    continue;
                }
                found.add(cachedProfile);
                it.remove();
            }
        }

        return found;
    }

    /**
     * Package-visible for UserProfileListTask. An empty uid list returns an empty list without
     * touching the cache; otherwise UserProfileCache.loadProfiles fills localProfiles for the
     * given ids.
     */
    static List<UserProfileObject> loadFromDb(List<Long> uids, boolean needProfileDetail) {
        List<UserProfileObject> localProfiles = new ArrayList<>();
        if (!uids.isEmpty()) {
            UserProfileCache cache = IMContextEngine.getInstance().getUserProfileCache();
            cache.loadProfiles(localProfiles, uids, needProfileDetail);
        }

        return localProfiles;
    }

    /**
     * Cache first, then DB for only the ids loadFromCache left behind. requestsUids is mutated,
     * and the result lists cache hits before DB results.
     */
    private static List<UserProfileObject> getLocalProfiles(List<Long> requestsUids, boolean needProfileDetail) {
        List<UserProfileObject> found = new ArrayList<>();
        List<UserProfileObject> loadFromCache = loadFromCache(requestsUids);
        found.addAll(loadFromCache);
        if (!requestsUids.isEmpty()) {
            found.addAll(loadFromDb(requestsUids, needProfileDetail));
        }
        return found;
    }

    @Override
    public void getUserProfileExtension(long uid, long corpId, ApiEventListener<UserProfileExtensionObject> listener) {
        // A non-positive uid returns without calling the listener. A corpId of 0 is sent as a null
        // corp.
        if (uid <= 0) {
            return;
        }
        Long corp = (corpId == 0L) ? null : corpId;
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        Long uidValue = uid;
        ProfileExtensionCallback callback = new ProfileExtensionCallback(rpc, listener, listener);
        ServiceLocator3.get(UserMixIService.class).getUserProfileExtensionByUid(uidValue, corp, null, callback);
        // The alarm is reported with the signed-in account's uid from AccountManager2, not with
        // the uid being looked up.
        UserProfileAlarmReporter.getInstance().report(AccountManager2.getInstance().getUid(), UserProfileAlarmModel.RpcType.UID);
    }

    @Override
    public void getUserProfileExtension(long uid, long corpId, ContextObject context,
                                        ApiEventListener<UserProfileExtensionObject> listener) {
        if (uid <= 0) {
            return ;
        }
        Long corp = (corpId == 0L) ? null : corpId;
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        Long uidValue = uid;
        // Same request as the overload without context, plus the context converted to its IDL
        // model.
        ContextModel contextModel = ContextObject.toIdl(context);
        ProfileExtensionContextCallback callback = new ProfileExtensionContextCallback(rpc, listener, listener);
        ServiceLocator3.get(UserMixIService.class).getUserProfileExtensionByUid(uidValue, corp, contextModel, callback);
        UserProfileAlarmReporter.getInstance().report(AccountManager2.getInstance().getUid(), UserProfileAlarmModel.RpcType.UID);
    }

    @Override
    public void getUserProfileExtensionByMobile(String mobile, ApiEventListener<UserProfileExtensionObject> listener) {
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        ProfileExtensionByMobileCallback callback = new ProfileExtensionByMobileCallback(rpc, listener, listener);
        // No argument checks: mobile is passed to the service as given, and the request is
        // reported as a MOBILE lookup.
        ServiceLocator3.get(UserMixIService.class).getUserProfileExtensionByMobile(mobile, callback);
        UserProfileAlarmReporter.getInstance().report(AccountManager2.getInstance().getUid(), UserProfileAlarmModel.RpcType.MOBILE);
    }

    @Override
    public void getUserProfileExtensionByMobileNoUid(String mobile, ApiEventListener<UserProfileExtensionObject> listener) {
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        ProfileExtensionByMobileNoUidCallback callback = new ProfileExtensionByMobileNoUidCallback(rpc, listener, listener);
        // Uses the service's V2 mobile lookup; the alarm report matches the other mobile variant.
        ServiceLocator3.get(UserMixIService.class).getUserProfileExtensionByMobileV2(mobile, callback);
        UserProfileAlarmReporter.getInstance().report(AccountManager2.getInstance().getUid(), UserProfileAlarmModel.RpcType.MOBILE);
    }

    @Override
    public void getUserProfileExtensionByContext(String mobile, String staffId, Long orgId, String uidCipher,
                                                 ContextObject ctx, ApiEventListener<UserProfileExtensionObject> listener) {
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        ContextModel contextModel = ContextObject.toIdl(ctx);
        ProfileExtensionContextCallback2 callback = new ProfileExtensionContextCallback2(rpc, listener, listener);
        UserMixIService service = ServiceLocator3.get(UserMixIService.class);
        // Picks one lookup by priority: staffId with a positive orgId, then mobile, then
        // uidCipher. For example, an empty staffId and a non-empty mobile take the mobile path. If
        // all three are empty nothing is sent and the listener is never called; the uidCipher path
        // reports no alarm.
        if (!TextUtils.isEmpty(staffId) && orgId != null && orgId > 0L) {
            service.getUserProfileExtensionByStaffId(staffId, orgId, contextModel, callback);
            UserProfileAlarmReporter.getInstance().report(AccountManager2.getInstance().getUid(), UserProfileAlarmModel.RpcType.STAFFID);
            return;
        }
        if (!TextUtils.isEmpty(mobile)) {
            service.getUserProfileExtensionByMobileV2(mobile, contextModel, callback);
            UserProfileAlarmReporter.getInstance().report(AccountManager2.getInstance().getUid(), UserProfileAlarmModel.RpcType.MOBILE);
            return;
        }
        if (!TextUtils.isEmpty(uidCipher)) {
            service.getUserProfileExtensionByUidCipher(uidCipher, contextModel, callback);
        }
    }

    @Override
    public void getUserProfilePage(UserProfilePageRequestObject request, ContextObject ctx,
                                   ApiEventListener<UserProfilePageResponseObject> listener) {
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        // Both the request and the context are converted to IDL models before the single service
        // call.
        UserProfilePageRequest pageRequest = UserProfilePageRequestObject.toIdl(request);
        ContextModel contextModel = ContextObject.toIdl(ctx);
        ProfilePageCallback callback = new ProfilePageCallback(rpc, listener, listener);
        ServiceLocator3.get(UserMixIService.class).getUserProfilePage(pageRequest, contextModel, callback);
    }

    @Override
    public void searchUserProfileByKeyword(String keyword, ApiEventListener<UserProfileObject> listener) {
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        SearchByKeywordCallback callback = new SearchByKeywordCallback(rpc, listener, listener);
        UserMixIService service = ServiceLocator3.get(UserMixIService.class);
        // Before IMContextEngine is initialized, the search is sent from a separate
        // "IMContextEngine" thread through SearchByKeywordTask.
        if (!IMContextEngine.getInstance().isInitialized()) {
            ActivityUtils2.createThread("IMContextEngine", 1).start(new SearchByKeywordTask(rpc, service, keyword, callback));
            return;
        }
        service.searchUserProfileByKeyword(keyword, callback);
    }

    @Override
    public void searchUserProfileByKeywordNoUid(String keyword, ApiEventListener<SearchResultModel> listener) {
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        KeywordSearchNoUidCallback callback = new KeywordSearchNoUidCallback(rpc, listener);
        UserMixIService service = ServiceLocator3.get(UserMixIService.class);
        // Same initialization check as searchUserProfileByKeyword, but with the V2 service call
        // and a SearchResultModel listener.
        if (!IMContextEngine.getInstance().isInitialized()) {
            ActivityUtils2.createThread("IMContextEngine", 1).start(new SearchByKeywordV2Task(rpc, service, keyword, callback));
            return;
        }
        service.searchUserProfileByKeywordV2(keyword, callback);
    }

    @Override
    public void searchUserProfileByKeywordV3(String keyword, ApiEventListener<List<SearchProfileResultObject>> listener) {
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        // A null listener means no request is made at all.
        if (listener != null) {
            SearchProfileResultCallback callback = new SearchProfileResultCallback(rpc, listener);
            UserMixIService service = ServiceLocator3.get(UserMixIService.class);
            if (!IMContextEngine.getInstance().isInitialized()) {
                ActivityUtils2.createThread("IMContextEngine", 1).start(new SearchByKeywordV3Task(rpc, service, keyword, callback));
                return;
            }
            service.searchUserProfileByKeywordV3(keyword, callback);
        }
    }

    @Override
    public void searchUserProfileByMobile(String mobile, String countryCode, ApiEventListener<UserProfileObject> listener) {
        // Delegates with optCode 0.
        UserProfileRpc.getInstance().searchByMobile(mobile, countryCode, 0, listener);
    }

    @Override
    public void searchUserProfileByMobile(String mobile, String countryCode, int optCode, ApiEventListener<UserProfileObject> listener) {
        UserProfileRpc.getInstance().searchByMobile(mobile, countryCode, optCode, listener);
    }

    @Override
    public void getUserProfileExtensionByStaffId(final String staffId, final long orgId,
                                                 final ApiEventListener<UserProfileExtensionObject> callback) {
        // A null staffId returns without calling the callback. A null callback is allowed, since
        // the wrapper null-checks each forward.
        if (staffId == null) {
            return;
        }

        // The wrapper records the returned uid and version through updateUserProfileVersion before
        // forwarding the data, so a newer server version raises latestVer on the local copy.
        ApiEventListener<UserProfileExtensionObject> wrapListener = new ApiEventListener<UserProfileExtensionObject>() {
            @Override
            public void onDataReceived(UserProfileExtensionObject data) {
                if (data != null) {
                    updateUserProfileVersion(data.uid, data.ver);
                }
                if (callback != null) {
                    callback.onDataReceived(data);
                }
            }

            @Override
            public void onProgress(UserProfileExtensionObject o, int i) {
                if (callback != null) {
                    callback.onProgress(o, i);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        };
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        Long orgIdValue = orgId;
        ProfileExtensionByStaffIdCallback rpcCallback = new ProfileExtensionByStaffIdCallback(rpc, wrapListener, wrapListener);
        // orgId is boxed for the service signature; no range check is made on it here.
        ServiceLocator3.get(UserMixIService.class).getUserProfileExtensionByStaffId(staffId, orgIdValue, rpcCallback);
        UserProfileAlarmReporter.getInstance().report(AccountManager2.getInstance().getUid(), UserProfileAlarmModel.RpcType.STAFFID);
    }

    @Override
    public void getUserProfileExtensionByUidCipher(String uidCipher,
                                                   ApiEventListener<UserProfileExtensionObject> listener) {
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        // A null listener means no request is made.
        if (listener != null) {
            ProfileExtensionStaffCallback callback = new ProfileExtensionStaffCallback(rpc, listener, listener);
            ServiceLocator3.get(UserMixIService.class).getUserProfileExtensionByUidCipher(uidCipher, callback);
        }
    }

    @Override
    public void updateUserProfile(UserProfileObject profile, ApiEventListener<UserProfileObject> listener) {
        // A null profile returns without informing the listener.
        if (profile == null) {
            return;
        }
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        ProfileUpdateCallback callback = new ProfileUpdateCallback(rpc, listener, listener);
        UserIService service = ServiceLocator3.get(UserIService.class);
        UserProfileModel model = profile.toIDLModel();
        // The avatar goes through transferToMediaIdFromUrl, the reverse direction of the
        // media-id-to-URL rewrite that RemoteListCallback applies to fetched profiles.
        model.avatarMediaId = MediaIdManager.transferToMediaIdFromUrl(profile.avatarMediaId);
        // Before IMContextEngine is initialized, the update is handed to UpdateProfileTask on a
        // thread created as IMContextEngine.
        if (!IMContextEngine.getInstance().isInitialized()) {
            ActivityUtils2.createThread("IMContextEngine", 1).start(new UpdateProfileTask(rpc, service, model, callback));
            return;
        }
        service.updateUserProfile(model, callback);
    }

    @Override
    public void changePwd(String pwd, ApiEventListener<Void> listener) {
        // A null password returns silently, whereas changePwdV2 reports empty input as CODE001.
        if (pwd == null) {
            return;
        }
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        ChangePwdCallback callback = new ChangePwdCallback(rpc, listener);
        ServiceLocator3.get(UserIService.class).changePwd(pwd, callback);
    }

    @Override
    public void changePwdV2(String pwd, ApiEventListener<Void> listener) {
        if (TextUtils.isEmpty(pwd)) {
            LoginCallbacks.notifyException(listener, "CODE001", "INVALID ARGUMENTS");
            return;
        }

        UserProfileRpc rpc = UserProfileRpc.getInstance();
        ChangePwdV2Callback callback = new ChangePwdV2Callback(rpc, listener);
        UserIService service = ServiceLocator3.get(UserIService.class);
        ChangePwdModel model = new ChangePwdModel();
        model.pwd = pwd;
        // The request carries a umid token taken from the application context along with the new
        // password.
        model.umidToken = SecurityTokens.getUmidToken(AppEnvironment.getInstance().getContext());
        service.changePwdV2(model, callback);
    }

    @Override
    public void checkPwd(String pwd, ApiEventListener<Boolean> listener) {
        if (pwd == null) {
            return;
        }
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        CheckPwdCallback callback = new CheckPwdCallback(rpc, listener);
        ServiceLocator3.get(UserIService.class).checkPwd(pwd, callback);
    }

    @Override
    public void registerListener(EventCenterAPI.EventListener listener) {
        // Both register and unregister go through the cache from IMContextEngine, so a listener is
        // removed from the same eventCenter it was added to.
        UserProfileCache cache = IMContextEngine.getInstance().getUserProfileCache();
        cache.eventCenter.registerListener(listener);
    }

    @Override
    public void unregisterListener(EventCenterAPI.EventListener listener) {
        UserProfileCache cache = IMContextEngine.getInstance().getUserProfileCache();
        cache.eventCenter.unregisterListener(listener);
    }

    @Override
    public void addUserFeedback(UserFeedbackData feedback, ApiEventListener<Void> listener) {
        // An empty anonymous ApiEventBase subclass adapts the Void listener. feedback must be
        // non-null, since its fields are read directly.
        ApiEventBase<Void> callback = new ApiEventBase<Void>(listener) {
        };
        UserIService service = ServiceLocator3.get(UserIService.class);
        FeedBackModel model = new FeedBackModel();
        model.content = feedback.content;
        model.mediaIds = feedback.mediaIds;
        model.systemInfo = feedback.systemInfo;
        service.addUserFeedback(model, callback);
    }

    @Override
    public void createUsersByIdentities(List<UserIdentityObject> identities,
                                        ApiEventListener<List<UserIdentityObject>> listener) {
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        UserIdentityListCallback callback = new UserIdentityListCallback(rpc, listener);
        UserMixIService service = ServiceLocator3.get(UserMixIService.class);
        List<UserIdentityModel> identityList = new ArrayList<>();
        // identities must be non-null. Each element, null included, goes through
        // UserIdentityObject.toIDL.
        for (UserIdentityObject object : identities) {
            identityList.add(UserIdentityObject.toIDL(object));
        }
        service.createUsersByIdentities(identityList, callback);
    }

    @Override
    public void createUsersByIdentitiesV2(List<UserIdentityObject> identities, boolean needSecurityToken,
                                          ApiEventListener<List<UserIdentityObject>> listener) {
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        UserIdentityLocalCallback callback = new UserIdentityLocalCallback(rpc, listener);
        UserMixIService service = ServiceLocator3.get(UserMixIService.class);
        List<UserIdentityModel> identityList = new ArrayList<>();
        // Same conversion as createUsersByIdentities; needSecurityToken is passed through to the
        // V2 call.
        for (UserIdentityObject object : identities) {
            identityList.add(UserIdentityObject.toIDL(object));
        }
        service.createUsersByIdentitiesV2(identityList, needSecurityToken, callback);
    }

    @Override
    public void changeMobile(String newMobile, String verifyCode, final ApiEventListener<Void> listener) {
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        ChangeMobileCallback callback = new ChangeMobileCallback(rpc, listener);
        ServiceLocator3.get(UserIService.class).changeMobile(newMobile, verifyCode, callback);
    }

    @Override
    public void changeMobileV2(String verifyToken, String newMobile, final ApiEventListener<Void> listener) {
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        ChangeMobileV2Callback callback = new ChangeMobileV2Callback(rpc, listener);
        ServiceLocator3.get(UserIService.class).changeMobileV2(verifyToken, newMobile, callback);
    }

    @Override
    public void cancelUserProfile(String authcode, final ApiEventListener<Void> listener) {
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        CancelProfileCallback callback = new CancelProfileCallback(rpc, listener);
        ServiceLocator3.get(UserIService.class).cancelUserProfile(authcode, callback);
    }

    @Override
    public void cancelUserProfileByEmail(String email, final ApiEventListener<Void> listener) {
        // With no listener, no request is sent.
        if (listener == null) {
            return;
        }

        ServiceLocator3.get(UserIService.class).cancelUserProfileByEmail(email, new ApiEventBase<Void>(listener) {
        });
    }

    @Override
    public void updateContactInfoOfLoginChannel(ContactInfoUpdateModel informationUpdateModel, final ApiEventListener<Void> listener) {
        if (listener == null) {
            return;
        }
        // A null model is reported with an empty error code rather than CODE001.
        if (informationUpdateModel == null) {
            listener.onException("", "ContactInfoUpdateModel is null");
        }else {
            ServiceLocator3.get(UserIService.class).updateContactInfoOfLoginChannel(informationUpdateModel, new ApiEventBase<Void>(listener) {
            });
        }
    }

    /**
     * Double-checked locking; the lock is the UserProfileAPI interface class, and the volatile
     * field makes the inner check see a finished object.
     */
    public static UserProfileAPI getInstance() {
        if (instance == null) {
            synchronized (UserProfileAPI.class) {
                if (instance == null) {
                    instance = new UserProfileApiImpl();
                }
            }
        }
        return instance;
    }

    <T> void dispatchResult(final T result, final ApiEventListener<T> listener) {
        // When already on the main thread, the result is delivered before this returns. Otherwise
        // the call is posted to mainHandler and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onDataReceived(result);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataReceived(result);
                }
            });
        }
    }

    @Override
    public void updateAvatar(String url, ApiEventListener<Void> listener) {
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        UpdateAvatarCallback callback = new UpdateAvatarCallback(rpc, listener);
        ServiceLocator3.get(UserIService.class).updateAvatar(url, callback);
    }

    @Override
    public void sendInactiveMsg(long uid, ApiEventListener<Void> listener) {
        UserProfileRpc rpc = UserProfileRpc.getInstance();
        InactiveMsgCallback callback = new InactiveMsgCallback(rpc, listener);
        UserIService service = ServiceLocator3.get(UserIService.class);
        // The request needs both a located service and a positive uid; otherwise the listener, if
        // any, receives CODE001.
        if (service != null && uid > 0L) {
            service.sendInactiveMsg(uid, callback);
            return;
        }
        if (listener != null) {
            listener.onException("CODE001", "INVALID ARGUMENTS");
        }
    }

    @Override
    public void getUserIndustry(ApiEventListener<IndustryObject> listener) {
        ApiEventCallback<IndustryObject, IndustryEntryModel> callback = new ApiEventCallback<IndustryObject, IndustryEntryModel>(
                listener) {
            @Override
            public IndustryObject convert(IndustryEntryModel industryEntryModel) {
                // The strict converter maps the IDL entry to IndustryObject.
                return IndustryObject.fromIdlModelStrict(industryEntryModel);
            }
        };
        UserIService service = ServiceLocator3.get(UserIService.class);
        // A missing service is reported as CODE001 when a listener exists.
        if (service == null && listener != null) {
            listener.onException("CODE001", "INVALID ARGUMENTS");
            return;
        }
        service.getUserIndustry(callback);
    }

    @Override
    public void createUsers(List<UserIdentityObject> identities, boolean needSecurity,
                            final ApiEventListener<List<UserIdentityObject>> listener) {
        // Null or empty identities are rejected with "invalid identities". Null elements inside
        // the list are skipped when building the request.
        if (identities != null && !identities.isEmpty()) {
            ApiEventCallback<List<UserIdentityObject>, List<UserIdentityModel>> callback = new ApiEventCallback<List<UserIdentityObject>, List<UserIdentityModel>>(
                    listener) {
                @Override
                public List<UserIdentityObject> convert(List<UserIdentityModel> userIdentityModels) {
                    List<UserIdentityObject> list = new ArrayList<>();
                    // Null models in the response are dropped, and a non-empty result is cached
                    // through LocalContactHelper before convert returns it to the listener.
                    for (UserIdentityModel model : userIdentityModels) {
                        if (model != null) {
                            list.add(UserIdentityObject.fromIDL(model));
                        }
                    }
                    if (!list.isEmpty()) {
                        //缓存账号到本地
                        LocalContactHelper.cacheIdentities(list);
                    }
                    return list;
                }
            };

            UserMixIService service = ServiceLocator3.get(UserMixIService.class);
            List<UserIdentityModel> identityList = new ArrayList<>();
            for (UserIdentityObject object : identities) {
                if (object != null) {
                    identityList.add(UserIdentityObject.toIDL(object));
                }
            }
            service.createUser(identityList, needSecurity, callback);
        } else if (listener != null) {
            listener.onException("CODE001", "invalid identities");
        }
    }

    /**
     * call this api may update
     * user profile cache while version does not
     * match
     */
    @Override
    public synchronized void updateUserProfileVersion(long uid, long version) {
        // Passes needLoadFromNetwork false, so a newer version only raises latestVer and triggers
        // no fetch.
        updateUserProfileVersion(uid, version, false);
    }

    @Override
    public synchronized void updateUserProfileVersion(Map<Long, Long> profileVersions) {
        // A null or empty map does nothing.
        if (profileVersions == null || profileVersions.isEmpty()) {
            return;
        }
        // Work runs on a thread named updateUserProfileVersion with group concurrency 1; the
        // single-uid variant uses the same name and setting.
        com.alibaba.doraemon.threadpool.Thread updateSingleVersionWorker = ActivityUtils2.createThread("updateUserProfileVersion");
        updateSingleVersionWorker.setGroupConcurrents(1);
        updateSingleVersionWorker.start(new Runnable() {
            @Override
            public void run() {
                List<Long> uids = new ArrayList<>();
                // The map is read on the worker thread, so changes the caller makes to it after
                // this call can still be seen. Null and non-positive keys are skipped.
                for (Long uid : profileVersions.keySet()) {
                    if (uid != null && uid > 0) {
                        uids.add(uid);
                    }
                }
                List<UserProfileObject> localProfiles = getLocalProfiles(uids, false);
                // Every local profile found is saved back, changed or not; if none were found,
                // nothing is saved.
                if (!CollectionUtils2.isEmpty(localProfiles)) {
                    for (UserProfileObject profile : localProfiles) {
                        if (profile != null && profile.uid > 0) {
                            Long version = profileVersions.get(profile.uid);
                            // latestVer is raised only when the incoming version is newer than
                            // both ver and latestVer. For example, with ver 3 and latestVer 4,
                            // incoming 5 sets latestVer to 5 and incoming 4 changes nothing.
                            if (version != null && profile.ver < version && profile.latestVer < version) {
                                profile.latestVer = version;
                            }
                        }
                    }
                    // save into cache
                    IMContextEngine.getInstance().getUserProfileCache().saveProfiles(localProfiles);
                }
            }
        });
    }

    @Override
    public synchronized void updateUserProfileVersion(final long uid, final long version,
            final boolean needLoadFromNetwork) {
        // A non-positive uid or version is ignored.
        if (uid <= 0 || version <= 0) {
            return;
        }

        // The toggle is refreshed before each check and defaults to true. When it is off this call
        // does nothing.
        FeatureToggle2.refresh();
        if (FeatureToggle2.isEnabled("f_user_use_profile_version_check", true /*default value*/)) {
            com.alibaba.doraemon.threadpool.Thread updateSingleVersionWorker = ActivityUtils2.createThread("updateUserProfileVersion");
            updateSingleVersionWorker.setGroupConcurrents(1);
            updateSingleVersionWorker.start(new Runnable() {
                @Override
                public void run() {
                    // update local cache
                    List<Long> ids = new ArrayList<>();
                    ids.add(uid);
                    List<UserProfileObject> localProfiles = getLocalProfiles(ids, false);
                    // With no local copy the update is skipped and control falls through to the
                    // optional network load. A local copy already at or past version ends the task
                    // with no load; only the first profile returned is examined.
                    if (localProfiles != null && !localProfiles.isEmpty()) {
                        UserProfileObject profile = localProfiles.get(0);
                        // do update when version older than coming version
                        if (profile != null && profile.ver < version && profile.latestVer < version) {
                            profile.latestVer = version;
                            IMContextEngine.getInstance().getUserProfileCache().updateCachedProfile(profile);
                        } else {
                            // no need to load from network
                            return;
                        }
                    }

                    // Example: local ver 7, latestVer 7, incoming 9 with needLoadFromNetwork
                    // raises latestVer to 9, then calls getUserProfile(uid), which refreshes in
                    // the background only if the cached copy is missing or reports isStale.
                    if (needLoadFromNetwork) {
                        // load profile from local or network
                        UserProfileApiImpl.getInstance().getUserProfile(uid);
                    }
                }
            });
        }
    }

    @Override
    public void getUserProfileExtensionByInterconnect(String mobile, String staffId,
                                                      final ApiEventListener<UserProfileExtensionObject> callback) {
        // Empty mobile or staffId, or a null callback, is rejected; CODE001 goes to the callback
        // when there is one.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(staffId) || callback == null) {
            if (callback != null) {
                callback.onException("CODE001", "INVALID ARGUMENTS");
            }
            return;
        }

        // Same wrapper as in getUserProfileExtensionByStaffId: the returned version is recorded
        // before the data is forwarded.
        ApiEventListener<UserProfileExtensionObject> wrapListener = new ApiEventListener<UserProfileExtensionObject>() {
            @Override
            public void onDataReceived(UserProfileExtensionObject data) {
                if (data != null) {
                    updateUserProfileVersion(data.uid, data.ver);
                }
                if (callback != null) {
                    callback.onDataReceived(data);
                }
            }

            @Override
            public void onProgress(UserProfileExtensionObject o, int i) {
                if (callback != null) {
                    callback.onProgress(o, i);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        };

        UserProfileRpc rpc = UserProfileRpc.getInstance();
        ProfileExtensionByMobileCallback2 rpcCallback = new ProfileExtensionByMobileCallback2(rpc, wrapListener, wrapListener);
        ServiceLocator3.get(UserMixIService.class).getUserProfileExtensionByInterconnect(mobile, staffId, rpcCallback);
    }

    @Override
    public void getUserProfileList(List<Long> uids, ApiEventListener<List<UserProfileObject>> listener, boolean needProfileDetail, boolean needRemote, boolean needSaveDbFromLocal) {
        // A null or empty uid list or a null listener is rejected, with CODE001 sent to the
        // listener when there is one.
        if (uids == null || uids.isEmpty() || listener == null) {
            if (listener != null) {
                listener.onException("CODE001", "INVALID ARGUMENTS");
            }
            return;
        }

        final List<Long> remoteLoadUids = new ArrayList<>();
        remoteLoadUids.addAll(uids);
        // The flags pass on under other names: needProfileDetail becomes localFirst, needRemote
        // becomes dbFlag (the detail flag given to loadFromDb), and needSaveDbFromLocal becomes
        // remoteFlag (error fallback, used only when localFirst is false).
        final boolean localFirst = needProfileDetail;
        final boolean dbFlag = needRemote;
        final ApiEventListener<List<UserProfileObject>> dataListener = listener;
        final boolean remoteFlag = needSaveDbFromLocal;
        // first query if local cache work, then query from db
        final List<UserProfileObject> localFound = new ArrayList<>();
        // This cache scan runs on the caller's thread and removes each hit from remoteLoadUids.
        List<UserProfileObject> loadFromCache = loadFromCache(remoteLoadUids);
        localFound.addAll(loadFromCache);
        // If everything was cached, the result is dispatched and no thread is started.
        if (remoteLoadUids.isEmpty()) {
            dispatchResult(localFound, dataListener);
            return;
        }

        // The DB load and any RPC continue on an API thread; UserProfileListTask shares localFound
        // and the trimmed remoteLoadUids with this call.
        createApiThread().start(new UserProfileListTask(this, remoteLoadUids, dbFlag, localFound, localFirst, dataListener, remoteFlag));
    }
}

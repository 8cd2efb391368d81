package com.alibaba.android.rimet.realm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;

/**
 * The realm (deployment) settings; a setting not configured reads its default.
 */
public class RealmInterface {
    private static final RealmInterface INSTANCE = new RealmInterface();

    public static RealmInterface getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    public String getConfigValue(String key, String defaultValue) {
        return defaultValue;
    }

    /** Called by the launch when the application is created; realm settings load on first read. */
    public void onApplicationCreate() {
        registerSyncHandlers();
    }

    public static RealmInterface getInterfaceImpl() {
        return getInstance();
    }

    private volatile boolean realm;

    /** Whether the signed-in account is a realm's (dedicated deployment); the sign-in tells. */
    public boolean isRealm() {
        return realm;
    }

    public void setRealm(boolean realm) {
        this.realm = realm;
    }

    /** Whether this is an organisation's own (exclusive) package of the program; it is the standard one. */
    public boolean isExclusivePackage() {
        return false;
    }

    public boolean isRealmMode() {
        return isRealm();
    }

    public boolean isRealmAvailable() {
        return isRealm();
    }

    /** Whether the realm restricts the person's tools (a locked-down deployment); the standard app does not. */
    public boolean isRestricted() {
        return false;
    }

    public boolean isReady() {
        return true;
    }

    /** The light build without the home shortcuts; this is the full one. */
    public boolean isLiteMode() {
        return false;
    }

    public boolean isEnabled() {
        return isRealm();
    }

    /** Whether the realm restricts what the org's people may change in their layout; only realm orgs can. */
    public boolean isRestrictedOrg(long orgId) {
        return isRealm() && isRealmOrg(orgId);
    }

    /** Requests to the server may go out: always outside a realm, inside one once it is ready. */
    public boolean isRequestEnable() {
        return !isRealm() || isReady();
    }

    public boolean isRealmOrg(long orgId) {
        return false;
    }

    public boolean isFeatureEnabled(String feature, boolean defaultValue) {
        return defaultValue;
    }

    private volatile long currentOrgId;

    public long getCurrentOrgId() {
        return currentOrgId;
    }

    public void setCurrentOrgId(long orgId) {
        currentOrgId = orgId;
    }

    /** The org last shown, kept for the next start. */
    public void saveLastOrgId(long orgId) {
        unnamed.PreferenceUtils.put("realm_last_org_id", orgId);
    }

    /** The realm's settings of the org come with the sign-in; there is nothing to fetch again. */
    public void refreshOrgConfig(long orgId) {
    }

    /** A realm is an org's own deployment of the program. */
    public boolean isExclusiveRealm() {
        return isRealm();
    }

    /** The org whose realm the person signed in to; 0 outside a realm. */
    public long getRealmOrgId() {
        return isRealm() ? currentOrgId : 0L;
    }

    /** The id of the realm the person signed in to; 0 outside a realm. */
    public long getRealmId() {
        return 0L;
    }

    public boolean isOrgLocked() {
        return false;
    }

    public boolean canSwitchOrg() {
        return true;
    }

    public Bitmap loadOrgBitmap(long orgId, String path) {
        return BitmapFactory.decodeFile(path);
    }

    public boolean isSplashEnabled() {
        return isRealm();
    }

    /** The trial tips of the realm valid at the time; none outside a realm. */
    public com.alibaba.android.rimet.realm.model.EntRealmTraineeTipsModel getTraineeTips(long now) {
        return null;
    }

    public boolean hasValidSplash() {
        return false;
    }

    public SplashDataObject getSplashDataObjectAndConsume() {
        return null;
    }

    public String getSplashImageFile(SplashDataObject splash) {
        return null;
    }

    public SplashDataObject querySplashFromDb() {
        return null;
    }

    public String findSplashImageFile(long orgId, String splashId, String mediaId) {
        return null;
    }

    /** Whether the conversation belongs to the realm; outside a realm none does. */
    public void checkConversationBelongsToRealm(com.alibaba.wukong.im.Conversation conversation, com.alibaba.wukong.Callback<Boolean> callback) {
        if (callback != null) {
            callback.onSuccess(isRealm() && conversation != null);
        }
    }

    /** A realm setting that is on or off; a setting not configured reads its default. */
    public boolean getBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }

    /** A change the org's exclusive realm refused without a reason: it is written to the log. */
    public void handleRealmError(String reason) {
        unnamed.AppLogger.log("realm", "RealmInterface", "realm refused: " + reason);
    }

    /** An action the realm's setting of the key forbids: it is written to the log, as a refusal is. */
    public void handleForbiddenAction(String key) {
        handleRealmError("forbidden by " + key);
    }

    /** Whether the org's dock has the realm's own (custom) tab: a realm org's does. */
    public boolean isCustomTabEnabled(long orgId) {
        return isRealm() && isRealmOrg(orgId);
    }

    /** Whether the realm's syncs may not fetch from the server now: while its requests may not go out. */
    public boolean isSyncBlocked() {
        return !isRequestEnable();
    }

    /**
     * The page that manages the org's dock: the url of its shortcut bar's app menu entry (type 2), as
     * ShortcutMenuConfig keeps it; null when the bar has none.
     */
    public String getDockManageUrl(long orgId) {
        return orgId == 0 ? null : unnamed.PreferenceUtils2.getString("realm_app_" + orgId);
    }

    private static boolean syncHandlersRegistered;

    /**
     * The realm's stream handlers (stream "43": app shortcuts, app badges, operation splashes) and
     * their catch-up listeners, once a process.
     */
    private static void registerSyncHandlers() {
        synchronized (RealmInterface.class) {
            if (syncHandlersRegistered) {
                return;
            }
            syncHandlersRegistered = true;
        }
        unnamed.StreamSyncHandler.registerListener(unnamed.AppShortcutSyncHandler.getInstance().syncListener);
        unnamed.StreamSyncHandler.registerListener(unnamed.ExclusiveAppBadgeManager.getInstance().syncListener);
        unnamed.StreamSyncHandler.registerListener(unnamed.OperationSyncHandler.getInstance().syncListener);
    }

    /**
     * Whether the person is inside the realm's org: the org is among theirs on the profile the device
     * keeps. Outside a realm, or with no profile kept, nobody is.
     */
    public boolean isRealmOrgMember(long uid) {
        long realmOrgId = getRealmOrgId();
        if (realmOrgId == 0L || uid == 0L) {
            return false;
        }
        com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile =
                com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().getUserProfileFromCache(uid);
        return profile != null && profile.orgIdList != null && profile.orgIdList.contains(realmOrgId);
    }

    /**
     * Whether the person, else the group's conversation, is inside the realm's org; a group known by
     * its id alone is outside (no file maps a group id to its conversation).
     */
    public void checkRealmOrgMember(long uid, String groupId, String conversationId, final com.alibaba.wukong.Callback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        if (uid != 0L) {
            callback.onSuccess(isRealmOrgMember(uid));
            return;
        }
        com.alibaba.wukong.im.ConversationService service =
                com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class);
        if (conversationId == null || service == null) {
            callback.onSuccess(false);
            return;
        }
        service.getConversation(new com.alibaba.wukong.Callback<com.alibaba.wukong.im.Conversation>() {
            @Override
            public void onSuccess(com.alibaba.wukong.im.Conversation conversation) {
                checkConversationBelongsToRealm(conversation, callback);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(com.alibaba.wukong.im.Conversation conversation, int progress) {
            }
        }, conversationId);
    }

    /** The operation splash's start: the realm's newer operation info is asked for (outside a realm nothing is). */
    public void initOperationSplash() {
        unnamed.OperationSyncHandler.getInstance().requestOperationSplash();
    }

    /** A realm setting as text; null when it is not configured (the name the extension api uses for getConfigValue). */
    public String getConfig(String key) {
        return getConfigValue(key, null);
    }

    /**
     * The org's manager entrance (the link of its exclusive management page, unless disabled), asked of
     * the realm's management service; a changed link is kept for the realm (ManagerEntranceCallback).
     * The listener gets the entrance, or the failure.
     */
    public void getManageEntrance(long orgId, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        long realmId = getRealmId();
        String previousLink = realmId == 0 ? null : unnamed.PreferenceUtils2.getString("realm_manager_" + realmId);
        unnamed.ServiceLocator3.getService(com.alibaba.android.rimet.realm.idl.EntRealmManageIService.class).getManagerEntrance(orgId,
                new unnamed.ManagerEntranceCallback(unnamed.ShortcutMenuConfig.InstanceHolder.INSTANCE, listener, previousLink, realmId));
    }
}

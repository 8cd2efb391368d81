package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.user.idl.services.OrgEmployeeIService;
import unnamed.ApiEventCallback;
import unnamed.ServiceLocator3;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import unnamed.UserProfileRpc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusGuideObject;
import com.alibaba.android.dingtalk.userbase.idl.QuotaModel;
import com.alibaba.android.dingtalk.userbase.model.CommonContactObject;
import com.alibaba.android.dingtalk.userbase.model.ExternalRelationObject;
import com.alibaba.android.dingtalk.userbase.model.LocalContactObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager2;
import unnamed.AppContextHolder3;
import unnamed.AppLogger;
import unnamed.NotificationSettings;

/**
 * The contact module's entry: its switches, which read their defaults (no config service pushes
 * values in this program).
 */
public class ContactInterface {

    public static final int ENV_DAILY = 0;
    public static final int ENV_PRE = 1;
    public static final int ENV_ONLINE = 2;

    /** The contact module's one instance, as the plug-in locator hands it out (its impl, ContactInterfaceImpl). */
    public static ContactInterface getInstance() {
        return unnamed.ServiceLocator.getInstance().getPlugin(ContactInterface.class);
    }

    /** The server environment the program talks to: daily for a test build, else online. */
    public int getEnvType() {
        return unnamed.AppEnvironment.currentEnv == unnamed.AppEnvironment.testEnv ? ENV_DAILY : ENV_ONLINE;
    }

    /** Keeps a value of the signed-in person's contact store under the key. */
    public void saveDbValue(String key, String value) {
        unnamed.PreferenceUtils2.getPreferences("contact_db_values").edit().putString(unnamed.PreferenceUtils2.getUserKey(key), value).apply();
    }

    public void putString(String key, String value) {
        saveDbValue(key, value);
    }

    public String getString(String key) {
        return getDbValue(key);
    }

    /** The value kept under the key; null when none is. */
    public String getDbValue(String key) {
        return unnamed.PreferenceUtils2.getPreferences("contact_db_values").getString(unnamed.PreferenceUtils2.getUserKey(key), null);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }

    /** A module switch that no config has turned on is off. */
    public boolean isModuleSwitchOn(String module, String key) {
        return false;
    }

    /** A config switch of the contact module; none is set here, so the default holds. */
    public boolean getConfigBoolean(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    /** The orgs whose groups take no org invitations; none. */
    public List<Long> getExcludedOrgIds() {
        return new ArrayList<>();
    }

    /** Opens real-name verification; the sign-in stand-in keeps no identity papers, so there is none to open. */
    public void startRealNameAuth(Context context) {
    }

    public static ContactInterface getInterfaceImpl() {
        return getInstance();
    }

    /** Opens the card recognition screen; the bundle carries its RecognizeCardType and where it was opened from. */
    public void openScanBizCard(Activity activity, android.os.Bundle bundle) {
        Intent intent = new Intent(activity, com.taobao.ma.ui.recognition.RecognizeCardActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /** Hands a card read for a mini app back to it: the mini app's page listens for this broadcast. */
    public void sendCardResultToMiniApp(Activity activity, String result) {
        Intent intent = new Intent("com.workapp.recognize.card.to.mini.app");
        intent.putExtra("recognize_card_result", result);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /** The industry of the org the person created; no org info here gives one, so none. */
    public com.alibaba.android.dingtalk.userbase.model.IndustryObject getIndustry() {
        return null;
    }

    /** Whether help guides are kept from this person; no org restricts them here. */
    public boolean isGuideRestricted(Context context, boolean checkOrg) {
        return false;
    }

    /** Whether the signed-in account is a realm's, whose chats may belong to it. */
    public boolean isRealmSupported() {
        return com.alibaba.android.rimet.realm.RealmInterface.getInstance().isRealm();
    }

    public boolean isContactEnabled() {
        return false;
    }

    public boolean isContactFlagEnabled() {
        return false;
    }

    public boolean hasContact() {
        return false;
    }

    public boolean isHomePlusNewVersion(boolean defValue) {
        return defValue;
    }

    /** Whether the person's phone contacts match people to guide them to; no contact module here tells, so none. */
    public void checkContactMatchGuide(android.app.Activity activity, ApiEventListener listener) {
        if (listener != null) {
            listener.onDataReceived(false);
        }
    }

    /** Whether the org mailbox stays once its assignment is taken back; no switch says otherwise. */
    public boolean isOrgMailRetained(boolean defValue) {
        return defValue;
    }

    public boolean getBooleanSwitch(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public boolean getBooleanFlag(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public boolean getBooleanSetting(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    /** The contact module's setting of a module's key (kept as "module_key" with the module's values), or null. */
    public String getStringSetting(String module, String key) {
        return getDbValue(module + "_" + key);
    }

    /** As getStringSetting; the values are kept on the device, so none is waited for. */
    public String getStringSettingWithin(String module, String key, long millisecond) {
        return getStringSetting(module, key);
    }

    /** Whether the module's setting of the key is on ("true" or "1"). */
    public boolean getBooleanSetting(String module, String key) {
        String value = getStringSetting(module, key);
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public boolean getBooleanSettingWithin(String module, String key, long millisecond) {
        return getBooleanSetting(module, key);
    }

    /** Whether the org turned one of its settings on; no org setting is held here, so none is on. */
    public boolean isOrgSettingOn(String key, long orgId) {
        return getOrgEmployeeExtension(orgId) != null && getBoolean(key, false);
    }

    /** Whether home opens on the work tab for a person without an org setting for it. */
    public boolean shouldShowWorkTab(Activity activity, boolean defValue) {
        return getBoolean("show_work_tab", defValue);
    }

    public boolean isSwitchOn(String key, boolean defValue) {
        return defValue;
    }

    /** A feature of the contact module that config has opened; closed until then. */
    public boolean isFeatureOpen(String key) {
        return getBoolean(key, false);
    }

    /** Whether the person may pick the theme (light, dark, the system's). */
    public boolean isThemeSettingEnabled() {
        return getBoolean("theme_setting_enabled", true);
    }

    private volatile long currentOrgId;

    /** The org the person works in now; 0 for none. */
    public long getCurrentOrgId() {
        return currentOrgId;
    }

    public void setCurrentOrgId(long orgId) {
        currentOrgId = orgId;
    }

    /** The org of getMainOrgEmployee; 0 for none. */
    public long getMainOrgId() {
        OrgEmployeeExtensionObject employee = getMainOrgEmployee();
        return employee == null ? 0L : employee.orgId;
    }

    public void trackEvent(String event) {
        unnamed.TrackerManager.getInstance().ctrlClicked(event);
    }

    /** Whether the org management page of this program opens for the work tab's manage button. */
    public boolean isOrgManageEnabled() {
        return getBoolean("org_manage_enabled", true);
    }

    /** Whether the person's account is registered outside the mainland (asked of the server when check is set). */
    public boolean isOverseasUser(Context context, boolean check) {
        return getBoolean("overseas_user", false);
    }

    public boolean isMainlandUser() {
        return !getBoolean("overseas_user", false);
    }

    /** Whether the person is an employee of the org. */
    public boolean isOrgEmployee(long orgId) {
        return getOrgEmployeeExtension(orgId) != null;
    }

    /** Whether the person let the program read the phone's contacts. */
    public boolean isContactAuthorized(Context context) {
        return android.support.v4.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the realm may show what a realm normally hides (the app center); none is listed here. */
    public boolean isRealmWhiteListed(long realmId) {
        return false;
    }

    /** The id of the signed-in person's org with this corp id; 0 when no org of theirs has it. */
    public long getOrgIdByCorpId(String corpId) {
        for (OrgEmployeeExtensionObject employee : getOrgEmployeeExtensions()) {
            if (employee.orgDetail != null && corpId != null && corpId.equals(employee.orgDetail.corpId)) {
                return employee.orgId;
            }
        }
        return 0L;
    }

    /** The signed-in person's employee entries, one an org they are in; empty for none. */
    public List<OrgEmployeeExtensionObject> getOrgEmployeeExtensions() {
        UserProfileExtensionObject me = AccountManager2.getInstance().getUserProfileExtension();
        return me == null || me.orgEmployees == null ? new ArrayList<OrgEmployeeExtensionObject>() : new ArrayList<>(me.orgEmployees);
    }

    public OrgEmployeeExtensionObject getOrgEmployeeExtension(long orgId) {
        return AccountManager2.getInstance().getOrgEmployee(orgId);
    }

    /** The person's extension in the org they work in now; null for none. */
    public OrgEmployeeExtensionObject getCurrentOrgEmployeeExtension() {
        return getOrgEmployeeExtension(getCurrentOrgId());
    }

    /** A switch turned on for one org; none is without a config. */
    public boolean isSwitchOnForOrg(String key, long orgId) {
        return false;
    }

    /** Whether pulling the session list down opens the mini apps: the person's cloud setting. */
    public boolean isDragMiniAppOpen() {
        return "1".equals(com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache.getInstance().getValue("contact", "drag_mini_app"));
    }

    public void setDragMiniApp(boolean open, com.alibaba.wukong.Callback callback) {
        com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache.getInstance().setValue("contact", "drag_mini_app", open ? "1" : "0",
                com.alibaba.wukong.settings.CloudSetting.EffectScopeType.ALL);
        if (callback != null) {
            callback.onSuccess(open);
        }
    }

    /** The VIP contacts are set in the contacts page, which belongs to the home screen. */
    public void openVipSetting(Activity activity) {
        openContacts(activity);
    }

    public PersonStatusGuideObject getPersonStatusGuide() {
        return null;
    }

    public void openContacts(Activity activity) {
    }

    /** The person's own profile page. */
    public void openMyProfile(android.content.Context context, android.os.Bundle extras) {
        android.content.Intent intent = new android.content.Intent(context, com.alibaba.android.user.profile.MyProfileActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The person's certification page. */
    public void startPersonCertify(android.content.Context context) {
        ((com.alibaba.doraemon.navigator.Navigator) com.alibaba.doraemon.Doraemon.getArtifact("NAVIGATOR")).from(context)
                .to("https://qr.dingtalk.com/user/person_certify.html");
    }

    public void reportLoginStatus(String status, String info) {
        AppLogger.log("user_lg", "ContactInterface", status + " " + info);
    }

    public void reportUserError(String page, String code, String message) {
        AppLogger.log("user_lg", page, code + " " + message);
    }

    public void trackLoginResult(String result, String reason) {
        AppLogger.log("user_lg", "ContactInterface", result + " " + reason);
    }

    /** The people of the uids, as contacts to add to a conversation (fetchUserProfiles' profiles). */
    public void getUserProfileList(List<Long> uids, final ApiEventListener listener) {
        fetchUserProfiles(uids, new ApiEventListener<List<UserProfileObject>>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onDataReceived(List<UserProfileObject> profiles) {
                List<com.alibaba.wukong.im.Contact> contacts = new java.util.ArrayList<com.alibaba.wukong.im.Contact>();
                if (profiles != null) {
                    for (UserProfileObject profile : profiles) {
                        contacts.add(new com.alibaba.wukong.im.Contact(profile.uid, profile.nick));
                    }
                }
                listener.onDataReceived(contacts);
            }

            @Override
            public void onException(String code, String reason) {
                listener.onException(code, reason);
            }

            @Override
            public void onProgress(List<UserProfileObject> data, int progress) {
            }
        });
    }

    /** A user's profile, as the user service has it. */
    @SuppressWarnings("unchecked")
    public void fetchUserProfiles(List<Long> uids, ApiEventListener listener) {
        UserProfileRpc.getInstance().getUserProfiles(uids, listener);
    }

    @SuppressWarnings("unchecked")
    public void getUserProfile(long uid, ApiEventListener listener) {
        fetchUserProfile(uid, listener);
    }

    public void fetchUserProfile(long uid, ApiEventListener<UserProfileObject> listener) {
        UserProfileRpc.getInstance().getUserProfile(uid, listener);
    }

    /** Called once by the launch when the application is created; the module loads its data when its pages open. */
    public void onApplicationCreate() {
    }

    /** Called by the launch once the business modules are set up. */
    public void onBizInit() {
    }

    /** The person as an employee of the main org: the current org's, else the first; null with none. */
    public OrgEmployeeExtensionObject getMainOrgEmployee() {
        OrgEmployeeExtensionObject employee = getOrgEmployeeExtension(getCurrentOrgId());
        if (employee != null) {
            return employee;
        }
        List<OrgEmployeeExtensionObject> employees = getOrgEmployeeExtensions();
        return employees == null || employees.isEmpty() ? null : employees.get(0);
    }

    /** A switch of the module; the default while no config turned it. */
    public boolean getSwitch(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    /** The module's state is in memory: the signed-in user's profile is loaded. */
    public void ensureInitialized() {
        AccountManager2.getInstance().getProfileExtension();
    }

    /** A user's profile with its extension, as the user service has it. */
    public void fetchUserProfileExtension(long uid, final ApiEventListener<UserProfileExtensionObject> listener) {
        UserProfileRpc.getInstance().getUserProfile(uid, new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject data) {
                UserProfileExtensionObject extension = null;
                if (data != null) {
                    extension = new UserProfileExtensionObject();
                    extension.uid = data.uid;
                    extension.nick = data.nick;
                    extension.avatarMediaId = data.avatarMediaId;
                    extension.mobile = data.mobile;
                    extension.stateCode = data.stateCode;
                    extension.email = data.email;
                    extension.ver = data.ver;
                    extension.alias = data.alias;
                    extension.mIsEmailBind = data.email != null && !data.email.isEmpty();
                }
                listener.onDataReceived(extension);
            }

            @Override
            public void onException(String code, String reason) {
                listener.onException(code, reason);
            }

            @Override
            public void onProgress(UserProfileObject data, int progress) {
            }
        });
    }

    /** Reloads the orgs the person works in; this module keeps none beyond the profile. */
    public void refreshOrgInfo() {
        AppLogger.log("user_lg", "ContactInterface", "refresh org info of " + AccountManager2.getInstance().getCurrentUid());
    }

    public boolean isOrgUser() {
        return getCurrentOrgId() > 0 || !getOrgEmployeeExtensions().isEmpty();
    }

    /** The text of a guide message, without surrounding blanks; null for none. */
    public String formatGuideMessage(String message) {
        return message == null ? null : message.trim();
    }

    public NotificationSettings getNotificationSettings() {
        return NotificationSettings.getInstance();
    }

    /** Reloads a friend's profile from the user service. */
    public void refreshFriend(final long uid) {
        fetchUserProfile(uid, new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject data) {
            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.log("user_lg", "ContactInterface", "refresh friend " + uid + " failed: " + code + " " + reason);
            }

            @Override
            public void onProgress(UserProfileObject data, int progress) {
            }
        });
    }

    /** Keeps an offline task's result under its key, for the page that started it to read. */
    public void saveOfflineTaskResult(String key, String result) {
        Context context = AppContextHolder3.getInstance().getContext();
        context.getSharedPreferences("offline_task_result", Context.MODE_PRIVATE).edit().putString(key, result).apply();
    }

    private BroadcastReceiver orgChangeReceiver;

    /** Hears org changes, so the org info is reloaded. */
    public synchronized void registerListeners() {
        if (orgChangeReceiver == null) {
            orgChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    refreshOrgInfo();
                }
            };
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext())
                    .registerReceiver(orgChangeReceiver, new IntentFilter("com.workapp.org_employee_change"));
        }
    }

    public synchronized void unregisterListeners() {
        if (orgChangeReceiver != null) {
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).unregisterReceiver(orgChangeReceiver);
            orgChangeReceiver = null;
        }
    }

    /** The signed-in person's uid; 0 when nobody is signed in. */
    public long getCurrentUid() {
        return unnamed.AccountManager2.getInstance().getUid();
    }

    /** The id of the one-to-one conversation of the signed-in person with the user: the two uids, lower first. */
    public String getConversationIdByUid(long uid) {
        long self = getCurrentUid();
        return self < uid ? self + ":" + uid : uid + ":" + self;
    }

    private final java.util.Map<String, com.alibaba.wukong.im.Conversation> unreadChanged = new java.util.concurrent.ConcurrentHashMap<>();

    /** The unread count of the person's chat with themself (the file helper) changed. */
    public void onSelfConversationUnreadChanged(com.alibaba.wukong.im.Conversation conversation) {
        unreadChanged.put("self", conversation);
    }

    /** The unread count of the chat with the official account 237052 changed. */
    public void onUid237052ConversationUnreadChanged(com.alibaba.wukong.im.Conversation conversation) {
        unreadChanged.put("237052", conversation);
    }

    /** The unread count of the chat with the official account 352060019 changed. */
    public void onUid352060019ConversationUnreadChanged(com.alibaba.wukong.im.Conversation conversation) {
        unreadChanged.put("352060019", conversation);
    }

    private volatile String serverInfo;

    /** Reads the contact server's info kept from the last run ("contact_server_info" preferences). */
    public void loadServerInfo(android.content.Context context) {
        serverInfo = context.getSharedPreferences("contact_server_info", android.content.Context.MODE_PRIVATE).getString("server_info", null);
    }

    /** The uids of an organisation's staff ids, as its employee service has them. */
    public void getUidsByStaffIds(String corpId, List<String> staffIds, ApiEventListener<List<Long>> listener) {
        ServiceLocator3.getService(OrgEmployeeIService.class).getUidsByStaffIds(corpId, staffIds,
                new ApiEventCallback<List<Long>, List<Long>>(listener) {
                    @Override
                    public List<Long> convert(List<Long> uids) {
                        return uids;
                    }
                });
    }

    /** The profiles kept: the contact store's profile table. */
    private final unnamed.UserProfileDao profileCache = unnamed.DatabaseManager.getInstance().getUserProfileDao();

    /** Hands the profiles on, keeping each so the cached reads below answer from them. */
    private <T> ApiEventListener<T> caching(final ApiEventListener<T> listener) {
        return new ApiEventListener<T>() {
            @Override
            public void onDataReceived(T data) {
                if (data instanceof UserProfileObject) {
                    profileCache.bulkMergeProfile(java.util.Collections.singletonList((UserProfileObject) data));
                } else if (data instanceof List) {
                    for (Object item : (List<?>) data) {
                        if (item instanceof UserProfileObject) {
                            profileCache.bulkMergeProfile(java.util.Collections.singletonList((UserProfileObject) item));
                        }
                    }
                }
                if (listener != null) {
                    listener.onDataReceived(data);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }

            @Override
            public void onProgress(T data, int progress) {
            }
        };
    }

    /** Opens a user's profile page. */
    public void openUserProfile(Activity activity, long uid) {
        openUserProfile(activity, uid, (android.os.Bundle) null);
    }

    /** Opens a user's profile page; the page takes no mark of an external friend. */
    public void openUserProfile(Activity activity, long uid, boolean externalFriend) {
        openUserProfile(activity, uid, (android.os.Bundle) null);
    }

    /** Opens the profile page of a contact seen in a conversation. */
    public void openProfileFromConversation(Context context, long uid, String conversationId, long fromUid) {
        openProfile(context, uid, 0L);
    }

    /** Opens an employee's profile page, seen from their org. */
    public void openEmployeeProfile(Context context, long uid, OrgEmployeeExtensionObject employee, int from) {
        openProfile(context, uid, employee == null ? 0L : employee.orgId);
    }

    private void openProfile(Context context, long uid, long orgId) {
        Intent intent = new Intent(context, com.alibaba.android.user.profile.UserProfileActivity.class);
        intent.putExtra(com.alibaba.android.user.profile.UserProfileActivity.EXTRA_UID, uid);
        intent.putExtra("org_id", orgId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private final java.util.Map<String, List<com.alibaba.android.dingtalk.userbase.model.UserIdentityObject>> shareData = new java.util.concurrent.ConcurrentHashMap<>();

    /** The people a picker left under key; taken out when remove is set. */
    public List<com.alibaba.android.dingtalk.userbase.model.UserIdentityObject> getShareData(String key, boolean remove) {
        return remove ? shareData.remove(key) : shareData.get(key);
    }

    /** The server environment: 0 online, 1 pre-release. */
    public int getServerEnvironment() {
        return 0;
    }

    /** Opens the picker of a new group's members, those chosen already ticked. */
    public void chooseNewGroupMembers(Activity activity, int countLimit, String title, String activityIdentify, java.util.ArrayList<com.alibaba.android.dingtalk.userbase.model.UserIdentityObject> selected) {
        android.os.Bundle params = new android.os.Bundle();
        params.putInt("count_limit", countLimit);
        params.putString("title", title);
        params.putString("activity_identify", activityIdentify);
        params.putParcelableArrayList("seleced_members", selected);
        chooseContacts(activity, params);
    }

    /** Opens the page that removes some of the picked members; it is in no file. */
    public void openRemoveChosenMembers(Activity activity, int count, java.util.ArrayList<com.alibaba.android.dingtalk.userbase.model.UserIdentityObject> selected, String activityIdentify) {
        AppLogger.log("user_lg", "ContactInterface", "remove members " + activityIdentify);
    }

    /** Opens the contact picker with the request's extras. */
    public void chooseContacts(Activity activity, android.os.Bundle params) {
        activity.startActivity(new android.content.Intent(activity,
                com.alibaba.android.user.contact.organization.v2.UserContactActivityV2.class).putExtras(params));
    }

    public void chooseContacts(Activity activity, ContactChooseRequest request) {
        chooseContacts(activity, request.extras);
    }

    /** Opens the contact settings; their page is in no file. */
    public void openContactSettings(Activity activity, android.os.Bundle params) {
        AppLogger.log("user_lg", "ContactInterface", "open contact settings");
    }

    public void openLocalContact(Context context, UserConsts.LocalContactJumpSource source) {
        AppLogger.log("user_lg", "ContactInterface", "open local contacts from " + source);
    }

    /** Picks a contact for a mini app; no picker page is in a file, so none is picked. */
    public void chooseContactFromSource(Activity activity, unnamed.ContactSource source, ApiEventListener<String> listener) {
        listener.onException("-1", "no contact picked");
    }

    /** The name a user is shown by: the alias the person gave them, else their nick. */
    public String getDisplayName(UserProfileObject user) {
        if (user == null) {
            return null;
        }
        return user.alias != null && !user.alias.isEmpty() ? user.alias : user.nick;
    }

    /** The person's contact in common use with the uid, from the contact store's common contacts; null for none. */
    public CommonContactObject getCommonContact(long uid) {
        return unnamed.DatabaseManager.getInstance().getContactDao().query(uid);
    }

    /** The uid a key (a uid in text) stands for; 0 for none. */
    public long getUidByKey(String key) {
        try {
            return Long.parseLong(key);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public void loadUserProfile(long uid, ApiEventListener<UserProfileObject> listener) {
        fetchUserProfile(uid, caching(listener));
    }

    /** The same load, through the aggregated profile request. */
    public void loadUserProfileAggregated(long uid, ApiEventListener<UserProfileObject> listener) {
        fetchUserProfile(uid, caching(listener));
    }

    /** The contact module is ready once somebody is signed in. */
    public boolean isContactReady() {
        return getCurrentUid() > 0;
    }

    /** A user's profile as loaded before; the signed-in person's own from the account. */
    public UserProfileObject getUserProfile(long uid) {
        if (uid > 0 && uid == getCurrentUid()) {
            return AccountManager2.getInstance().getUserObject();
        }
        return profileCache.query(uid);
    }

    /** The profile kept on the device, without asking the server. */
    public UserProfileObject queryUserProfile(long uid) {
        return getUserProfile(uid);
    }

    /** The person's status, which a profile with its extension carries; null for none. */
    public com.alibaba.android.dingtalk.userbase.model.PersonStatusObject getPersonStatus(UserProfileObject profile) {
        return profile instanceof UserProfileExtensionObject ? unnamed.PersonStatusResolver.forProfile((UserProfileExtensionObject) profile) : null;
    }

    public void getOrgMainAdminInfo(long orgId, ApiEventListener<com.alibaba.android.dingtalk.userbase.model.OrgEmployeeBaseObject> listener) {
        unnamed.OrgRpcService.getOrgMainAdminInfo(orgId, listener);
    }

    /** Whether the signed-in person's mobile is from outside the mainland. */
    public boolean isForeignMobile(Context context) {
        return com.alibaba.android.user.contact.utils.UserUtils.isForeignMobile();
    }

    /** The signed-in person's profile; null when no one is signed in. */
    public UserProfileExtensionObject getCurrentUserProfile() {
        return AccountManager2.getInstance().getProfileExtension();
    }

    @SuppressWarnings("unchecked")
    public void loadUserProfiles(List<Long> uids, ApiEventListener<List<UserProfileObject>> listener) {
        fetchUserProfiles(uids, caching(listener));
    }

    @SuppressWarnings("unchecked")
    public void loadUserProfiles(List<Long> uids, ApiEventListener<List<UserProfileObject>> listener, boolean forced) {
        fetchUserProfiles(uids, caching(listener));
    }

    /** A profile by user name; the user service looks users up by uid only. */
    public void loadUserProfileByName(String userName, ApiEventListener<UserProfileObject> listener) {
        listener.onException("404", "no user named " + userName);
    }

    /** The phone's contacts with these mobiles, by mobile; the address book is not read here. */
    public java.util.HashMap<String, LocalContactObject> getLocalContactsByMobile(List<String> mobiles) {
        return new java.util.HashMap<>();
    }

    public java.util.HashMap<String, LocalContactObject> getLocalContactsByPhones(List<String> phones) {
        return new java.util.HashMap<>();
    }

    public void updateQuota(QuotaModel model) {
        AppLogger.log("user_lg", "ContactInterface", "quota " + (model == null ? null : model.used + "/" + model.quota));
    }

    public List<LocalContactObject> getLocalContactsByName(long miniAppId, String name) {
        return new ArrayList<>();
    }

    public LocalContactObject getLocalContact(long id) {
        return null;
    }

    /** The identities come back as they are: nothing more is known of them here. */
    public void loadUserIdentities(List<UserIdentityObject> identities, ApiEventListener<List<UserIdentityObject>> listener) {
        listener.onDataReceived(identities);
    }

    /** Forgets what is kept of a contact. */
    public void removeContact(long uid) {
        profileCache.remove(uid);
    }

    /** The relation to an external contact; the person keeps no external contacts here. */
    public void loadExternalRelation(long clueId, long uid, ApiEventListener<ExternalRelationObject> listener) {
        listener.onDataReceived(null);
    }

    public void removeExternalRelation(long clueId, long uid) {
    }

    public List<LocalContactObject> getLocalContacts() {
        return new ArrayList<>();
    }

    public void clearContactCache() {
        profileCache.clear();
    }

    /** The address book sync has nothing to wait for. */
    public boolean isContactSyncDone() {
        return true;
    }

    public boolean canOpenContacts(Context context, boolean check) {
        return isContactReady();
    }

    /** The mobile of a user, as their profile has it; null when it shows none. */
    public void fetchUserMobile(long uid, final ApiEventListener<String> listener) {
        fetchUserProfile(uid, new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject data) {
                listener.onDataReceived(data == null ? null : data.mobile);
            }

            @Override
            public void onException(String code, String reason) {
                listener.onException(code, reason);
            }

            @Override
            public void onProgress(UserProfileObject data, int progress) {
            }
        });
    }

    public boolean isContactInitialized() {
        return isContactReady();
    }

    /**
     * Opens the upstream SMS check for the mobile ("areaCode-number"), in the verify flow of the
     * target (login, register, forgetPwd) with its temp code and identify history.
     */
    public void openUpstreamSms(android.app.Activity activity, String mobile, String target, String tempCode, long historyId) {
        String[] parts = mobile == null ? new String[0] : mobile.split("-");
        if (parts.length != 2) {
            return;
        }
        com.alibaba.android.user.login.verify.VerifyContract.VerifyContext context =
                new com.alibaba.android.user.login.verify.VerifyContract.VerifyContext();
        context.areaCode = parts[0];
        context.phone = parts[1];
        context.fullMobile = mobile;
        context.target = target;
        context.tempCode = tempCode;
        android.content.Intent intent = new android.content.Intent(activity, com.alibaba.android.user.login.SendMsmVerifyV2Activity.class);
        intent.putExtra("areaCode", parts[0]);
        intent.putExtra("phone", parts[1]);
        intent.putExtra("TARGET", target);
        intent.putExtra("tempCode", tempCode);
        intent.putExtra("intent_key_identify_history_id", historyId);
        intent.putExtra("intent_key_verify_context", context);
        activity.startActivity(intent);
    }

    /** Opens an org's management, as the manageorg link does: its members from the top department. */
    public void openOrgManage(android.app.Activity activity, long orgId, String orgName, android.os.Bundle bundle) {
        android.os.Bundle args = bundle == null ? new android.os.Bundle() : new android.os.Bundle(bundle);
        args.putString("bread_node_name", orgName);
        args.putLong("display_enterprise_oid", orgId);
        args.putString("title", activity.getString(com.taobao.taopai.sdk.R.string.manage_org));
        openManageOrg(activity, args);
    }

    // Pages that links ask for and no screen of this program takes yet: each request is logged, and a
    // listener waiting on it is told it failed.
    public void openOrgList(android.content.Context context, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openOrgList: not wired to a screen of this program");
    }

    public void startCreateOrgGuide(android.content.Context context, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "startCreateOrgGuide: not wired to a screen of this program");
    }

    public void openContactAuthorize(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openContactAuthorize: not wired to a screen of this program");
    }

    public void openLocalContacts(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openLocalContacts: not wired to a screen of this program");
    }

    /** Opens the contacts page of the org (the bundle's org_id), as the org contacts link does. */
    public void openOrgPage(android.app.Activity activity, android.os.Bundle bundle) {
        com.alibaba.android.rimet.utils.UrlUtils.openUri(activity,
                android.net.Uri.parse("dingtalk://dingtalkclient/page/orgcontact?orgId=" + bundle.getLong("org_id")), (Intent) null);
    }

    /**
     * Opens a link as a sheet over the screen ("dd_mode=pop"): a mini app's link in the mini-app
     * sheet, any other page in the web sheet.
     */
    public void openPopUrl(android.app.Activity activity, java.lang.String url) {
        if (activity == null || android.text.TextUtils.isEmpty(url)) {
            return;
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        Intent intent;
        if ("/action/open_mini_app".equals(uri.getPath())) {
            intent = new Intent(activity, com.alibaba.lightapp.runtime.activity.DragDropMiniAppActivity.class);
            intent.putExtra("appId", uri.getQueryParameter("miniAppId"));
            intent.putExtra("page", uri.getQueryParameter("page"));
        } else {
            intent = new Intent(activity, com.alibaba.lightapp.runtime.activity.DragDropOnlineActivity.class);
            intent.putExtra("url", url);
        }
        activity.startActivity(intent);
    }

    public void openFriendRequest(android.content.Context context, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openFriendRequest: not wired to a screen of this program");
    }

    public void openAddFriend(android.content.Context context, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openAddFriend: not wired to a screen of this program");
    }

    public void openOrgInvitation(android.app.Activity activity, java.lang.String arg1, long arg2, java.lang.String arg3, int arg4, java.lang.String arg5) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openOrgInvitation: not wired to a screen of this program");
    }

    public void setMockSwitch(java.lang.String arg0, java.lang.String arg1) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "setMockSwitch: not wired to a screen of this program");
    }

    public void openCreateOrgV1(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openCreateOrgV1: not wired to a screen of this program");
    }

    public void openBossList(android.app.Activity activity, long arg1) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openBossList: not wired to a screen of this program");
    }

    public void openCreateOrg(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openCreateOrg: not wired to a screen of this program");
    }

    public void openCreateOrgV1Legacy(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openCreateOrgV1Legacy: not wired to a screen of this program");
    }

    /** Opens the privacy setting: who may see the organisations one is in. */
    public void openPrivacySetting(android.content.Context context) {
        Intent intent = new Intent(context, com.alibaba.android.user.settings.activity.MyOrgInfoPrivacyActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openExitOrganization(android.app.Activity activity, long arg1) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openExitOrganization: not wired to a screen of this program");
    }

    public void openCreateOrgByTemplate(android.content.Context context, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openCreateOrgByTemplate: not wired to a screen of this program");
    }

    public void openCreateOrgH5(android.app.Activity activity) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openCreateOrgH5: not wired to a screen of this program");
    }

    public void openCreateOrgV4(android.content.Context context, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openCreateOrgV4: not wired to a screen of this program");
    }

    /** Opens the management of an org's department members ("display_enterprise_oid", "node", "title", ...). */
    public void openManageOrg(android.app.Activity activity, android.os.Bundle bundle) {
        activity.startActivity(new android.content.Intent(activity,
                com.alibaba.android.user.contact.organization.member.ManageOrgMemberActivity.class).putExtras(bundle));
    }

    public void openOrgInfo(android.content.Context context, long arg1, java.lang.String arg2) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openOrgInfo: not wired to a screen of this program");
    }

    public void openOrgInvite(android.app.Activity activity, long arg1) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openOrgInvite: not wired to a screen of this program");
    }

    public void openCrmInfo(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openCrmInfo: not wired to a screen of this program");
    }

    public void openCrmInfoFirstTime(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openCrmInfoFirstTime: not wired to a screen of this program");
    }

    public void openUserReport(android.app.Activity activity, int arg1, java.lang.String arg2, java.lang.String arg3) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openUserReport: not wired to a screen of this program");
    }

    public void openExtContactList(android.app.Activity activity, long arg1) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openExtContactList: not wired to a screen of this program");
    }

    public void openBatchAddExtContacts(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openBatchAddExtContacts: not wired to a screen of this program");
    }

    public void openCrmCustomerList(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openCrmCustomerList: not wired to a screen of this program");
    }

    public void openCrmFollowList(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openCrmFollowList: not wired to a screen of this program");
    }

    public void openDingtalkIdSetting(android.content.Context context) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openDingtalkIdSetting: not wired to a screen of this program");
    }

    public void confirmQrLogin(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "confirmQrLogin: not wired to a screen of this program");
    }

    public void openChannelManagement(android.content.Context context, long arg1) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openChannelManagement: not wired to a screen of this program");
    }

    public void openEditEmployee(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openEditEmployee: not wired to a screen of this program");
    }

    public void openExternalContact(android.content.Context context, long arg1) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openExternalContact: not wired to a screen of this program");
    }

    public void openOrgApplyList(android.app.Activity activity) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openOrgApplyList: not wired to a screen of this program");
    }

    public void openSafeCenter(android.content.Context context, long arg1) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openSafeCenter: not wired to a screen of this program");
    }

    public void openGroupSetting(android.content.Context context, long arg1) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openGroupSetting: not wired to a screen of this program");
    }

    public void openOrgRoot(android.content.Context context, long arg1) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openOrgRoot: not wired to a screen of this program");
    }

    public void openManagerRoleSetting(android.content.Context context, long arg1) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openManagerRoleSetting: not wired to a screen of this program");
    }

    public void openOrgInviteQrCode(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openOrgInviteQrCode: not wired to a screen of this program");
    }

    /** Opens the one-to-one chat with the person, to send them a message. */
    public void openSendMessage(android.app.Activity activity, com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile, android.os.Bundle bundle) {
        com.alibaba.android.dingtalkim.base.IMInterface im = com.alibaba.android.dingtalkim.base.IMInterface.getInstance();
        im.openChat(activity, im.buildSingleConversationId(getCurrentUid(), profile.uid, false), bundle, false);
    }

    public void openOrgCustomizeManage(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openOrgCustomizeManage: not wired to a screen of this program");
    }

    public void reportContact(android.content.Context context, long uid) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "reportContact: not wired to a screen of this program");
    }

    public void shieldUnknownContactMsg(android.content.Context context) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "shieldUnknownContactMsg: not wired to a screen of this program");
    }

    public void sendFriendRequest(android.app.Activity activity, long arg1, int arg2) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "sendFriendRequest: not wired to a screen of this program");
    }

    public void openMyConnections(android.content.Context context) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openMyConnections: not wired to a screen of this program");
    }

    public void openAddMembersUnderCreateOrgV4(android.app.Activity activity, long arg1, java.lang.String arg2, int arg3, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openAddMembersUnderCreateOrgV4: not wired to a screen of this program");
        if (listener != null) listener.onException("-1", "openAddMembersUnderCreateOrgV4 is not available");
    }

    public void openRegisterFinished(android.app.Activity activity) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openRegisterFinished: not wired to a screen of this program");
    }

    public void openFindMoreTeam(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openFindMoreTeam: not wired to a screen of this program");
    }

    public void openOrganizationProfile(android.app.Activity activity, long arg1) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openOrganizationProfile: not wired to a screen of this program");
    }

    public void openBizCardCircle(android.content.Context context) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openBizCardCircle: not wired to a screen of this program");
    }

    public void openNameCardShare(android.content.Context context, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openNameCardShare: not wired to a screen of this program");
    }

    public void openFriendRecommendation(android.content.Context context) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openFriendRecommendation: not wired to a screen of this program");
    }

    public void openLocalContact(android.app.Activity activity, com.alibaba.android.dingtalk.userbase.UserConsts.LocalContactJumpSource arg1) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openLocalContact: not wired to a screen of this program");
    }

    public void openCardExchange(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openCardExchange: not wired to a screen of this program");
    }

    /**
     * Opens the code check of a sign-in step (the link's action is its target, with the step's temp code):
     * for a mobile ("areaCode-number") the code goes to it, else the account is the sign-in email.
     */
    public void openLoginVerifyWithCode(android.app.Activity activity, java.lang.String account, java.lang.String action, java.lang.String tempCode, android.os.Bundle bundle) {
        android.content.Intent intent = new android.content.Intent(activity, com.alibaba.android.user.login.VerifyPhoneActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        String[] parts = account == null ? new String[0] : account.split("-");
        if (parts.length == 2) {
            intent.putExtra("areaCode", parts[0]);
            intent.putExtra("phone", parts[1]);
        } else {
            intent.putExtra("intent_key_identify_login_email", account);
        }
        intent.putExtra("TARGET", action);
        intent.putExtra("tempCode", tempCode);
        activity.startActivity(intent);
    }

    /** Opens the code check of the email's account (the account's bound mobile, or the link's "areaCode-number"). */
    public void openEmailVerify(android.app.Activity activity, java.lang.String mobile, java.lang.String email) {
        android.content.Intent intent = new android.content.Intent(activity, com.alibaba.android.user.login.VerifyPhoneActivity.class);
        String[] parts = mobile == null ? new String[0] : mobile.split("-");
        if (parts.length == 2) {
            intent.putExtra("areaCode", parts[0]);
            intent.putExtra("phone", parts[1]);
        }
        intent.putExtra("intent_key_identify_login_email", email);
        activity.startActivity(intent);
    }

    /** Opens the code check of the mobile ("areaCode-number"), with the link's identify history and guardian mobile. */
    public void openMobileVerify(android.app.Activity activity, java.lang.String mobile, android.os.Bundle bundle) {
        String[] parts = mobile == null ? new String[0] : mobile.split("-");
        if (parts.length != 2) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(activity, com.alibaba.android.user.login.VerifyPhoneActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("areaCode", parts[0]);
        intent.putExtra("phone", parts[1]);
        activity.startActivity(intent);
    }

    public void openBindExclusiveMobile(android.app.Activity activity) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openBindExclusiveMobile: not wired to a screen of this program");
    }

    public void openAccountSafe(android.content.Context context) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openAccountSafe: not wired to a screen of this program");
    }

    public void openConnectionCircleHome(android.app.Activity activity) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openConnectionCircleHome: not wired to a screen of this program");
    }

    public void openFaceSetting(android.app.Activity activity) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openFaceSetting: not wired to a screen of this program");
    }

    public void openAttentionList(android.app.Activity activity) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openAttentionList: not wired to a screen of this program");
    }

    public void openOrgManageSetting(android.app.Activity activity, long arg1) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openOrgManageSetting: not wired to a screen of this program");
    }

    public void openOrgApplySetting(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openOrgApplySetting: not wired to a screen of this program");
    }

    public void openOwnnessSetting(android.app.Activity activity) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openOwnnessSetting: not wired to a screen of this program");
    }

    public void openSetPassword(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openSetPassword: not wired to a screen of this program");
    }

    /** Opens home on its contacts tab (the tab app home switches to, whichever way it reads its intent). */
    public void openHomeContact(android.app.Activity activity) {
        ((com.alibaba.doraemon.navigator.Navigator) com.alibaba.doraemon.Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.app.example/ding/home.html", new com.alibaba.doraemon.navigator.IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        return intent.putExtra("to_app", "contact_contact");
                    }
                });
    }

    public void openMineDrawer(android.content.Context context) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openMineDrawer: not wired to a screen of this program");
    }

    /** Opens the new message notification settings. */
    public void openNewMessageNotification(android.app.Activity activity) {
        activity.startActivity(new android.content.Intent(activity, com.alibaba.android.user.settings.activity.NewMsgSettingActivity.class));
    }

    public void openSilenceModeSetting(android.app.Activity activity) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openSilenceModeSetting: not wired to a screen of this program");
    }

    /**
     * Opens the sound and vibration of one kind of notification (the bundle's "intent_key_notification_setting_key");
     * from Android 8 on, the screen of notification channels.
     */
    public void openNotificationSetting(android.content.Context context, android.os.Bundle bundle) {
        android.content.Intent intent = new android.content.Intent(context, unnamed.VersionUtils.isAtLeastO()
                ? com.alibaba.android.user.settings.activity.NotificationStyleSettingActivityV26.class
                : com.alibaba.android.user.settings.activity.NotificationStyleSettingActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openLowPowerSetting(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openLowPowerSetting: not wired to a screen of this program");
    }

    /** Opens the upstream-SMS page with the link's phone number, code and target. */
    public void openUpstreamSms(android.app.Activity activity, android.os.Bundle args) {
        openUpstreamSms(activity, args.getString("phone_number"), args.getString("upstream_phone"), args.getString("key_certify_code"), 0L);
    }

    /** Whether a config switch of the contact module is on. */
    public boolean isConfigEnabled(String key, boolean defaultValue) {
        return getConfigBoolean(key, defaultValue);
    }

    public boolean getBooleanConfig(String key, boolean defaultValue) {
        return getConfigBoolean(key, defaultValue);
    }

    /** Whether a gray switch of the contact module is on; off unless set. */
    public boolean isGrayEnabled(String key) {
        return getConfigBoolean(key, false);
    }

    public void logEvent(String module, String tag, String msg) {
        AppLogger.log(module, tag, msg);
    }

    public void reportStatus(String status, String msg) {
        AppLogger.log("user", "ContactInterface", status + ": " + msg);
    }

    /** Opens a profile by the uid cipher of a search result (or the uid the extras carry). */
    public void openUserProfile(Activity activity, android.os.Bundle args) {
        Intent intent = new Intent(activity, com.alibaba.android.user.profile.UserProfileActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        activity.startActivity(intent);
    }

    /** Opens a user's profile page with the link's extras. */
    public void openUserProfile(Activity activity, long uid, android.os.Bundle args) {
        android.os.Bundle extras = args == null ? new android.os.Bundle() : new android.os.Bundle(args);
        extras.putLong(com.alibaba.android.user.profile.UserProfileActivity.EXTRA_UID, uid);
        openUserProfile(activity, extras);
    }

    /** Opens a profile by phone number; that page is in no file, so the request is logged. */
    public void openUserProfileByPhone(Activity activity, String phone, String name, android.os.Bundle args) {
        AppLogger.log("user_lg", "ContactInterface", "open profile by phone");
    }

    /** The person the keyword (a mobile, an id) finds, as the user service has them. */
    @SuppressWarnings("unchecked")
    public void searchUserProfileByKeyword(java.lang.String keyword, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        unnamed.UserProfileApiImpl.getInstance().searchUserProfileByKeyword(keyword, listener);
    }

    public void openOrgCancelDisband(android.app.Activity activity, long arg1) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openOrgCancelDisband: not wired to a screen of this program");
    }

    public void openNewOrgInvite(android.app.Activity activity, long arg1, java.lang.String arg2) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openNewOrgInvite: not wired to a screen of this program");
    }

    /** The upstream SMS check of a sign-in step: openUpstreamSms with the link's action as target. */
    public void openSmsUpVerify(android.app.Activity activity, java.lang.String mobile, java.lang.String action, java.lang.String tempCode, long historyId) {
        openUpstreamSms(activity, mobile, action, tempCode, historyId);
    }

    /** The admin's verification (the org management page's entry). */
    public void openManagerVerify(android.content.Context context) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openManagerVerify: not wired to a screen of this program");
    }

    public void openComboMessagePreview(android.app.Activity activity, long arg1, java.lang.String arg2, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        unnamed.AppLogger.log("ContactInterface", "ContactInterface", "openComboMessagePreview: not wired to a screen of this program");
        if (listener != null) listener.onException("-1", "openComboMessagePreview is not available");
    }

    /** The text for the person's language; the program keeps one text for all languages. */
    public String getLocalizedText(String text) {
        return text;
    }

    /** Told that the person stopped watching a live (for the anchor's praise). */
    public void onLivePlayEnd(String from) {
        AppLogger.log("ContactInterface", "onLivePlayEnd", from);
    }

    public String readCache(String key) {
        return getDbValue(key);
    }

    public void saveCache(String key, String value) {
        saveDbValue(key, value);
    }

    /** Whether the person counts as local (registered in the mainland), asked of the server when check is set. */
    public boolean isLocalUser(android.app.Activity activity, boolean check) {
        return !isOverseasUser(activity, check);
    }

    /** The profile of uid as the cache holds it, or null. */
    public UserProfileObject getUserProfileFromCache(long uid) {
        return getUserProfile(uid);
    }

    /** Asks the user service for uid's profile. */
    public void requestUserProfile(long uid, ApiEventListener<UserProfileObject> listener) {
        fetchUserProfile(uid, listener);
    }

    /** Whether a contact feature is on; a feature no setting names is off. */
    public boolean isFeatureEnabled(String feature) {
        return getBoolean(feature, false);
    }

    /** Opens the page where the signed-in person sets their nickname in the group. */
    public void openGroupNickSetting(Activity activity, String conversationId) {
        android.content.Intent intent = new android.content.Intent(activity, com.alibaba.android.dingtalkim.activities.ModifyGroupNickActivity.class);
        intent.putExtra("conversation_id", conversationId);
        activity.startActivity(intent);
    }

    /** The same page; it reads the nickname now set itself. */
    public void openGroupNickSetting(Activity activity, String conversationId, String groupNick) {
        openGroupNickSetting(activity, conversationId);
    }

    /**
     * Opens the contact picker for the conversation (at most maxCount people): the conversation's members show as
     * chosen already (the picker loads them) and count against the limit; its answer is the choose-people broadcast.
     */
    public void navToChooseMember(Activity activity, String conversationId, int minCount, int maxCount, int limitResId,
            boolean multiSelect, android.os.Bundle args) {
        android.os.Bundle params = args != null ? new android.os.Bundle(args) : new android.os.Bundle();
        params.putString("conversation_id", conversationId);
        params.putInt("count_limit", maxCount);
        chooseContacts(activity, params);
    }

    /** The server environment the program talks to (getEnvType under the name the home's pages use). */
    public int getEnvironmentType() {
        return getEnvType();
    }

    /**
     * How the signed-in person signed in: 0 with their own account, the only sign-in here (the
     * sign-in of an org's exclusive accounts is in no file).
     */
    public int getCurrentLoginType() {
        return 0;
    }

    /** The link of the friend recommendation page (UrlUtils opens it). */
    public String getFriendRecommendUrl() {
        return "dingtalk://dingtalkclient/page/friendRecommendation";
    }

    /** The id of a node of an org's tree as the org service knows it: a department's id, an employee's uid. */
    public String getNodeId(com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject node) {
        if (node == null) {
            return null;
        }
        if (node.nodeType == com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject.NodeType.EMPLOYEE) {
            return node.employeeObject == null ? null : String.valueOf(node.employeeObject.uid);
        }
        return node.deptObject == null ? null : String.valueOf(node.deptObject.deptId);
    }

    /** The type of a node as the org service takes it: 0 a department, 1 an employee. */
    public int getNodeType(com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject node) {
        return node != null && node.nodeType == com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject.NodeType.EMPLOYEE ? 1 : 0;
    }

    /**
     * The uid of a contact by its contact id. No file says what a contact id maps to, and no service
     * of the build resolves one, so the listener is told it failed.
     */
    public void getUidByContactId(String contactId, ApiEventListener listener) {
        AppLogger.log("user_lg", "ContactInterface", "no contact id lookup for " + contactId);
        if (listener != null) {
            listener.onException("404", "contact id unknown");
        }
    }

    /** The decoration (medal frame) of the person's avatar; no profile model carries one, so none. */
    public String getDecorationUrl(com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject profile) {
        return null;
    }

    /** The role mark of the person; no profile model carries one, so none. */
    public unnamed.AccountManager2.UserInfo getRoleIcon(com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject profile) {
        return null;
    }

    /** Fetches the person's profile with its extension from the server. */
    public void getUserProfileExtension(long uid, ApiEventListener<UserProfileExtensionObject> listener) {
        unnamed.UserProfileApiImpl.getInstance().getUserProfileExtension(uid, 0L, listener);
    }

    /** Opens a certified person's profile page: the same profile page. */
    public void openAuthUserProfile(Activity activity, long uid, android.os.Bundle args) {
        openUserProfile(activity, uid, args);
    }

    /** The org a person's choice defaults to: the org they work in now, else their main org; 0 for none. */
    public long getDefaultOrgId() {
        long orgId = getCurrentOrgId();
        return orgId > 0 ? orgId : getMainOrgId();
    }

    /** A string kept by putLocalString; null when none is. */
    public String getLocalString(String key) {
        return unnamed.PreferenceUtils.getString(unnamed.PreferenceUtils2.getUserKey(key), null);
    }

    /** Keeps a string of the signed-in person's on the device (under the key scoped to them). */
    public void putLocalString(String key, String value) {
        unnamed.PreferenceUtils.putString(unnamed.PreferenceUtils2.getUserKey(key), value);
    }
}

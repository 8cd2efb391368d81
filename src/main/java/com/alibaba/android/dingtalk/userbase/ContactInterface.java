package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import unnamed.UserProfileRpc;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusGuideObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;

/**
 * The contact module's entry: its switches, which read their defaults (no config service pushes
 * values in this program).
 */
public class ContactInterface {
    private static final ContactInterface INSTANCE = new ContactInterface();

    public static ContactInterface getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }

    /** A module switch that no config has turned on is off. */
    public boolean isModuleSwitchOn(String module, String key) {
        return false;
    }

    public static ContactInterface getInterfaceImpl() {
        return getInstance();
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

    public boolean isSwitchOn(String key, boolean defValue) {
        return defValue;
    }

    /** The org the person works in now; 0 for none. */
    public long getCurrentOrgId() {
        return 0L;
    }

    public long getOrgIdByCorpId(String corpId) {
        return 0L;
    }

    public List<OrgEmployeeExtensionObject> getOrgEmployeeExtensions() {
        return new ArrayList<>();
    }

    public OrgEmployeeExtensionObject getOrgEmployeeExtension(long orgId) {
        return null;
    }

    public PersonStatusGuideObject getPersonStatusGuide() {
        return null;
    }

    public void openContacts(Activity activity) {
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

    /** A user's profile, as the user service has it. */
    public void fetchUserProfile(long uid, ApiEventListener<UserProfileObject> listener) {
        UserProfileRpc.getInstance().getUserProfile(uid, listener);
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
}

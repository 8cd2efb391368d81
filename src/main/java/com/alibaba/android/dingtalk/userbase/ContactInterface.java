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

    /** A config switch of the contact module; none is set here, so the default holds. */
    public boolean getConfigBoolean(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    /** The orgs whose groups take no org invitations; none. */
    public List<Long> getExcludedOrgIds() {
        return new ArrayList<>();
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
    @SuppressWarnings("unchecked")
    public void fetchUserProfiles(List<Long> uids, ApiEventListener listener) {
        UserProfileRpc.getInstance().getUserProfiles(uids, listener);
    }

    public void fetchUserProfile(long uid, ApiEventListener<UserProfileObject> listener) {
        UserProfileRpc.getInstance().getUserProfile(uid, listener);
    }
}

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
}

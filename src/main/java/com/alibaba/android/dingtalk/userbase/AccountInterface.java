package com.alibaba.android.dingtalk.userbase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.user.login.SignUpWithOrgDomainActivity;
import com.alibaba.android.user.login.VerifyPhoneActivity;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.auth.AuthService;

import unnamed.AccountManager2;
import unnamed.AppLogger;
import unnamed.BaseConfig;
import unnamed.R;
import unnamed.ServiceLocator;

/**
 * Default plugin of the account module. Until the user module's sign-in is registered, sign-in is
 * a plain stand-in that lets the person in (the last signed-in person, else a local one), keeps the
 * signed-in uid as sign-in does ("pref_user_id"), and goes back to the home screen; an
 * exclusive-account build (one that names its sign-in page or organisation domain) signs in at the
 * organisation's page instead, and a person who signed in by code on this device before signs in
 * again by a code sent to that mobile.
 */
@RegisterPlugin("module_account")
public class AccountInterface extends BaseConfig {
    static final long LOCAL_PERSON = 10000L;

    public static AccountInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(AccountInterface.class);
    }

    public static AccountInterface getInterfaceImpl() {
        return getInstance();
    }

    public void startLogin(Context context, boolean clearTask) {
        // An exclusive-account build signs in at its organisation's own sign-in page.
        if (!TextUtils.isEmpty(context.getString(R.string.ent_accout_login_url))
                || !TextUtils.isEmpty(context.getString(R.string.and_exclusive_account_domaincode))) {
            Intent intent = new Intent(context, SignUpWithOrgDomainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (clearTask ? Intent.FLAG_ACTIVITY_CLEAR_TASK : 0));
            context.startActivity(intent);
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE);
        // A person who signed in by code on this device before signs in again by a code sent to
        // that mobile ("areaCode-number").
        String[] mobile = prefs.getString("pref_login_mobile", "").split("-");
        if (mobile.length == 2) {
            Intent intent = new Intent(context, VerifyPhoneActivity.class);
            intent.putExtra("areaCode", mobile[0]);
            intent.putExtra("phone", mobile[1]);
            intent.putExtra("TARGET", "login");
            intent.putExtra("OLDUSER", "OLDUSER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (clearTask ? Intent.FLAG_ACTIVITY_CLEAR_TASK : 0));
            context.startActivity(intent);
            return;
        }
        long uid = prefs.getLong("pref_user_id", 0L);
        uid = uid > 0 ? uid : LOCAL_PERSON;
        prefs.edit().putLong("pref_user_id", uid).commit();
        AuthService.getInstance().autoLogin(uid);
        AppLogger.log("user_lg", "AccountInterface", "signed in " + AuthService.getInstance().getOpenId());
        Intent intent = new Intent(context, LaunchHomeActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (clearTask ? Intent.FLAG_ACTIVITY_CLEAR_TASK : 0));
        context.startActivity(intent);
    }

    public void logout(Context context, boolean notifyUi) {
        AuthService.getInstance().logout(notifyUi);
    }

    public void clearAccountInfo() {
    }

    /** Reloads the account from the server; the stand-in account has no server copy. */
    public void refreshAccount() {
    }

    /** Called once by the launch when the application is created. */
    public void onApplicationCreate() {
    }

    /** The program started with a person signed in: their sign-in is taken up again. */
    public void onLoggedInLaunch() {
        long uid = AccountManager2.getInstance().getCurrentUid();
        if (uid > 0 && !AuthService.getInstance().isLogin()) {
            AuthService.getInstance().autoLogin(uid);
        }
    }

    /** The account work that may wait for a worker after start: the signed-in person's profile is loaded. */
    public void initAsync() {
        AccountManager2.getInstance().getCurrentUser();
    }

    /** The server asked for the account's search state ("search_cmd"): it is written to the log. */
    public void handleSearchCommand() {
        AppLogger.log("user_lg", "AccountInterface", "search command for " + AccountManager2.getInstance().getCurrentUid());
    }

    /** Whether the signed-in person belongs to an org. */
    public boolean hasOrganization() {
        return unnamed.ContactSwitches.hasOrgAffiliation();
    }

    /** Whether the person's avatar decorations may be shown: a person is signed in. */
    public boolean isDecorationEnabled() {
        return unnamed.AccountManager2.getInstance().getCurrentUid() > 0;
    }
}

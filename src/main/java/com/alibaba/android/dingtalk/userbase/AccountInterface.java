package com.alibaba.android.dingtalk.userbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.auth.AuthService;

import unnamed.AppLogger;
import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the account module. Until the user module's sign-in is registered, sign-in is
 * a plain stand-in that lets the person in (the last signed-in person, else a local one) and goes
 * back to the home screen.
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
        long uid = AuthService.getInstance().getOpenId();
        AuthService.getInstance().autoLogin(uid > 0 ? uid : LOCAL_PERSON);
        // Saved as the signed-in uid, which AccountManager2 and the launch read.
        context.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).edit()
                .putLong("pref_user_id", AuthService.getInstance().getOpenId()).apply();
        AppLogger.log("user_lg", "AccountInterface", "signed in " + AuthService.getInstance().getOpenId());
        Intent intent = new Intent(context, LaunchHomeActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (clearTask ? Intent.FLAG_ACTIVITY_CLEAR_TASK : 0));
        context.startActivity(intent);
    }

    public void logout(Activity activity, boolean notifyUi) {
        AuthService.getInstance().autoLogin(0L);
    }

    public void clearAccountInfo() {
    }
}

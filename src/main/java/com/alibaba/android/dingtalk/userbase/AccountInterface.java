package com.alibaba.android.dingtalk.userbase;

import android.content.Context;
import android.content.Intent;

import com.alibaba.wukong.auth.AuthService;

import unnamed.AppContextHolder3;

/**
 * The account module's entry: sign-in, sign-out and the saved account. Sign-in is a plain
 * stand-in that lets a person in: the person saved at the last sign-in ("pref_user_id"), or a
 * new local person, is signed in and the program starts again from its launcher screen.
 */
public class AccountInterface {
    private static final AccountInterface INSTANCE = new AccountInterface();
    /** The uid given to the local person when nobody signed in before. */
    static final long LOCAL_UID = 10001L;

    public static AccountInterface getInstance() {
        return INSTANCE;
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE);
    }

    /** Lets a person in and opens the launcher screen in a new task. */
    public void startLogin(Context context, boolean clearTask) {
        if (context == null) {
            return;
        }
        long uid = prefs(context).getLong("pref_user_id", 0L);
        if (uid <= 0) {
            uid = LOCAL_UID;
            prefs(context).edit().putLong("pref_user_id", uid).apply();
        }
        AuthService.getInstance().autoLogin(uid);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (clearTask ? Intent.FLAG_ACTIVITY_CLEAR_TASK : 0));
        context.startActivity(intent);
    }

    /** Signs the person out; with relogin, sign-in starts again. */
    public void logout(Context context, boolean relogin) {
        AuthService.getInstance().logout();
        clearAccountInfo();
        if (relogin) {
            startLogin(context, true);
        }
    }

    /** Forgets the saved account. */
    public void clearAccountInfo() {
        Context context = AppContextHolder3.getInstance().getContext();
        if (context != null) {
            prefs(context).edit().remove("pref_user_id").apply();
        }
    }
}

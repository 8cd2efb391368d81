package com.alibaba.android.user.login;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alibaba.android.dingtalk.userbase.idl.PersonalDeviceModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;


import unnamed.AccountEnv;
import unnamed.AccountManager2;
import unnamed.DeviceInfo3;
import unnamed.SecurityTokens;

import com.alibaba.wukong.auth.AuthService;

import unnamed.MainHandler6;

/**
 * Sign-in helpers: the person last signed in on this device.
 */
public class LoginUtils {

    public interface LoginUserInfoLoadCallback {
        void onUserInfoLoaded(UserLoginInfoModel model);
    }

    /** Gives the last signed-in person (null if none) to the callback on the main thread. */
    public static void loadLoginUserInfo(final LoginUserInfoLoadCallback callback) {
        final long uid = AuthService.getInstance().getOpenId();
        MainHandler6.get().post(new Runnable() {
            @Override
            public void run() {
                UserLoginInfoModel model = null;
                if (uid > 0) {
                    model = new UserLoginInfoModel();
                    model.uid = uid;
                }
                callback.onUserInfoLoaded(model);
            }
        });
    }

    /** The id this install signs in from. */
    public static String getDeviceId(Activity activity, boolean deviceSecurity) {
        return AccountEnv.getDeviceId();
    }

    /** The name the device is shown under in the account's device list: its model. */
    public static String getDeviceName(Context context, boolean simReady) {
        return Build.MODEL;
    }

    /** Whether a SIM is ready in the device. */
    public static boolean getSimState(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** An emulator is known by its build fingerprint or model. */
    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for");
    }

    /** A device passes the sign-in's device check unless it is an emulator. */
    public static boolean isDeviceSecurity(Context context) {
        return !isEmulator(context);
    }

    public static boolean isValidHistoryId(long historyId) {
        return historyId > 0;
    }

    /** What the login service is told of the device. */
    public static PersonalDeviceModel getDeviceInfo(Context context, boolean simulator) {
        PersonalDeviceModel device = new DeviceInfo3(Build.MODEL, Build.VERSION.RELEASE,
                SecurityTokens.getSecurityToken(context)).toDeviceInfo();
        device.simulator = simulator;
        return device;
    }

    /** Keeps who signed in ("pref_user_id", and the mobile for the next sign-in) and their profile. */
    public static void onLoginSuccess(Activity activity, UserProfileExtensionObject profile) {
        activity.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).edit()
                .putLong("pref_user_id", profile.uid)
                .putString("pref_login_mobile", profile.stateCode + "-" + profile.mobile)
                .commit();
        AccountManager2.getInstance().saveUser(profile);
    }
}

package com.alibaba.wukong;

import android.content.Context;
import android.os.Build;

/**
 * The messaging SDK's session facts: the temporary token and kick-out message left by a forced
 * sign-out, and the user agent it presents.
 */
public class WKManager {
    private static volatile String tempToken;
    private static volatile String kickOutMsg;

    public static String getTempToken() {
        return tempToken;
    }

    public static String getKickOutMsg() {
        return kickOutMsg;
    }

    /** Records a forced sign-out: the token to sign in again without a password, and why. */
    public static void setKickOut(String token, String message) {
        tempToken = token;
        kickOutMsg = message;
    }

    public static String getUserAgent(Context context) {
        return "DingTalk(" + Build.VERSION.RELEASE + ")";
    }
}

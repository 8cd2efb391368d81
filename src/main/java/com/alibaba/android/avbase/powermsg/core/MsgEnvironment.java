/*
 * Holds process-wide static settings for the message layer: the app version name, an ID generator,
 * and the user ID and token supplied through a replaceable IInfo provider. Until infoProvider is
 * reassigned, the default provider returns an empty user ID and token and a null host.
 */
package com.alibaba.android.avbase.powermsg.core;

import android.text.TextUtils;

import java.util.Random;

import unnamed.AppContextHolder3;
import unnamed.Md5Util;

public final class MsgEnvironment {
    public static int state = -1;
    public static long lastTimestamp = Long.MIN_VALUE;

    private static int cachedAppCode = -1;
    private static String cachedVersionName;

    private static boolean isInitialized;
    private static int cachedCount;

    public static String getVersionName() {
        // The version name is cached only after a successful lookup. On failure a fixed fallback
        // is returned and the lookup runs again on the next call, as it also does after an empty
        // result.
        if (TextUtils.isEmpty(cachedVersionName)) {
            try {
                return cachedVersionName = AppContextHolder3.getInstance().getApplication().getPackageManager()
                        .getPackageInfo(AppContextHolder3.getInstance().getApplication().getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
                return "5.0.0";
            }
        }
        return cachedVersionName;
    }

    /**
     * 生成Id
     */
    public static String generateId() {
        // Hashes a string that includes the current millis and a random number from 10000 to
        // 99999, since nextInt(90000) gives 0 to 89999. Two calls in the same millisecond
        // therefore differ unless their random parts match.
        return Md5Util.md5Hex((String) null + (String) null +
                System.currentTimeMillis() + (10000 + new Random().nextInt(90000)));
    }


    public static String getUserId() {

        String userId = infoProvider.returnUserId();
        // Turns a null from the provider into an empty string, so this method never returns null;
        // getToken does the same.
        if (userId == null) userId = "";
        return userId;
    }

    public static String getToken() {
        String token = infoProvider.returnToken();
        if (token == null) token = "";
        return token;
    }

    public interface IInfo {

        String returnHost();

        String returnUserId();

        String returnToken();
    }


    public static IInfo infoProvider = new IInfo() {
        @Override
        public String returnHost() {
            return null;
        }

        @Override
        public String returnUserId() {
            return "";
        }

        @Override
        public String returnToken() {
            return "";
        }
    };
}

package com.selrovel.protocol.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import java.util.Map;

import com.alibaba.doraemon.Doraemon;

/**
 * The application context the long-connection library runs in.
 */
public class AppContextProvider {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    /**
     * True in the process named after the package.
     */
    public static boolean isMainProcess() {
        return Doraemon.isMainProcess();
    }

    public static Context getContext() {
        return context != null ? context : Doraemon.getContext();
    }

    /**
     * Switch values of the library, kept in the "lwp_switch" preferences so every process reads
     * what the main process stored.
     */
    public static String getSwitchValue(String key, String defaultValue) {
        Context ctx = getContext();
        if (ctx == null) {
            return defaultValue;
        }
        return ctx.getSharedPreferences("lwp_switch", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putSwitchValues(Map<String, String> values) {
        Context ctx = getContext();
        if (ctx == null || values == null) {
            return;
        }
        SharedPreferences.Editor editor = ctx.getSharedPreferences("lwp_switch", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public static boolean isDebug() {
        Context ctx = getContext();
        return ctx != null && (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The low two bytes of the value, high byte first.
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}

package com.alibaba.doraemon.utils;

import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Map;

/**
 * Small helpers of the doraemon library.
 */
public class CommonUtils {

    /** Fails when called on the main thread, for work that must not block it. */
    public static void throwExceptionIfInMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("must not be called on the main thread");
        }
    }

    /** The JSON object's members as strings; an empty map for a string that is no JSON object. */
    public static Map<String, String> json2Map(String json) {
        Map<String, String> map = new java.util.HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            java.util.Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            // not a JSON object: no members
        }
        return map;
    }

    /** The map as a JSON object string; "{}" for none. */
    public static String map2JSONString(Map<String, String> map) {
        return map == null ? "{}" : new JSONObject(map).toString();
    }
    /**
     * The uid the application runs under, or -1 without a context.
     */
    public static int getApplicationUid(Context context) {
        if (context == null || context.getApplicationInfo() == null) {
            return -1;
        }
        return context.getApplicationInfo().uid;
    }

    /**
     * True when the app targets Android 11 (API 30) or later, so scoped storage applies.
     */
    public static boolean isTarget30FeatureEnable(Context context) {
        return context != null && context.getApplicationInfo() != null
                && context.getApplicationInfo().targetSdkVersion >= 30;
    }

    /**
     * Joins the parts into one string; a null part is written as "null".
     */
    public static String getAppendString(Object... parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /** The throwable's message and stack, one frame after another. */
    public static String getStackMsg(Throwable t) {
        if (t == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(String.valueOf(t));
        for (StackTraceElement element : t.getStackTrace()) {
            builder.append("  ").append(element);
        }
        return builder.toString();
    }

    /**
     * True when the app runs as a 64-bit process.
     */
    public static boolean is64Bit() {
        return android.os.Process.is64Bit();
    }

    /** Whether the device is of the Huawei brand. */
    public static boolean isHuaweiBrand() {
        return "huawei".equalsIgnoreCase(android.os.Build.BRAND);
    }
}

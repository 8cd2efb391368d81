package com.alibaba.android.dingtalk.permission.compat.statistic;

import android.app.Activity;

import java.util.Arrays;

import unnamed.AppLogger;

/**
 * Notes the steps of permission requests (asked, denied) in the app log.
 */
public final class Statistics {
    public enum Type { requestPermissions, onDenied }

    private Statistics() {
    }

    public static void record(Activity activity, String[] permissions, Type type) {
        AppLogger.log("permission", activity == null ? "" : activity.getClass().getSimpleName(),
                type + " " + Arrays.toString(permissions));
    }
}

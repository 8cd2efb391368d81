package com.alibaba.android.rimet.biz.home.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.alibaba.android.dingtalkbase.service.DDProcessRebootService;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;

import java.util.HashMap;

import unnamed.PreferenceUtils2;
import unnamed.RebootLogger;

/**
 * The home's reboot service: run in the reboot process, it has the other processes exit and opens
 * the launcher again (as DDProcessRebootService does); it keeps when a reboot was asked for, to
 * report what the reboot cost at the next launch.
 */
public class RebootService extends DDProcessRebootService {
    private static final String PREF_NAME = "com_alibaba_android_rimet_home_reboot";
    private static final String KEY_TIME = "com.alibaba.android.rimet.home.reboot.time";

    /** Whether the program reboots when the person signs out. */
    public static volatile boolean rebootPending;

    public static void triggerReboot(Context context) {
        if (!rebootPending || context == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, RebootService.class);
            intent.setAction("com.alibaba.android.rimet.reboot.PROCESS_REBOOT");
            context.startService(intent);
            PreferenceUtils2.getPreferences(PREF_NAME).edit().putLong(KEY_TIME, SystemClock.elapsedRealtime()).apply();
            RebootLogger.log("try reboot");
        } catch (Exception e) {
            RebootLogger.log("Start reboot service exp: ", e);
        }
    }

    /** Reports the time from the reboot asked for to this launch, once. */
    public static void statisticReboot(Application application) {
        SharedPreferences preferences = PreferenceUtils2.getPreferences(PREF_NAME);
        long rebootTime = preferences.getLong(KEY_TIME, -1);
        long cost = rebootTime > 0 ? SystemClock.elapsedRealtime() - rebootTime : -1;
        if (cost > 0) {
            HashMap<String, String> args = new HashMap<>();
            args.put("cost", String.valueOf(cost));
            DoraemonUT.customEvent("RimetDDContext", "launch_reboot_launch", args);
        }
        if (rebootTime > 0) {
            preferences.edit().remove(KEY_TIME).apply();
        }
    }
}

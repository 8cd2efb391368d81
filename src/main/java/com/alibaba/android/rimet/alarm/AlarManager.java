package com.alibaba.android.rimet.alarm;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorReport;

/**
 * Raises alarms for errors the team must see at once. The alarm robot's webhook is a server
 * outside this program, so each alarm is written to the log and kept here, newest last.
 */
public final class AlarManager {
    private static final AlarManager INSTANCE = new AlarManager();
    private final List<ErrorReport> reports = new ArrayList<>();

    public static AlarManager getInstance() {
        return INSTANCE;
    }

    public synchronized void report(ErrorReport report, String webhook, Context context) {
        if (report == null) {
            return;
        }
        reports.add(report);
        Log.e("AlarManager", String.valueOf(report));
    }
}

package com.alibaba.android.mozisdk.mozi.client.log;

import android.content.Context;

import java.io.File;

/**
 * The media SDK's log folders, one per process, under the app's files directory. init creates the
 * main folder once; getLogDir gives (and creates) a named folder.
 */
public final class LogSystem {

    private static volatile LogSystem instance;

    private final Context context;
    private volatile boolean initialized;

    private LogSystem(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LogSystem getInstance(Context context) {
        if (instance == null) {
            synchronized (LogSystem.class) {
                if (instance == null) {
                    instance = new LogSystem(context);
                }
            }
        }
        return instance;
    }

    public static String getLogDirName() {
        return "mcs_log";
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        getLogDir(getLogDirName());
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public File getLogDir(String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}

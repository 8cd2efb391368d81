package com.alibaba.android.dingtalkbase.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The program's guardian (eudemon) service of the main process. Started with the application and
 * sticky, so the system brings it and its process back after killing them.
 */
public class DDEudemonService extends Service {
    private static final List<DDEudemonInterceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();
    private static final List<String> REBOOT_RECORD = new CopyOnWriteArrayList<>();

    /**
     * The processes the service brought back after the system had killed them (the system restarts
     * a sticky service with no intent), in order.
     */
    public static List<String> getRebootProcessRecord() {
        return REBOOT_RECORD;
    }

    public static void addInterceptor(DDEudemonInterceptor interceptor) {
        if (interceptor != null && !INTERCEPTORS.contains(interceptor)) {
            INTERCEPTORS.add(interceptor);
        }
    }

    public static void removeInterceptor(DDEudemonInterceptor interceptor) {
        INTERCEPTORS.remove(interceptor);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            REBOOT_RECORD.add(getApplicationInfo().processName);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

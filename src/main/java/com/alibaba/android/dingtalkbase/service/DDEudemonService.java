package com.alibaba.android.dingtalkbase.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The program's guardian (eudemon) service of the main process. Started with the application and
 * sticky, so the system brings it and its process back after killing them.
 */
public class DDEudemonService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

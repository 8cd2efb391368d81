package com.alibaba.android.dingtalk.live.anchor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Keeps the process in the foreground while the person here is live as the anchor; started and stopped by AnchorManager. */
public class LiveAnchorForegroundService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

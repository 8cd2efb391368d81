package com.alibaba.android.mozisdk.mozi.client.screencast;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Keeps the app in the foreground while the screen is cast: bound with the cast's notification
 * ("mcs_notification") on an intent marked for the foreground, it shows it until it is stopped.
 */
public class ScreenCastAppService extends Service {
    private static final int NOTIFICATION_ID = 0x5c5c;

    @Override
    public IBinder onBind(Intent intent) {
        Notification notification = intent == null ? null : intent.<Notification>getParcelableExtra("mcs_notification");
        if (notification != null && intent.getBooleanExtra("start_foreground", false)) {
            startForeground(NOTIFICATION_ID, notification);
        }
        return new Binder();
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}

package com.alibaba.android.rimet.biz.im.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.android.rimet.RimetDDContext;

import unnamed.AppContextHolder3;

/**
 * Home key detection: its receiver marks the app as gone to the background when the home key is
 * pressed or the screen goes off. The launch delegate fills and registers it.
 */
public final class HomeScreenRecivier {
    private static final HomeScreenRecivier INSTANCE = new HomeScreenRecivier();

    public Context context;

    public BroadcastReceiver appBackReceiver;

    public IntentFilter intentFilter;

    public static HomeScreenRecivier getInstance() {
        return INSTANCE;
    }

    public final class AppBackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean homeKey = Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action) && "homekey".equals(intent.getStringExtra("reason"));
            if ((homeKey || Intent.ACTION_SCREEN_OFF.equals(action)) && AppContextHolder3.getInstance().context instanceof RimetDDContext) {
                ((RimetDDContext) AppContextHolder3.getInstance().context).setAppBack();
            }
        }
    }
}

package com.alibaba.android.rimet.biz.home.v2.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActivityUtils2;
import unnamed.AppContextHolder3;

/**
 * The network status shown in the home header: 0 connected, 1 no network; listeners are told each
 * change.
 */
public class HeadNetworkStatusManager {
    public static final int STATUS_CONNECTED = 0;
    public static final int STATUS_NO_NETWORK = 1;

    public interface StatusChangeListener {
        void onStatusChange(int status);
    }

    /** The one manager. */
    public static final class Instance {
        private static final HeadNetworkStatusManager INSTANCE = new HeadNetworkStatusManager();

        public static HeadNetworkStatusManager get() {
            return INSTANCE;
        }
    }

    public final List<StatusChangeListener> listeners = new CopyOnWriteArrayList<>();
    public volatile int currentStatus = STATUS_CONNECTED;
    private boolean started;

    /** Starts following the connectivity of the device. */
    public synchronized void start() {
        if (started) {
            return;
        }
        Context context = AppContextHolder3.getInstance().getContext();
        if (context == null) {
            return;
        }
        started = true;
        update(context);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                update(c);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    void update(Context context) {
        int status = ActivityUtils2.isNetworkConnected(context) ? STATUS_CONNECTED : STATUS_NO_NETWORK;
        if (status != currentStatus) {
            currentStatus = status;
            for (StatusChangeListener listener : listeners) {
                listener.onStatusChange(status);
            }
        }
    }
}

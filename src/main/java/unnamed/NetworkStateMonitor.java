package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.alibaba.doraemon.utils.NetworkUtils;

/** The device's network as it is now: whether there is one, and whether it is wifi; kept current on each change. */
public final class NetworkStateMonitor {
    private static volatile NetworkStateMonitor instance;

    public volatile boolean networkAvailable;
    public volatile boolean wifi;

    private NetworkStateMonitor(Context context) {
        refresh(context);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                refresh(c);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static NetworkStateMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkStateMonitor.class) {
                if (instance == null) {
                    instance = new NetworkStateMonitor(ResourceUtils4.appContext);
                }
            }
        }
        return instance;
    }

    private void refresh(Context context) {
        networkAvailable = NetworkUtils.isNetWorkAvailable(context);
        wifi = NetworkUtils.isWifi(context);
    }
}

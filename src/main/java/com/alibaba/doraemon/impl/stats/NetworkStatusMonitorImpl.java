/*
 * Tracks the device's connectivity as a NetworkStatus plus a subtype string and pushes changes to
 * registered listeners. The constructor registers a receiver for connectivity-change broadcasts
 * and runs one check at once. Each later broadcast reruns checkNetworkStatus, which reads the
 * active NetworkInfo through getNetworkInfo, maps it to a status, and calls notifyStatusChanged
 * only when the status differs from before. mStatus and mSubType are volatile because the receiver
 * writes them while other threads read them.
 */
package com.alibaba.doraemon.impl.stats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.stats.NetworkStatusChangeListener;
import com.alibaba.doraemon.stats.NetworkStatusMonitor;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

class NetworkStatusMonitorImpl implements NetworkStatusMonitor {
    private static final String NETWORK_PERMISSION = "android.permission.ACCESS_NETWORK_STATE";
    private static final String TAG = "NetworkStatusMonitorImpl";
    private ConnectivityManager mConnectivityManager;
    private Context mContext;
    private boolean mIsRegistered;
    /**
     * Copy-on-write set: duplicates are dropped, and notification can iterate while listeners are
     * added or removed elsewhere.
     */
    private CopyOnWriteArraySet<NetworkStatusChangeListener> mListeners = new CopyOnWriteArraySet();
    private volatile String mSubType;
    private volatile NetworkStatus mStatus;
    /**
     * Acts only on the connectivity-change action, and checks against the stored mContext rather
     * than the broadcast's context.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            DoraemonLog.outLogDebug("NetworkStatusMonitorImpl", "onReceive:" + (intent != null ? intent.getAction() : ""));
            if (intent != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))
                NetworkStatusMonitorImpl.this.checkNetworkStatus(NetworkStatusMonitorImpl.this.mContext);
        }
    };

    public NetworkStatusMonitorImpl(Context context) {
        this.mContext = context;
        registerNetworkReceiver();
    }

    private void checkNetworkStatus(Context context)
    {
        // Captured first so the comparison below sees the previous value; it starts null, so the
        // first run that sets a status always notifies.
        NetworkStatus oldStatus = this.mStatus;
        if (context == null) return;

        try {
            NetworkInfo networkInfo = getNetworkInfo();
            // A missing permission or failed lookup also arrives here as null and reads as NO; a
            // connected network of a type other than 0 or 1 leaves both fields unchanged, so
            // nothing is reported.
            if ((networkInfo == null) || (!networkInfo.isConnected())) {
                this.mStatus = NetworkStatus.NO;
                this.mSubType = "unknown";
            } else if (networkInfo.getType() == 0) {
                this.mStatus = NetworkStatusMonitorImpl.parseNetworkStatus(networkInfo.getSubtype());
                this.mSubType = networkInfo.getSubtypeName();
                if (!TextUtils.isEmpty(this.mSubType))
                    this.mSubType = this.mSubType.replace(" ", "");
            } else if (networkInfo.getType() == 1) {
                this.mStatus = NetworkStatus.WIFI;
                this.mSubType = "wifi";
            }
            // Only status changes are reported; moving between two subtypes that both map to G3
            // notifies no one.
            if (this.mStatus == oldStatus)
                return;
            notifyStatusChanged(this.mStatus);
        } catch (Exception ignore) {

        }
    }

    /**
     * The ConnectivityManager is fetched on first use and cached for later calls.
     */
    private NetworkInfo getNetworkInfo() {
        int granted = 0;
        if (ContextCompat.checkSelfPermission(mContext, NETWORK_PERMISSION) == PackageManager.PERMISSION_GRANTED)
            granted = 1;

        if (granted == 0)
            return null;

        try {
            if (this.mConnectivityManager == null) {
                this.mConnectivityManager = ((ConnectivityManager)this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE));
            }
            return this.mConnectivityManager.getActiveNetworkInfo();
        }catch (Throwable ignore) {
        }
        return null;
    }

    // Maps the mobile network subtype to its network generation
    private static NetworkStatus parseNetworkStatus(int subtype) {
        NetworkStatus status = NetworkStatus.NONE;
        // Unlisted subtypes such as 0 hit default and give NONE; 13 gives G4; 20 has no body and
        // leaves the switch to reach the final return, giving G5.
        switch (subtype) {
            default:
                return status;

            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                return NetworkStatus.G2;

            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 18:
                return NetworkStatus.G3;

            case 13:
                return NetworkStatus.G4;

            case 20:
        }
        return NetworkStatus.G5;
    }

    private void notifyStatusChanged(NetworkStatus status) {
        Iterator iterator = this.mListeners.iterator();
        while (iterator.hasNext())
            ((NetworkStatusChangeListener)iterator.next()).onNetworkStatusChanged(status);
    }

    private void registerNetworkReceiver() {
        if ((!this.mIsRegistered) && (this.mContext != null)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            try {
                this.mContext.registerReceiver(this.receiver, filter);
            } catch (Exception e) {
                DoraemonLog.outLogError(TAG, "registerNetworkReceiver err, " + CommonUtils.getStackMsg(e));
            }
        }
        // Runs even if registration threw, so the initial status is set either way.
        checkNetworkStatus(this.mContext);
        this.mIsRegistered = true;
    }

    /**
     * If a status is already known, the listener is called at once with it; re-adding an existing
     * listener repeats that call.
     */
    public void registerNetworkStatusChangeListener(NetworkStatusChangeListener listener) {
        if (listener != null) {
            this.mListeners.add(listener);
            if (this.mStatus != null)
                listener.onNetworkStatusChanged(this.mStatus);
        }
    }

    public void unregisterNetworkStatusChangeListener(NetworkStatusChangeListener listener) {
        if (listener != null)
            this.mListeners.remove(listener);
    }
}

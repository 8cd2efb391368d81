package com.alibaba.doraemon.impl.health.Statistics.feature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.TrafficStats;

import com.alibaba.doraemon.impl.health.Statistics.power.PowerStatistics;
import com.alibaba.doraemon.utils.NetworkUtils;

/**
 * The bytes the app's uid sent and received, on Wi-Fi and on other networks. The uid's counters are
 * sampled at each network change and each snapshot; what moved between two samples is put on the
 * network that was up before the second.
 */
public final class TrafficMonitorFeature extends AbsPowerMonitorFeature {
    private final int mUid = android.os.Process.myUid();
    private long mLastRx = -1;
    private long mLastTx = -1;
    private boolean mLastWifi;
    private long mWifiRx;
    private long mWifiTx;
    private long mMobileRx;
    private long mMobileTx;
    private BroadcastReceiver mReceiver;

    public TrafficMonitorFeature(PowerStatistics powerStatistics, Context context) {
        super(powerStatistics, context);
    }

    @Override
    public void doStart() {
        super.doStart();
        sample();
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    sample();
                }
            };
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), null, mPowerStatistics.getHandler());
        }
    }

    @Override
    public void doStop() {
        super.doStop();
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /** Puts what moved since the last sample on the network that was up, and notes the network now; false when the uid's counters are not kept. */
    private synchronized boolean sample() {
        long rx = TrafficStats.getUidRxBytes(mUid);
        long tx = TrafficStats.getUidTxBytes(mUid);
        if (rx == TrafficStats.UNSUPPORTED || tx == TrafficStats.UNSUPPORTED) {
            return false;
        }
        if (mLastRx >= 0 && rx >= mLastRx && tx >= mLastTx) {
            if (mLastWifi) {
                mWifiRx += rx - mLastRx;
                mWifiTx += tx - mLastTx;
            } else {
                mMobileRx += rx - mLastRx;
                mMobileTx += tx - mLastTx;
            }
        }
        mLastRx = rx;
        mLastTx = tx;
        mLastWifi = NetworkUtils.isWifi(mContext);
        return true;
    }

    /** The bytes so far; null when the device keeps no counters for the uid. */
    public synchronized RadioStatSnapshot currentRadioSnapshot() {
        if (!sample()) {
            return null;
        }
        RadioStatSnapshot snapshot = new RadioStatSnapshot();
        snapshot.wifiRxBytes = Snapshot.Entry.DigitEntry.of(mWifiRx);
        snapshot.wifiTxBytes = Snapshot.Entry.DigitEntry.of(mWifiTx);
        snapshot.mobileRxBytes = Snapshot.Entry.DigitEntry.of(mMobileRx);
        snapshot.mobileTxBytes = Snapshot.Entry.DigitEntry.of(mMobileTx);
        return snapshot;
    }

    public static class RadioStatSnapshot extends Snapshot<RadioStatSnapshot> {
        public Snapshot.Entry.DigitEntry<Long> wifiRxBytes;
        public Snapshot.Entry.DigitEntry<Long> wifiTxBytes;
        public Snapshot.Entry.DigitEntry<Long> mobileRxBytes;
        public Snapshot.Entry.DigitEntry<Long> mobileTxBytes;

        @Override
        public Delta<RadioStatSnapshot> diff(RadioStatSnapshot bgn) {
            return new Delta<RadioStatSnapshot>(bgn, this) {
                @Override
                protected RadioStatSnapshot computeDelta() {
                    RadioStatSnapshot delta = new RadioStatSnapshot();
                    delta.wifiRxBytes = Differ.DigitDiffer.globalDiff(bgn.wifiRxBytes, end.wifiRxBytes);
                    delta.wifiTxBytes = Differ.DigitDiffer.globalDiff(bgn.wifiTxBytes, end.wifiTxBytes);
                    delta.mobileRxBytes = Differ.DigitDiffer.globalDiff(bgn.mobileRxBytes, end.mobileRxBytes);
                    delta.mobileTxBytes = Differ.DigitDiffer.globalDiff(bgn.mobileTxBytes, end.mobileTxBytes);
                    return delta;
                }
            };
        }
    }
}

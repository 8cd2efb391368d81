package com.alibaba.android.dingtalkbase.amap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppContextHolder3;

/**
 * Scans the wifis around the device for its listeners: a listener gets the results of the next scan,
 * or at once those of the last one when it is younger than the age the listener accepts.
 */
public final class WifiScanManager {

    public interface WifiScanListener {
        void onDataReceiver(List<ScanResult> results);
    }

    private static final WifiScanManager INSTANCE = new WifiScanManager();

    private final List<WifiScanListener> listeners = new CopyOnWriteArrayList<>();
    private List<ScanResult> lastResults;
    private long lastScanTime;
    private boolean receiverRegistered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onScanResults(getScanResults(context));
        }
    };

    private WifiScanManager() {
    }

    public static WifiScanManager getInstance() {
        return INSTANCE;
    }

    /** Gives the listener the wifis around: the last scan's when younger than maxAge milliseconds, else the next scan's. */
    public void startScan(WifiScanListener listener, long maxAge) {
        if (listener == null) {
            return;
        }
        if (lastResults != null && SystemClock.elapsedRealtime() - lastScanTime < maxAge) {
            listener.onDataReceiver(new ArrayList<>(lastResults));
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        Context context = AppContextHolder3.getInstance().getContext();
        WifiManager wifiManager = getWifiManager(context);
        if (wifiManager == null) {
            return;
        }
        synchronized (this) {
            if (!receiverRegistered) {
                context.getApplicationContext().registerReceiver(receiver,
                        new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                receiverRegistered = true;
            }
        }
        try {
            wifiManager.startScan();
        } catch (SecurityException e) {
            // no permission to scan: the listener waits for a scan made by the system
        }
    }

    public void removeScanListener(WifiScanListener listener) {
        listeners.remove(listener);
    }

    private void onScanResults(List<ScanResult> results) {
        lastResults = results;
        lastScanTime = SystemClock.elapsedRealtime();
        for (WifiScanListener listener : listeners) {
            listeners.remove(listener);
            listener.onDataReceiver(new ArrayList<>(results));
        }
    }

    private static WifiManager getWifiManager(Context context) {
        return context == null ? null : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static List<ScanResult> getScanResults(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        try {
            List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
            return results == null ? new ArrayList<ScanResult>() : results;
        } catch (SecurityException e) {
            return new ArrayList<>();
        }
    }
}

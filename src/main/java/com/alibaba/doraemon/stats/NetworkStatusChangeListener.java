package com.alibaba.doraemon.stats;

/**
 * Hears the device's network change its kind.
 */
public interface NetworkStatusChangeListener {
    void onNetworkStatusChanged(NetworkStatusMonitor.NetworkStatus status);
}

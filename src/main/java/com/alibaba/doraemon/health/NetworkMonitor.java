package com.alibaba.doraemon.health;

/**
 * A source of network traffic that the traffic statistics listen to.
 */
public interface NetworkMonitor {
    void setNetworkListener(NetEventListener listener);

    void removeNetworkListener(NetEventListener listener);

    interface NetEventListener {
        void onRequest(long txBytes, long rxBytes, String url, String scene);

        void onRequestStart(String url, String scene);

        void onRequestEnd(String url, String scene);
    }
}

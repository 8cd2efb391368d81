package com.selrovel.protocol.android;

/**
 * Hears how the long connection and the network change.
 */
public interface NetworkListener {

    /**
     * What happened to the connection; its ordinal travels between processes.
     */
    enum NetworkAction {
        ACTION_NONE, ACTION_CONNECTING, ACTION_CONNECTED, ACTION_DISCONNECTED, ACTION_NETWORK_CHANGED, ACTION_TRAFFIC
    }

    /**
     * The bytes one request sent and received.
     */
    class TrafficInfo {
        public String url;
        public long requestDataLength;
        public long responseDataLength;
        public String bizName;
    }

    interface OnDetechRTTListener {
        void onRTT(long rtt);

        void onFail();
    }

    void onRequest(TrafficInfo trafficInfo);

    /**
     * A listener that hears nothing until a method is overridden.
     */
    class NetworkListenerAdapter implements NetworkListener {
        @Override
        public void onRequest(TrafficInfo trafficInfo) {
        }
    }
}

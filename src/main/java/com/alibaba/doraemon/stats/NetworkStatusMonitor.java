package com.alibaba.doraemon.stats;

/**
 * Watches the device's network: the listeners hear each change of its kind (none, mobile by
 * generation, wifi), and the current one when they register.
 */
public interface NetworkStatusMonitor {
    void registerNetworkStatusChangeListener(NetworkStatusChangeListener listener);

    void unregisterNetworkStatusChangeListener(NetworkStatusChangeListener listener);

    enum NetworkStatus {
        NONE, NO, G2, G3, G4, G5, WIFI;

        /** A mobile data network, of any generation. */
        public boolean isMobile() {
            return this == G2 || this == G3 || this == G4 || this == G5;
        }
    }
}

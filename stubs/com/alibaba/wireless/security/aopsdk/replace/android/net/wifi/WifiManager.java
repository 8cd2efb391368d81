// Stands in for the security SDK's wrapper of android.net.wifi.WifiManager (it audits reads of the
// connection's identifiers); here it reads the manager directly.
package com.alibaba.wireless.security.aopsdk.replace.android.net.wifi;

public class WifiManager {
    public static android.net.wifi.WifiInfo getConnectionInfo(android.net.wifi.WifiManager manager) {
        return manager == null ? null : manager.getConnectionInfo();
    }
}

// Stand-in for the maker's Olympic monitor: its plug-in that watches the main thread for blocks.
// Nothing is watched here; it keeps the interval it is given.
package com.taobao.monitor.olympic.plugins.block;

public class MainBlockedPluginImpl {
    private static volatile int checkInterval;

    public static void setCheckInterval(int intervalMs) {
        checkInterval = intervalMs;
    }
}

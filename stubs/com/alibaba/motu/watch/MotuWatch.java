// Stand-in for the maker's crash reporter's watch: its settings (whether the main looper's monitor
// is closed); there is no monitor to run here.
package com.alibaba.motu.watch;

public class MotuWatch {
    private static final MotuWatch INSTANCE = new MotuWatch();

    private final WatchConfig watchConfig = new WatchConfig();

    public static MotuWatch getInstance() {
        return INSTANCE;
    }

    public WatchConfig getWatchConfig() {
        return watchConfig;
    }

    public static class WatchConfig {
        public boolean closeMainLooperMonitor;
    }
}

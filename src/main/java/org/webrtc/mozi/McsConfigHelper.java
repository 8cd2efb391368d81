package org.webrtc.mozi;

/** The engine's configuration as the statistics read it. */
public final class McsConfigHelper {
    private final StatsConfig statsConfig = new StatsConfig();

    public StatsConfig getStatsConfig() {
        return statsConfig;
    }

    /** How often the channels' statistics are processed. */
    public static final class StatsConfig {
        private static final long DEFAULT_PROCESS_INTERVAL_MS = 2000;

        public long getProcessIntervalMs() {
            return DEFAULT_PROCESS_INTERVAL_MS;
        }
    }
}

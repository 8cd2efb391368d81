package com.alibaba.doraemon.stats;

/**
 * A feature whose traffic is allowed while it is on (live play in the background, say): the
 * traffic statistics then tag its traffic instead of counting it as unexpected.
 */
public interface StatsWhiteCallback {
    boolean isWhiteStats();

    /** The tag of the allowed traffic; null while it is not allowed. */
    String getWhiteStatsTag();

    /** Whether the allowed traffic is still let through on the device's current network. */
    boolean isValid(NetworkStatusMonitor.NetworkStatus status);
}

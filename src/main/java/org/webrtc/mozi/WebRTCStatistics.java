package org.webrtc.mozi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine's statistics: the status (active or inactive) of each stream by its SSRC, and the
 * observer its events go to.
 */
public final class WebRTCStatistics {
    private final Map<String, String> statuses = new ConcurrentHashMap<>();
    private volatile McsStatsObserver observer;

    public void setStatus(String ssrc, String status) {
        statuses.put(ssrc, status);
    }

    public void setObserver(McsStatsObserver observer) {
        this.observer = observer;
    }

    /** Removes the observer if it is the one set. */
    public void removeObserver(McsStatsObserver observer) {
        if (this.observer == observer) {
            this.observer = null;
        }
    }
}

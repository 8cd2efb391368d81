package org.webrtc.mozi;

/**
 * Told of each event the media statistics raise.
 */
public interface McsStatsObserver {
    void onMcsEvent(McsEvent event);
}

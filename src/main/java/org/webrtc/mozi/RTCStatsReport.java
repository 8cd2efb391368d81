package org.webrtc.mozi;

/**
 * The statistics of one collection, as the engine delivers them.
 */
public class RTCStatsReport {
}

/*
 * Declares the callback that receives a collected stats report.
 */
package org.webrtc.mozi;

public interface RTCStatsCollectorCallback {
  public void onStatsDelivered(RTCStatsReport report);
}

/*
 * Runnable scheduled by startStats every 1000 ms that calls processPerSecond on each channel
 * tracker currently registered with the conference tracker.
 */
package unnamed;

import owt.base.statistics.ChannelEventTracker;

final class PerSecondStatsTask implements Runnable {
  private final DefaultConferenceEventTracker conference;

  private PerSecondStatsTask(DefaultConferenceEventTracker conference) {
    this.conference = conference;
  }

  public static Runnable create(DefaultConferenceEventTracker conference) {
    return new PerSecondStatsTask(conference);
  }

  @Override
  public final void run() {
    for (ChannelEventTracker channelEventTracker : conference.channelTrackers.values()) {
      channelEventTracker.processPerSecond();
    }
  }
}

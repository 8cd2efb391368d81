/*
 * Runnable that makes one more pass over every channel tracker's statistics data; stopStats
 * submits it just before shutting the executor down.
 */
package unnamed;

final class ChannelStatisticsStopTask implements Runnable {
  private final DefaultConferenceEventTracker conference;

  private ChannelStatisticsStopTask(DefaultConferenceEventTracker conference) {
    this.conference = conference;
  }

  public static Runnable create(DefaultConferenceEventTracker conference) {
    return new ChannelStatisticsStopTask(conference);
  }

  @Override
  public final void run() {
    conference.processChannelStats();
  }
}

/*
 * Runnable that startStats schedules at the fixed process interval from the MCS stats config,
 * asking every channel tracker to process its statistics data.
 */
package unnamed;

final class ChannelStatisticsTask implements Runnable {
  private final DefaultConferenceEventTracker conference;

  private ChannelStatisticsTask(DefaultConferenceEventTracker conference) {
    this.conference = conference;
  }

  public static Runnable create(DefaultConferenceEventTracker conference) {
    return new ChannelStatisticsTask(conference);
  }

  @Override
  public final void run() {
    conference.processChannelStats();
  }
}

/*
 * One-shot task that startStats schedules one interval after start; it sends the first room report
 * and starts the recurring StatsReportTask chain.
 */
package unnamed;

final class FirstStatsReportTask implements Runnable {
  private final DefaultConferenceEventTracker conference;

  private FirstStatsReportTask(DefaultConferenceEventTracker conference) {
    this.conference = conference;
  }

  public static Runnable create(DefaultConferenceEventTracker conference) {
    return new FirstStatsReportTask(conference);
  }

  @Override
  public final void run() {
    conference.scheduleStatsReport();
  }
}

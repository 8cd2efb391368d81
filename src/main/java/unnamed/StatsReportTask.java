/*
 * Recurring room report task: each run reports and then reschedules itself one current stats
 * interval later.
 */
package unnamed;

final class StatsReportTask implements Runnable {
  private final DefaultConferenceEventTracker conference;

  private StatsReportTask(DefaultConferenceEventTracker conference) {
    this.conference = conference;
  }

  public static Runnable create(DefaultConferenceEventTracker conference) {
    return new StatsReportTask(conference);
  }

  @Override
  public final void run() {
    conference.scheduleStatsReport();
  }
}

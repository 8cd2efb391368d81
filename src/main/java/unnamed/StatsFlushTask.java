/*
 * Runnable that stopStats submits before shutdown, queuing one last room and channel report
 * through collectStats.
 */
package unnamed;

final class StatsFlushTask implements Runnable {
  private final DefaultConferenceEventTracker conference;

  private StatsFlushTask(DefaultConferenceEventTracker conference) {
    this.conference = conference;
  }

  public static Runnable create(DefaultConferenceEventTracker conference) {
    return new StatsFlushTask(conference);
  }

  @Override
  public final void run() {
    conference.collectStats();
  }
}

/*
 * Factory that builds the default conference event tracker, passing the caller's executor, lock,
 * session config and screen workaround flag straight to its constructor.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

import owt.base.OwtSessionConfig;
import owt.conference.statistics.ConferenceEventTracker;
import owt.conference.statistics.EventTrackerFactory;

public final class DefaultEventTrackerFactory implements EventTrackerFactory {
  @Override
  public  final ConferenceEventTracker buildConferenceEventTracker(ScheduledExecutorService executor, Object lock, OwtSessionConfig sessionConfig, boolean originalScreenWorkaround) {
    return new DefaultConferenceEventTracker(executor, lock, sessionConfig, originalScreenWorkaround);
  }
}

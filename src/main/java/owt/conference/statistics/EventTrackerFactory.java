package owt.conference.statistics;

import java.util.concurrent.ScheduledExecutorService;
import owt.base.OwtSessionConfig;

/** Creates the event trackers of a client. */
public interface EventTrackerFactory {
    ConferenceEventTracker buildConferenceEventTracker(ScheduledExecutorService executor, Object lock, OwtSessionConfig sessionConfig, boolean originalScreenWorkaround);
}

package owt.base.statistics;

import owt.base.statistics.events.BaseTrackingEvent;

/** Something whose events are tracked. */
public interface EventTrackable {
    /** Records one event. */
    void track(BaseTrackingEvent event);
}

package owt.base.statistics.events;

/**
 * The tracking event that sets up a media channel (a publish or a subscribe); its tracker is
 * built from it.
 */
public abstract class AbstractSetupChannelEvent extends BaseTrackingEvent {
    protected AbstractSetupChannelEvent(EventInfo info) {
        super(info);
    }
}

package owt.base.statistics.events;

public class BaseTrackingEvent {
}

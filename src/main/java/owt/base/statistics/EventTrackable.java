package owt.base.statistics;

/** Something whose events are tracked. */
public interface EventTrackable {
}

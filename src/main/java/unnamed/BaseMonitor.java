package unnamed;

/** A monitor of the OWT client's flows (room join, streams) that reports their costs. */
public abstract class BaseMonitor {
}

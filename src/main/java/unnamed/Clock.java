package unnamed;

/** The time trace events are stamped with: the wall clock, in milliseconds. */
public final class Clock {

    private Clock() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}

package unnamed;

/** When this build was made (ms since the epoch); set by the launch. */
public final class BuildTimestamp {
    public static long timestamp;

    private BuildTimestamp() {
    }
}

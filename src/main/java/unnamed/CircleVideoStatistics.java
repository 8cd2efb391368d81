package unnamed;

/** Counts the circle's video plays (the start time of each play is reported by the video view). */
public final class CircleVideoStatistics {
    private static final CircleVideoStatistics INSTANCE = new CircleVideoStatistics();

    public static CircleVideoStatistics getInstance() {
        return INSTANCE;
    }
}

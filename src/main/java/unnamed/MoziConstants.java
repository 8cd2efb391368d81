package unnamed;

/** Subscribe parameters of a video subscription. */
public final class MoziConstants {
    /** The same instance, two nulls, or two equal parameter sets. */
    public static boolean isEqual(MoziConstants a, MoziConstants b) {
        return a == b || (a != null && a.equals(b));
    }
}

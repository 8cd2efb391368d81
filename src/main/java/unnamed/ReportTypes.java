package unnamed;

/** The kinds of trace events a report carries. */
public final class ReportTypes {
    /** A text event. */
    public static final short TEXT = 1;

    private ReportTypes() {
    }
}

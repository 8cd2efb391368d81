package unnamed;

/** The space module's log. */
public final class CSpaceLogger {

    private CSpaceLogger() {
    }

    /** A warning, its arguments put into the format. */
    public static void warn(String format, Object... args) {
        AppLogger.warn("CSpace", "CSpaceLogger", String.format(format, args));
    }
}

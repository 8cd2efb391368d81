package unnamed;

/** The space module's debug log. */
public final class CSpaceLog {

    private CSpaceLog() {
    }

    /** A debug line, its arguments put into the format. */
    public static void debug(String format, Object... args) {
        AppLogger.log("CSpace", "CSpaceLog", String.format(format, args));
    }
}

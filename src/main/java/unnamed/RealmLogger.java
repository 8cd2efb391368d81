package unnamed;

/** The realm's log: a tag and a line, under the realm's module. */
public final class RealmLogger {
    private RealmLogger() {
    }

    public static void log(String tag, String msg) {
        AppLogger.log("realm", tag, msg);
    }
}

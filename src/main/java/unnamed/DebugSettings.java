package unnamed;

/** The casting module's debug switch, set from the program's debug mode. */
public final class DebugSettings {
    private static boolean debugMode;

    private DebugSettings() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}

package unnamed;

/**
 * The web runtime's build switches. The debug ones are off; the UC core is not part of this
 * program, so it is off too.
 */
public final class RuntimeSwitches {
    private RuntimeSwitches() {
    }

    /** A debug build's switch of the runtime's debug features. */
    public static boolean debugSwitch = false;

    /** Whether the UC web core is left unused. */
    public static boolean disableUcCore = true;

    /** Whether a debug build runs the web core in the app's process. */
    public static boolean debugSingleProcess = false;
}

package unnamed;

/**
 * The log of the program's reboot (on sign-out), under the process services' tag.
 */
public final class RebootLogger {

    public static void log(String msg) {
        DDUtils.log(msg);
    }

    public static void log(String msg, Throwable t) {
        DDUtils.log(msg, t);
    }
}

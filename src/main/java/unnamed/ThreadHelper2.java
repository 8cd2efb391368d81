package unnamed;

/**
 * Hands work to the main thread, to run after the caller returns.
 */
public final class ThreadHelper2 {

    private ThreadHelper2() {
    }

    public static void post(Runnable runnable) {
        MainHandler4.getHandler().post(runnable);
    }
}

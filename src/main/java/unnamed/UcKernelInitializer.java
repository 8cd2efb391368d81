/*
 * Static meeting point for web kernel startup: one side records the outcome with setInitSuccess
 * and calls signalReady, while awaitReady blocks waiters for up to 60 seconds.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class UcKernelInitializer {

    private static CountDownLatch readyLatch = new CountDownLatch(1);

    private static boolean initSuccess = false;

    private static boolean awaited = false;

    public static void awaitReady() {
        if (awaited) {
            return;
        }
        try {
            // A timeout still sets awaited, so later calls return at once; an interrupt leaves it
            // unset, so the next call waits again.
            readyLatch.await(60, TimeUnit.SECONDS);
            awaited = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void signalReady() {
        readyLatch.countDown();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void setInitSuccess(boolean initSuccess) {
        UcKernelInitializer.initSuccess = initSuccess;
    }
}

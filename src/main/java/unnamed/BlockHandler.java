package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Work queue of a blocking DagProject: the thread that started the project runs what is posted
 * here until the project is done, so tasks meant for that thread still run while it waits.
 */
public final class BlockHandler {
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

    public void post(Runnable runnable) {
        queue.add(runnable);
    }

    /** Runs posted work on the calling thread until the condition holds. */
    public void loopUntil(java.util.function.BooleanSupplier done) {
        while (!done.getAsBoolean()) {
            try {
                Runnable runnable = queue.poll(20, TimeUnit.MILLISECONDS);
                if (runnable != null) {
                    runnable.run();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}

package unnamed;

import com.alibaba.doraemon.Priority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A named worker that runs its tasks one after another on a background thread of the priority.
 */
public class PriorityWorker {
    private final ExecutorService executor;

    public PriorityWorker(final String name, final Priority priority) {
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                t.setPriority(priority == Priority.HIGH ? Thread.NORM_PRIORITY + 1
                        : priority == Priority.LOW ? Thread.MIN_PRIORITY : Thread.NORM_PRIORITY);
                return t;
            }
        });
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}

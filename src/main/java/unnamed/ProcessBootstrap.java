package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Work that runs once the process's services are ready, in the order added.
 */
public class ProcessBootstrap {
    private static final List<Runnable> TASKS = new CopyOnWriteArrayList<>();
    private static volatile boolean started;

    public static void add(Runnable task) {
        if (started) {
            task.run();
        } else {
            TASKS.add(task);
        }
    }

    public static void start() {
        started = true;
        for (Runnable task : TASKS) {
            task.run();
        }
        TASKS.clear();
    }
}

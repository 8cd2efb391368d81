package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Tasks that free shared resources each time a screen is destroyed.
 */
public class ResourceCleaner {
    private static final List<Runnable> TASKS = new ArrayList<>();

    public static synchronized void register(Runnable task) {
        TASKS.add(task);
    }

    public static synchronized void clean() {
        for (Runnable task : TASKS) {
            task.run();
        }
    }
}

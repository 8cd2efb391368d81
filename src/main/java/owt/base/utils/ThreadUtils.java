package owt.base.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static ExecutorService createSingleThreadExecutor(final String name) {
        return Executors.newSingleThreadExecutor(r -> new Thread(r, name));
    }

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}

package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The executor on which the messaging SDK runs its RPC tasks. */
public final class ExecutorProvider {
    private static final ExecutorProvider INSTANCE = new ExecutorProvider();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ExecutorProvider() {
    }

    public static ExecutorProvider getInstance() {
        return INSTANCE;
    }

    public Executor getExecutor() {
        return executor;
    }
}

package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs RPC tasks on a fixed number of threads. */
public class RpcExecutor implements Executor {
    private final ExecutorService pool;

    public RpcExecutor(int threads) {
        pool = Executors.newFixedThreadPool(threads);
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}

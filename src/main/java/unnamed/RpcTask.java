package unnamed;

import com.alibaba.wukong.Callback;

import java.util.concurrent.Executor;

/**
 * One RPC call: start() runs invoke on the task's executor, handing it the caller's callback.
 *
 * @param <P> the type of the server's answer
 * @param <R> the type the caller's callback takes
 */
public abstract class RpcTask<P, R> {
    private final Callback<R> callback;
    private final Executor executor;

    public RpcTask(Callback<R> callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public abstract void invoke(Callback callback);

    public void start() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                invoke(callback);
            }
        });
    }
}

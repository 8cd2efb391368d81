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

    /**
     * The other form of a task: the flag is the caller's and is not read here; the call is made in
     * onExecuteRpc.
     */
    public RpcTask(Callback<R> callback, boolean flag, Executor executor) {
        this(callback, executor);
    }

    /** Makes the call; by default through onExecuteRpc, with this task as its owner. */
    public void invoke(Callback callback) {
        onExecuteRpc(this, callback);
    }

    /** Makes the call for the owning task, answering the callback; a task overrides this or invoke. */
    public void onExecuteRpc(Object ownerTask, Callback callback) {
    }

    public void start() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                invoke(callback);
            }
        });
    }
}

package unnamed;

import com.alibaba.wukong.CallbackUtils;

/**
 * A task of the message task runner: it works on its params and hands the message it made, or why
 * it failed, to the params' callback.
 */
public abstract class BaseMessageTask<T> {

    public abstract void execute(TaskParams taskParams);

    @SuppressWarnings("unchecked")
    protected final void succeed(TaskParams taskParams, T result) {
        CallbackUtils.onSuccess(taskParams.callback, result);
    }

    /** Fails with no code. */
    protected final void fail(TaskParams taskParams, String reason) {
        fail(taskParams, "", reason);
    }

    protected final void fail(TaskParams taskParams, String code, String reason) {
        CallbackUtils.onException(taskParams.callback, code, reason);
    }
}

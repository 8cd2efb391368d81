package unnamed;

import com.alibaba.wukong.Callback;

/**
 * What one task of the message task runner works on, and the callback that hears how it ended.
 */
public abstract class TaskParams {
    /** Hears the task's result, or why it failed; may be null. */
    public Callback callback;

    /** Whether the task has all it needs to run. */
    public abstract boolean isValid();
}

package com.alibaba.android.task.base.interfaces;

/**
 * The task module's entry.
 */
public class TaskInterface {
    private static final TaskInterface INSTANCE = new TaskInterface();

    public static TaskInterface getInstance() {
        return INSTANCE;
    }

    /** The task module is not part of this program, so it is never ready. */
    public boolean isReady() {
        return false;
    }

    /** The work tab's latest todo not done, for the task list. */
    public volatile unnamed.OATodoUndoObject oaUndoTask;

    public void updateOAUndoTask(unnamed.OATodoUndoObject undo) {
        oaUndoTask = undo;
    }
}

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

    private final java.util.List<OnTaskUnReadCountListener> unReadCountListeners =
            new java.util.concurrent.CopyOnWriteArrayList<OnTaskUnReadCountListener>();

    /** Listens for the task module's unread count; the module is not part of this program, so it never tells one. */
    public void addUnReadCountListener(OnTaskUnReadCountListener listener) {
        if (listener != null) {
            unReadCountListeners.add(listener);
        }
    }

    /** The task module's unread count is shown only once the module is ready. */
    public boolean isUnreadCountEnabled() {
        return isReady();
    }

    /** The task module's unread tasks: none, as the module holds no tasks here. */
    public int getUnreadCount() {
        return 0;
    }
}

package com.alibaba.android.sdk.calendar;

import java.util.ArrayList;
import java.util.List;

/**
 * The calendar SDK's entry: changes made while offline wait in its task queue until it resumes.
 */
public class CalendarSdkInterface {
    private static final CalendarSdkInterface INSTANCE = new CalendarSdkInterface();
    private final List<Runnable> offlineTasks = new ArrayList<>();

    public static CalendarSdkInterface getInterfaceImpl() {
        return INSTANCE;
    }

    /** Keeps a change for when the queue resumes. */
    public synchronized void addOfflineTask(Runnable task) {
        offlineTasks.add(task);
    }

    /** Runs the changes kept, in the order they were made. */
    public void resumeOfflineTaskQueue() {
        List<Runnable> tasks;
        synchronized (this) {
            tasks = new ArrayList<>(offlineTasks);
            offlineTasks.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}

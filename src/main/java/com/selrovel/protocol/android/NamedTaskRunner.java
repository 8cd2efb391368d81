package com.selrovel.protocol.android;

import com.selrovel.protocol.thread.IOExecutor;

/**
 * A thread of its own, by name, for one-off work.
 */
public class NamedTaskRunner {
    private final String name;

    public NamedTaskRunner(String name) {
        this.name = name;
    }

    /**
     * Runs the task on this runner's thread, which ends when the task is done.
     */
    public void postAndExit(final IOExecutor.Task task) {
        Thread thread = new Thread(task, name + "-" + task.name);
        thread.start();
    }
}

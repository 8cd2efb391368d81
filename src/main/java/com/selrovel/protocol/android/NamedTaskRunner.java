package com.selrovel.protocol.android;

import android.os.Handler;
import android.os.HandlerThread;

import com.selrovel.protocol.thread.IOExecutor;

/**
 * An executor on a thread of its own, by name.
 */
public class NamedTaskRunner extends IOExecutor {

    public NamedTaskRunner(String name) {
        super(newHandler(name));
    }

    private static Handler newHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }

    /**
     * Runs the task, then ends the thread.
     */
    public void postAndExit(final IOExecutor.Task task) {
        post(task);
        quit();
    }
}

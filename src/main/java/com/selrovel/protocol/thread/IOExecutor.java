package com.selrovel.protocol.thread;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

/**
 * Runs the library's named tasks, each after its delay, on one background thread.
 */
public class IOExecutor implements Executor {

    public abstract static class Task implements Runnable {
        public final String name;
        public final long delay;

        public Task(String name) {
            this(name, 0L);
        }

        public Task(String name, long delay) {
            this.name = name;
            this.delay = delay;
        }
    }

    public final Handler handler;

    public IOExecutor(Handler handler) {
        this.handler = handler;
    }

    public static IOExecutor createHandlerExecutor(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new IOExecutor(new Handler(thread.getLooper()));
    }

    public void post(Task task) {
        if (task.delay > 0) {
            handler.postDelayed(task, task.delay);
        } else {
            handler.post(task);
        }
    }

    public void remove(Task task) {
        handler.removeCallbacks(task);
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }

    public void quit() {
        handler.getLooper().quitSafely();
    }
}

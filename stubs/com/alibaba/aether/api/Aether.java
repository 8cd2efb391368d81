// Stands in for Aether, the maker's framework entry (its task runner); runs the tasks given to it
// on a background thread.
package com.alibaba.aether.api;

public final class Aether {
    private static final Aether INSTANCE = new Aether();
    private static final Runner RUNNER = new Runner();

    public static Aether a() {
        return INSTANCE;
    }

    public static Runner b() {
        return RUNNER;
    }

    public static Runner getExecutor() {
        return RUNNER;
    }

    public static Runner getTaskExecutor() {
        return RUNNER;
    }

    public static final class Runner {
        public void start(Runnable runnable) {
            new Thread(runnable, "aether").start();
        }
    }
}

package com.alibaba.doraemon.threadpool;

/**
 * A named worker: each task given to start runs on a background thread of that name.
 */
public class Thread {
    private final String name;

    public Thread(String name) {
        this.name = name;
    }

    public void start(Runnable task) {
        java.lang.Thread t = new java.lang.Thread(task, name);
        t.setDaemon(true);
        t.start();
    }
}

// Stand-in for Aether, the maker's module framework, which can't be had. Starting it sets up
// nothing here: the program's modules start through their own interfaces.
package com.alibaba.aether.api;

public final class Aether {
    private static final Aether INSTANCE = new Aether();
    private static volatile boolean started;

    /** Starts the framework once and hands it back. */
    public static Aether a() {
        started = true;
        return INSTANCE;
    }

    public static boolean isStarted() {
        return started;
    }
}

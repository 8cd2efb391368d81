package com.alibaba.lightapp.runtime.ariver.manager;

/**
 * The level from which the mini-app framework's log lines are written: debug (D), warning (W), error (E).
 */
public final class TheOneLoggerManager {

    public enum LEVEL {
        D, W, E
    }

    private static final TheOneLoggerManager INSTANCE = new TheOneLoggerManager();

    // Warnings and errors are written; the framework's debug and info lines come at W, its verbose ones at D.
    private final LEVEL minimumLevel = LEVEL.W;

    private TheOneLoggerManager() {
    }

    public static TheOneLoggerManager getInstance() {
        return INSTANCE;
    }

    /** Whether a line of this level is written. */
    public boolean shouldLog(LEVEL level) {
        return level != null && level.ordinal() >= minimumLevel.ordinal();
    }
}

package com.alibaba.lightapp.runtime.ariver;

/**
 * The launcher of the mini-app framework: the file name of the web core it starts the framework's pages on.
 */
public final class TheOneLauncher {

    private static final TheOneLauncher INSTANCE = new TheOneLauncher();

    private volatile String ucCoreName;

    private TheOneLauncher() {
    }

    public static TheOneLauncher getInstance() {
        return INSTANCE;
    }

    /** The web core's file name (in the app's native library folder). */
    public void setUCCoreName(String name) {
        this.ucCoreName = name;
    }
}

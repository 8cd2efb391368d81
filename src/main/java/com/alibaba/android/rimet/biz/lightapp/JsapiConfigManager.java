package com.alibaba.android.rimet.biz.lightapp;

/**
 * The js-api config of the web pages. It comes with the program (no file fetches it), so it is
 * ready from the start and a waiter runs at once.
 */
public class JsapiConfigManager {
    private static final JsapiConfigManager INSTANCE = new JsapiConfigManager();

    public static JsapiConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return true;
    }

    public void waitForReady(Runnable runnable) {
        runnable.run();
    }
}

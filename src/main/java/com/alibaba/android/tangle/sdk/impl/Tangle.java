package com.alibaba.android.tangle.sdk.impl;

import android.app.Application;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The Tangle SDK of the web runtime ("hybrid"): on while its switch
 * "ra_637x_enable_tangle_sdk_android" is, and initialized once with the application.
 */
public final class Tangle {
    private static final Tangle INSTANCE = new Tangle();

    private volatile Application application;

    private Tangle() {
    }

    public static Tangle getInstance() {
        return INSTANCE;
    }

    public static boolean isSdkEnable() {
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "hybrid",
                "ra_637x_enable_tangle_sdk_android", false);
    }

    /** Initializes the SDK for the application; a second call keeps the first. */
    public synchronized void initSdk(Application application) {
        if (this.application == null && application != null) {
            this.application = application;
        }
    }
}

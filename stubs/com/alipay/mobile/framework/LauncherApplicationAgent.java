// Stands in for the maker's mobile framework's launcher agent: the application the framework runs in.
package com.alipay.mobile.framework;

import android.app.Application;

public final class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public Application getApplicationContext() {
        return (Application) unnamed.AppContextHolder3.getInstance().getContext().getApplicationContext();
    }
}

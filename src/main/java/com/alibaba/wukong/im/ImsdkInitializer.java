package com.alibaba.wukong.im;

import android.app.Application;

/**
 * Starts the messaging SDK with the application.
 */
public class ImsdkInitializer {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}

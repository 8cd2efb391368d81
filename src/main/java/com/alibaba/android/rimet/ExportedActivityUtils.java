package com.alibaba.android.rimet;

import android.app.Activity;
import android.content.Context;

import unnamed.AppContextHolder3;
import unnamed.AppLogger;

/**
 * For screens other apps may open: how they attach and create while the app may not be set up yet.
 */
public class ExportedActivityUtils {

    /** The screen's two ways to attach: with the app's wrapping, or plainly. */
    public interface ActivityProxy {
        void attachBaseContext(Context newBase);

        void superAttachBaseContext(Context newBase);
    }

    /** Wraps the base context as the app does once it is set up; plainly before that. */
    public static void attach(Context newBase, ActivityProxy proxy) {
        if (AppContextHolder3.getInstance().getContext() != null) {
            proxy.attachBaseContext(newBase);
        } else {
            proxy.superAttachBaseContext(newBase);
        }
    }

    public static void handleCreate(Activity activity) {
        AppLogger.log("general", "ExportedActivityUtils", "create " + activity.getClass().getSimpleName()
                + " from " + activity.getCallingPackage());
    }
}

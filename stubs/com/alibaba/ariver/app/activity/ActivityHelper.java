// Stands in for the mini-app engine's (ariver) helper of a host screen: the app the screen runs.
package com.alibaba.ariver.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.ariver.app.api.App;

public class ActivityHelper {
    private final Activity activity;
    private final App app;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
        Bundle extras = activity.getIntent() == null ? null : activity.getIntent().getExtras();
        this.app = new App(extras == null ? null : extras.getString("appId"), extras);
    }

    /** The helper of a screen that shows the given app embedded. */
    public ActivityHelper(Activity activity, App app) {
        this.activity = activity;
        this.app = app;
    }

    public App getApp() {
        return app;
    }

    public void finish() {
        activity.finish();
    }
}

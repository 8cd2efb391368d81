/*
 * Watches activity lifecycle events through the application's callback registry so that a listener
 * is told to dismiss immediately when one chosen activity is destroyed. register stores a single
 * activity and listener pair and subscribes. onActivityDestroyed matches the destroyed instance by
 * reference, fires the listener and then unsubscribes. unregister clears the pair.
 */
package com.alibaba.android.calendarui.widget.monthview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import unnamed.CalendarContext;

public final class DDDismissRequestContextLifeCycle implements Application.ActivityLifecycleCallbacks {

    private Activity activity = null;
    private OnDismissImmeRequest listener = null;
    private boolean isDismissed = false;

    /**
     * Calls unregister first, so a second call replaces the earlier pair instead of adding another
     * subscription; with a null activity or listener the object is left unsubscribed.
     */
    public final void register(Activity activity, OnDismissImmeRequest l) {
        unregister();
        this.activity = activity;
        listener = l;
        if (this.activity != null && listener != null) {
            CalendarContext.application.registerActivityLifecycleCallbacks(this);
        }
    }

    public final void unregister() {
        CalendarContext.application.unregisterActivityLifecycleCallbacks(this);
        listener = null;
        activity = null;
    }

    public interface OnDismissImmeRequest {
        // 立即dismiss请求
        void onDismissRequest();
    }

    @Override
    public final void onActivityCreated(Activity createdActivity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity startedActivity) {
    }

    @Override
    public final void onActivityResumed(Activity resumedActivity) {
    }

    @Override
    public final void onActivityPaused(Activity pausedActivity) {
    }

    @Override
    public final void onActivityStopped(Activity stoppedActivity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity savingActivity, Bundle bundle) {
    }

    /**
     * Only the stored instance, compared by reference, triggers the request. unregister runs after
     * the listener, so later destroy events are ignored. Any exception is logged with the
     * activity's class name instead of propagating.
     */
    @Override
    public final void onActivityDestroyed(Activity destroyedActivity) {
        if (activity != destroyedActivity) {
            return;
        }
        try {
            if (listener != null) {
                listener.onDismissRequest();
            }
            unregister();
        } catch (Exception ee) {
            CalendarContext.getLogger().log("exception occurs when activity destroys and activity = ", destroyedActivity == null ? "unknown" : destroyedActivity.getClass().getName(), " and exception = ", ee.getMessage());
        }
    }
}

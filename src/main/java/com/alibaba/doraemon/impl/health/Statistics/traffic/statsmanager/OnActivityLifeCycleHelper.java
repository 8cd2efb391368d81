package com.alibaba.doraemon.impl.health.Statistics.traffic.statsmanager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

import unnamed.AppContextHolder3;

/**
 * The names of the last three activities resumed, the newest first.
 */
public class OnActivityLifeCycleHelper implements Application.ActivityLifecycleCallbacks {
    private static OnActivityLifeCycleHelper instance;
    private final LinkedList<String> recent = new LinkedList<>();

    public static synchronized OnActivityLifeCycleHelper getInstance() {
        if (instance == null) {
            instance = new OnActivityLifeCycleHelper();
            Application app = AppContextHolder3.getInstance().getApplication();
            if (app != null) {
                app.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    private synchronized String at(int index) {
        return recent.size() > index ? recent.get(index) : null;
    }

    public String getTopActivityName() {
        return at(0);
    }

    public String getTop2ActivityName() {
        return at(1);
    }

    public String getTop3ActivityName() {
        return at(2);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        recent.remove(activity.getClass().getName());
        recent.addFirst(activity.getClass().getName());
        while (recent.size() > 3) {
            recent.removeLast();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

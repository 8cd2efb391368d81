package com.alibaba.android.dingtalkbase.multidexsupport;

import android.app.Application;
import android.content.ContextWrapper;

import com.google.gson.Gson;

import unnamed.AppContextHolder3;

/**
 * The application's start logic, kept apart from the Application class so that the application
 * can pick it by name (a full launch, or an empty one). It wraps the application as its context
 * and is what AppContextHolder3 hands out as the program's context.
 */
public abstract class DDContext extends ContextWrapper {
    private Application mApplication;
    private Gson mGson;

    public DDContext() {
        super(null);
    }

    final void attachApplication(Application application) {
        mApplication = application;
        super.attachBaseContext(application);
        AppContextHolder3.getInstance().context = this;
    }

    public Application getApplication() {
        return mApplication;
    }

    /** The application, also while it is being attached (before Android hands it out). */
    @Override
    public android.content.Context getApplicationContext() {
        return mApplication;
    }

    public synchronized Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    /** Runs from the application's attachBaseContext. */
    public void attachBaseContext() {
    }

    /** Runs from the application's onCreate. */
    public void runMethodOnCreate() {
    }

    public void onTerminate() {
    }

    public boolean isLogin() {
        return false;
    }
}

package com.alibaba.android.dingtalkbase.multidexsupport;

import android.app.Application;

/**
 * Application that hands its start to a DDContext: attaching one runs the context's
 * attachBaseContext; onCreate and onTerminate are passed on to it.
 */
public class DDApplication extends Application {
    private DDContext mDDContext;
    private volatile boolean onCreateDone;

    public void attachDDContext(DDContext context) {
        mDDContext = context;
        unnamed.AppContextHolder3.getInstance().application = this;
        if (context != null) {
            context.attachApplication(this);
            context.attachBaseContext();
        }
    }

    public DDContext getDDContext() {
        return mDDContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mDDContext != null) {
            mDDContext.runMethodOnCreate();
        }
        onCreateDone = true;
    }

    /** Whether onCreate has run to its end. */
    public boolean isOnCreateDone() {
        return onCreateDone;
    }

    @Override
    public void onTerminate() {
        if (mDDContext != null) {
            mDDContext.onTerminate();
        }
        super.onTerminate();
    }
}

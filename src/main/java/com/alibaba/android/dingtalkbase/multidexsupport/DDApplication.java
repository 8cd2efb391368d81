package com.alibaba.android.dingtalkbase.multidexsupport;

import android.app.Application;

/**
 * Application that hands its start to a DDContext: attaching one runs the context's
 * attachBaseContext; onCreate and onTerminate are passed on to it.
 */
public class DDApplication extends Application {
    private DDContext mDDContext;

    public void attachDDContext(DDContext context) {
        mDDContext = context;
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
    }

    @Override
    public void onTerminate() {
        if (mDDContext != null) {
            mDDContext.onTerminate();
        }
        super.onTerminate();
    }
}

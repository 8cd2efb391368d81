package com.alibaba.android.dingtalk.classroom.base;

import android.app.Application;

/**
 * Entry of the classroom module: keeps the application it was started with.
 */
public class ClassroomInterface {
    private static final ClassroomInterface INSTANCE = new ClassroomInterface();
    private Application mApplication;

    public static ClassroomInterface getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }
}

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

    /**
     * Whether the classroom module takes classroom conferences. Its pages are in no file of this
     * program, so it takes none and the conference page shows them itself.
     */
    public boolean isEnabled() {
        return false;
    }

    public void openClassroom(android.content.Context context) {
        unnamed.AppLogger.log("classroom", "ClassroomInterface", "openClassroom: no classroom page");
    }

    public void createConf(android.content.Context context, unnamed.CreateConfParams params) {
        unnamed.AppLogger.log("classroom", "ClassroomInterface", "createConf: no classroom page");
    }

    public void joinConf(android.content.Context context, unnamed.JoinConfParams params) {
        unnamed.AppLogger.log("classroom", "ClassroomInterface", "joinConf: no classroom page");
    }
}

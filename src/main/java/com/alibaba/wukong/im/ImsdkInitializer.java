package com.alibaba.wukong.im;

import android.app.Application;

/**
 * Starts the messaging SDK with the application.
 */
public class ImsdkInitializer {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
        // The SDK is started with the program's IM switches.
        IMEngine.setSwitchProvider(unnamed.SwitchConfig.getInstance());
        // the server's pushes of the person's conversations and others' messages
        com.alibaba.wukong.im.conversation.ConversationSyncHandler.register();
    }

    public static Application getApplication() {
        return sApplication;
    }
}

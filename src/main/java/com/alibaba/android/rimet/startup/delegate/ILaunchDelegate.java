package com.alibaba.android.rimet.startup.delegate;

import android.app.Application;

/**
 * Takes part in the application's life: told when it is created and when it ends.
 */
public interface ILaunchDelegate {
    void onApplicationCreate(Application application);

    void onApplicationTerminal(Application application);
}

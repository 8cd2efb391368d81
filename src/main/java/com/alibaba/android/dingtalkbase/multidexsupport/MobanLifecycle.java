package com.alibaba.android.dingtalkbase.multidexsupport;

import android.app.Application;
import android.content.Context;

/**
 * A module's hooks into the application's start (base context attached, before the application's
 * own create work, application created) and into sign-in and sign-out.
 */
public interface MobanLifecycle {
    void onAttachBaseContext(Context context);

    void onApplicationCreateBefore(Application application);

    void onApplicationCreate(Context context);

    void onLogin();

    void onLogout();
}

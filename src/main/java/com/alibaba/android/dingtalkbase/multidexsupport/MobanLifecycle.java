package com.alibaba.android.dingtalkbase.multidexsupport;

import android.content.Context;

/**
 * A module's hooks into the application's start (base context attached, before the application's
 * own create work, application created), into sign-in and sign-out and into the app going to the
 * background and coming back. Each hook does nothing unless a module's lifecycle overrides it.
 */
public abstract class MobanLifecycle {
    public void onAttachBaseContext(Context context) {
    }

    public void onApplicationCreateBefore(Context context) {
    }

    public void onApplicationCreate(Context context) {
    }

    public void onLogin() {
    }

    public void onLogout() {
    }

    public void onEnterBackground() {
    }

    public void onEnterForeground() {
    }
}

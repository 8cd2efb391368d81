package com.alibaba.lightapp.runtime.ariver;

import android.support.v4.app.FragmentActivity;

/** The mini-app container's part of a host screen that embeds a mini app: it checks the engine is set up. */
public class TheOneActivityHelper {
    public TheOneActivityHelper(FragmentActivity activity) {
    }

    /** The engine runs in process here; nothing is left to start. */
    public void doubleCheckFrameworkStatus() {
    }

    public void onCreate() {
    }
}

package com.alibaba.doraemon.lifecycle;

import android.app.Application;

/**
 * Activity lifecycle callbacks as the lifecycle monitor hands them on; a subclass answers each.
 */
public abstract class ActivityLifecycleCallbacksCompat implements Application.ActivityLifecycleCallbacks {
}

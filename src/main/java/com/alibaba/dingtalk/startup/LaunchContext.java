package com.alibaba.dingtalk.startup;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.dingtalkbase.multidexsupport.DDContext;

/**
 * What a launch task is given: the context it runs in, the application and the DDContext that
 * started the launch.
 */
public class LaunchContext {
    public final Context context;
    public Application application;
    public DDContext ddContext;

    public LaunchContext(Context context) {
        this.context = context;
        if (context instanceof Application) {
            this.application = (Application) context;
        }
    }
}

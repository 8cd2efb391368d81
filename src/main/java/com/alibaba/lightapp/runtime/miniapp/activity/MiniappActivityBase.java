package com.alibaba.lightapp.runtime.miniapp.activity;

import android.os.Bundle;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import unnamed.MiniAppTaskManager;

/**
 * The mini-app slot screens' base: while it lives, the task manager knows it under its class name.
 */
public class MiniappActivityBase extends DingtalkBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiniAppTaskManager.getInstance().runningActivities.put(getComponentName().getClassName(), this);
    }

    @Override
    public void onDestroy() {
        MiniAppTaskManager.getInstance().onActivityDestroyed(this);
        super.onDestroy();
    }
}

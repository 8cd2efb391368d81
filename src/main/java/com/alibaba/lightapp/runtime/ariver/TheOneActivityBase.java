package com.alibaba.lightapp.runtime.ariver;

import android.os.Bundle;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.ariver.app.activity.ActivityHelper;
import com.alibaba.lightapp.runtime.ariver.manager.TheOneContainerTaskManager;

/**
 * The mini-app engine's host screen: it runs the app of its start params and, while it lives, the
 * container task manager knows it under its class name.
 */
public class TheOneActivityBase extends DingtalkBaseActivity {
    private ActivityHelper activityHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHelper = new ActivityHelper(this);
        // The swipe containers put their app on the portal when swiped away or dragged to its bucket.
        if (unnamed.DokodemoDoorUtil.isDokodemoActivity(this)) {
            new com.alibaba.lightapp.runtime.activity.floating.SwipeListenerHelper(this).init();
        }
        TheOneContainerTaskManager.getInstance().cacheRunningMiniActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TheOneContainerTaskManager.getInstance().updateRunningMiniActivityKeppAliveTime(this);
    }

    @Override
    public void onDestroy() {
        TheOneContainerTaskManager.getInstance().deleteRunningMiniActivity(this);
        super.onDestroy();
    }

    public ActivityHelper getActivityHelper() {
        return activityHelper;
    }
}

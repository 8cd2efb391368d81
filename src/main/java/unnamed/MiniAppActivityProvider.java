/*
 * Routes a mini-app launch intent to an activity class. It returns early on null input and shows
 * an error page when no appId is given. It may wait for asynchronously stored page parameters,
 * then either starts the main-task activity or picks one of a pool of mini-app activity classes.
 * Pool selection reuses the oldest running task's class once the task count reaches the activity
 * count; otherwise it takes a class that no running task uses, with MiniappActivity1 as the
 * fallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.lightapp.runtime.miniapp.activity.MiniAppInternalActivity;
import com.alibaba.lightapp.runtime.miniapp.activity.MiniappActivity1;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;

import dingtalk.alipay.mobile.nebula.provider.H5ActivityProvider;
import dingtalk.alipay.mobile.nebulacore.data.H5ParamHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class MiniAppActivityProvider implements H5ActivityProvider {
    public final void handlerStartActivity(final Context context, final Intent intent) {
        if (context == null || intent == null) {
            Logger10.log("MiniAppActivityProviderImpl", "handlerStartActivity", "context null or intent null");
            return;
        }
        // This is set before any branch, so any intent later started here carries it, including
        // the one held for the async callback.
        intent.putExtra("needAnimInTiny", false);
        final String stringExtra = intent.getStringExtra("appId");
        if (TextUtils.isEmpty(stringExtra)) {
            Logger10.log("MiniAppActivityProviderImpl", "handlerStartActivity", "miniAppId null");
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://h5.dingtalk.com/eapp/permission.html?errortype=noApp");
            MiniAppTaskManager.getInstance();
            // The error page opens from the foreground activity when one exists, falling back to
            // the caller's context.
            Activity foregroundActivity = MiniAppTaskManager.getForegroundActivity();
            if (foregroundActivity != null) {
                ErrorPageLauncher.openPage(foregroundActivity, bundle);
            } else {
                ErrorPageLauncher.openPage(context, bundle);
            }
            return;
        }
        final String str = intent.getStringExtra("asyncIndex");
        if (!TextUtils.isEmpty(str)) {
            ConfigManager.getInstance();
            // The async path runs only when asyncIndex is present and this flag is on, which
            // defaults to true. Otherwise the intent's own mainTask extra decides below.
            if (ConfigManager.getBooleanConfig("hybrid_enable_merge_app_config", true)) {
                // The launch waits for this callback, so the method returns before any activity
                // starts. Here mainTask is read from the converted page bundle rather than the
                // intent, and a null bundle counts as false.
                H5ParamHolder.retrievePageParam(str, new H5ParamHolder.PageParamListener() {
                    public final void onPageParam(Bundle bundle) {
                        Bundle pageBundle = ActivityIntentUtil.toPageBundle(bundle);
                        H5ParamHolder.addPageParam(str);
                        H5ParamHolder.deliveryPageParam(str, pageBundle);
                        boolean mainTask = pageBundle != null ? pageBundle.getBoolean("mainTask", false) : false;
                        if (mainTask) {
                            RuntimeStatistics.commitMiniAppContainerType(stringExtra, "mainTask");
                            ActivityIntentUtil.startActivity(intent, context, MiniAppInternalActivity.class, false);
                            return;
                        }
                        MiniAppActivityProvider.launchMiniAppActivity(intent, context);
                    }
                });
                return;
            }
        }
        // On the synchronous path, the mainTask extra routes to MiniAppInternalActivity and
        // records the container type. All other launches go through slot selection.
        if (intent.getBooleanExtra("mainTask", false)) {
            ActivityIntentUtil.startActivity(intent, context, MiniAppInternalActivity.class, false);
            RuntimeStatistics.commitMiniAppContainerType(stringExtra, "mainTask");
            return;
        }
        launchMiniAppActivity(intent, context);
    }

    private static void launchMiniAppActivity(Intent intent, Context context) {
        Class cls;
        List<MiniAppTaskInfo> runningMiniApps = MiniAppTaskManager.getInstance().getRunningMiniApps(context);
        int size = runningMiniApps.size();
        MiniAppTaskManager.getInstance();
        if (size >= MiniAppTaskManager.getActivityCount()) {
            // All activity slots are in use: reuse one of them
            MiniAppTaskManager.getInstance();
            // The task that findOldestTask returns gives up its class. Its activity, if still
            // held, is finished before the start at the end of this method.
            MiniAppTaskInfo findOldestTask = MiniAppTaskManager.findOldestTask(runningMiniApps);
            if (findOldestTask != null) {
                MiniAppTaskManager.getInstance();
                cls = MiniAppTaskManager.getActivityClass(findOldestTask.className);
                Logger10.log("MiniAppActivityProviderImpl", "handlerStartActivity", "oldestTaskModel not null & startActivity Name=" + cls);
                Activity activity = findOldestTask.activity;
                if (activity != null) {
                    Logger10.log("MiniAppActivityProviderImpl", "handlerStartActivity", "finishAndRemove oldTask");
                    ActivityFinisher.finish(activity);
                }
            } else {
                Logger10.log("MiniAppActivityProviderImpl", "oldestTaskModel is null");
                String className;
                MiniAppTaskManager.getInstance();
                Activity foregroundActivity = MiniAppTaskManager.getForegroundActivity();
                // With no oldest task, each running task whose activity class differs from the
                // foreground one is finished. A task matching the foreground class is remembered
                // so its class is not picked again.
                String foregroundClassName = null;
                for (MiniAppTaskInfo miniAppTaskInfo : runningMiniApps) {
                    if (miniAppTaskInfo != null) {
                        Activity taskActivity = miniAppTaskInfo.activity;
                        // A task is left untouched when its activity or component name is missing,
                        // or when there is no foreground activity.
                        if (!(taskActivity == null || foregroundActivity == null || foregroundActivity.getComponentName() == null || taskActivity.getComponentName() == null)) {
                            if (TextUtils.equals(foregroundActivity.getComponentName().getClassName(), taskActivity.getComponentName().getClassName())) {
                                foregroundClassName = foregroundActivity.getComponentName().getClassName();
                            } else {
                                taskActivity.finish();
                            }
                        }
                    }
                }
                // If no running task matched the foreground class, MiniappActivity1 is used.
                // Otherwise, the first class name the set yields that differs from the foreground
                // class is taken.
                if (TextUtils.isEmpty(foregroundClassName)) {
                    cls = MiniappActivity1.class;
                } else {
                    MiniAppTaskManager.getInstance();
                    Set<String> activityClassNames = MiniAppTaskManager.getActivityClassNames();
                    cls = null;
                    if (activityClassNames != null && !activityClassNames.isEmpty()) {
                        Iterator<String> it = activityClassNames.iterator();
                        while (it.hasNext()) {
                            className = it.next();
                            if (!TextUtils.equals(foregroundClassName, className)) {
                                MiniAppTaskManager.getInstance();
                                cls = MiniAppTaskManager.getActivityClass(className);
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            // When running tasks are fewer than the activity count, copy all class names and
            // strike out each one a running task uses. Example: classes A, B and C, with A and C
            // running, leave B to be started.
            List arrayList = new ArrayList();
            MiniAppTaskManager.getInstance();
            arrayList.addAll(MiniAppTaskManager.getActivityClassNames());
            for (MiniAppTaskInfo miniAppTaskInfo : runningMiniApps) {
                if (arrayList.contains(miniAppTaskInfo.className)) {
                    arrayList.remove(miniAppTaskInfo.className);
                }
            }
            // The first remaining name is used. If every name was struck out, MiniappActivity1 is
            // the fallback.
            if (arrayList.size() > 0) {
                MiniAppTaskManager.getInstance();
                cls = MiniAppTaskManager.getActivityClass((String) arrayList.get(0));
            } else {
                Logger10.log("MiniAppActivityProviderImpl", "allMiniActivities size <= 0");
                cls = MiniappActivity1.class;
            }
            Logger10.log("MiniAppActivityProviderImpl", "handlerStartActivity", "new Activity & startActivity Name=" + cls);
        }
        // Pool launches pass true as the last argument, while both mainTask starts pass false.
        ActivityIntentUtil.startActivity(intent, context, cls, true);
    }
}

/*
 * Tracks the container activities that host mini apps and closes their tasks once they have sat in
 * the background too long. Two static maps each register five container activity classes by fully
 * qualified name, a plain set and a swipe-back set, and the Dokodemo swipe flag picks which one is
 * matched on every call. Live activities are cached by class name, and getRunningMiniAppTaskInfo
 * joins that cache with the system's running-task list to build MiniAppTaskInfo entries carrying
 * appId, start params and a keep-alive stamp read from the intent. Delayed exit checks, app
 * foreground/background transitions and critical memory trims all finish matched tasks whose
 * activity is not the current top activity. An activity is seen by these paths only after
 * cacheRunningMiniActivity or updateRunningMiniActivityKeppAliveTime has stored it, and
 * getInstance registers the lifecycle and memory callbacks once, when the singleton is first
 * built.
 */
package com.alibaba.lightapp.runtime.ariver.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.lightapp.runtime.RuntimeUtil;
import com.alibaba.lightapp.runtime.ariver.TheOneActivity1;
import com.alibaba.lightapp.runtime.ariver.TheOneActivity1Swipe;
import com.alibaba.lightapp.runtime.ariver.TheOneActivity2;
import com.alibaba.lightapp.runtime.ariver.TheOneActivity2Swipe;
import com.alibaba.lightapp.runtime.ariver.TheOneActivity3;
import com.alibaba.lightapp.runtime.ariver.TheOneActivity3Swipe;
import com.alibaba.lightapp.runtime.ariver.TheOneActivity4;
import com.alibaba.lightapp.runtime.ariver.TheOneActivity4Swipe;
import com.alibaba.lightapp.runtime.ariver.TheOneActivity5;
import com.alibaba.lightapp.runtime.ariver.TheOneActivity5Swipe;
import com.alibaba.lightapp.runtime.ariver.TheOneActivityMainTask;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;

import dingtalk.alipay.mobile.nebula.util.H5Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppContextHolder;
import unnamed.DokodemoDoorUtil;
import unnamed.MiniAppTaskInfo;
import unnamed.Logger10;
import unnamed.ActivityIntentUtil;
import unnamed.ActivityFinisher;
import unnamed.DingFeatureSwitch;
import unnamed.MainHandler2;

/**
 * 管理Mini应用容器Activity所在的Task，并在保活超时后关闭后台的Mini应用
 */
public class TheOneContainerTaskManager {


    private static final String TAG = "Ariver:TheOneContainerTaskManager";

    /**
     * Only sizes the two maps below; the real count of classes comes from the static block.
     */
    private static final int MAX_MINI_ACTIVITY = 5;

    /**
     * Keys are the strings compared against RunningTaskInfo.baseActivity class names, and values
     * let getClassByName turn a name back into a launchable class.
     */
    private static final Map<String, Class> MINI_ACTIVITIES = new ConcurrentHashMap<>(MAX_MINI_ACTIVITY);
    /**
     * Selected instead of the plain map whenever DokodemoDoorUtil.isSwipeToDokodemoEnabled returns
     * true; the flag is read at each call, not cached, so both maps must stay filled.
     */
    private static final Map<String, Class> MINI_ACTIVITIES_SWIPE_BACK = new ConcurrentHashMap<>(MAX_MINI_ACTIVITY);

    static {

        // getName yields the fully qualified name, the same form ComponentName.getClassName
        // returns, which the contains and get lookups depend on.
        MINI_ACTIVITIES.put(TheOneActivity1.class.getName(), TheOneActivity1.class);
        MINI_ACTIVITIES.put(TheOneActivity2.class.getName(), TheOneActivity2.class);
        MINI_ACTIVITIES.put(TheOneActivity3.class.getName(), TheOneActivity3.class);
        MINI_ACTIVITIES.put(TheOneActivity4.class.getName(), TheOneActivity4.class);
        MINI_ACTIVITIES.put(TheOneActivity5.class.getName(), TheOneActivity5.class);
        // 针对支持手势返回的activity的实现
        MINI_ACTIVITIES_SWIPE_BACK.put(TheOneActivity1Swipe.class.getName(), TheOneActivity1Swipe.class);
        MINI_ACTIVITIES_SWIPE_BACK.put(TheOneActivity2Swipe.class.getName(), TheOneActivity2Swipe.class);
        MINI_ACTIVITIES_SWIPE_BACK.put(TheOneActivity3Swipe.class.getName(), TheOneActivity3Swipe.class);
        MINI_ACTIVITIES_SWIPE_BACK.put(TheOneActivity4Swipe.class.getName(), TheOneActivity4Swipe.class);
        MINI_ACTIVITIES_SWIPE_BACK.put(TheOneActivity5Swipe.class.getName(), TheOneActivity5Swipe.class);
    }

    // 活跃的miniactivity
    private final Map<String, Activity> mRunningMiniActivities = new ConcurrentHashMap<>();

    /**
     * Written only inside the synchronized getInstance; volatile makes the finished instance
     * visible to threads that read the field.
     */
    private static volatile TheOneContainerTaskManager sMiniAppTaskManager;

    // 小程序keepAlive保鲜时间
    private static final int TASK_KEEP_ALIVE_TIME = 5 * 60 * 1000;

    /**
     * Callback registration happens in getInstance rather than here, after the field is assigned.
     */
    private TheOneContainerTaskManager() {

    }

    /**
     * Listeners are registered only in the branch that creates the instance, so each callback is
     * added a single time for the singleton.
     */
    public static synchronized TheOneContainerTaskManager getInstance() {
        if (sMiniAppTaskManager == null) {
            sMiniAppTaskManager = new TheOneContainerTaskManager();
            sMiniAppTaskManager.registerAppStateListener();
            sMiniAppTaskManager.registerLowMemoryCallback();
        }
        return sMiniAppTaskManager;
    }

    /*
     * 获取当前进程内 建立的Mini应用相关的Task的信息
     *
     * @param context 需要上下文Context
     * @return 获取当前Mini应用Task的信息
     */
    public List<MiniAppTaskInfo> getRunningMiniAppTaskInfo(Context context) {


        // Every early return hands back this same empty list, so callers never get null.
        List<MiniAppTaskInfo> miniAppTaskInfos = new CopyOnWriteArrayList<>();
        if (context == null) {
            return miniAppTaskInfos;
        }
        ActivityManager activityManager =  (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return miniAppTaskInfos;
        }
        // 获取某个APP启动了几个Mini应用
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList =  activityManager.getRunningTasks(100);
        // With no system task list there is nothing to match against, even if activities are
        // cached.
        if (runningTaskInfoList == null || runningTaskInfoList.isEmpty()) {
            return miniAppTaskInfos;
        }


        Set<String> miniAppActivities;
        // The flag is read once here so a single call filters with one consistent set.
        if (DokodemoDoorUtil.isSwipeToDokodemoEnabled()) {
            miniAppActivities = MINI_ACTIVITIES_SWIPE_BACK.keySet();
        } else {
            miniAppActivities = MINI_ACTIVITIES.keySet();
        }
        // 按Task的baseActivity类名过滤Mini应用
        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfoList) {
            if (runningTaskInfo != null) {
                int taskId = runningTaskInfo.id;
                // Tasks without a base activity cannot be matched by class name and are skipped.
                if (runningTaskInfo.baseActivity != null) {
                    String taskClassName = runningTaskInfo.baseActivity.getClassName();

                    //应该只保留Mini的Activity（定义在Mini的Activity中）
                    if (miniAppActivities != null && miniAppActivities.contains(taskClassName)) {
                        MiniAppTaskInfo miniAppTaskInfo = new MiniAppTaskInfo();
                        miniAppTaskInfo.taskId = taskId;
                        miniAppTaskInfo.className = taskClassName;
                        if (mRunningMiniActivities != null) {
                            // The cache is keyed by class name, so this join links a system task
                            // to its live activity; a task whose activity is not cached, lacks an
                            // intent or has no start params is left out of the result entirely.
                            Activity miniActivity = mRunningMiniActivities.get(taskClassName);
                            if (miniActivity != null && miniActivity.getIntent() != null) {
                                Bundle mBundle = ActivityIntentUtil.getStartParams(miniActivity);
                                if (mBundle != null) {
                                    miniAppTaskInfo.activity = miniActivity;
                                    miniAppTaskInfo.appId = mBundle.getString("appId");
                                    miniAppTaskInfo.bundle = mBundle;

                                    //取最近一次激活的时间，缺省为当前时间
                                    miniAppTaskInfo.keepAliveFromTime = miniActivity.getIntent().getLongExtra("MINI_EXTRA_KEY_KEEP_ALIVE_FROM_TIME",
                                            System.currentTimeMillis());
                                    // An entry is added only when all of activity, appId source
                                    // and bundle are present, so consumers can read info.activity
                                    // without a null check on this path.
                                    miniAppTaskInfos.add(miniAppTaskInfo);
                                }
                            }
                        }
                    }

                }

            }
        }
        return miniAppTaskInfos;
    }


    /**
     * 缓存活跃的mini activity列表，直接存进map中
     * @param activity 活跃的mini activity
     */
    public void cacheRunningMiniActivity(Activity activity) {
        // The main-task activity is never cached, so the sweeps and timeout checks never see or
        // finish it.
        if (activity instanceof TheOneActivityMainTask) {
            return;
        }
        if (mRunningMiniActivities != null && activity != null && activity.getComponentName() != null) {
            String miniActivityName = activity.getComponentName().getClassName();
            // One entry per class name: caching a newer activity of the same class replaces the
            // older one.
            mRunningMiniActivities.put(miniActivityName, activity);
        }
    }



    /**
     * 活跃的mini activity更换时，更新具体miniactivity的存活时间

     * @param activity 活跃的mini activity
     */
    public void updateRunningMiniActivityKeppAliveTime(Activity activity) {
        // Same exclusion as cacheRunningMiniActivity, so the main-task activity never gets a
        // keep-alive stamp.
        if (activity instanceof TheOneActivityMainTask) {
            return;
        }
        if (mRunningMiniActivities != null && activity != null && activity.getComponentName() != null) {
            String miniActivityName = activity.getComponentName().getClassName();
            Intent miniIntent = activity.getIntent();
            // Without an intent the stamp is skipped, and getRunningMiniAppTaskInfo would then
            // default the time to the moment of the query.
            if (miniIntent != null) {
                //修改Activity中的Intent的ExtraData,表示该Activity最近一次被激活的时间，在超时的定时检测任务中，需要这个值去完成判断
                miniIntent.putExtra("MINI_EXTRA_KEY_KEEP_ALIVE_FROM_TIME", System.currentTimeMillis());
            }

            //更新Map中的MiniActivity，后面会用到这个字段去判断
            mRunningMiniActivities.put(miniActivityName, activity);

        }

    }

    /**
     * 删除缓存的活跃的mini activity
     * @param delActivity 要删除的mini activity
     */
    public void deleteRunningMiniActivity(Activity delActivity) {
        // Removes by class name regardless of which instance is stored, so deleting a stale
        // activity also drops a newer one of the same class.
        if (mRunningMiniActivities != null && delActivity != null && delActivity.getComponentName() != null) {
            String miniActivityName = delActivity.getComponentName().getClassName();
            if (!TextUtils.isEmpty(miniActivityName)) {
                mRunningMiniActivities.remove(miniActivityName);
            }
        }
    }

    /**
     * Returns the live map itself, so changes a caller makes alter the cache used by every other
     * method.
     */
    public Map<String, Activity> getRunningMiniActivities() {
        return mRunningMiniActivities;
    }

    /**
     * 延迟一个保活时间后，若该miniapp的task仍存活且不在前台，则关闭它
     */
    public void handleExitKeepAliveMiniApp(final Activity activity) {
        // Null input schedules nothing.
        if (activity == null) {
            return;
        }
        // With the switch on, the runnable holds only a weak reference, so the activity may be
        // collected during the 300000 ms wait and the check is then skipped.
        if (DingFeatureSwitch.isKeepAliveWeakReferenceEnabled()) {
            final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
            MainHandler2.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }

                    // The appId key is computed when the runnable fires, from the activity's start
                    // params, not when it was scheduled.
                    final String taskKey = wrapperMiniAppTaskKey(activity);
                    Logger10.log(TAG,"postDelayed_run", "taskKey=",taskKey);


                    // isTaskAlive confirms some running mini task still has a cached activity with
                    // this appId; finishAndRemoveTask then adds the separate foreground check
                    // before closing.
                    if (isTaskAlive(activity, taskKey)) {
                        Logger10.log(TAG, "MultiTaskManager.isTaskAlive", "taskKey=", taskKey);
                        finishAndRemoveTask(activity);
                    }

                }
            }, TASK_KEEP_ALIVE_TIME);


        } else {

            // This branch captures the activity strongly, keeping it reachable until the runnable
            // has run after the full keep-alive delay.
            MainHandler2.getHandler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null) {
                                String taskKey = wrapperMiniAppTaskKey(activity);
                                Logger10.log(TAG, "postDelayed_run", "taskKey=", taskKey);
                                if (isTaskAlive(activity, taskKey)) {

                                    Logger10.log(TAG, "MultiTaskManager.isTaskAlive", "taskKey=", taskKey);
                                    finishAndRemoveTask(activity);
                                }
                            }
                        }


                    }, TASK_KEEP_ALIVE_TIME);
        }
    }

    /**
     * True when any task returned by getRunningMiniAppTaskInfo has a cached activity whose appId
     * equals taskKey; TextUtils.equals treats two nulls as equal, so a null key matches any
     * activity whose start params are missing.
     */
    private boolean isTaskAlive(Context context, String taskKey) {
        // getInstance returns this same singleton, so the lookup uses this object's cache.
        List<MiniAppTaskInfo> runningTaskInfos = TheOneContainerTaskManager.getInstance().getRunningMiniAppTaskInfo(context);
        for (MiniAppTaskInfo miniInfo : runningTaskInfos) {
            if (miniInfo == null) {
                continue;
            }
            Activity activity = miniInfo.activity;
            if (activity == null) {
                continue;
            }
            if (TextUtils.equals(taskKey, wrapperMiniAppTaskKey(activity))) {
                return true;
            }
        }
        return false;
    }

    private void finishAndRemoveTask(Activity activity) {
        // The foreground test compares class names with the top activity, so an activity still on
        // top is left open even after the timeout.
        if (activity != null && !isActivityForeground(activity)) {

            // getComponentName is not null-checked here; isActivityForeground returned false for a
            // null name, so a null component would still reach this line.
            final String activityName =  activity.getComponentName().getClassName();
            Logger10.log(TAG, "!isActivityForeground", "activityName=", activityName);

            ActivityFinisher.finishAndRemoveTask(activity);

        }
    }

    /**
     * Returns null when the activity has no start params; callers then compare null keys.
     */
    private String wrapperMiniAppTaskKey(Activity activity) {
        final Bundle bundle = ActivityIntentUtil.getStartParams(activity);
        return bundle != null ? bundle.getString("appId") : null;
    }

    /**
     * 拿出开始时间最早的taskModel
     */
    public MiniAppTaskInfo getOldestTaskModel(List<MiniAppTaskInfo> taskInfos) {

        // Null or empty input yields null, as does a list holding only null entries.
        if (taskInfos == null || taskInfos.isEmpty()) {
            return null;
        }

        // Any real stamp is below Long.MAX_VALUE, so the first non-null entry always becomes the
        // initial candidate.
        long minTime = Long.MAX_VALUE;
        MiniAppTaskInfo oldestTaskModel = null;
        /**迭代方式寻找开始时间值最小的taskModel,如果出现开始时间相等的两个taskModel，选择第一次遍历到的taskModel*/
        for (MiniAppTaskInfo taskModel : taskInfos) {
            if (taskModel == null) {
                continue;
            }

            // Strict less-than keeps the earlier of equal stamps: for stamps 300, 100, 100 the
            // second entry is returned.
            if (taskModel.keepAliveFromTime < minTime) {
                minTime = taskModel.keepAliveFromTime;
                oldestTaskModel = taskModel;
            }

        }
        return oldestTaskModel;
    }

    /**
     * Returns null for a name that is not in the currently selected map, including a name from the
     * other set.
     */
    public Class getClassByName(String name) {
        return DokodemoDoorUtil.isSwipeToDokodemoEnabled() ? MINI_ACTIVITIES_SWIPE_BACK.get(name) : MINI_ACTIVITIES.get(name);
    }

    public Set<String> getMiniAppActivities() {
        if (DokodemoDoorUtil.isSwipeToDokodemoEnabled()) {
            // Null is returned only if the selected map is empty, which the static block prevents.
            if (MINI_ACTIVITIES_SWIPE_BACK != null && !MINI_ACTIVITIES_SWIPE_BACK.isEmpty()) {
                return MINI_ACTIVITIES_SWIPE_BACK.keySet();
            }
        } else {
            if (MINI_ACTIVITIES != null && !MINI_ACTIVITIES.isEmpty()) {
                return MINI_ACTIVITIES.keySet();
            }
        }
        return null;
    }

    public int getMaxMiniAppActivities() {
        // With the static block as written, both maps hold five entries, so this yields five
        // either way.
        return DokodemoDoorUtil.isSwipeToDokodemoEnabled() ? MINI_ACTIVITIES_SWIPE_BACK.size() : MINI_ACTIVITIES.size();
    }

    /**
     * 指定的activity是否跟top活动的activity是否是相同的。这样可以判断出栈顶的
     */
    public boolean isActivityForeground(Activity aimActivity) {
        // Without a component name there is nothing to compare, so the activity is treated as not
        // foreground.
        if (aimActivity == null || aimActivity.getComponentName() == null) {
            return false;
        }

        return isActivityForeground(aimActivity.getComponentName().getClassName());
    }

    /**
     * 指定的activity是否跟top活动的activity是否是相同的。这样可以判断出栈顶的
     */
    public boolean isActivityForeground(String aimActivityName) {
        // The top activity comes from the lifecycle monitor, not from ActivityManager, so it
        // reflects the app's own foreground state.
        Activity topActivity = getTopActivity();
        if (topActivity == null || topActivity.getComponentName() == null) {
            return false;
        }
        // Only class names are compared, so any instance of the same container class on top counts
        // as foreground.
        return TextUtils.equals(aimActivityName, topActivity.getComponentName().getClassName());
    }

    /**
     * 获取指定miniapp最近显示的className的活动
     */
    public Activity getActivityByName(String className) {
        // Empty or null names are rejected before the ActivityManager query is made.
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        // Uses the application context from AppContextHolder, so it can be called without an
        // activity at hand.
        List<MiniAppTaskInfo> miniAppTaskInfos = getRunningMiniAppTaskInfo(AppContextHolder.getInstance().getContext());
        if (miniAppTaskInfos != null && !miniAppTaskInfos.isEmpty()) {
            for (MiniAppTaskInfo miniAppTaskInfo : miniAppTaskInfos) {
                if (miniAppTaskInfo == null) {
                    continue;
                }
                // Returns the first task entry with that class name, in the order getRunningTasks
                // listed them.
                if (TextUtils.equals(className, miniAppTaskInfo.className)) {
                    return miniAppTaskInfo.activity;
                }
            }
        }
        return null;
    }

    public Activity getTopActivity() {
        // The monitor is fetched from Doraemon under the LIFECYCLE key on every call; a missing
        // artifact or missing top activity both log a warning and yield null.
        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (lifecycleMonitor != null) {
            Activity topActivity = lifecycleMonitor.getForegroundTopActivity();
            if (topActivity == null) {
                RVLogger.w(TAG, " MiniAppTaskManager getTopActivity is null");
            }
            return topActivity;
        } else {
            RVLogger.w(TAG, " MiniAppTaskManager lifecycleMonitor is null");
        }

        return null;
    }



    public void handleMiniPageExit(Activity activity) {
        // The enable_mini_anim config defaults to true, so animations apply unless the config
        // switches them off.
        if (RuntimeUtil.getBooleanConfig("enable_mini_anim", true) && activity != null) {
            // Mode 0 with needToDokodemo fixed to false selects the exit transition pair from the
            // activity's intent.
            Pair<Integer, Integer> animIds = ActivityIntentUtil.getAnimationPair(activity.getIntent(), false, 0);
            if (animIds != null) {
                activity.overridePendingTransition(animIds.first, animIds.second);
            }

        }
    }

    /**
     * exitsCurrentActivity 为true时取消转场动画
     */
    public void handleMiniPageExit(Activity activity, boolean exitsCurrentActivity) {
        // The intent-based transition is applied first, then the (0, 0) call below replaces it
        // when the current activity is exiting.
        handleMiniPageExit(activity);
        if (exitsCurrentActivity && activity != null) {
            activity.overridePendingTransition(0, 0);
        }
    }

    public void handleMiniPageMinimize(Activity activity, boolean needToDokodemo) {
        if (RuntimeUtil.getBooleanConfig("enable_mini_anim", true) && activity != null) {
            Pair<Integer, Integer> animIds =
                ActivityIntentUtil.getAnimationPair(activity.getIntent(), needToDokodemo, 1);
            if (animIds != null) {
                activity.overridePendingTransition(animIds.first, animIds.second);
            }

        }
    }

    /**
     * moveTaskToBack压后台。
     */
    public boolean moveTaskToBack(Activity activationActivity, boolean nonRoot, boolean needToDokodemo) {
        // The task is moved first and the transition is overridden afterwards; the result reflects
        // only the move.
        boolean isMovedToBack = ActivityFinisher.moveTaskToBack(activationActivity, nonRoot, needToDokodemo);
        // getInstance returns this same singleton, so this is a call on the current object.
        getInstance().handleMiniPageExit(activationActivity);
        return isMovedToBack;
    }

    /**
     * moveTaskToBack压后台。
     * exitsCurrentActivity 为true时取消转场动画
     */
    public boolean moveTaskToBack(Activity activationActivity, boolean nonRoot, boolean needToDokodemo, boolean exitsCurrentActivity) {
        boolean isMovedToBack = ActivityFinisher.moveTaskToBack(activationActivity, nonRoot, needToDokodemo);
        // Passing exitsCurrentActivity through lets the (0, 0) override cancel the exit animation.
        getInstance().handleMiniPageExit(activationActivity, exitsCurrentActivity);
        return isMovedToBack;
    }

    /**
     * 关闭所有不在前台的mini应用
     */
    public void finishAndRemoveBackgroundMiniTasks() {
        // Every matched mini task is checked, whatever its keep-alive stamp.
        List<MiniAppTaskInfo> miniAppTaskInfos = TheOneContainerTaskManager.getInstance().getRunningMiniAppTaskInfo(AppContextHolder.getInstance().getContext());
        if (miniAppTaskInfos != null && !miniAppTaskInfos.isEmpty()) {
            for (MiniAppTaskInfo miniAppTaskInfo : miniAppTaskInfos) {
                if (miniAppTaskInfo != null) {
                    Activity miniActivity = miniAppTaskInfo.activity;
                    // The foreground test uses the task's class name, so only the container
                    // currently on top survives.
                    if (miniActivity != null && !isActivityForeground(miniAppTaskInfo.className)) {
                        ActivityFinisher.finishAndRemoveTask(miniActivity);
                    }
                }
            }
        }
    }

    /**
     * Same sweep as finishAndRemoveBackgroundMiniTasks, but it also returns the entries it
     * finished so the memory callback can report them.
     */
    private List<MiniAppTaskInfo> finishAndRemoveBackgroundMiniTasks2() {
        List<MiniAppTaskInfo> miniAppTaskInfos = TheOneContainerTaskManager.getInstance()
            .getRunningMiniAppTaskInfo(AppContextHolder.getInstance().getContext());
        List<MiniAppTaskInfo> miniAppTaskInfoFinish = new ArrayList<>();
        if (miniAppTaskInfos != null && !miniAppTaskInfos.isEmpty()) {
            for (MiniAppTaskInfo miniAppTaskInfo : miniAppTaskInfos) {
                if (miniAppTaskInfo != null) {
                    Activity miniActivity = miniAppTaskInfo.activity;
                    if (miniActivity != null && !isActivityForeground(miniAppTaskInfo.className)) {
                        ActivityFinisher.finishAndRemoveTask(miniActivity);
                        // Added after the finish call, so the list holds exactly the entries
                        // passed to ActivityFinisher.
                        miniAppTaskInfoFinish.add(miniAppTaskInfo);
                    }
                }
            }
        }

        return miniAppTaskInfoFinish;
    }

    /**
     * 关闭指定的mini应用
     * @param closedMiniappId 要关闭的mini应用的appId
     */
    public void finishAndRemoveBackgroundMiniTasks(String closedMiniappId) {
        // Scans all matched tasks and closes only those whose appId equals closedMiniappId and
        // that are not on top.
        List<MiniAppTaskInfo> miniAppTaskInfos = TheOneContainerTaskManager.getInstance().getRunningMiniAppTaskInfo(AppContextHolder.getInstance().getContext());
        if (miniAppTaskInfos != null && !miniAppTaskInfos.isEmpty()) {
            for (MiniAppTaskInfo miniAppTaskInfo : miniAppTaskInfos) {
                if (miniAppTaskInfo != null) {
                    Activity miniActivity = miniAppTaskInfo.activity;
                    // The appId is re-read from the activity's start params here rather than taken
                    // from miniAppTaskInfo.appId.
                    String miniAppId = H5Utils.getString(ActivityIntentUtil.getStartParams(miniActivity), "appId");
                    // All three conditions must hold; a task currently on top is kept even when
                    // its appId matches.
                    if (miniActivity != null && !isActivityForeground(miniAppTaskInfo.className) && TextUtils.equals(closedMiniappId, miniAppId)) {
                        ActivityFinisher.finishAndRemoveTask(miniActivity);
                    }
                }
            }
        }
    }

    private void registerAppStateListener() {
        // Without the LIFECYCLE artifact no listener is registered and the transition-triggered
        // timeout sweep never runs.
        LifecycleMonitor artifact = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (artifact != null) {
            // Both transitions run the same sweep, so timed-out background tasks are closed
            // whichever way the app moves.
            artifact.registerAppStateListener(new APPStateListener() {
                @Override
                public void onEnterBackground() {
                    finishDelayTimeoutActivity();
                }

                @Override
                public void onEnterForeground() {
                    finishDelayTimeoutActivity();
                }
            });
        }
    }

    /**
     * Acts as the backstop for handleExitKeepAliveMiniApp, closing tasks whose stamp is older than
     * the keep-alive time at the next app transition.
     */
    private void finishDelayTimeoutActivity() {
        // An empty cache skips the ActivityManager query, since no task could then be matched.
        if (mRunningMiniActivities != null && !mRunningMiniActivities.isEmpty()) {
            Logger10.log(TAG, "finishDelayTimeoutActivity", "mRunningMiniActivities size=", mRunningMiniActivities.size());
            Set<String> activitiesSet = mRunningMiniActivities.keySet();
            List<MiniAppTaskInfo> miniAppTaskInfos = getRunningMiniAppTaskInfo(AppContextHolder.getInstance().getContext());
            if (miniAppTaskInfos != null && !miniAppTaskInfos.isEmpty()) {
                for (MiniAppTaskInfo miniAppTaskInfo : miniAppTaskInfos) {
                    if (miniAppTaskInfo != null) {
                        // Keys are read from the live map, so an activity removed after the task
                        // list was built is skipped here.
                        if (activitiesSet.contains(miniAppTaskInfo.className)) {
                            long createTime = miniAppTaskInfo.keepAliveFromTime;
                            // Age is measured from the last stamp set by
                            // updateRunningMiniActivityKeppAliveTime, or from now when none was
                            // set.
                            long duration = System.currentTimeMillis() - createTime;
                            Logger10.log(TAG, "finishDelayTimeoutActivity", "duration=", duration,"activityName=", miniAppTaskInfo.className,
                                "miniAppId=", miniAppTaskInfo.appId);
                            // Strictly greater: with a stamp at T, a check at T + 300000 keeps the
                            // task, while one at T + 301000 gives a duration of 301000 and closes
                            // it unless it is on top.
                            if (duration > TASK_KEEP_ALIVE_TIME) {
                                finishAndRemoveTask(miniAppTaskInfo.activity);
                            }
                        }
                    }
                }
            }
        }
    }

    private void registerLowMemoryCallback() {
        // With the switch off no memory callback is registered at all.
        if (!DingFeatureSwitch.isLowMemoryFinishEnabled()) {
            return;
        }
        // Assumes the application context is an Application instance.
        Application application = (Application) AppContextHolder.getInstance().getContext().getApplicationContext();
        if (application != null) {
            application.registerComponentCallbacks(new ComponentCallbacks2() {
                @Override
                public void onTrimMemory(int level) {
                    // Lower trim levels are ignored; only the two strongest running and background
                    // levels trigger the sweep.
                    if (level == TRIM_MEMORY_RUNNING_CRITICAL || level == TRIM_MEMORY_COMPLETE) {
                        lowMemoryFinish(level);
                    }
                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {

                }

                @Override
                public void onLowMemory() {
                    // onLowMemory reports level 100 in the log and statistic.
                    lowMemoryFinish(100);
                }

                private void lowMemoryFinish(int level) {
                    // Closes every background mini task immediately, ignoring keep-alive stamps,
                    // and keeps the list of those it closed.
                    List<MiniAppTaskInfo> miniAppTaskInfos = TheOneContainerTaskManager.this.finishAndRemoveBackgroundMiniTasks2();
                    Logger10.log(TAG, "lowMemory finish alive mini app, level=", level, ", finish size=",
                            (miniAppTaskInfos == null ? 0 : miniAppTaskInfos.size()));

                    if (miniAppTaskInfos != null && !miniAppTaskInfos.isEmpty()) {
                        int size = miniAppTaskInfos.size();
                        long now = System.currentTimeMillis();
                        long keepAliveTimeTotal = 0;

                        // 统计miniApp存活时间
                        for (MiniAppTaskInfo miniAppTaskInfo : miniAppTaskInfos) {
                            // Entries with no positive stamp add nothing to the total but still
                            // count in size, which lowers the average.
                            if (miniAppTaskInfo != null && miniAppTaskInfo.keepAliveFromTime > 0) {
                                keepAliveTimeTotal += (now - miniAppTaskInfo.keepAliveFromTime);
                            }
                        }
                        // size is nonzero in this branch, so the division is defined; for two
                        // closed tasks alive 60000 and 120000 ms the total is 180000 and the
                        // reported average is 90000.
                        RuntimeStatistics.statisticLowMemoryFinishAliveApp(String.valueOf(level), size,
                                (keepAliveTimeTotal / size));
                    } else {
                        // When nothing was closed, a zero count and zero average are still
                        // recorded for this level.
                        RuntimeStatistics.statisticLowMemoryFinishAliveApp(String.valueOf(level), 0, 0L);
                    }
                }
            });
        }
    }
}

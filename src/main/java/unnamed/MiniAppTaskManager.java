/*
 * Tracks mini-app activities so that ones left in the background too long get finished. A fixed
 * registry maps five activity class names to their classes, and runningActivities maps a class
 * name to its live instance. Entries are added through that public map and removed by
 * onActivityDestroyed. getRunningMiniApps matches the system's task list against both maps and
 * builds MiniAppTaskInfo records. Two paths act on those records: a delayed check from
 * scheduleTimeoutCheck, and a listener the singleton registers for foreground and background
 * changes. Both finish an activity only when it is not the foreground top activity. The class also
 * holds helpers for transition animations.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.lightapp.runtime.RuntimeUtil;
import com.alibaba.lightapp.runtime.miniapp.activity.MiniappActivity1;
import com.alibaba.lightapp.runtime.miniapp.activity.MiniappActivity2;
import com.alibaba.lightapp.runtime.miniapp.activity.MiniappActivity3;
import com.alibaba.lightapp.runtime.miniapp.activity.MiniappActivity4;
import com.alibaba.lightapp.runtime.miniapp.activity.MiniappActivity5;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A lazily created singleton. Creating it also registers the app-state listener, so getInstance
 * must run before any timeout scan on app state changes.
 */
public final class MiniAppTaskManager {
    private static volatile MiniAppTaskManager instance = null;
    /**
     * Keyed by Class.getName(), so lookups with a ComponentName class name match these entries.
     * The map is filled only here and never changed after, so it always has exactly five entries.
     */
    private static final Map<String, Class> activityClasses = new ConcurrentHashMap<>(5);
    /**
     * Keyed by class name, so it holds at most one live instance per registered activity class.
     */
    public final Map<String, Activity> runningActivities = new ConcurrentHashMap();
    /**
     * Keyed by appId; setFlag writes to it, and no method here reads it.
     */
    public Map<String, Boolean> flags = new ConcurrentHashMap();

    static {
        activityClasses.put(MiniappActivity1.class.getName(), MiniappActivity1.class);
        activityClasses.put(MiniappActivity2.class.getName(), MiniappActivity2.class);
        activityClasses.put(MiniappActivity3.class.getName(), MiniappActivity3.class);
        activityClasses.put(MiniappActivity4.class.getName(), MiniappActivity4.class);
        activityClasses.put(MiniappActivity5.class.getName(), MiniappActivity5.class);
    }

    private MiniAppTaskManager() {
    }

    /**
     * The listener is registered only on the call that creates the instance. If the lifecycle
     * artifact is missing at that moment, later calls return early and never register it.
     */
    public static synchronized MiniAppTaskManager getInstance() {
        if (instance != null) {
            return instance;
        }
        MiniAppTaskManager manager = new MiniAppTaskManager();
        instance = manager;
        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (lifecycleMonitor != null) {
            lifecycleMonitor.registerAppStateListener(new APPStateListener() {
                public final void onEnterForeground() {
                    // An empty tracking map means no task can match, so the system task query is
                    // skipped.
                    if (!manager.runningActivities.isEmpty()) {
                        Logger10.log("MiniAppTaskManager", "finishDelayTimeoutActivity", "mRunningMiniActivities size=", Integer.valueOf(manager.runningActivities.size()));
                        // A live view of the concurrent map, so removals during the scan show up
                        // in contains().
                        Set<String> activityNames = manager.runningActivities.keySet();

                        List<MiniAppTaskInfo> list = manager.getRunningMiniApps(AppContextHolder.get().getContext());
                        if (list.isEmpty()) {
                            return;
                        }
                        Iterator<MiniAppTaskInfo> it = list.iterator();
                        while (it.hasNext()) {
                            MiniAppTaskInfo info = it.next();
                            // Only tasks whose root class has a tracked instance are timed. Tasks
                            // listed without an instance are skipped.
                            if (info != null && activityNames.contains(info.className)) {
                                long fromTime = info.keepAliveFromTime;
                                long duration = System.currentTimeMillis() - fromTime;
                                Logger10.log("MiniAppTaskManager", "finishDelayTimeoutActivity", "duration=", Long.valueOf(duration), "activityName=", info.className, "miniAppId=", info.appId);
                                // Example: fromTime 1,000,000 and now 1,400,000 gives 400,000 >
                                // 300,000, so the activity is finished unless it is on top. A
                                // duration of exactly 300,000 is kept.
                                if (duration > MiniAppTaskManager.OVERTIME_SCHEDULE) {
                                    MiniAppTaskManager.finishIfNotForeground(info.activity);
                                }
                            }
                        }
                    }
                }

                // Runs the same timeout scan as onEnterForeground, on the switch to background.
                public final void onEnterBackground() {
                    if (!manager.runningActivities.isEmpty()) {
                        Logger10.log("MiniAppTaskManager", "finishDelayTimeoutActivity", "mRunningMiniActivities size=", Integer.valueOf(manager.runningActivities.size()));
                        Set<String> activityNames = manager.runningActivities.keySet();

                        List<MiniAppTaskInfo> list = manager.getRunningMiniApps(AppContextHolder.get().getContext());
                        if (list.isEmpty()) {
                            return;
                        }
                        Iterator<MiniAppTaskInfo> it = list.iterator();
                        while (it.hasNext()) {
                            MiniAppTaskInfo info = it.next();
                            if (info != null && activityNames.contains(info.className)) {
                                long fromTime = info.keepAliveFromTime;
                                long duration = System.currentTimeMillis() - fromTime;
                                Logger10.log("MiniAppTaskManager", "finishDelayTimeoutActivity", "duration=", Long.valueOf(duration), "activityName=", info.className, "miniAppId=", info.appId);
                                if (duration > MiniAppTaskManager.OVERTIME_SCHEDULE) {
                                    MiniAppTaskManager.finishIfNotForeground(info.activity);
                                }
                            }
                        }
                    }
                }
            });
        }
        return instance;
    }

    /**
     * In milliseconds, i.e. five minutes. It is both the delay for scheduleTimeoutCheck and the
     * age limit in the listener scans.
     */
    private static final long OVERTIME_SCHEDULE = 300000;

    /**
     * Never returns null: a missing context, ActivityManager or task list yields an empty list.
     * The list is a CopyOnWriteArrayList, so callers can iterate while it is modified.
     */
    public final List<MiniAppTaskInfo> getRunningMiniApps(Context context) {
        List<MiniAppTaskInfo> list = new CopyOnWriteArrayList<>();
        if (context == null) {
            return list;
        }
        // "activity" is the name of the ActivityManager system service.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager == null) {
            return list;
        }
        // At most 100 tasks are inspected.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(100);
        if (runningTaskInfoList == null || runningTaskInfoList.isEmpty()) {
            return list;
        }
        Set<String> appClassNames = activityClasses.keySet();
        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfoList) {
            if (runningTaskInfo != null) {
                int i = runningTaskInfo.id;
                // Matching uses the task's base (root) activity, not its top activity.
                if (runningTaskInfo.baseActivity != null) {
                    String className = runningTaskInfo.baseActivity.getClassName();
                    if (appClassNames != null && appClassNames.contains(className)) {
                        MiniAppTaskInfo miniAppTaskInfo = new MiniAppTaskInfo();
                        miniAppTaskInfo.taskId = i;
                        miniAppTaskInfo.className = className;
                        // A task whose class has no tracked instance is still added, with only
                        // taskId and className set.
                        Activity activity = runningActivities.get(className);
                        if (activity != null) {
                            miniAppTaskInfo.activity = activity;
                            if (activity.getIntent() != null) {
                                miniAppTaskInfo.appId = activity.getIntent().getStringExtra("appId");
                                miniAppTaskInfo.bundle = activity.getIntent().getExtras();
                                // With no keep-alive extra the time defaults to now. The age is
                                // then about zero, so the listener scan does not finish it.
                                miniAppTaskInfo.keepAliveFromTime = activity.getIntent().getLongExtra("MINI_EXTRA_KEY_KEEP_ALIVE_FROM_TIME", System.currentTimeMillis());
                            }
                        }
                        list.add(miniAppTaskInfo);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Removes the tracking entry for the destroyed activity's class name. Unregistered classes and
     * names not in the map are ignored. The removal goes by name, not by instance.
     */
    public final void onActivityDestroyed(Activity activity) {
        if (activity == null || activity.getComponentName() == null) {
            return;
        }
        String className = activity.getComponentName().getClassName();
        if (activityClasses.keySet() == null || !activityClasses.keySet().contains(className)) {
            return;
        }
        if (runningActivities.keySet() == null || runningActivities.keySet().isEmpty() || !runningActivities.keySet().contains(className)) {
            return;
        }
        runningActivities.remove(className);
    }

    /**
     * The remote switch is checked after loading config; when it is true, nothing is scheduled.
     * Otherwise the activity reference is held by the posted runnable for five minutes.
     */
    public final void scheduleTimeoutCheck(final Activity activity) {
        MiniAppConfig.load();
        if (MiniAppConfig.getBoolean("DISABLE_ENTER_PAGE_UPDATE_TASK_V437", false)) {
            return;
        }
        if (activity == null) {
            return;
        }
        // The delayed check runs on the main-thread handler after OVERTIME_SCHEDULE milliseconds.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            public final void run() {
                Activity target = activity;
                if (target != null) {
                    String appId = getAppId(target.getIntent());
                    Logger10.log("MiniAppTaskManager", "postDelayed_run", "taskKey=", appId);
                    boolean isTaskAlive = false;
                    // The captured activity itself serves as the Context for the task query.
                    List<MiniAppTaskInfo> list = MiniAppTaskManager.getInstance().getRunningMiniApps(activity);
                    Iterator<MiniAppTaskInfo> it = list.iterator();
                    // Each listed task with a tracked activity is compared until one matches. Two
                    // null appIds count as equal under TextUtils.equals.
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        MiniAppTaskInfo miniAppTaskInfo = it.next();
                        if (miniAppTaskInfo != null && miniAppTaskInfo.activity != null && TextUtils.equals(appId, getAppId(miniAppTaskInfo.activity.getIntent()))) {
                            isTaskAlive = true;
                            break;
                        }
                    }
                    if (isTaskAlive) {
                        Logger10.log("MiniAppTaskManager", "MultiTaskManager.isTaskAlive", "taskKey=", appId);
                        // The captured activity is finished, not the matched task's activity, and
                        // only when its class is not on top.
                        MiniAppTaskManager.finishIfNotForeground(activity);
                    }
                }
            }
        }, OVERTIME_SCHEDULE);
    }

    /**
     * The foreground test compares class names, so the activity is kept whenever any instance of
     * the same class is the top activity.
     */
    static void finishIfNotForeground(Activity activity) {
        if (activity == null) {
            return;
        }
        if (isActivityForeground(activity)) {
            return;
        }
        Logger10.log("MiniAppTaskManager", "!isActivityForeground", "activityName=", activity.getComponentName().getClassName());
        ActivityFinisher.finish(activity);
    }

    /**
     * Returns null for a null intent or a missing "appId" extra.
     */
    public static String getAppId(Intent intent) {
        if (intent != null) {
            return intent.getStringExtra("appId");
        }
        return null;
    }

    /**
     * Returns the non-null task with the smallest keepAliveFromTime, or null for a null or empty
     * list. Strict < keeps the first of equal times: for 500, 300, 300 the second element wins. A
     * task whose time is Long.MAX_VALUE is never chosen.
     */
    public static MiniAppTaskInfo findOldestTask(List<MiniAppTaskInfo> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        long oldTime = Long.MAX_VALUE;
        MiniAppTaskInfo oldestTask = null;
        for (MiniAppTaskInfo task : list) {
            if (task != null && task.keepAliveFromTime < oldTime) {
                oldTime = task.keepAliveFromTime;
                oldestTask = task;
            }
        }
        return oldestTask;
    }

    /**
     * Returns null for a name outside the registry.
     */
    public static Class getActivityClass(String str) {
        return activityClasses.get(str);
    }

    /**
     * The registry is never empty, so this always returns its live key view rather than null.
     */
    public static Set<String> getActivityClassNames() {
        if (!activityClasses.isEmpty()) {
            return activityClasses.keySet();
        }
        return null;
    }

    /**
     * Always 5, the number of classes put in the static block.
     */
    public static int getActivityCount() {
        return activityClasses.size();
    }

    /**
     * False for a null activity or one without a ComponentName; otherwise it defers to the
     * class-name comparison.
     */
    public static boolean isActivityForeground(Activity activity) {
        if (activity == null || activity.getComponentName() == null) {
            return false;
        }
        String realName = activity.getComponentName().getClassName();
        return isForegroundClass(realName);
    }

    /**
     * False when no top activity is known. A null argument never matches, since the top activity's
     * class name is non-null here.
     */
    public static boolean isForegroundClass(String str) {
        Activity topActivity = getForegroundActivity();
        if (topActivity == null || topActivity.getComponentName() == null) {
            return false;
        }
        String topActivityName = topActivity.getComponentName().getClassName();
        return TextUtils.equals(str, topActivityName);
    }

    /**
     * Fetches the lifecycle artifact on each call. A null result means either the monitor or its
     * top activity is missing; the log line tells which.
     */
    public static Activity getForegroundActivity() {
        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        Activity foreground = null;
        if (lifecycleMonitor != null) {
            foreground = lifecycleMonitor.getForegroundTopActivity();
            if (foreground == null) {
                Logger10.log("MiniAppTaskManager", " MiniAppTaskManager getTopActivity is null");
            }
        } else {
            Logger10.log("MiniAppTaskManager", " MiniAppTaskManager lifecycleMonitor is null");
        }
        return foreground;
    }

    /**
     * Null or empty appIds are dropped. The map is recreated if null because the public field can
     * be reassigned.
     */
    public final void setFlag(String appId, boolean flag) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        if (this.flags == null) {
            this.flags = new ConcurrentHashMap<>();
        }
        this.flags.put(appId, flag);
    }

    /**
     * Skipped when "enable_mini_anim" is off (default on) or the activity is null. Selector 0 is
     * passed to getAnimationPair, and the result is cast to a Pair of Integers.
     */
    public static void applyEnterAnimation(Activity activity) {
        if (RuntimeUtil.getBooleanConfig("enable_mini_anim", true) && activity != null) {

            Intent intent = activity.getIntent();
            Object animPair = ActivityIntentUtil.getAnimationPair(intent, false, 0);

            if (animPair != null) {
                // The pair's first and second become the enter and exit animation resources for
                // the pending transition.
                activity.overridePendingTransition(
                        (((Integer) ((Pair) animPair).first)).intValue(),
                        (((Integer) ((Pair) animPair).second)).intValue()
                );
            }

        }
    }

    /**
     * Same as applyEnterAnimation but reads the pair from the given intent. There is no null check
     * on the activity.
     */
    public static void applyAnimation(Activity activity, Intent intent) {
        if (RuntimeUtil.getBooleanConfig("enable_mini_anim", true)) {
            Object animPair = ActivityIntentUtil.getAnimationPair(intent, false, 0);
            if (animPair != null) {
                activity.overridePendingTransition(
                        (((Integer) ((Pair) animPair).first)).intValue(),
                        (((Integer) ((Pair) animPair).second)).intValue()
                );
            }
        }
    }

    /**
     * Passes selector 1 instead of 0 to getAnimationPair, from the activity's own intent.
     */
    public static void applyExitAnimation(Activity activity) {
        if (RuntimeUtil.getBooleanConfig("enable_mini_anim", true) && activity != null) {
            Intent intent = activity.getIntent();
            Object animPair = ActivityIntentUtil.getAnimationPair(intent, false, 1);
            if (animPair != null) {
                activity.overridePendingTransition(
                        (((Integer) ((Pair) animPair).first)).intValue(),
                        (((Integer) ((Pair) animPair).second)).intValue()
                );
            }
        }
    }

    /**
     * Returns the result of tryFinish, whatever the animation step does. The getInstance call
     * ensures the singleton and its listener exist. The pair applied is the one chosen with
     * selector 0.
     */
    public static boolean finishActivity(Activity activity) {
        boolean tryFinish = ActivityFinisher.tryFinish(activity, true, false);
        MiniAppTaskManager.getInstance();
        applyEnterAnimation(activity);
        return tryFinish;
    }

    /**
     * Finishes every tracked mini-app activity whose class is not the current top class. Tasks
     * without a tracked instance are left alone.
     */
    public static void finishBackgroundTasks() {
        List<MiniAppTaskInfo> list = MiniAppTaskManager.getInstance().getRunningMiniApps(AppContextHolder.get().getContext());
        if (list.isEmpty()) {
            return;
        }
        for (MiniAppTaskInfo miniAppTaskInfo : list) {
            if (miniAppTaskInfo != null && miniAppTaskInfo.activity != null && !isForegroundClass(miniAppTaskInfo.className)) {
                ActivityFinisher.finish(miniAppTaskInfo.activity);
            }
        }
    }
}

/*
 * Keeps single-task web activities and cached web fragments alive for a limited time and then
 * closes them. Activities are recorded by class name in mRunningWebActivities, and each carries a
 * keep-alive start time in its intent. On every switch between foreground and background, the
 * app-state listener matches that map against the system's running tasks and finishes timed-out
 * ones that are not on top. Fragments live in an LRU cache keyed by URL, and removing or evicting
 * an entry recycles its fragment. init sets the timeout and the cache size from device RAM before
 * the cache is built.
 */
package com.alibaba.lightapp.runtime.ariver.manager

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.util.LruCache
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.lifecycle.APPStateListener
import com.alibaba.doraemon.lifecycle.LifecycleMonitor
import com.alibaba.lightapp.runtime.activity.SingleTaskWebViewActivity
import com.alibaba.lightapp.runtime.fragment.BaseRuntimeFragment
import unnamed.ActivityFinisher
import unnamed.ActivityUtils
import unnamed.ActivityUtils2
import unnamed.AppContextHolder
import unnamed.CachedFragment
import unnamed.FeatureToggle
import unnamed.Logger
import unnamed.MainHandler
import unnamed.MainThreadHandler
import unnamed.RunningWebTaskInfo
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object RimetWebTaskManager {
    private const val TAG = "Ariver:RimetWebTaskManager"
    /**
     * This is only the starting value. init always replaces it with 10 or 5 minutes, and the same
     * value is also the delay used by handleDestroyKeepAliveWebFragment.
     */
    private var TASK_KEEP_ALIVE_TIME = 300000L // 缓存时间5min
    /**
     * Used only as the initial capacity of WEB_ACTIVITIES.
     */
    private const val MAX_WEB_ACTIVITY = 1

    /**
     * Class names of the activities that count as the root of a web task. getRunningWebTaskInfo
     * skips any task whose base activity name is not a key here.
     */
    private val WEB_ACTIVITIES: MutableMap<String, Class<out Activity>> =
        ConcurrentHashMap<String, Class<out Activity>>(MAX_WEB_ACTIVITY)

    /**
     * init always sets this to 5 or 3, and it becomes the entry capacity of fragmentLruCache.
     */
    private var MAX_WEB_FRAGMENT_SIZE = 3

    //缓存所有存活的Activity
    private val mRunningWebActivities = ConcurrentHashMap<String, Activity>()

    /**
     * Keyed by page URL. sizeOf is not overridden, so every entry counts as 1 and the capacity is
     * a number of fragments.
     */
    internal lateinit var fragmentLruCache: WebFragmentLruCache

    //设备总内存，单位byte，获取失败时返回0
    private fun getRamInB(): Long {
        // Stays 0 if getting the context or the memory info throws, which makes init choose the
        // smaller limits.
        var totalMemory = 0L
        try {
            val context = AppContextHolder.getInstance().context
            val manager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(memoryInfo)
            totalMemory =  memoryInfo.totalMem
        }catch (e: java.lang.Exception){
            //do nothing
        }

        return totalMemory
    }

    init {
        // If the object is first touched from a worker thread that has no Looper, one is prepared
        // for that thread before the rest of init runs. The main thread is left as it is.
        if (!ExecutorUtils.isMainThread() && Looper.myLooper() == null) {
            Looper.prepare()
        }
        //初始化WebActivity的di常量Class
        val className = SingleTaskWebViewActivity().javaClass.name
        // The key is the fully qualified class name, the same form componentName.className gives,
        // so the task lookups compare like with like.
        WEB_ACTIVITIES[className] = SingleTaskWebViewActivity().javaClass

        //前后台切换监听
        registerAppStateListener()

        val totalMemory = getRamInB()
        // The product is 5,368,709,120 bytes. For example, a 6 GB device gets 10 minutes and 5
        // fragments, while a 4 GB device, or a failed lookup that returns 0, gets 5 minutes and 3.
        if(totalMemory >= 5 * 1024 * 1024 * 1024L) { //单位byte，内存大于5g
            TASK_KEEP_ALIVE_TIME = 10 * 60 * 1000L
            MAX_WEB_FRAGMENT_SIZE = 5
        }else {
            TASK_KEEP_ALIVE_TIME = 5 * 60 * 1000L
            MAX_WEB_FRAGMENT_SIZE = 3
        }

        // Built only after both limits are set, so the capacity follows the RAM choice.
        fragmentLruCache = WebFragmentLruCache(MAX_WEB_FRAGMENT_SIZE)
    }

    /**
     * Scans up to 100 running tasks. A task is reported only when its base activity class is
     * registered in WEB_ACTIVITIES and both its base and top activity names are present in
     * mRunningWebActivities. A null context gives an empty list.
     */
    private fun getRunningWebTaskInfo(context: Context?): MutableList<RunningWebTaskInfo> {
        val result: MutableList<RunningWebTaskInfo> = CopyOnWriteArrayList()

        if (context == null) {
            return result
        }

        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val tasks = manager.getRunningTasks(100)
        if (tasks != null && tasks.isNotEmpty()) {
            val webActivities:MutableSet<String> = WEB_ACTIVITIES.keys
            for (taskInfo in tasks) {
                if (taskInfo == null) {
                    continue
                }
                val id = taskInfo.id
                val baseActivityName = taskInfo.baseActivity?.className
                val topActivityName = taskInfo.topActivity?.className
                // Both names are needed because both are looked up in the map below.
                if (baseActivityName.isNullOrEmpty() || topActivityName.isNullOrEmpty() || !webActivities.contains(baseActivityName)) {
                    continue
                }
                val baseActivity = mRunningWebActivities[baseActivityName]
                val topActivity = mRunningWebActivities[topActivityName]

                // The map is keyed by class name, so base and top resolve to the same instance
                // when both have the same class.
                if (baseActivity != null && topActivity != null && baseActivity.intent != null) {

                    // A missing extra defaults to now. An activity that was never stamped then
                    // shows a duration near 0 and is not finished on that pass.
                    val keepAliveFrom = baseActivity.intent.getLongExtra(
                        "MINI_EXTRA_KEY_KEEP_ALIVE_FROM_TIME",
                        System.currentTimeMillis()
                    )
                    result.add(
                        RunningWebTaskInfo(
                            id,
                            baseActivity,
                            baseActivityName,
                            topActivity,
                            topActivityName,
                            keepAliveFrom
                        )
                    )
                }
            }
        }

        return result
    }

    /**
     * Only SingleTaskWebViewActivity instances are tracked. A later instance of the same class
     * replaces the earlier entry.
     */
    fun cacheRunningWebActivity(activity: Activity?) {
        if (activity !is SingleTaskWebViewActivity) {
            return
        }
        val componentName = activity.componentName
        if (componentName == null) {
            return
        }
        val activityName = componentName.className
        mRunningWebActivities[activityName] = activity
    }

    /**
     * Writes the current time into the intent extra that getRunningWebTaskInfo reads, which
     * restarts this activity's timeout countdown.
     */
    fun updateRunningWebActivityKeepAliveTime(activity: Activity?) {
        if (activity !is SingleTaskWebViewActivity) {
            return
        }
        val componentName = activity.componentName ?: return
        val activityName = componentName.className ?: return
        activity.intent?.putExtra(
            "MINI_EXTRA_KEY_KEEP_ALIVE_FROM_TIME",
            System.currentTimeMillis()
        )

        //refresh cache
        mRunningWebActivities[activityName] = activity
    }

    /**
     * Accepts any activity type and removes by class name, so whichever instance is stored under
     * that name is dropped.
     */
    fun deleteRunningWebActivity(activity: Activity?) {
        if (activity == null) {
            return
        }
        val componentName = activity.componentName ?: return
        val activityName = componentName.className ?: return
        mRunningWebActivities.remove(activityName)
    }

    /**
     * 终止不在前台的activity
     *
     * @param activity
     */
    private fun finishAndRemoveTask(activity: Activity?) {
        // The activity in the foreground is never finished, even after it times out.
        if (activity != null) {
            if (!isActivityForeground(activity)) {
                Logger.debug(TAG, "!isActivityForeground", "activityName=", activity.componentName.className)
                ActivityFinisher.finish(activity)
            }
        }
    }

    internal fun isFragmentAlive(fragment: BaseRuntimeFragment?): Boolean {
        // A fragment counts as alive only when it is not null, not detached, and its host activity
        // is alive according to ActivityUtils2.
        return fragment != null && !fragment.isDetached && ActivityUtils2.isActivityAlive(fragment.activity)
    }

    /**
     * 当前Activity是否处于前台
     *
     * @return
     */
    private fun isActivityForeground(activity: Activity?): Boolean {
        // A null activity gives a null name. If there is also no top activity, null equals null,
        // so the result is true and nothing is finished.
        val activityName = activity?.componentName?.className
        val top = isActivityForeground(activityName)
        return top
    }

    /**
     * 判断该activity是否处于前台
     */
    fun isActivityForeground(activityName: String?): Boolean {
        // Compares class names, not instances, so any instance of the top activity's class counts
        // as foreground.
        return activityName == getTopActivity()?.componentName?.className
    }

    /**
     * 查找某个类型的的Activity 实例，这里多个实例会overwrite
     *
     * @param activityName
     */
    fun getActivityByName(activityName: String?): Activity? {
        if (activityName.isNullOrEmpty()) {
            return null
        }
        // Only activities that sit in a registered web task and are tracked in the map can be
        // found. The first task whose className matches wins.
        val runningWebTaskInfos = getRunningWebTaskInfo(AppContextHolder.getInstance().context)
        if (runningWebTaskInfos.isNotEmpty()) {
            for (info in runningWebTaskInfos) {
                if (activityName == info.className) {
                    return info.activity
                }
            }
        }
        return null
    }

    /**
     * 获取当前栈顶的Activity
     */
    fun getTopActivity(): Activity? {
        // The cast throws if the LIFECYCLE artifact is missing or is not a LifecycleMonitor.
        val lifecycleMonitor: LifecycleMonitor =
            Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor
        val topActivity: Activity? = lifecycleMonitor.foregroundTopActivity
        if (topActivity == null) {
            Logger.debug(TAG, " MiniAppTaskManager getTopActivity is null")
        }
        return topActivity
    }

    /**
     * When the URL is already cached, only lastUsedTime is refreshed. The originally cached
     * fragment is kept even if a different fragment is passed in.
     */
    fun storeWebFragment(url: String?, fragment: BaseRuntimeFragment?) {
        if (url.isNullOrEmpty() || fragment == null) {
            return
        }
        if(!FeatureToggle.isGrayEnabled("ga_6335x_web_keep_alive_2_android")){
            return
        }
        // The snapshot is a copy, so this check does not change the LRU order; only the put below
        // marks the entry as most recently used.
        val snapshot: MutableMap<String, CachedFragment> = fragmentLruCache.snapshot()
        if(snapshot.containsKey(url)) { //当前只需要更新时间
            val cachedWebFragment = snapshot[url]
            cachedWebFragment?.let {
                it.lastUsedTime = System.currentTimeMillis()
                // Putting the same value back calls entryRemoved with a non-null newValue, so the
                // fragment is not recycled.
                fragmentLruCache.put(url, it)
            }

        }else {
            // When the cache is full, this put evicts the least recently used entry, which
            // recycles it. For example, with capacity 3, caching a fourth URL evicts the oldest
            // one.
            val webFragment = CachedFragment(fragment, System.currentTimeMillis(), url)
            fragmentLruCache.put(url, webFragment)
        }
    }

    /**
     * Returns null whenever the gray toggle is off, even if entries are cached.
     */
    fun getWebFragment(url: String?): BaseRuntimeFragment? {
        if (url.isNullOrEmpty()) {
            return null
        }
        if(FeatureToggle.isGrayEnabled("ga_6335x_web_keep_alive_2_android")){
            // get marks the entry as most recently used, and the time refresh below restarts its
            // expiry in finishDelayTimeoutFragment.
            val cachedWebFragment = fragmentLruCache.get(url)
            if(cachedWebFragment != null) {
                cachedWebFragment.lastUsedTime = System.currentTimeMillis()
                return cachedWebFragment.fragment
            }
        }
        return null
    }

    /**
     * 前后台切换监听
     */
    private fun registerAppStateListener() {
        (Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor).registerAppStateListener(
            object : APPStateListener {
                override fun onEnterBackground() {
                    //进入后台的时候检查是否有超时 ActivityTask 将其清除
                    if(FeatureToggle.isEnabled("ra_6325x_single_web_keep_alive_android")) {
                        // Posting runs the cleanup on the main thread after this callback returns.
                        // Fragments are swept only on this toggle path.
                        MainThreadHandler.getInstance().post {
                            finishDelayTimeoutActivity()
                            if(FeatureToggle.isGrayEnabled("ga_6335x_web_keep_alive_2_android")) {
                                finishDelayTimeoutFragment()
                            }
                        }
                    }else {
                        finishDelayTimeoutActivity()
                    }
                }

                // The same timeout sweep runs again when the app returns to the foreground.
                override fun onEnterForeground() {
                    if(FeatureToggle.isEnabled("ra_6325x_single_web_keep_alive_android")) {
                        MainThreadHandler.getInstance().post {
                            finishDelayTimeoutActivity()
                            if(FeatureToggle.isGrayEnabled("ga_6335x_web_keep_alive_2_android")) {
                                finishDelayTimeoutFragment()
                            }
                        }
                    }else {
                        finishDelayTimeoutActivity()
                    }
                }
            })
    }

    /**
     * 清除过期超时的TaskActivity
     */
    internal fun finishDelayTimeoutActivity() {
        // With nothing tracked, the running-task query is skipped entirely.
        if (mRunningWebActivities.isNotEmpty()) {
            Logger.debug(
                TAG,
                "finishDelayTimeoutActivity",
                "mRunningMiniActivities size=",
                mRunningWebActivities.size
            )

            // This is a live key view of the concurrent map, so later removals show through it.
            val cacheActivityNames = mRunningWebActivities.keys
            val runningWebTaskInfos = getRunningWebTaskInfo(AppContextHolder.getInstance().context)
            if (runningWebTaskInfos.isNotEmpty()) {
                //超时的Activity，将其移出栈空间
                for (info in runningWebTaskInfos) {
                    if (cacheActivityNames.contains(info.className)) {
                        val keepAliveFrom = info.keepAliveFrom
                        val duration = System.currentTimeMillis() - keepAliveFrom
                        Logger.debug(
                            TAG,
                            "finishDelayTimeoutActivity",
                            "duration=",
                            duration,
                            "activityName=",
                            info.className,
                            "url=",
                            null
                        )
                        // With a 300000 ms timeout, an activity stamped 6 minutes earlier gives
                        // 360000, which is greater than 300000, so it is finished. A duration
                        // exactly equal to the timeout is kept.
                        if (duration > TASK_KEEP_ALIVE_TIME) {
                            // The toggle decides whether the task's top activity or its base
                            // activity is finished. In both cases a foreground activity is
                            // skipped.
                            if (FeatureToggle.isEnabled("ra_6330x_web_task_android")) {
                                finishAndRemoveTask(info.topActivity)
                            } else {
                                finishAndRemoveTask(info.activity)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Caches or refreshes the fragment first, then checks it again after TASK_KEEP_ALIVE_TIME.
     * Only a weak reference is captured, so the delayed runnable does not keep the fragment
     * reachable.
     */
    fun handleDestroyKeepAliveWebFragment(url: String?, baseRuntimeFragment: BaseRuntimeFragment?) {
        if(!FeatureToggle.isGrayEnabled("ga_6335x_web_keep_alive_2_android")) {
            return
        }
        if(url.isNullOrEmpty() || baseRuntimeFragment == null) {
            return
        }
        storeWebFragment(url, baseRuntimeFragment)
        val fragment = WeakReference(baseRuntimeFragment)
        MainHandler.get().postDelayed(
            {
                // If the fragment has already been collected, nothing is done, and its cache entry
                // stays until it is evicted or swept.
                val tempFragment = fragment.get()
                if(tempFragment != null) {
                    val isFragmentAlive = isFragmentAlive(tempFragment)
                    if(!isFragmentAlive) {
                        Logger.debug(
                            TAG,
                            "handleDestroyKeepAliveWebFragment",
                            "isFragmentAlive=true",
                            "url=",
                            tempFragment.url
                        )
                        // Removes by the fragment's own url rather than the url argument. Removal
                        // calls entryRemoved with a null newValue, which recycles the fragment.
                        fragmentLruCache.remove(tempFragment.url)
                    }
                }
            }, TASK_KEEP_ALIVE_TIME)
    }

    /**
     * 清除过期超时的fragmnet
     * 1.超过存活时间
     * 2.Activity Task 已经关闭了
     */
    internal fun finishDelayTimeoutFragment() {
        if (fragmentLruCache.size() > 0) {
            Logger.debug(
                TAG,
                "finishDelayTimeoutFragment",
                "storedFragment size=",
                fragmentLruCache.size()
            )
            // Iterating a snapshot copy lets the loop remove entries from the live cache without
            // disturbing the iteration.
            val snapshot: MutableMap<String, CachedFragment>? = fragmentLruCache.snapshot()
            if (!snapshot.isNullOrEmpty()) {
                val keySet = snapshot.keys
                for(url in keySet) {
                    val cachedWebFragment = snapshot[url] ?: continue
                    val duration = System.currentTimeMillis() - cachedWebFragment.lastUsedTime
                    Logger.debug(
                        TAG,
                        "finishDelayTimeoutFragment",
                        "duration=",
                        duration,
                        "url=",
                        cachedWebFragment.url
                    )
                    // An entry is removed only when it has expired and is also not alive, so an
                    // expired fragment whose host activity is still alive stays cached.
                    if(duration > TASK_KEEP_ALIVE_TIME) {
                        val currentFragment = cachedWebFragment.fragment
                        val isFragmentAlive = isFragmentAlive(currentFragment)
                        if(!isFragmentAlive){
                            fragmentLruCache.remove(url)
                        }
                    }
                }
            }
        }
    }

    /**
     * An LRU cache that recycles each fragment when its entry is removed or evicted, but not when
     * the entry is replaced.
     */
    internal class WebFragmentLruCache(maxSize: Int) :
        LruCache<String, CachedFragment>(maxSize) {
        override fun entryRemoved(
            evicted: Boolean,
            key: String?,
            oldValue: CachedFragment?,
            newValue: CachedFragment?
        ) {
            // newValue is null only for eviction, remove or evictAll. A put on an existing key
            // passes the new value, so the old fragment is not recycled here.
            if (newValue == null) {
                // The toggle decides whether recycle is posted to the main thread or runs on the
                // calling thread.
                if (FeatureToggle.isEnabled("ra_6516x_dokodemo_crash_android")) {
                    ExecutorUtils.runOnMain {
                        oldValue?.fragment?.recycle()
                    }
                } else {
                    oldValue?.fragment?.recycle()
                }
                if (enableFixLeak()) {
                    oldValue?.fragment?.releaseLeak()
                }
            }
            super.entryRemoved(evicted, key, oldValue, newValue)
        }
    }

    fun enableFixLeak(): Boolean {
        return FeatureToggle.isGrayEnabled("ga_6516x_web_leak_android")
    }

    fun onLogout() {
        Logger.debug(TAG, "onLogout")
        // evictAll removes every entry with a null newValue, so every cached fragment is recycled.
        fragmentLruCache.evictAll()
    }
}

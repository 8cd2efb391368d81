/*
 * Detects pages that stay mostly unrendered after a delay. doStart creates a dedicated handler
 * thread and subscribes to visibility, render-progress and activity-lifecycle dispatchers. When an
 * activity is created, a PageBlankCheckRunnable is stored under the page name and posted with that
 * page's delay. Render-percent events update its percent. A visible status of 2 removes and
 * unposts it, then reports normal; stop or destroy only unposts it. If the check runs with the
 * percent at or below the threshold, it removes itself and reports blank plus an optional alarm.
 * The handler is created in doStart, so events are only handled after it.
 */
package com.alibaba.doraemon.impl.health.Statistics.blank;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.health.utils.TraceUtils;
import com.taobao.monitor.impl.data.OnUsableVisibleListener;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DispatcherRegistry;

public class BlankStatistics implements OnUsableVisibleListener<Object> {

    private static final String TAG = "blank";
    private static final String CHECK_THREAD_NAME = "check-page-load-finish";

    /**
     * Makes doStart and doStop no-ops when repeated; they only take effect alternately.
     */
    private final AtomicBoolean mIsStart = new AtomicBoolean(false);

    private HandlerThread mCheckPageLoadFinishThread;
    /**
     * All checks are posted to and run on the dedicated thread behind this handler; it is null
     * until the first doStart.
     */
    private Handler mCheckPageLoadFinishHandler;
    private SimpleApmActivityLifecycle mSimpleApmActivityLifecycle;

    //单例相关
    private volatile static BlankStatistics sInstance;

    public static BlankStatistics getInstance() {
        if (sInstance == null) {
            synchronized (BlankStatistics.class) {
                if (sInstance == null) {
                    sInstance = new BlankStatistics();
                }
            }
        }

        return sInstance;
    }

    /**
     * Holds one check per page name. Entries are removed when the page finishes loading or its
     * check reports blank; a later start of the same page replaces one.
     */
    private final Map<String, PageBlankCheckRunnable> mCheckRunnableMap = new ConcurrentHashMap<>();

    private BlankStatistics() {

    }

    /**
     * 开始统计
     */
    public void doStart() {
        // Only the first caller after a stop, or after construction, proceeds.
        if (!mIsStart.compareAndSet(false, true)) {
            return;
        }

        //设置定时检测线程
        mCheckPageLoadFinishThread = new HandlerThread(CHECK_THREAD_NAME);
        mCheckPageLoadFinishThread.start();
        // The handler must exist before the listeners below are added, because the lifecycle
        // callback posts checks to it.
        mCheckPageLoadFinishHandler = new Handler(mCheckPageLoadFinishThread.getLooper());

        //添加页面渲染进度事件
        DispatcherRegistry.get("ACTIVITY_USABLE_VISIBLE_DISPATCHER").addListener(BlankStatistics.this);
        DispatcherRegistry.get("FRAGMENT_USABLE_VISIBLE_DISPATCHER").addListener(BlankStatistics.this);

        mSimpleApmActivityLifecycle = new SimpleApmActivityLifecycle() {
            @Override
            public void onActivityCreated(Activity activity, Map<String, Object> param, long beginTime) {
                if (null == activity) {
                    return;
                }

                doWhenPageLoadStart(activity, getPageName(activity));
            }

            @Override
            public void onActivityStopped(Activity activity, long timeStamp) {
                // Stop and destroy only unpost the check and leave its map entry, so a later
                // finish event for that page still reports normal with the elapsed time.
                if (null == activity) {
                    return;
                }

                doWhenPageLoadCancel(getPageName(activity));
            }

            @Override
            public void onActivityDestroyed(Activity activity, long timeStamp) {
                if (null == activity) {
                    return;
                }

                doWhenPageLoadCancel(getPageName(activity));
            }
        };
        DispatcherRegistry.get("ACTIVITY_LIFECYCLE_DISPATCHER").addListener(mSimpleApmActivityLifecycle);
    }

    /**
     * 停止统计
     */
    public void doStop() {
        // Only a started instance proceeds; the thread is quit and pending checks are removed.
        if (!mIsStart.compareAndSet(true, false)) {
            return;
        }

        if (null != mCheckPageLoadFinishThread) {
            mCheckPageLoadFinishThread.quit();
        }

        if (null != mCheckPageLoadFinishHandler) {
            mCheckPageLoadFinishHandler.removeCallbacksAndMessages(null);
        }

        //移除页面渲染进度事件
        DispatcherRegistry.get("ACTIVITY_USABLE_VISIBLE_DISPATCHER").removeListener(BlankStatistics.this);
        DispatcherRegistry.get("FRAGMENT_USABLE_VISIBLE_DISPATCHER").removeListener(BlankStatistics.this);

        DispatcherRegistry.get("ACTIVITY_LIFECYCLE_DISPATCHER").removeListener(mSimpleApmActivityLifecycle);
    }

    /**
     * 页面可见状态变化时回调
     *
     * @param object    Object
     * @param status    Status
     * @param timeStamp TimeStamp
     */
    @Override
    public void onVisibleChanged(Object object, int status, long timeStamp) {
        if (null == object) {
            return;
        }

        // 状态为2时视为页面加载完成
        if (2 == status) {
            doWhenPageLoadFinish(getPageName(object));
        }

        logInner("onVisibleChanged: " + getPageName(object) + "--status: " + status + "--time: " + timeStamp);
    }

    /**
     * 页面可用状态变化时回调
     *
     * @param object    Object
     * @param status    Status
     * @param timeStamp TimeStamp
     */
    @Override
    public void onUsableChanged(Object object, int status, long timeStamp) {
        if (null == object) {
            return;
        }

        logInner("onUsableChanged: " + getPageName(object) + "--status" + status + "--time: " + timeStamp);
    }


    /**
     * 渲染开始时回调
     *
     * @param object    Object
     * @param timeStamp TimeStamp
     */
    @Override
    public void onRenderStart(Object object, long timeStamp) {
        if (null == object) {
            return;
        }

        logInner("onRenderStart: " + getPageName(object) + "--time" + timeStamp);
    }

    /**
     * 当前页面渲染进度变化时回调
     *
     * @param object         Object
     * @param currentPercent 当前渲染进度
     * @param currentTime    当前时间
     */
    @Override
    public void onRenderPercent(Object object, float currentPercent, long currentTime) {
        if (null == object) {
            return;
        }

        // Progress for a page without an active check is ignored inside.
        doWhenPageLoadProgress(getPageName(object), currentPercent);

        logInner("onUsableChanged: " + getPageName(object) + "--renderPercent" + currentPercent + "--time: " + currentTime);
    }

    /**
     * 页面加载开始时
     *
     * @param activity Activity
     * @param pageName PageName
     */
    private void doWhenPageLoadStart(Activity activity, String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        // Blacklisted pages never get an entry, so their finish and progress events find nothing
        // and are dropped.
        if (BlankConfig.isInBlackList(pageName)) {
            return;
        }

        //如果当前正在检测，那么先停止监测
        if (mCheckRunnableMap.containsKey(pageName)) {
            // The old check is unposted here, and the put below replaces its entry, so the
            // previous load of that page is never reported.
            doWhenPageLoadCancel(pageName);
        }

        final String pageNameDetail = getDetailPageName(activity);
        // 放入检测队列中，启动定时器计时任务
        final PageBlankCheckRunnable checkRunnable = new PageBlankCheckRunnable(activity, pageName, pageNameDetail, SystemClock.uptimeMillis());
        mCheckRunnableMap.put(pageName, checkRunnable);

        // With the default 3000 ms, the check runs about 3 s after creation unless it is removed
        // first.
        mCheckPageLoadFinishHandler.postDelayed(checkRunnable, BlankConfig.getBlankInterval(pageName));
    }

    /**
     * 当页面加载结束时
     *
     * @param pageName PageName
     */
    private void doWhenPageLoadFinish(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        //判断Runnable是否存在
        PageBlankCheckRunnable blankCheckRunnable = mCheckRunnableMap.remove(pageName);
        if (null == blankCheckRunnable) {
            return;
        }

        //取消检测
        mCheckPageLoadFinishHandler.removeCallbacks(blankCheckRunnable);

        //正常打点
        BlankReporter.getInstance().reportNormal(pageName, blankCheckRunnable.getPageNameDetail(), blankCheckRunnable.getCurrentPercent(), blankCheckRunnable.getCheckInterval());
    }

    /**
     * 当页面加载进度变化时
     *
     * @param pageName       PageName
     * @param currentPercent 当前进度
     */
    private void doWhenPageLoadProgress(String pageName, float currentPercent) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        //判断Runnable是否存在
        PageBlankCheckRunnable blankCheckRunnable = mCheckRunnableMap.get(pageName);
        if (null == blankCheckRunnable) {
            return;
        }

        // Volatile write from the dispatcher thread, read later by the check on the handler
        // thread.
        blankCheckRunnable.updateLoadPercent(currentPercent);
    }

    /**
     * 当页面加载取消时,取消检测
     *
     * @param pageName PageName
     */
    private void doWhenPageLoadCancel(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        //判断Runnable是否存在
        PageBlankCheckRunnable blankCheckRunnable = mCheckRunnableMap.get(pageName);
        if (null == blankCheckRunnable) {
            return;
        }

        //取消检测
        mCheckPageLoadFinishHandler.removeCallbacks(blankCheckRunnable);
    }

    /**
     * Uses the fetcher's name when it is non-empty, otherwise the object's fully qualified class
     * name. Activities and fragment objects are both keyed this way.
     */
    private String getPageName(Object object) {
        if (null == object) {
            return "";
        }

        String pageName = "";

        IPageNameFetcher iPageNameFetcher = BlankConfig.getPageNameFetcher();
        if (null != iPageNameFetcher) {
            pageName = iPageNameFetcher.getPageName(object);
        }

        return TextUtils.isEmpty(pageName) ? object.getClass().getName() : pageName;
    }

    private String getDetailPageName(Object object) {
        if (null == object) {
            return "";
        }

        String pageNameDetail = "";

        IPageNameFetcher iPageNameFetcher = BlankConfig.getPageNameFetcher();
        if (null != iPageNameFetcher) {
            pageNameDetail = iPageNameFetcher.getDetailPageName(object);
        }

        return TextUtils.isEmpty(pageNameDetail) ? object.getClass().getName() : pageNameDetail;
    }

    /**
     * Log.e is written only in debug mode; the trace call runs in every mode.
     */
    private void logInner(String msg) {
        {
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                Log.e(TAG, msg);
            }

            TraceUtils.trace(TAG, TAG, msg);
        }
    }

    static class PageBlankCheckRunnable implements Runnable {

        /**
         * A weak reference keeps a pending check from holding a finished activity; the alarm may
         * therefore receive null.
         */
        private final WeakReference<Activity> mWeakActivity;
        private final String mPageName;
        private final String mDetailPageName;
        private final long mStartTime;
        /**
         * Starts at 0, so a page that sends no progress events before the delay counts as blank.
         */
        private volatile float mCurrentPercent;

        public PageBlankCheckRunnable(Activity activity, String pageName, String detailPageName, long startTime) {
            this.mWeakActivity = new WeakReference<>(activity);
            this.mPageName = pageName;
            this.mDetailPageName = detailPageName;
            this.mStartTime = startTime;
        }

        public void updateLoadPercent(float loadPercent) {
            mCurrentPercent = loadPercent;
        }

        public String getPageNameDetail() {
            return mDetailPageName;
        }

        public float getCurrentPercent() {
            return mCurrentPercent;
        }

        /**
         * Elapsed milliseconds at the time of the call; for example, start 10000 and now 11500
         * give 1500.
         */
        public long getCheckInterval() {
            return SystemClock.uptimeMillis() - mStartTime;
        }

        @Override
        public void run() {
            //当前页面已经加载完成
            if (mCurrentPercent > BlankConfig.getBlankPercent()) {
                return;
            }

            long checkInterval = SystemClock.uptimeMillis() - mStartTime;
            Map<String, PageBlankCheckRunnable> runnableMap = BlankStatistics.getInstance().mCheckRunnableMap;
            // The identity check avoids removing a newer check that replaced this one under the
            // same page name.
            if (runnableMap.get(mPageName) == this) {
                runnableMap.remove(mPageName);
            }
            // The blank statistic is always committed here; alarmBlank applies its own switch.
            BlankReporter.getInstance().reportBlank(mPageName, mDetailPageName, mCurrentPercent, checkInterval);
            BlankReporter.getInstance().alarmBlank(mWeakActivity.get(), mPageName, mDetailPageName, mCurrentPercent, checkInterval);
        }
    }
}

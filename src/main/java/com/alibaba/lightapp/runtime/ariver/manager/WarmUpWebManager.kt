/*
 * Keeps a preloaded web fragment per business type, so that a matching page can open on a web view
 * that has already loaded. In practice only WarmupWebBiz.Word is ever created. Startup reads the
 * device level and remote config to set memory thresholds and the keep-alive time, then registers
 * memory and foreground listeners that dispose or rebuild the fragment. warmup creates the
 * fragment and arms a timeout dispose. matchWarmBiz maps a URL to a biz, and isWarmupReady and
 * handleWarmupOnCreate hand out the cached fragment and cancel the timeout. handleWarmupOnDestroy
 * either re-arms the timeout or disposes. Fragment creation and dispose removal both run through
 * ExecutorUtils.runOnMain.
 */
package com.alibaba.lightapp.runtime.ariver.manager

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Process
import com.ali.alihadeviceevaluator.AliHardwareInitializer
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils
import com.alibaba.dingtalk.runtimebase.web.WarmupWebBiz
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.lifecycle.APPStateListener
import com.alibaba.doraemon.lifecycle.LifecycleMonitor
import com.alibaba.doraemon.utils.MemoryUtil
import com.alibaba.fastjson.JSONArray
import com.alibaba.health.memory.monitor.RuntimeMemLevel
import com.alibaba.lightapp.runtime.fragment.BaseRuntimeFragment
import com.alibaba.lightapp.runtime.fragment.RuntimeWebViewFragment
import com.alibaba.lightapp.runtime.model.WebViewModel
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics
import com.alibaba.lightapp.runtime.monitor.WarmUpMonitor
import java.math.BigDecimal
import unnamed.CachedFragment
import unnamed.DeviceEvaluator
import unnamed.FastJsonUtils
import unnamed.FeatureToggle
import unnamed.Logger
import unnamed.LowMemAlarmMonitor
import unnamed.MainHandler
import unnamed.MemStatusMonitor
import unnamed.UrlRewriteHelper

/**
 * 预热webview单例实现，目前支持单个预热
 */
object WarmUpWebManager : IWarmupWeb {

    /**
     * Config key for a JSON array of at least three available-heap rates, indexed by device level,
     * that warmup must reach. The key below holds the same shape for the low-memory dispose
     * threshold.
     */
    private const val WARM_UP_MEM_RATE_CONFIG = "cg_655x_warm_up_mem_rate"

    private const val WARM_UP_LOW_MEM_RATE_CONFIG = "cg_6520x_low_warm_up_mem_rate"
    private const val WARM_UP_PREFIX_CONFIG = "cg_655x_warm_up_prefix"
    private const val WARM_UP_KEEP_ALIVE_CONFIG = "cg_655x_warm_up_alive_time"
    private const val WARM_UP_BLANK_CONFIG = "cg_655x_warm_up_blank_page"
    const val TAG = "Ariver:WarmUpWebManager"

    /**
     * 预热webview缓存
     */
    private val warmupWebMap = LinkedHashMap<WarmupWebBiz, CachedFragment>()


    /**
     * 预热复用的次数
     */
    private val warmupReuseCountMap = LinkedHashMap<WarmupWebBiz, Int>()

    /**
     * Object initializers run in declaration order, so this block runs before the config-backed
     * properties below are read.
     */
    init {

        // Off the main thread, a looper is prepared only when the calling thread has none yet.
        if (!ExecutorUtils.isMainThread() && Looper.myLooper() == null) {
            Looper.prepare()
        }


        // The initializer is set up with the application context and a Handler on the main looper,
        // and only when a main looper exists.
        val looper = Looper.getMainLooper()

        if (looper != null) {
            val aliHardwareInitializer = AliHardwareInitializer()
            aliHardwareInitializer.a(Doraemon.getContext().applicationContext as Application?).a(Handler(looper))
            AliHardwareInitializer.a()
        }
    }

    /**
     * 预热blackPage
     */
    private val warmupBlankPage: String = FeatureToggle.getConfigString(WARM_UP_BLANK_CONFIG, "")


    /**
     * 预热收集的url前缀
     */
    private val warmupPrefixList = FastJsonUtils.parseObject(FeatureToggle.getConfigString(WARM_UP_PREFIX_CONFIG, ""))?.getJSONArray("prefix") ?: JSONArray()


    /**
     * 空闲预热销毁的时间
     */
    private var WARM_UP_KEEP_ALIVE_TIME: Long = 0

    /**
     * Minimum Java heap available rate (0 to 1) that warmup requires before creating a fragment.
     */
    private var MEM_RATE: Float = 0F

    /**
     * Below this available rate, a LOW memory event disposes the fragment when the gray switch is
     * on.
     */
    private var LOW_MEM_RATE: Float = 0F

    /**
     * 标记进程被回收的是时候，是否是后台状态
     */
    private var isDisposeInBackground = false

    init {

        // Levels 0 and 1 keep their own index into the config arrays, and every other level maps
        // to index 2. For example, level 3 reads entry 2.
        val deviceLevel = DeviceEvaluator.getDeviceLevel()
        val rateIndex = if (deviceLevel == 0 || deviceLevel == 1) deviceLevel else 2



        // Device defaults are level 0 at 900000 ms and 0.1, level 1 at 900000 ms and 0.15, and
        // other levels at 600000 ms and 0.2. Config values below may override them.
        when (deviceLevel) {
            0 -> {
                WARM_UP_KEEP_ALIVE_TIME = 15 * 60 * 1000L
                MEM_RATE = 0.1F
                LOW_MEM_RATE = 0.1F
            }
            1 -> {
                WARM_UP_KEEP_ALIVE_TIME = 15 * 60 * 1000L
                MEM_RATE = 0.15F
                LOW_MEM_RATE = 0.15F
            }
            else -> {
                WARM_UP_KEEP_ALIVE_TIME = 10 * 60 * 1000L
                MEM_RATE = 0.2F
                LOW_MEM_RATE = 0.2F
            }
        }

        // The config value is read as milliseconds. An empty or non-numeric string gives null and
        // keeps the device default.
        val w_keep_time = FeatureToggle.getConfigString(WARM_UP_KEEP_ALIVE_CONFIG, "").toLongOrNull()
        WARM_UP_KEEP_ALIVE_TIME = w_keep_time ?: WARM_UP_KEEP_ALIVE_TIME

        /**
         * 从配置中心获取预热可用的阈值
         */
        val mem_rate_config = FastJsonUtils.parseArray(FeatureToggle.getConfigString(WARM_UP_MEM_RATE_CONFIG, ""))

        // A config array shorter than three entries is ignored. Only entries that fastjson parsed
        // as BigDecimal replace the default, so "[0.1,0.15,0.25]" on level 2 sets MEM_RATE to
        // 0.25.
        if (mem_rate_config != null && mem_rate_config.size >= 3) {
            if (mem_rate_config[rateIndex] is BigDecimal) {
                MEM_RATE = (mem_rate_config[rateIndex] as BigDecimal).toFloat()
            }
        }

        val low_mem_rate_config = FastJsonUtils.parseArray(FeatureToggle.getConfigString(WARM_UP_LOW_MEM_RATE_CONFIG, ""))
        if (low_mem_rate_config != null && low_mem_rate_config.size >= 3) {
            if (low_mem_rate_config[rateIndex] is BigDecimal) {
                LOW_MEM_RATE = (low_mem_rate_config[rateIndex] as BigDecimal).toFloat()
            }
        }

        Logger.e(TAG, "warmupBlankPage=", warmupBlankPage,
                "warmupPrefixList=", warmupPrefixList,
                "keepAliveTime=", WARM_UP_KEEP_ALIVE_TIME,
                "deviceLevel=", deviceLevel,
                "memRate=", MEM_RATE,
                "lowMemRate=", LOW_MEM_RATE)



        // Reacts to heap level changes: CRITICAL always disposes the Word fragment, while LOW
        // disposes it only when needed.
        MemStatusMonitor.addListener(object : MemStatusMonitor.MemStatusListener() {
            override fun onMemStatusChange(from: RuntimeMemLevel, to: RuntimeMemLevel) {
                super.onMemStatusChange(from, to)
                // The available rate is read once per event and used for the LOW check below.
                val rate = MemStatusMonitor.getJavaHeapMemInfo().availRate

                if ( FeatureToggle.isEnabled("ra_6520x_warm_up_opt_data_android")) {
                    // Statistics are sent only while a Word fragment of this type is cached:
                    // background state, readiness, and whether it is outside a stack.
                    var warmupFragment = (warmupWebMap[WarmupWebBiz.Word]?.fragment) as? RuntimeWebViewFragment
                    if (warmupFragment != null) {
                        val lifeMonitor = Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor
                        RuntimeStatistics.commitWarmUpStackState(lifeMonitor.isBackgroundCompat,
                                warmupFragment.isWarmupReady,
                                !warmupFragment.isAdded)
                    }
                }


                if (to == RuntimeMemLevel.CRITICAL) {
                    Logger.e(TAG, "dispose on receive critical mem")
                    dispose(WarmupWebBiz.Word, "critical mem")
                } else if (to == RuntimeMemLevel.LOW) {
                    // With the gray switch off, every LOW event disposes. With it on, disposal
                    // happens only if the rate is under LOW_MEM_RATE, for example 0.12 < 0.15 on
                    // level 1.
                    if (!FeatureToggle.isGrayEnabled("ga_6520x_opt_h5_warm_android") || rate < LOW_MEM_RATE) {
                        Logger.e(TAG, "dispose on receive low mem")
                        dispose(WarmupWebBiz.Word, "low mem")
                    }
                }
            }
        })

        registerAppStateListener()

    }


    /**
     * Checks run in order (gray switch, heap rate, blank page configured), and each failure
     * reports its own status and returns before any fragment is built.
     */
    override fun warmup(biz: WarmupWebBiz?, invokeName: String?) {

        Logger.e(TAG, "warmup biz=", biz, "invoke=", invokeName)
        if (!IWarmupWeb.isGrayOpen) {
            WarmUpMonitor.commitWarmUpStatus(biz, "gray off", invokeName)
            Logger.e(TAG, "warmup fail gray is off")
            return
        }

        val rate = MemStatusMonitor.getJavaHeapMemInfo().availRate
        if (rate < MEM_RATE) {
            WarmUpMonitor.commitWarmUpStatus(biz, "low mem", invokeName)
            Logger.e(TAG, "warmup fail mem rate=", rate)
            return
        }

        if (warmupBlankPage.isEmpty()) {
            WarmUpMonitor.commitWarmUpStatus(biz, "blank page null", invokeName)
            Logger.e(TAG, "warmup fail blank page = null")
            return
        }

        if (biz != null) {
            // Only Word builds a fragment. Any other biz, or a null biz, falls through to the
            // failure log at the end.
            when (biz) {
                WarmupWebBiz.Word -> {
                    val url = UrlRewriteHelper.rewritePrepub(warmupBlankPage)
                    ExecutorUtils.runOnMain(Runnable {
                        try {
                            // The map is checked on the main thread, where the fragment is also
                            // created, so several queued warmup calls build one fragment and the
                            // later ones report "reuse".
                            if (warmupWebMap[biz] == null) {

                                WarmUpMonitor.setBeforeWarmUpMemMb((LowMemAlarmMonitor.getPhysicMemInfo().usedKb / 1024).toInt())
                                val startTime = System.currentTimeMillis()

                                val fragment = RuntimeWebViewFragment.createFragment(WebViewModel().apply { setUrl(url) })
                                fragment.registerWarmupEvent()

                                fragment.attachContext(Doraemon.getContext().applicationContext)
                                fragment.setWarmupWebBiz(biz)
                                val cached = CachedFragment(fragment, System.currentTimeMillis(), url)

                                warmupWebMap[biz] = cached

                                // The shared runnable disposes the fragment after the keep-alive
                                // time unless handleWarmupOnCreate removes it first.
                                MainHandler.getHandler().postDelayed(disposeWordRunnable , WARM_UP_KEEP_ALIVE_TIME)

                                Logger.e(TAG, "warmup cost " + (System.currentTimeMillis() - startTime))

                                WarmUpMonitor.commitWarmUpStatus(biz, "success", invokeName)
                            } else {
                                WarmUpMonitor.commitWarmUpStatus(biz, "reuse", invokeName)
                                Logger.e(TAG, "warmup reuse")
                            }
                        } catch (e: Exception) {
                            Logger.e(TAG, "warmup exception=", e.message)
                            WarmUpMonitor.commitWarmUpStatus(biz, "unknown", invokeName)
                        }
                    })
                    return
                }
                else -> {
                }
            }
        }
        Logger.e(TAG, "warmup fail url=null")
    }

    /**
     * Work runs on the main thread. An entry is removed and destroyed only if its fragment is not
     * added to a host, so a fragment currently on screen stays cached.
     */
    override fun dispose(biz: WarmupWebBiz?, reason: String?) {

        Logger.e(TAG, "dispose biz=", biz, "reason=", reason)

        biz?.let {
            ExecutorUtils.runOnMain(Runnable {
                var cached = warmupWebMap[it]
                if (cached != null) {

                    if (cached.fragment != null && !cached.fragment!!.isAdded) {

                        if (FeatureToggle.isGrayEnabled("ga_6520x_warm_condition_android")) {
                            val lifeMonitor = Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor
                            // Since && binds tighter than ||, this reads as (background and low
                            // mem) or critical mem. A critical dispose therefore sets the flag
                            // even in the foreground, which triggers a rewarm on the next
                            // foreground event.
                            if (lifeMonitor.isBackgroundCompat && reason == "low mem" || reason == "critical mem") {
                                isDisposeInBackground = true
                            }
                        }

                        val keepAliveTime = System.currentTimeMillis() - cached.createTime

                        Logger.e(TAG, "dispose keep alive " + keepAliveTime + "ms")

                        if (FeatureToggle.isEnabled("ra_6520x_warm_up_opt_data_android")) {
                            val memInfo = MemStatusMonitor.getJavaHeapMemInfo()
                            MemoryUtil.getMemInfo()
                            // The third entry of the PSS result is reported, and only when at
                            // least three entries came back. Otherwise no dispose statistic is
                            // sent under this toggle.
                            val pssInfo = MemoryUtil.getPSS(Doraemon.getContext().applicationContext, Process.myPid())
                            if (pssInfo != null && pssInfo.size >= 3) {
                                WarmUpMonitor.commitDispose(biz, reason, keepAliveTime, memInfo.maxKb, memInfo.availKb, pssInfo[2])
                            }
                        } else {
                            WarmUpMonitor.commitDispose(biz, reason, keepAliveTime, 0, 0, 0)
                        }

                        cached = warmupWebMap.remove(it)
                        cached?.fragment?.destroy()
                    }
                }
            })
        }
    }

    /**
     * Returns Word for the first configured prefix that the URL starts with, compared
     * case-sensitively after the prepub rewrite. An empty URL, no match, or an exception returns
     * null.
     */
    override fun matchWarmBiz(url: String?): WarmupWebBiz? {
        if (url.isNullOrEmpty()) return null
        try {
            for (prefix in warmupPrefixList) {
                // A non-string prefix entry is passed on as null. Any exception it causes ends the
                // loop through the catch below.
                val pre = if (prefix is String) prefix else null
                val uri = UrlRewriteHelper.rewritePrepub(pre)
                val biz = if (url.startsWith(uri, false)) WarmupWebBiz.Word else null

                if (biz != null) {
                    Logger.e(TAG, "matchWarmBiz biz=", biz, "url=", url)

                    if (FeatureToggle.isEnabled("ra_6520x_warm_up_opt_data_android")) {
                        RuntimeStatistics.commitWarmupMatchUrl(url, biz.toString())
                    }
                    return biz
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, "Uri parse exception=", e.message)
        }
        return null
    }

    /**
     * 如果已预热，取出预热的fragment并将url刷新
     */
    fun handleWarmupOnCreate(biz: WarmupWebBiz?, url: String?): BaseRuntimeFragment? {
        // The cached fragment is returned as is and stays in the map, so later calls return the
        // same instance until it is disposed.
        biz ?: return null
        if (url.isNullOrEmpty()) return null
        val cachedFragment = warmupWebMap[biz]?.fragment
        if (cachedFragment != null) {
            var fragment = if (cachedFragment is RuntimeWebViewFragment) cachedFragment else null
            // Only a RuntimeWebViewFragment receives the open event with the real URL and is
            // marked as a hit.
            fragment?.dispatchOpenDocEvent(url)

            warmupWebMap[biz]?.fragment?.let {
                if (it is RuntimeWebViewFragment) {
                    it.markWarmUpHit()
                }
            }
            // Cancels the pending timeout so the fragment in use is not disposed while shown.
            MainHandler.getHandler().removeCallbacks(disposeWordRunnable)
        }
        return cachedFragment
    }


    /**
     * 预热是否可用
     */
    fun isWarmupReady(biz: WarmupWebBiz?, commit: Boolean = true): Boolean {

        // The status string is for statistics only. The return value is true only for a
        // RuntimeWebViewFragment that is not added and reports itself ready.
        if (biz == null) {
            return false
        }
        val cached = warmupWebMap[biz]

        val status = if (cached?.fragment == null) {
            "none"
        } else if (cached.fragment!!.isAdded) {
            "in_stack"
        } else {

            val f = cached.fragment
            val fragment = if (f is RuntimeWebViewFragment) f else null
            // A fragment of another type gets the status "success" but still makes this method
            // return false.
            if (fragment != null && (!fragment.isWarmupReady)) {
                "prepare"
            } else {
                "success"
            }
        }

        Logger.e(TAG, "isWarmupReady=", status)

        if (commit) {
            RuntimeStatistics.commitWarmUpMatchFail(status)
        }

        cached?.fragment?.let {
            if (it is RuntimeWebViewFragment) {
                if (!it.isAdded && it.isWarmupReady) {
                    return true
                }
            }
        }

        return false
    }


    /**
     * 关闭页面时，预热已就绪则保留并在超时后回收，否则直接回收
     */

    fun handleWarmupOnDestroy(biz: WarmupWebBiz?) {
        // When the fragment is not a RuntimeWebViewFragment, nothing happens and no timeout is
        // armed.
        biz ?: return

        val cached = warmupWebMap[biz]
        val fragment = cached?.fragment
        if (fragment is RuntimeWebViewFragment) {
            // A ready fragment gets a close event and the keep-alive timeout again, so it can be
            // reused. One that is not ready is disposed.
            if (fragment.isWarmupReady) {
                fragment.dispatchCloseWinEvent()
                MainHandler.getHandler().postDelayed(disposeWordRunnable, WARM_UP_KEEP_ALIVE_TIME)
            } else {
                dispose(biz, "not ready")
            }
        }
    }


    /**
     * 停止预热，销毁预热的fragment
     */
    fun onLogout() {
        Logger.e(TAG, "onLogout")

        // The toggle chooses between clearing on the main thread and clearing on the calling
        // thread. The reuse counts are left untouched either way.
        if (FeatureToggle.isEnabled("ra_6515x_warm_up_logout_android"))
            ExecutorUtils.runOnMain(Runnable {
                for (cached in warmupWebMap.values) {
                    cached?.fragment?.destroy()
                }
                warmupWebMap.clear()
            })
        else {
            for (cached in warmupWebMap.values) {
                cached?.fragment?.destroy()
            }
            warmupWebMap.clear()
        }
    }

    /**
     * A missing count starts at 1, so the first call stores 1 and the tenth stores 10.
     */
    fun increaseWarmupCount(biz: WarmupWebBiz?) {
        biz ?: return
        var count = warmupReuseCountMap[biz]
        count = if (count == null) 1 else count + 1

        warmupReuseCountMap[biz] = count
        Logger.e(TAG, "increaseWarmupCount count=", count)
    }


    fun checkNeedRecreate(biz: WarmupWebBiz?) {
        biz ?: return

        val reuseCount = warmupReuseCountMap[biz]
        // At 10 or more reuses the count resets to 0 and the fragment is rebuilt. Because dispose
        // is requested before warmup, the old entry is removed first when it is not in a stack, so
        // warmup then creates a new fragment instead of reporting reuse.
        if (reuseCount != null && reuseCount >= 10) {
            Logger.e(TAG, "recreate warmup biz=", biz)
            warmupReuseCountMap[biz] = 0
            dispose(biz, "recreate")
            warmup(biz, "recreate")
        }
    }

    private fun registerAppStateListener() {
        val lifeMonitor = Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor
        lifeMonitor.registerAppStateListener(object : APPStateListener {
            // With the foreground gray switch on, every foreground event calls warmup, which
            // reports reuse if a fragment already exists. Otherwise a rewarm happens only after a
            // dispose flagged as background, and the flag is then cleared.
            override fun onEnterForeground() {
                if (FeatureToggle.isGrayEnabled("ga_6520x_warm_foreground_android")) {
                    warmup(WarmupWebBiz.Word, "app foreground")
                } else if (FeatureToggle.isGrayEnabled("ga_6520x_warm_condition_android")) {
                    if (isDisposeInBackground) {
                        warmup(WarmupWebBiz.Word, "app foreground")
                        isDisposeInBackground = false
                    }
                }
            }

            override fun onEnterBackground() {

            }
        })
    }

    /**
     * Accessing the object runs its initializers, so calling this is enough to register the
     * listeners and read the config.
     */
    fun lazyInit() {
        // do nothing
    }


    /**
     * A single shared instance, so removeCallbacks in handleWarmupOnCreate cancels the same
     * runnable that warmup and handleWarmupOnDestroy post.
     */
    private val disposeWordRunnable = Runnable {
        Logger.e(TAG, "dispose by timeOut time=" + WARM_UP_KEEP_ALIVE_TIME)
        dispose(WarmupWebBiz.Word, "time out")
    }
}

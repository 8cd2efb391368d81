/*
 * Implements the Health interface by tying together a statistics proxy, an optional Olympic
 * launcher and a background memory tracker. init runs once per process because the static
 * sApplication guards it. It creates the proxy, reads default shared preferences to decide whether
 * to build the launcher, and prepares a listener that forwards foreground and background trigger
 * events to the proxy. startHealthStatistics registers that listener and starts the proxy, and
 * stopHealthStatistics undoes both. Methods that reach the proxy first check sApplication, log an
 * error and, only in debug mode, throw.
 */
package com.alibaba.doraemon.impl.health

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.preference.PreferenceManager
import android.text.TextUtils
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.DoraemonLog
import com.alibaba.doraemon.health.BarrierPolicy
import com.alibaba.doraemon.health.Health
import com.alibaba.doraemon.health.HealthDataCollector
import com.alibaba.doraemon.health.HealthSettings
import com.alibaba.doraemon.health.HealthWarner
import com.alibaba.doraemon.health.MemoryDumper
import com.alibaba.doraemon.health.NetworkMonitor
import com.alibaba.doraemon.health.StatisticsWarner
import com.alibaba.doraemon.impl.health.Statistics.SettingsProxy
import com.alibaba.doraemon.impl.health.Statistics.StatisticsProxy
import com.alibaba.doraemon.impl.health.Statistics.WarnerContainer
import com.alibaba.doraemon.impl.health.ut.HealthUtInterceptor
import com.alibaba.doraemon.impl.health.utils.TraceUtils
import com.alibaba.doraemon.impl.statistics.StatisticsTrigger
import com.alibaba.doraemon.lifecycle.LifecycleMonitor
import com.alibaba.doraemon.statistics.Statistics
import com.alibaba.health.memory.monitor.base.ILogger
import com.taobao.monitor.olympic.plugins.block.MainBlockedPluginImpl
import unnamed.LooperMemTracker
import unnamed.LowMemAlarmMonitor
import unnamed.MemStatusMonitor
import unnamed.MonitorConfig
import unnamed.OlympicConfig
import unnamed.OlympicLauncher

open class MonitorHealthImpl protected constructor() : Health {
    /**
     * Built either in init, when the open_olympic preference is true, or lazily in enableOlympic.
     * It is run only by setBarrierPolicy(policy, names, timeout) or enableOlympic.
     */
    private var mOlympicLauncher: OlympicLauncher? = null
    /**
     * Set in init; later methods dereference it with !! after the sApplication check, relying on
     * init having assigned it.
     */
    private var mStatisticsProxy: StatisticsProxy? = null

    /**
     * The same object is added in startHealthStatistics and removed in stopHealthStatistics, so
     * removal matches the earlier registration.
     */
    private var triggerListener: StatisticsTrigger.OnTriggerListener? = null

    /**
     * Uses the application itself as the context argument.
     */
    override fun init(application: Application?) {
        init(application, application)
    }

    override fun init(application: Application?, context: Context?) {
        // Once sApplication is set, repeated calls return here, so the proxy, launcher and
        // listener are not rebuilt.
        if (null != sApplication) {
            return
        }

        sApplication = application
        mStatisticsProxy = StatisticsProxy(sApplication)

        val preferences = PreferenceManager.getDefaultSharedPreferences(application)
        val openOlympic = preferences.getBoolean("open_olympic", false)
        if (null == mOlympicLauncher && openOlympic) {
            val options: MutableMap<String, Any> = HashMap()
            // Stored sample rates above 1.0 are capped at 1.0. For example, a stored 1.5 becomes
            // 1.0, while the default 0.01 passes unchanged.
            val grayScale = preferences.getFloat("gray_sample", 0.01f)
            options["GrayScaleExperiment"] = if (grayScale > 1.0f) 1.0f else grayScale
            val releaseScale = preferences.getFloat("release_sample", 2e-05f)
            options["Release"] = if (releaseScale > 1.0f) 1.0f else releaseScale

            // Applied before the launcher is constructed. The interval defaults to 2000 when the
            // check_interval preference is absent.
            MainBlockedPluginImpl.setCheckInterval(preferences.getInt("check_interval", 2000))

            // The launcher is only constructed here; nothing runs until setBarrierPolicy or
            // enableOlympic calls run().
            mOlympicLauncher = OlympicLauncher(sApplication, options)
            OlympicConfig.applyOptions(options)
        }

        // Each of the four trigger callbacks maps to the matching proxy method. None of them fires
        // until startHealthStatistics registers this listener.
        triggerListener = object : StatisticsTrigger.OnTriggerListener {
            override fun onEnterBackground() {
                mStatisticsProxy!!.enterBGStatistics()
            }

            override fun onBackgroundSample() {
                mStatisticsProxy!!.bgSampleStatistics()
            }

            override fun onEnterForeground() {
                mStatisticsProxy!!.enterFGStatistics()
            }

            override fun onForegroundSample() {
                mStatisticsProxy!!.fgSampleStatistics()
            }
        }

        (Doraemon.getArtifact("STATISTICS") as Statistics).setUtEventInterceptor(HealthUtInterceptor())
    }

    override fun addNetworkMonitor(key: String?, monitor: NetworkMonitor?) {
        if (null == sApplication) {
            DoraemonLog.e(TAG, "please init health first !!")
            if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
                throw RuntimeException("Please init health first !!")
            }
            return
        }

        mStatisticsProxy!!.addNetworkMonitor(key, monitor)
    }

    override fun reportTraffic(
        key: String?,
        isNetworkUp: Boolean,
        isAppEncrypt: Boolean,
        reqPayLoads: Long,
        rspPayLoads: Long
    ) {
        if (null == sApplication) {
            DoraemonLog.e(TAG, "please init health first !!")
            if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
                throw RuntimeException("Please init health first !!")
            }
            return
        }

        // A null or empty key is dropped without logging, even after init.
        if (!TextUtils.isEmpty(key)) {
            mStatisticsProxy!!.reportTraffic(key, isNetworkUp, isAppEncrypt, reqPayLoads, rspPayLoads)
        }
    }

    /**
     * Starts the launcher only if init or enableOlympic already created one. The policy, names and
     * timeout arguments are not read.
     */
    override fun setBarrierPolicy(policy: BarrierPolicy?, names: Array<String>?, timeout: Long) {
        mOlympicLauncher?.run()
    }

    /**
     * Warners go into the static WarnerContainer, so this works without the init check.
     */
    override fun addHealthWarner(warner: HealthWarner?) {
        WarnerContainer.addHealthWarner(warner)
    }

    override fun removeHealthWarner(warner: HealthWarner?) {
        WarnerContainer.removeHealthWarner(warner)
    }

    /**
     * Synchronized with stopHealthStatistics, so the register-and-start and remove-and-stop pairs
     * do not interleave on one instance.
     */
    @Synchronized
    override fun startHealthStatistics() {
        if (null == sApplication) {
            DoraemonLog.e(TAG, "please init health first !!")
            if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
                throw RuntimeException("Please init health first !!")
            }
            return
        }

        StatisticsTrigger.getInstance().addTriggerListener(triggerListener)
        // The isStart check keeps a second call from starting the proxy again.
        if (!mStatisticsProxy!!.isStart()) {
            mStatisticsProxy!!.doStart()
        }
    }

    @Synchronized
    override fun stopHealthStatistics() {
        if (null == sApplication) {
            DoraemonLog.e(TAG, "please init health first !!")
            if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
                throw RuntimeException("Please init health first !!")
            }
            return
        }

        StatisticsTrigger.getInstance().removeTriggerListener(triggerListener)
        if (mStatisticsProxy!!.isStart()) {
            mStatisticsProxy!!.doStop()
        }
    }

    override fun setHealthSettings(settings: HealthSettings?) {
        SettingsProxy.getInstance().setHealthSettings(settings)
    }

    /**
     * Non-null options are applied to OlympicConfig on every call. The launcher is created only
     * the first time and then run on every call.
     */
    override fun enableOlympic(options: Map<String, Any>?) {
        if (options != null) OlympicConfig.applyOptions(options)
        if (mOlympicLauncher == null) {
            mOlympicLauncher = OlympicLauncher(sApplication, options)
        }
        mOlympicLauncher!!.run()
    }

    override fun enableMemTrack(config: MonitorConfig?) {
        var config = config
        // With no config supplied, memory trace output is routed through TraceUtils under the
        // "Memory" tag.
        if (config == null) config =
            MonitorConfig.Builder().setLogger(object : ILogger {
                override fun trace(tag: String, msg: String) {
                    TraceUtils.trace("Memory", tag, msg)
                }
            }).build()
        // the tracker is set up only once, on its own background thread
        if (LooperMemTracker.running.compareAndSet(false, true)) {
            // Priority 10 is Android's THREAD_PRIORITY_BACKGROUND value.
            val thread = HandlerThread("DD-Memory-Monitor", 10)
            thread.start()
            LooperMemTracker.handler = Handler(thread.looper)
            LooperMemTracker.config = config
            LooperMemTracker.lifecycleMonitor = Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor
            LooperMemTracker.lifecycleMonitor?.registerAppStateListener(LooperMemTracker)
            LooperMemTracker.startLooper()
        }
        // The callables are added on every call, even when the tracker was already running. The
        // config from a later call is not used.
        LooperMemTracker.addCallable(LowMemAlarmMonitor)
        LooperMemTracker.addCallable(MemStatusMonitor)
    }

    override fun dumpPowerReport() {
        // Checks the proxy for null instead of using the sApplication guard, so calling it before
        // init does nothing. It dumps only while statistics are started.
        if (null != mStatisticsProxy && mStatisticsProxy!!.isStart()) {
            mStatisticsProxy!!.dumpPowerReport()
        }
    }

    override fun addMemoryDumper(dumper: MemoryDumper?) {
    }

    override fun addStatisticsWarner(warner: StatisticsWarner?) {
    }

    override fun getBarrierPolicy(): BarrierPolicy? {
        return null
    }

    override fun getPowerFreqInfo(): HealthWarner.PowerFreqInfo? {
        return null
    }

    override fun removeStatisticsWarner(warner: StatisticsWarner?) {
    }

    override fun setBarrierPolicy(policy: BarrierPolicy?) {
    }

    override fun startRecord(time: Int) {
    }

    override fun stopRecord(interval: Int, collector: HealthDataCollector?) {
    }

    companion object {
        private const val TAG = "HealthImpl"
        /**
         * Static, so it is shared by every instance. A non-null value acts as the marker that init
         * has run.
         */
        private var sApplication: Application? = null
    }
}

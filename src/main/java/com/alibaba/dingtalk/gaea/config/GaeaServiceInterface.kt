/*
 * Base type of the config service, whose members do nothing or return defaults so callers still
 * get an answer when no implementation is registered. getInstance asks ServiceLocator for the
 * registered service and falls back to a new bare instance. The companion records once whether
 * this is the main process. Calls from other processes are logged and, outside release mode,
 * rethrown later on the main thread, but the lookup still goes ahead.
 */
package com.alibaba.dingtalk.gaea.config

import android.app.Application
import android.util.Log

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin
import com.alibaba.doraemon.Doraemon

import unnamed.BaseConfig
import unnamed.ConfigProvider
import unnamed.MainHandler
import unnamed.AppLogger
import unnamed.ProcessUtils
import unnamed.ServiceLocator

@RegisterPlugin("module_gaea")
open class GaeaServiceInterface : BaseConfig() {
    open fun initService(application: Application?) {}
    open fun setConfig(config: ConfigProvider?) {}
    open fun setDataFetcher(fetcher: DataFetcher) {}
    open fun setDebuggable(debug: Boolean) {}
    open fun setGaeaInterfaceInited() {}
    open fun start(config: ConfigProvider?) {}
    open fun updateFastConfig(url: String?, vesionVal: Long) {}
    open fun compensateFastConfig(url: String, version: Long) {}
    open fun compensationOrgData() {}
    open fun destroy() {}
    open fun dumpGaeaConfig(commandName: String?, params: String?) {}
    /**
     * Each read falls back to the caller's default.
     */
    open fun getBoolean(module: String, key: String, orgId: Long, defaultValue: Boolean): Boolean {
        return defaultValue
    }

    open fun getBoolean(module: String, key: String, defaultValue: Boolean): Boolean {
        return defaultValue
    }

    open fun getString(module: String, key: String, orgId: Long, defaultValue: String): String? {
        return defaultValue
    }

    open fun getString(module: String, key: String, defaultValue: String): String? {
        return defaultValue
    }

    open fun getGlobalVersion() : Long{
        // -1 means no version is known.
        return -1L
    }
    open fun addConfigChangeListener(module: String?, key: String?, listener: ConfigChangeListener?) {}

    open fun removeConfigChangeListener(module: String?, key: String?, listener: ConfigChangeListener?) {}

    /**
     * -1 means no subscription was made.
     */
    open fun subscribe(module: String?, key: String?, listener: ConfigNotifyListener?): Long = -1

    open fun unSubscribe(id: Long) {}

    /**
     * False tells callers that reads here are not cached.
     */
    open fun isConfigCacheEnable(): Boolean = false

    open fun getFcV2Map(): MutableMap<String, String>? = null

    open fun updateBoolean(module: String?, key: String?, value: Boolean?, listener: ConfigUpdateResultListener?) {}

    open fun updateString(module: String?, key: String?, value: String?, listener: ConfigUpdateResultListener?) {}

    companion object {
        private val sIsMainProcess: Boolean

        /**
         * Runs on first use of the companion, so the process check is made once per class load.
         */
        init {
            Doraemon.getContext()
            sIsMainProcess = ProcessUtils.isMainProcess()
        }

        @JvmStatic
        fun getInterfaceImpl(): GaeaServiceInterface {
            return getInstance()
        }

        @JvmStatic
        fun getInstance(): GaeaServiceInterface {
            // A call from another process is reported but not blocked; the service is still
            // returned below.
            if (!sIsMainProcess) {
                val ex = RuntimeException("can't call GaeaServiceInterface in not MainProcess:" + ProcessUtils.getProcessName())
                try {
                    // A failure while logging is swallowed so that the lookup still goes ahead.
                    AppLogger.log("gaea_config", "GaeaServiceInterface", "getInterfaceImpl call error:" + Log.getStackTraceString(ex))
                } catch (e: Exception) {
                    //ignore
                }
                if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                    // The exception is thrown from a posted runnable, so it surfaces on the main
                    // thread rather than in the caller; release mode only logs.
                    MainHandler.getInstance().postAtTime({ throw ex }, 5000)
                }
            }
            val artifact = ServiceLocator.getInstance().getService(GaeaServiceInterface::class.java)
            // Without a registered implementation, each call gets a new base instance whose reads
            // return defaults.
            return artifact as? GaeaServiceInterface ?: GaeaServiceInterface()
        }
    }
}

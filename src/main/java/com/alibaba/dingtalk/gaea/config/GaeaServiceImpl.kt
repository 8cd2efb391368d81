/*
 * Serves configuration reads, updates, listener registration and lifecycle calls by passing them
 * to GaeaEngine, GaeaConfigHolder and ConfigListeners. Boolean and string reads check ConfigCache
 * first. On a miss they ask GaeaEngine and store the answer under a CacheKeyBuilder key, and
 * destroy empties that cache. The debug command "cmd_dump_gaea" is routed by its params to one of
 * three dumps: a log of a single key, a full dump, or a dump of SharedPreferences files. The last
 * two run on the one-at-a-time "dumpSp" thread group, and the dump paths report through
 * uploadAlarm. init must run before setConfig so that the holder receives the application.
 */
package com.alibaba.dingtalk.gaea.config

import android.app.Application
import android.text.TextUtils
import android.util.Base64

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.threadpool.Thread
import com.dingtalk.cryptokit.Algorithm

import unnamed.AlarmInfo
import unnamed.CacheKeyBuilder
import unnamed.ConfigCache
import unnamed.ConfigDumper
import unnamed.ConfigListeners
import unnamed.ConfigProvider
import unnamed.CryptoKit
import unnamed.DebugLogger
import unnamed.FcV2Store
import unnamed.GaeaConfigHolder
import unnamed.GaeaEngine
import unnamed.MainHandler
import unnamed.MapUtils

@RegisterPlugin("module_gaea_impl")
class GaeaServiceImpl : GaeaServiceInterface() {
    /**
     * Base64 text of an AES-128-CBC ciphertext; it is read only through getRealHookUrl, which
     * decrypts it once with mWebHookKey.
     */
    private val mHookUrl = """kihs7xNldxDBjq2ShY6ALGOaRPEpKtojQbcemaGLSx/ufAn6uOQm3WScNMKk0Tv4pxy+0xjJmmj6
bIRxpLPlvMg1XnBZ8Cq47nb4gvXihmT5fqoMFKAT2KPfjyJpM8bbHY9ywGSdXkvrd2cknoys/xK+
qWWfICDgu3nugFJc+/UvjJTfNxWaCxF8XMUNpBzF"""

    /**
     * Holds the decrypted webhook; it stays null while decryption fails, so every later alarm
     * tries decrypt again.
     */
    private var mRealHookUrl: String? = null

    /**
     * Stored by init and handed to GaeaConfigHolder in setConfig; it is null if setConfig runs
     * first.
     */
    private var mApplication: Application? = null

    /**
     * Module name and numeric code that identify each alarm built in uploadAlarm.
     */
    private val mAlarmModule = "gaea_dump"
    private val mCodeAlarmModule = 600080621


    /**
     * decrypt uses the UTF-8 bytes of this string as the AES-128 key, so it must stay 16 bytes
     * long.
     */
    private val mWebHookKey = "WEBHOOK_KEY_HERE"

    override fun initService(application: Application?) {
        // A null application skips engine setup without any error.
        if (application != null) {
            GaeaEngine.init(application)
        }
    }

    override fun init(applicationContext: Application?) {
        mApplication = applicationContext
    }

    /**
     * The context and config are assigned before reload, so the reload sees both of them.
     */
    override fun setConfig(config: ConfigProvider?) {
        GaeaConfigHolder.context = mApplication
        GaeaConfigHolder.config = config
        GaeaConfigHolder.reload()
    }

    override fun setDataFetcher(fetcher: DataFetcher) {
        GaeaEngine.setDataFetcher(fetcher)
    }

    override fun setDebuggable(debug: Boolean) {
        GaeaEngine.setDebuggable(debug)
    }

    /**
     * Reloads with whatever context and config setConfig last stored.
     */
    override fun setGaeaInterfaceInited() {
        GaeaConfigHolder.reload()
    }

    override fun start(config: ConfigProvider?) {
        GaeaEngine.start(config)
    }

    override fun updateFastConfig(url: String?, vesionVal: Long) {
        // A null url is dropped silently.
        if (url != null) {
            GaeaEngine.updateFastConfig(url, vesionVal)
        }
    }

    override fun compensateFastConfig(url: String, version: Long) {
        GaeaEngine.compensateFastConfig(url, version)
    }

    override fun compensationOrgData() {
        GaeaEngine.compensationOrgData()
    }

    override fun destroy() {
        // The engine is torn down before the cache is emptied, so no cached value outlives it.
        GaeaEngine.destroy()
        ConfigCache.clear()
    }

    override fun dumpGaeaConfig(commandName: String?, params: String?) {
        // Other command names are ignored. Params starting with "dump_sp_files" dump
        // SharedPreferences files, exactly "all" dumps everything, and anything else, including
        // null, is read as a single-key request.
        if (commandName == "cmd_dump_gaea") {
            if (params?.startsWith("dump_sp_files") == true) {
                dumpCustomGaeaConfigs(params)
            } else if (params == "all") {
                dumpAllGaeaConfig()
            } else {
                dumpGaeaConfig(params)
            }
        }

    }

    /**
     * The cache key includes the default, so the same module and key read with true and with false
     * are cached apart. A first call misses, reads GaeaEngine and stores the result; later calls
     * with the same arguments return the cached value.
     */
    override fun getBoolean(module: String, key: String, orgId: Long, defaultValue: Boolean): Boolean {
        var checkVal = ConfigCache.getBoolean(module, key, orgId, defaultValue)
        if (checkVal != null) {
            return checkVal
        }
        checkVal = GaeaEngine.getBoolean(module, key, orgId, defaultValue)
        ConfigCache.putBoolean(CacheKeyBuilder.build(module, key, defaultValue, orgId), checkVal)
        return checkVal
    }

    override fun getBoolean(module: String, key: String, defaultValue: Boolean): Boolean {
        // With no org, the lookup passes null as the org and the key is built without one, so
        // these entries never collide with per-org ones.
        var checkVal = ConfigCache.getBoolean(module, key, null, defaultValue)
        if (checkVal != null) {
            return checkVal
        }
        checkVal = GaeaEngine.getBoolean(module, key, defaultValue)
        ConfigCache.putBoolean(CacheKeyBuilder.build(module, key, defaultValue), checkVal)
        return checkVal
    }

    override fun getGlobalVersion(): Long {
        return GaeaEngine.getGlobalVersion()
    }

    override fun getString(module: String, key: String, orgId: Long, defaultValue: String): String? {
        // A null from the cache counts as a miss, so a key whose engine value is null goes to
        // GaeaEngine on every call.
        var checkVal = ConfigCache.getString(module, key, orgId, defaultValue)
        if (checkVal != null) {
            return checkVal
        }
        checkVal = GaeaEngine.getString(module, key, orgId, defaultValue)
        ConfigCache.putString(CacheKeyBuilder.build(module, key, defaultValue, orgId), checkVal)
        return checkVal
    }

    override fun getString(module: String, key: String, defaultValue: String): String? {
        var checkVal = ConfigCache.getString(module, key, null, defaultValue)
        if (checkVal != null) {
            return checkVal
        }
        checkVal = GaeaEngine.getString(module, key, defaultValue)
        ConfigCache.putString(CacheKeyBuilder.build(module, key, defaultValue), checkVal)
        return checkVal
    }

    override fun addConfigChangeListener(module: String?, key: String?, listener: ConfigChangeListener?) {
        ConfigListeners.getInstance().addConfigChangeListener(module, key, listener)
    }

    override fun removeConfigChangeListener(module: String?, key: String?, listener: ConfigChangeListener?) {
        ConfigListeners.getInstance().removeConfigChangeListener(module, key, listener)
    }

    override fun subscribe(module: String?, key: String?, listener: ConfigNotifyListener?): Long {
        return ConfigListeners.getInstance().subscribe(module, key, listener)
    }

    override fun unSubscribe(id: Long) {
        ConfigListeners.getInstance()
        ConfigListeners.unsubscribe(id)
    }

    override fun isConfigCacheEnable(): Boolean {
        // Always true, telling callers that reads through this class are cached.
        return true
    }

    override fun getFcV2Map(): MutableMap<String, String>? {
        return FcV2Store.toMap()
    }

    /**
     * Expects "module||key||default" or "module||key||default||orgId". Any other number of fields
     * does nothing and sends no alarm. For example, "m||k||true||12" logs the plain boolean values
     * and then the values for org 12.
     */
    private fun dumpGaeaConfig(param: String?) {
        if (param.isNullOrBlank()) {
            return
        }
        val args = param.split("||")
        if (args.size == 3 || args.size == 4) {
            val module = args[0]
            val key = args[1]
            val defStr = args[2]
            var orgId = 0L
            if (args.size == 4) {
                val runCatching = runCatching {
                    // If the orgId field is not a number, the trace is printed and orgId stays 0,
                    // so the per-org logging below is skipped.
                    orgId = args[3].trim().toLong()
                }
                if (runCatching.isFailure) {
                    runCatching.exceptionOrNull()?.printStackTrace()
                }
            }
            // Emptiness is checked before trimming, so a field of only spaces passes here and
            // becomes empty after the trim.
            if (!TextUtils.isEmpty(module) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(defStr)) {
                val moduleTrim = module.trim()
                val keyTrim = key.trim()
                val defStrTrim = defStr.trim()
                // The default picks the type: "true" or "false" in any case means boolean, and
                // everything else, such as "1", is read as a string.
                if (defStrTrim.equals("false", true) || defStrTrim.equals("true", true)) {
                    val defValue = defStrTrim.toBoolean()
                    // Logs four views of one key side by side: the constant flag, the config
                    // interface value, this service's cached value and the engine's direct value.
                    // The service read here can itself fill the cache.
                    val isConstantNoSource =
                        GaeaConfigInterface.getInstance().isConstant(moduleTrim, keyTrim, null, defValue)
                    val isConstPreValue =
                        GaeaConfigInterface.getInstance().getBoolean(moduleTrim, keyTrim, defValue, isConstantNoSource)
                    val serviceValue = getBoolean(moduleTrim, keyTrim, defValue)
                    val nativeValue = GaeaEngine.getBoolean(moduleTrim, keyTrim, defValue)
                    DebugLogger.log(
                        "dump gaea boolean cmd,module=$moduleTrim,key=$keyTrim,isConstant=$isConstantNoSource, config value: $isConstPreValue, service Value: $serviceValue, gaeaJni Value:$nativeValue "
                    )
                    // Per-org values are logged only for a positive orgId.
                    if (orgId > 0) {
                        val isConstantNoSourceForOrg =
                            GaeaConfigInterface.getInstance().isConstant(moduleTrim, keyTrim, orgId, defValue)
                        val isConstPreValueForOrg = GaeaConfigInterface.getInstance().getBoolean(
                            moduleTrim,
                            keyTrim,
                            orgId,
                            defValue,
                            isConstantNoSourceForOrg
                        )
                        val serviceValueForOrg = getBoolean(moduleTrim, keyTrim, orgId, defValue)
                        val nativeValueForOrg = GaeaEngine.getBoolean(moduleTrim, keyTrim, orgId, defValue)
                        DebugLogger.log(
                            "dump gaea boolean cmd,module=$moduleTrim, key=$keyTrim ,orgId=$orgId, isConstant=$isConstantNoSourceForOrg, config value: $isConstPreValueForOrg, service Value: $serviceValueForOrg, gaeaJni Value:$nativeValueForOrg "
                        )
                    }
                } else {
                    val isConstantNoSource =
                        GaeaConfigInterface.getInstance().isConstant(moduleTrim, keyTrim, null, defStrTrim)
                    val isConstPreValue =
                        GaeaConfigInterface.getInstance().getString(moduleTrim, keyTrim, defStrTrim, isConstantNoSource)
                    val serviceValue = getString(moduleTrim, keyTrim, defStrTrim)
                    val nativeValue = GaeaEngine.getString(moduleTrim, keyTrim, defStrTrim)
                    DebugLogger.log(
                        "dump gaea string cmd,module=$moduleTrim,key=$keyTrim,isConstant=$isConstantNoSource, config value: $isConstPreValue, service Value: $serviceValue, gaeaJni Value:$nativeValue "
                    )

                    if (orgId > 0) {
                        val isConstantNoSourceForOrg =
                            GaeaConfigInterface.getInstance().isConstant(moduleTrim, keyTrim, orgId, defStrTrim)
                        val isConstPreValueForOrg = GaeaConfigInterface.getInstance().getString(
                            moduleTrim,
                            keyTrim,
                            orgId,
                            defStrTrim,
                            isConstantNoSourceForOrg
                        )
                        val serviceValueForOrg = getString(moduleTrim, keyTrim, orgId, defStrTrim)
                        val nativeValueForOrg = GaeaEngine.getString(moduleTrim, keyTrim, orgId, defStrTrim)
                        DebugLogger.log(
                            "dump gaea string cmd,module=$moduleTrim, key=$keyTrim ,orgId=$orgId, isConstant=$isConstantNoSourceForOrg, config value: $isConstPreValueForOrg, service Value: $serviceValueForOrg, gaeaJni Value:$nativeValueForOrg "
                        )
                    }

                }
            }
            // Sent with the raw param even when the fields were empty and nothing was logged.
            uploadAlarm(param)
        }
    }

    private fun dumpAllGaeaConfig() {
        // If the THREAD artifact is missing or of another type, nothing runs and no alarm is sent.
        val thread = Doraemon.getArtifact("THREAD") as? Thread
        // One concurrent task per group, so dumps queued on "dumpSp" run one after another.
        thread?.setGroupConcurrents(1)
        thread?.addThread2Group("dumpSp")
        thread?.start("dumpSp", Runnable {
            // Prepares the dump before the dumper's config and path are read. If the config or its
            // name is null, nothing is saved but the alarm is still sent.
            GaeaConfigHolder.prepareDump()
            val dumper = ConfigDumper.getInstance()
            dumper.config?.name?.let {
                DebugLogger.saveDump(
                    dumper.path, "dt_gaea_config_${it}"
                )
            }
            uploadAlarm("all")
        })
    }


    private fun dumpCustomGaeaConfigs(param: String?) {
        if (param == null) {
            return
        }
        // The first element is the command token before the first "||". SpFileClearer skips it, so
        // "dump_sp_files||a||b" dumps files a and b.
        val spFiles = param.split("||").toTypedArray()

        val thread = Doraemon.getArtifact("THREAD") as? Thread
        thread?.setGroupConcurrents(1)
        thread?.addThread2Group("dumpSp")
        thread?.start("dumpSp", SpFileClearer(spFiles, this, param))
    }

    /**
     * Waits five seconds on the main handler, then sends a trace alarm that carries the command,
     * with null sent as "". No alarm is sent while the webhook cannot be decrypted. It is public
     * because SpFileClearer calls it.
     */
    fun uploadAlarm(info: String?) {
        MainHandler.getInstance().postDelayed({
            val extras = MapUtils.createMap()
            extras["title"] = "gaea_dump"
            extras["type"] = "trace"
            extras["command"] = info ?: ""
            val webhook = getRealHookUrl();
            if (webhook != null) {
                val report = AlarmInfo(mAlarmModule, mCodeAlarmModule)
                    .addParams(extras)
                    .addBuilder(AlarmInfo.Builder.create("gaea_config_dump", "gaea_config"))
                MainModuleInterface.getInterfaceImpl().sendAlarm(report, webhook, 1)
            }
        }, 5 * 1000L)
    }


    /**
     * Returns null for empty input. Any failure, such as bad Base64, a wrong key or bad padding,
     * also returns null after printing the trace.
     */
    private fun decrypt(defaultUrl: String?): String? {
        if (TextUtils.isEmpty(defaultUrl)) {
            return null
        }
        try {
            val crypt = Base64.decode(defaultUrl?.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            val keyBytes = mWebHookKey.toByteArray(Charsets.UTF_8)
            val bytes = CryptoKit.decryptBinary(Algorithm.AES_128_CBC, keyBytes, crypt)
            return String(bytes, Charsets.UTF_8)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return null
    }

    private fun getRealHookUrl(): String? {
        // Decrypts lazily; it is called only from runnables posted to the main handler.
        if (mRealHookUrl == null) {
            mRealHookUrl = decrypt(mHookUrl)
        }
        return mRealHookUrl
    }

    override fun updateBoolean(
        module: String?,
        key: String?,
        value: Boolean?,
        listener: ConfigUpdateResultListener?
    ) {
        // Updates go straight to the engine; ConfigCache is not touched here.
        GaeaEngine.updateBoolean(module, key, value, listener)
    }

    override fun updateString(
        module: String?,
        key: String?,
        value: String?,
        listener: ConfigUpdateResultListener?
    ) {
        GaeaEngine.updateString(module, key, value, listener)
    }
}

/*
 * Keeps a process-wide string key/value cache of common config that is filled from a fetched JSON
 * payload. ConfSessionListener calls fetchCommonConfig for each new conference. That call sends
 * the getCommonConfig request only when the last successful fetch time, kept in preferences, is
 * older than the interval. FetchCommonConfigCallback parses the reply into the cache and records
 * the fetch time only on success, so a failed fetch is retried at the next conference. The getters
 * read the cache and fall back to the caller's default.
 */
package unnamed

import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.DDLog
import java.util.concurrent.ConcurrentHashMap

/**
 * 通用的配置底座类
 */
object CommonConfigManager {
    private const val TAG = "TeleCommonConfigManager"
    private const val TELE_COMMON_CONFIG_FETCH_TIME = "tele_common_cfg_fetch_time"
    private const val FETCH_INTERVAL = "fetch_interval"
    private const val TELE_COMMON_CONFIG = "getCommonConfig"

    /**
     * Entries are only added or overwritten and never removed, so a key missing from a newer
     * payload keeps its earlier value.
     */
    private val configCache = ConcurrentHashMap<String, String>()

    /**
     * 缓存配置
     * @param json
     */
    @JvmStatic
    fun updateFromJson(json: String?) {
        cacheJson(json)
    }

    @JvmStatic
    fun getLong(key: String, defVal: Long): Long {
        // defVal is used only when the key is absent; a present key always goes through
        // ConvertUtils.toLong, whatever its text.
        return if (configCache.containsKey(key)) {
            ConvertUtils.toLong(configCache[key])
        } else defVal
    }


    @JvmStatic
    fun getInt(key: String, defVal: Int): Int {
        return if (configCache.containsKey(key)) {
            ConvertUtils.toInt(configCache[key])
        } else defVal
    }

    @JvmStatic
    fun getString(key: String, defVal: String?): String? {
        return configCache[key] ?: defVal
    }

    /**
     * 解析成json的键值对
     * @param keyValueInfo
     */
    @JvmStatic
    fun cacheJson(keyValueInfo: String?) {
        // Null or empty input, or a payload that parses to an empty map, leaves the cache
        // unchanged.
        if (!keyValueInfo.isNullOrEmpty()) {
            val cache = ConfigParser.getTeleCommonKeyValueMap(keyValueInfo)
            if (!cache.isEmpty()) {
                configCache.putAll(cache)
            }
        }
    }

    /**
     * 从业务获取配置
     */
    @JvmStatic
    fun fetchCommonConfig() {
        // 1000 * 60 * 60 = 3,600,000, the interval used while fetch_interval is not in the cache.
        val LAST_FETCH_TIME: Long = 1000 * 60 * 60
        val ts = PreferenceUtils.getLong(TELE_COMMON_CONFIG_FETCH_TIME)
        val interval = getLong(FETCH_INTERVAL, LAST_FETCH_TIME)
        // The comparison is strict: with an interval of 3,600,000, an elapsed time of 1,800,000
        // skips the request, while 3,600,001 sends it.
        if (ActivityUtils2.getCurrentTime() - ts > interval) {
            ConfigManager.getInstance().request(TELE_COMMON_CONFIG, FetchCommonConfigCallback())
        }
    }

    object ConfSessionListener : ConfEngine.ConfListener {

        override fun onNewConf(confSession: IConfSession?) {
            fetchCommonConfig()
        }
    }

    class FetchCommonConfigCallback : DDCallback<Any> {
        @Override
        override fun onSuccess(obj: Any?) {
            // A null result passes the cast and is ignored by cacheJson, but the fetch time is
            // still recorded.
            val json = obj as String?
            DDLog.d(TAG, "fetch common config success")
            updateFromJson(json)
            PreferenceUtils.putLong(TELE_COMMON_CONFIG_FETCH_TIME, ActivityUtils2.getCurrentTime())
        }

        @Override
        override fun onFail(error: ErrorInfo?) {
            DDLog.error(TAG, "fetch common config failed: " + error?.code + " " + error?.message)
        }
    }

}

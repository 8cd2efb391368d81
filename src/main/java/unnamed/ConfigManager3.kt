/*
 * Holds the application Context and hands out the ConfigInterface and GaeaConfigInterface
 * implementations that ConfigLoader finds. There is one shared instance, built lazily under a
 * lock. context must be set before either getter runs.
 */
package unnamed

import android.content.Context
import com.alibaba.android.dingtalk.config.base.ConfigInterface
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface

class ConfigManager3 private constructor() {
    lateinit var context: Context

    @Volatile
    private var configInterface: ConfigInterface? = null
    @Volatile
    private var fallbackConfigInterface: ConfigInterface? = null

    @Volatile
    private var gaeaConfigInterface: GaeaConfigInterface? = null
    @Volatile
    private var fallbackGaeaConfigInterface: GaeaConfigInterface? = null

    @Synchronized
    fun getConfigInterface(): ConfigInterface {
        // A null load result is not cached, so every call retries the manifest lookup until an
        // implementation is found.
        if (configInterface == null) {
            configInterface = ConfigLoader.loadConfigInterface()
        }
        // With no manifest entry, a ConfigInterface is created directly once, kept as the fallback
        // and reused afterwards.
        return configInterface ?: fallbackConfigInterface ?: ConfigInterface::class.java.newInstance().also {
            fallbackConfigInterface = it
        }
    }

    @Synchronized
    fun getGaeaConfigInterface(): GaeaConfigInterface {
        if (gaeaConfigInterface == null) {
            gaeaConfigInterface = ConfigLoader.loadGaeaConfigInterface()
        }
        // Same order as above: loaded implementation first, then the stored fallback, then a newly
        // created one that is kept.
        return gaeaConfigInterface ?: fallbackGaeaConfigInterface ?: GaeaConfigInterface::class.java.newInstance().also {
            fallbackGaeaConfigInterface = it
        }
    }

    companion object SingletonAccessor {
        val instance: ConfigManager3 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConfigManager3() }
    }
}

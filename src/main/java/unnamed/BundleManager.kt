/*
 * Process-wide registry that maps bundle ids to their contexts. It creates a context lazily on
 * first lookup and answers permission and extension-ownership queries from the cached contexts.
 */
package unnamed

import android.app.Application
import java.util.concurrent.ConcurrentHashMap

internal class BundleManager private constructor() {
    var application: Application? = null
    val bundles: ConcurrentHashMap<String, BundleContextImpl> = ConcurrentHashMap()
    val bundleList: ArrayList<BundleContextImpl> = ArrayList()

    fun getBundle(bundleId: String): BundleBase {
        // Requires application to be set first; otherwise a missing id throws instead of creating
        // a context.
        return bundles[bundleId] ?: BundleContextImpl(application ?: throw IllegalStateException("please call init() first."), bundleId).apply {
            bundles[bundleId] = this
        }
    }

    fun hasPermission(bundleId: String, permissions: Array<out String>): Boolean {
        // A bundle with no cached context counts as having every permission.
        val bundleContext = bundles[bundleId] ?: return true

        // Passes if any one permission matches, so a known bundle asked with an empty array gets
        // false.
        return permissions.any {
            bundleContext.permissions.contains(it)
        }
    }

    /**
     * Returns the first match in the map's iteration order. The exact and supertype checks run per
     * bundle, so a supertype match in an earlier bundle wins over an exact match in a later one.
     */
    fun findBundleByExtension(extensionClass: Class<*>): BundleBase? {
        // 首先精确匹配
        bundles.values.forEach { bundle ->
            if (bundle.extensionClasses.contains(extensionClass)) {
                return bundle
            }

            bundle.extensionClasses.forEach {
                if (it.isAssignableFrom(extensionClass)) {
                    return bundle
                }
            }
        }
        return null
    }

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BundleManager() }

        @JvmStatic
        val instance by instanceLazy
    }
}

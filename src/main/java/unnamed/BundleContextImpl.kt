/*
 * Per-bundle context that holds a bundle's resources, extensions, granted permissions and
 * extension classes. BundleManager creates one for each bundle id and caches it.
 */
package unnamed

import android.app.Application
import com.alibaba.android.dingtalk.extension.service.IService
import java.util.concurrent.ConcurrentHashMap

internal class BundleContextImpl constructor(context: Application, id: String)  : BundleBase(context, id) {
    val enabled: Boolean = true
    val primaryItems: ArrayList<BundleResource> = ArrayList()
    val secondaryItems: ArrayList<BundleResource> = ArrayList()
    private val serviceCache: ConcurrentHashMap<Class<IService>, IService> = ConcurrentHashMap()
    /**
     * Read by BundleManager.hasPermission, which passes a bundle if any requested permission is
     * listed here.
     */
    internal val permissions: ArrayList<String> = ArrayList()
    val extensionItems: ArrayList<BundleExtension> = ArrayList()
    val configItems: ArrayList<PermissionHolder> = ArrayList()
    /**
     * Searched by BundleManager.findBundleByExtension, first for the exact class and then for a
     * supertype of it.
     */
    internal val extensionClasses: ArrayList<Class<*>> = ArrayList()

    class PermissionHolder {
        var values: ArrayList<String> = ArrayList()
    }
}

/*
 * Reads this app's own ApplicationInfo, including manifest meta-data, through the context held by
 * the ConfigManager3 singleton.
 */
package unnamed

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

internal class ApplicationInfoHelper {
    companion object {
        @Throws(PackageManager.NameNotFoundException::class)
        fun getApplicationInfo(): ApplicationInfo? {
            // ConfigManager3.instance.context must be assigned first, because reading an unset
            // lateinit throws.
            val appContext = ConfigManager3.instance.context
            return appContext.packageManager.getApplicationInfo(
                appContext.packageName,
                PackageManager.GET_META_DATA or PackageManager.GET_SHARED_LIBRARY_FILES
            )
        }
    }
}

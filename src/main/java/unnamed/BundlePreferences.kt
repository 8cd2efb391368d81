/*
 * Reads per-bundle permission values from the private "_bundle" preferences. It returns 0 when no
 * application is set or no value is stored.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

internal object BundlePreferences {

    fun getPreferences(): SharedPreferences? {
        return BundleManager.instance.application?.getSharedPreferences("_bundle", Context.MODE_PRIVATE)
    }

    fun getPermissionValue(bundleId: String, permission: String): Int {
        return getPreferences()?.getInt("@P@$bundleId@$permission", 0) ?: 0
    }
}

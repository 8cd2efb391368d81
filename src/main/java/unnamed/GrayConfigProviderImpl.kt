/*
 * Answers gray-switch lookups for the conference libraries by sending each key to one of two
 * config stores under the "conf" namespace: GaeaConfigInterface when the platform is Gaea, and
 * MainModuleInterface for any other platform, null included. The getBoolean overload that takes a
 * field unpacks its key, platform and default and calls the three-argument form.
 */
package unnamed

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.dingtalk.launcherbase.MainModuleInterface

import owt.base.GrayConfigProvider
import owt.base.utils.GrayField
import owt.base.utils.GrayField.Platform

internal class GrayConfigProviderImpl : GrayConfigProvider {
    override fun getBoolean(field: GrayField): Boolean {
        return getBoolean(field.key, field.platform, field.defaultValue)
    }

    override fun getString(key: String?, platform: Platform?, defaultValue: String?): String? {
        return if (Platform.Gaea == platform) GaeaConfigInterface.getString(
            GaeaConfigInterface.getInstance(),
            "conf",
            key,
            defaultValue
        )
        else MainModuleInterface.getInstance().getString("conf", key, defaultValue)
    }

    override fun getBoolean(key: String?, platform: Platform?, defaultValue: Boolean): Boolean {
        return if (Platform.Gaea == platform) GaeaConfigInterface.getBoolean(
            GaeaConfigInterface.getInstance(),
            "conf",
            key,
            defaultValue
        )
        else MainModuleInterface.getInstance().getBoolean("conf", key, defaultValue)
    }
}

/*
 * Finds a config implementation class named in the app's manifest meta-data and instantiates it by
 * reflection. Both loaders walk the meta-data keys and split each key on colons. They return a new
 * instance of the class named in the third part once the prefix and the interface's simple name
 * match. They return null when there is no meta-data or no matching key, and reflection errors
 * propagate to the caller.
 */
package unnamed

import android.content.pm.PackageManager
import android.text.TextUtils
import com.alibaba.android.dingtalk.config.base.ConfigInterface
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface

internal object ConfigLoader {

    // Looks for a meta-data key of the form "$Classpath:<InterfaceName>:<implementation class>"
    @Throws(
        PackageManager.NameNotFoundException::class,
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class
    )
    fun loadConfigInterface(): ConfigInterface? {
        val applicationInfo = ApplicationInfoHelper.getApplicationInfo() ?: return null

        val bundle = applicationInfo.metaData ?: return null

        val keys = bundle.keySet()
        for (key in keys) {
            if (key == null) {
                break
            }

            // For example, "$Classpath:ConfigInterface:Impl" splits into ["$Classpath",
            // "ConfigInterface", "Impl"], and "Impl" is then loaded by Class.forName.
            val parts = key.split(":")
            if (parts == null) {
                break
            }

            if (TextUtils.equals(CLASSPATH, parts[0]) && TextUtils.equals(ConfigInterface::class.java.simpleName, parts[1]) && !TextUtils.isEmpty(parts[2])) {
                // newInstance calls the no-argument constructor, so the named class needs one that
                // is accessible.
                return Class.forName(parts[2]).newInstance() as ConfigInterface
            }
        }
        return null
    }

    @Throws(
        PackageManager.NameNotFoundException::class,
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class
    )
    fun loadGaeaConfigInterface(): GaeaConfigInterface? {
        val applicationInfo = ApplicationInfoHelper.getApplicationInfo() ?: return null

        val bundle = applicationInfo.metaData ?: return null

        val keys = bundle.keySet()
        for (key in keys) {
            if (key == null) {
                break
            }
            val parts = key.split(":")
            if (parts == null) {
                break
            }
            if (TextUtils.equals(CLASSPATH, parts[0]) && TextUtils.equals(GaeaConfigInterface::class.java.simpleName, parts[1]) && !TextUtils.isEmpty(parts[2])) {
                return Class.forName(parts[2]).newInstance() as GaeaConfigInterface
            }
        }
        return null
    }

    /**
     * The backslash stops Kotlin from treating $Classpath as a string template, so the value is
     * the literal text with a leading dollar sign.
     */
    private const val CLASSPATH = "\$Classpath"
}

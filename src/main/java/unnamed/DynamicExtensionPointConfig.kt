/*
 * Plugin registered under a fixed name that answers config lookups from the shared
 * ExtensionConfigs map. init does nothing, so configs must already be in that map.
 */
package unnamed

import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigExtensionInterface
import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigManager
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin

@RegisterPlugin(value = "dynamic_extensionpoint_config")
open class DynamicExtensionPointConfig : ConfigExtensionInterface {
    override fun getRawConfigByConfigId(configId: String?): RawConfig? {
        // An id with no entry gives null.
        return ExtensionConfigs.instance.configs[configId]
    }

    override fun init(manager: ConfigManager?) {
    }
}

/*
 * Base for raw configs that carry an optional, module-internal config key.
 */
package unnamed

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig

abstract class AbstractRawConfig : RawConfig {
    internal var configKey: String? = null
}

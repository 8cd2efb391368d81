/*
 * Registered container holding the raw config for dt_tele_conf_share_helper, loaded from
 * ConfigManager6 at construction and replaceable through setRawConfig.
 */
package unnamed

import com.alibaba.android.teleconf.moban.interfaces.share.ILiteShareFunctionPlugin
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder

@RegisterContainer("dt_tele_conf_share_helper")
class TeleConfShareHelper : RawConfigHolder {

    private var config: RawConfig? = ConfigManager6.getInstance()?.getConfig("dt_tele_conf_share_helper")

    override fun getRawConfig(): RawConfig? = config

    override fun setRawConfig(rawConfig: RawConfig?) {
        config = rawConfig
    }

    /**
     * The share plugin slot is resolved from the config present at first access; because it is
     * lazy, a later setRawConfig does not resolve it again.
     */
    val shareFunctionPlugin by lazy {
        SortIndexDefaults.resolveSlot(config, "shareToDingtalkExternal", this, "", ILiteShareFunctionPlugin::class.java, false)
    }
}

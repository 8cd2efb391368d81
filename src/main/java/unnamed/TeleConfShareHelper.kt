package unnamed

import com.alibaba.android.teleconf.moban.interfaces.share.ILiteShareFunctionPlugin
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder

@RegisterContainer("dt_tele_conf_share_helper")
class TeleConfShareHelper : RawConfigHolder {

    override var rawConfig: RawConfig? = ConfigManager6.getInstance()?.getConfig("dt_tele_conf_share_helper")

    /**
     * Resolved lazily on first access, so the plugin comes from whatever rawConfig holds at that
     * moment, not at construction.
     */
    val shareFunctionPlugin by lazy {
        ConfigPluginLoader.load(rawConfig, "shareToDingtalkExternal", this, "", ILiteShareFunctionPlugin::class.java, false)
    }
}

/*
 * Subclass of FlashMinutesInterfaceImpl that also acts as a RawConfigHolder, keeping one nullable
 * RawConfig that the setter stores and the getter returns.
 */
package com.alibaba.dingtalk.flashminutes

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder

open class `FlashMinutesInterfaceImpl$$Impl`: FlashMinutesInterfaceImpl(), RawConfigHolder {
    private var rawConfig: RawConfig? = null

    override fun setRawConfig(config: RawConfig?) {
        this.rawConfig = config
    }

    override fun getRawConfig(): RawConfig? {
        return rawConfig
    }
}

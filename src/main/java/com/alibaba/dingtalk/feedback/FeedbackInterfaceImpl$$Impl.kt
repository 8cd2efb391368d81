package com.alibaba.dingtalk.feedback

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder

// Holds the raw config handed over by the plugin framework.
open class `FeedbackInterfaceImpl$$Impl` : FeedbackInterfaceImpl(), RawConfigHolder {
    /**
     * Null until the framework calls setRawConfig; getRawConfig returns null before then.
     */
    private var config: RawConfig? = null

    override fun setRawConfig(rawConfig: RawConfig?) {
        this.config = rawConfig
    }

    override fun getRawConfig(): RawConfig? {
        return config
    }
}

package com.alibaba.dingtalk.holmesinterface;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the Holmes module (the program's trace and feedback subscriptions): without
 * the module nothing is traced.
 */
@RegisterPlugin("module_holmes")
public class HolmesInterface extends BaseConfig {

    public static HolmesInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(HolmesInterface.class);
    }
}

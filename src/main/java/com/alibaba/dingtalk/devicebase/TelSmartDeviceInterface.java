/*
 * Registers a plugin under the name module_teleSmartDevice and fetches its instance from
 * ServiceLocator's plugin manager. The boolean constructor passes its flag to BaseConfig.
 */
package com.alibaba.dingtalk.devicebase;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

@RegisterPlugin("module_teleSmartDevice")
public class TelSmartDeviceInterface extends BaseConfig {
    public static TelSmartDeviceInterface getInstance() {
        return ServiceLocator.getPluginManager().getPlugin(TelSmartDeviceInterface.class);
    }

    public TelSmartDeviceInterface() {}

    public TelSmartDeviceInterface(boolean flag) {
        super(flag);
    }
}

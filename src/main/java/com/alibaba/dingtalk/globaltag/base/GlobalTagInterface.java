package com.alibaba.dingtalk.globaltag.base;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the global tag module: without the module no tag is shown.
 */
@RegisterPlugin("module_globaltag")
public class GlobalTagInterface extends BaseConfig {

    public static GlobalTagInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(GlobalTagInterface.class);
    }

    /** Called once by the launch when the application is created. */
    public void onApplicationCreate() {
    }
}

package com.alibaba.android.dingtalk.livebase;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the live module: without the module (LiveInterfaceImpl) there is nothing to start.
 */
@RegisterPlugin("module_live")
public class LiveInterface extends BaseConfig {

    public static LiveInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(LiveInterface.class);
    }

    public static LiveInterface getInterfaceImpl() {
        return getInstance();
    }

    /** Called once by the launch when the application is created; the live module starts here. */
    public void onApplicationCreate() {
    }
}

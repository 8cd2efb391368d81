package com.alibaba.dingtalk.facebox;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the face box (face recognition) module: without the module nothing is recognised.
 */
@RegisterPlugin("module_facebox")
public class FaceBoxInterface extends BaseConfig {

    public static FaceBoxInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(FaceBoxInterface.class);
    }

    public static FaceBoxInterface getInterfaceImpl() {
        return getInstance();
    }

    /** Called once by the launch when the application is created. */
    public void onApplicationCreate() {
    }
}

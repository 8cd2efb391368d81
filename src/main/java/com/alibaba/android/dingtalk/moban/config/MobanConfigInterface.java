package com.alibaba.android.dingtalk.moban.config;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the template (moban) config module: it holds the gate that says whether its
 * config may be requested; without the module nothing is requested.
 */
@RegisterPlugin("module_moban_config")
public class MobanConfigInterface extends BaseConfig {
    private volatile EnableRequestInterface enableRequest;

    public static MobanConfigInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(MobanConfigInterface.class);
    }

    public void setEnableRequestInterface(EnableRequestInterface enableRequest) {
        this.enableRequest = enableRequest;
    }

    /** Called once by the launch when the application is created. */
    public void onApplicationCreate() {
    }

    private final java.util.List<MobanJsonValueHandler> jsonValueHandlers = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Subscribes a handler to the orgs' config values (the module pushes none in this build). */
    public void registerJsonValueHandler(MobanJsonValueHandler handler) {
        if (handler != null && !jsonValueHandlers.contains(handler)) {
            jsonValueHandlers.add(handler);
        }
    }
}

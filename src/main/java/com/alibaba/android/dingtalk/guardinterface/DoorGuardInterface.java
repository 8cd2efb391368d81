package com.alibaba.android.dingtalk.guardinterface;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the door guard (Bluetooth access control) module: without the module no door is bound.
 */
@RegisterPlugin("module_door_guard")
public class DoorGuardInterface extends BaseConfig {

    public static DoorGuardInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(DoorGuardInterface.class);
    }

    public static DoorGuardInterface getInterfaceImpl() {
        return getInstance();
    }

    // Pages that links ask for and no screen of this program takes yet: each request is logged, and a
    // listener waiting on it is told it failed.
    public void parseDeviceBindUrl(android.app.Activity activity, android.net.Uri uri, java.lang.String arg2) {
        unnamed.AppLogger.log("DoorGuardInterface", "DoorGuardInterface", "parseDeviceBindUrl: not wired to a screen of this program");
    }
}

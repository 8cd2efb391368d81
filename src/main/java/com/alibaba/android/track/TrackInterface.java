package com.alibaba.android.track;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.PreferenceUtils;
import unnamed.ServiceLocator;

/**
 * Default plugin of the track module (the program's own event tracking): without the module nothing is tracked.
 */
@RegisterPlugin("module_track")
public class TrackInterface extends BaseConfig {

    public static TrackInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(TrackInterface.class);
    }

    public static TrackInterface getInterfaceImpl() {
        return getInstance();
    }

    /** Whether the functions the person uses are recorded to offer them as recently used. */
    public boolean getFunctionSwitch() {
        return PreferenceUtils.getBoolean("track_function_switch", true);
    }

    public void setFunctionSwitch(boolean on) {
        PreferenceUtils.putBoolean("track_function_switch", on);
    }

    /**
     * Takes a record of what the person opened; the track module that uploads the records is in no file, so the
     * record is logged.
     */
    public void push(android.app.Activity activity, unnamed.TrackInfo info) {
        if (info != null) {
            unnamed.Logger4.logParts("TrackInterface", "push ", String.valueOf(info.type), " ", info.url, " ", info.title);
        }
    }
}

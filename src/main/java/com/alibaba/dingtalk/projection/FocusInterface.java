package com.alibaba.dingtalk.projection;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the screen projection (focus) module: without the module nothing is projected.
 */
@RegisterPlugin("module_focus")
public class FocusInterface extends BaseConfig {

    public static FocusInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(FocusInterface.class);
    }

    /** Called once by the launch when the application is created. */
    public void onApplicationCreate() {
    }

    // Pages that links ask for and no screen of this program takes yet: each request is logged, and a
    // listener waiting on it is told it failed.
    public void startProjection(android.content.Context context) {
        unnamed.AppLogger.log("FocusInterface", "FocusInterface", "startProjection: not wired to a screen of this program");
    }

    private volatile boolean focusMode;

    /** Turns the focus mode (the projection showing only the shared content) on or off. */
    public void setFocusMode(boolean open) {
        focusMode = open;
    }

    /** Whether a projection is going on; without the module none is. */
    public boolean isFocusing() {
        return false;
    }
}

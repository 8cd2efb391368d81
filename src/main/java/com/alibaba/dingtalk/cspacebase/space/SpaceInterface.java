package com.alibaba.dingtalk.cspacebase.space;

import android.app.Activity;

import unnamed.SaveFileParams;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the file space module: no doc tab, nothing saved.
 */
@RegisterPlugin("module_space")
public class SpaceInterface extends BaseConfig {

    public static SpaceInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(SpaceInterface.class);
    }

    public static SpaceInterface getInterfaceImpl() {
        return getInstance();
    }

    public boolean isDocTabEnabled() {
        return false;
    }

    public void saveFile(Activity activity, SaveFileParams params) {
    }
}

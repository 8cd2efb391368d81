package com.alibaba.dingtalk.oabase;

import android.app.Activity;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the work (OA) module: without the module nothing opens.
 */
@RegisterPlugin("module_oa")
public class OAInterface extends BaseConfig {

    public static OAInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(OAInterface.class);
    }

    public static OAInterface getInterfaceImpl() {
        return getInstance();
    }

    public void openSubApp(Activity activity, String url, String title) {
    }
}

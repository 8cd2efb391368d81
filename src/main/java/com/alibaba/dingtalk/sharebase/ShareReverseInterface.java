package com.alibaba.dingtalk.sharebase;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the share module's reverse calls: without the module nothing is shared.
 */
@RegisterPlugin("module_share_reverse")
public class ShareReverseInterface extends BaseConfig {

    public static ShareReverseInterface getInterfaceImpl() {
        return ServiceLocator.getInstance().getPlugin(ShareReverseInterface.class);
    }

    /** Called once by the launch when the application is created. */
    public void onApplicationCreate() {
    }

    /** Reads a link into a share card; without the share module no link is read. */
    public void parseUrl(String url, com.alibaba.android.dingtalkbase.rpc.ApiEventListener<com.alibaba.dingtalk.sharebase.idl.ShareModel> listener) {
        listener.onException("0", "no share module");
    }
}

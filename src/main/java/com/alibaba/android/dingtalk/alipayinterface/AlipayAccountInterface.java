package com.alibaba.android.dingtalk.alipayinterface;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the bound Alipay account: without the module no account is bound.
 */
@RegisterPlugin("module_alipay_account")
public class AlipayAccountInterface extends BaseConfig {

    public static AlipayAccountInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(AlipayAccountInterface.class);
    }

    /** Called once by the launch when the application is created. */
    public void onApplicationCreate() {
    }
}

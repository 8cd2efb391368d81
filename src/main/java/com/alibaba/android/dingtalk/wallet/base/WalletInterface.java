package com.alibaba.android.dingtalk.wallet.base;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the wallet module: without the module there is no wallet, and nothing is paid.
 */
@RegisterPlugin("module_wallet")
public class WalletInterface extends BaseConfig {

    public static WalletInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(WalletInterface.class);
    }

    /** Called once by the launch when the application is created. */
    public void onApplicationCreate() {
    }
}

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

    // Pages that links ask for and no screen of this program takes yet: each request is logged, and a
    // listener waiting on it is told it failed.
    public void openAlipaySetting(android.app.Activity activity) {
        unnamed.AppLogger.log("WalletInterface", "WalletInterface", "openAlipaySetting: not wired to a screen of this program");
    }

    /** Whether the wallet took the link; without the wallet module it takes none. */
    public boolean handleWalletUri(android.app.Activity activity, android.net.Uri uri) {
        return false;
    }
}

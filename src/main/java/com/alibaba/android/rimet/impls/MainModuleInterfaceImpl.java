package com.alibaba.android.rimet.impls;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

/**
 * The main module's implementation: also knows whether the V2 home is the active home.
 */
public class MainModuleInterfaceImpl extends MainModuleInterface {
    private static final MainModuleInterfaceImpl INSTANCE = new MainModuleInterfaceImpl();

    /** Whether HomeActivityV2 (rather than the contact home) is the home in use. */
    public volatile boolean homeV2Active;

    public static MainModuleInterfaceImpl getInstance() {
        return INSTANCE;
    }
}

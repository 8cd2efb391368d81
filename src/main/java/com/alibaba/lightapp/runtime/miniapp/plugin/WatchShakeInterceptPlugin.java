/*
 * Registers "watchShake", and interceptEvent returns true for every event it receives, whatever
 * the action, without sending any reply through the bridge context.
 */
package com.alibaba.lightapp.runtime.miniapp.plugin;

import dingtalk.alipay.mobile.h5container.api.H5BridgeContext;
import dingtalk.alipay.mobile.h5container.api.H5Event;

import unnamed.H5SimplePlugin;
import unnamed.PluginRegistry;

public class WatchShakeInterceptPlugin extends H5SimplePlugin {

    @Override
    public void onPrepare(PluginRegistry registry) {
        String[] perimissions = new String[]{
                "watchShake"
        };

        for(String item: perimissions){
            registry.register(item);
        }

    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return true;
    }
}

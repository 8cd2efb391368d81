package com.alibaba.dingtalk.holmesinterface;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the Holmes module (the program's trace and feedback subscriptions): without
 * the module nothing is traced.
 */
@RegisterPlugin("module_holmes")
public class HolmesInterface extends BaseConfig {

    public static HolmesInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(HolmesInterface.class);
    }

    /** Opens a subscription of the given kind for a channel; its token, 0 without the module. */
    public long holmesStartSubscription(HolmesSubscriptionType type, String channel) {
        return 0;
    }

    public void holmesSetSubscriptionForceSubmit(long token) {
    }

    public void holmesSetSubscriptionDropSubmit(long token, boolean drop) {
    }

    public void holmesSubscribe(long token, String module, String category, HolmesLevel level) {
    }

    public void holmesTrace(String module, String category, HolmesLevel level, String traceId, String event,
                            HolmesTraceEvents eventType, int code, java.util.List<HolmesKeyValuePair> keyValues) {
    }

    public void holmesFinishSubscription(long token) {
    }
}

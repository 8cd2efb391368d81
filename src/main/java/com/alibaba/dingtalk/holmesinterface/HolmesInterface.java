package com.alibaba.dingtalk.holmesinterface;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the Holmes module (the program's trace and feedback subscriptions): a subscription
 * set to submit hands each trace of the modules and categories it subscribed to on at once (realtime),
 * to the server that keeps the feedback answers, until it is set to drop them or finished.
 */
@RegisterPlugin("module_holmes")
public class HolmesInterface extends BaseConfig {

    private final java.util.Map<Long, Subscription> subscriptions = new java.util.HashMap<Long, Subscription>();
    private long lastToken;

    private static final class Subscription {
        boolean submit;
        boolean drop;
        final java.util.Set<String> topics = new java.util.HashSet<String>();
    }

    public static HolmesInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(HolmesInterface.class);
    }

    /** Opens a subscription of the given kind for a channel; its token. */
    public synchronized long holmesStartSubscription(HolmesSubscriptionType type, String channel) {
        subscriptions.put(++lastToken, new Subscription());
        return lastToken;
    }

    public synchronized void holmesSetSubscriptionForceSubmit(long token) {
        Subscription subscription = subscriptions.get(token);
        if (subscription != null) {
            subscription.submit = true;
        }
    }

    public synchronized void holmesSetSubscriptionDropSubmit(long token, boolean drop) {
        Subscription subscription = subscriptions.get(token);
        if (subscription != null) {
            subscription.drop = drop;
        }
    }

    public synchronized void holmesSubscribe(long token, String module, String category, HolmesLevel level) {
        Subscription subscription = subscriptions.get(token);
        if (subscription != null) {
            subscription.topics.add(module + "/" + category);
        }
    }

    public synchronized void holmesTrace(String module, String category, HolmesLevel level, String traceId, String event,
                            HolmesTraceEvents eventType, int code, java.util.List<HolmesKeyValuePair> keyValues) {
        for (Subscription subscription : subscriptions.values()) {
            if (subscription.submit && !subscription.drop && subscription.topics.contains(module + "/" + category)) {
                java.util.Map<String, String> values = new java.util.LinkedHashMap<String, String>();
                for (HolmesKeyValuePair pair : keyValues) {
                    values.put(pair.key, pair.value);
                }
                com.alibaba.dingtalk.feedback.server.SatisfactionServer.get().answer(event, values);
            }
        }
    }

    public synchronized void holmesFinishSubscription(long token) {
        subscriptions.remove(token);
    }
}

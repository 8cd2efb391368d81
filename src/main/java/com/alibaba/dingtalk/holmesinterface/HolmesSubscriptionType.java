package com.alibaba.dingtalk.holmesinterface;

/** How a Holmes subscription hands on its traces: realtime sends each one at once. */
public enum HolmesSubscriptionType {
    SubscriptionTypeRealtime
}

package com.alibaba.android.dingtalk.ads.base.models;

/**
 * When an ads position shows: the rules set as bits of lifecycle (AdsLifecycleType), the time
 * window and the version below which it asks for an upgrade.
 */
public class AdsPositionLifecycleObject {
    public int lifecycle;
    public long startTime;
    public long endTime;
    public String ver;
}

package com.alibaba.android.dingtalk.ads.base.models.idl;

/**
 * IDL model of the ads service: one ads position.
 */
public final class AdsPositionModel {
    public String id;
    public long ver;
    public int priority;
    public AdsPositionLifecycleModel lifecycle;
    public AdsPositionStyleModel style;
}

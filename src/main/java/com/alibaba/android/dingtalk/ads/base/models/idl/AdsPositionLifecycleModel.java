package com.alibaba.android.dingtalk.ads.base.models.idl;

/**
 * IDL model of the ads service: a position's lifecycle rules (bits of AdsLifecycleType).
 */
public final class AdsPositionLifecycleModel {
    public int lifecycle;
}

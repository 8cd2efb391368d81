package com.alibaba.android.dingtalk.ads.base.models.idl;

/**
 * IDL model of the ads service: a position's style.
 */
public final class AdsPositionStyleModel {
    public int type;
    public boolean redPoint;
    public DingAdsStyleModel mDingAdsStyleModel;
}

package com.alibaba.android.dingtalk.ads.base.models.idl;

/**
 * IDL model of the ads service: the card of a ding ad.
 */
public final class DingAdsStyleModel {
    public String iconMediaId;
    public String picMediaId;
    public String title;
    public String content;
    public String subTitle;
    public String closeDesc;
    public String linkUrl;
    public boolean isShowRedDot;
    public boolean isShowRedDotOnTab;
}

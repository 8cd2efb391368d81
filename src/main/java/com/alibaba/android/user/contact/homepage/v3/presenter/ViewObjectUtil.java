package com.alibaba.android.user.contact.homepage.v3.presenter;

import com.alibaba.android.dingtalk.userbase.model.RedDotObject;

import unnamed.AdsData;

/**
 * Turns what the server pushed into what the views show.
 */
public final class ViewObjectUtil {
    private ViewObjectUtil() {
    }

    /** The red mark's data: shown for a pushed red dot, hidden for none. */
    public static AdsData createAdsObject(RedDotObject redDot) {
        AdsData data = new AdsData();
        data.isShow = redDot != null;
        return data;
    }
}

package com.alibaba.android.dingtalk.circle.profession.abs;

/**
 * Hears what a person did to the feed that its host must reflect elsewhere.
 */
public interface IFeedOperateCallback {
    void onSubscribeStatusChanged(String feedKey, boolean isSubscribed);

    void onAddRelationshipBannerUpdate();
}

package com.alibaba.android.dingtalk.circle.profession.monitor;

import unnamed.FollowStatusEvent;
import unnamed.PostCommentEvent;
import unnamed.PostEvent;
import unnamed.PostLikeEvent;
import unnamed.SubscribeEvent;

/** Hears what changes in the circle while a page or cache is registered. */
public interface ICircleUpdateMonitorCallback {
    void onPostEvent(PostEvent event);

    void onUserFollowStatusChanged(FollowStatusEvent event);

    void onPostLikeEvent(PostLikeEvent event);

    void onPostCommentEvent(PostCommentEvent event);

    void onAppStateEvent(boolean hasEnter);

    void onNetworkChanged(boolean hasEnter, boolean wifi);

    /** A person subscribed to topics of interest. */
    default void onSubscribeEvent(SubscribeEvent event) {
    }

    /** A live forecast's booking changed. */
    default void onForecastUpdateEvent(unnamed.ForecastUpdateEvent event) {
    }

    default void onCommonEvent(unnamed.CommonEvent event) {
    }
}

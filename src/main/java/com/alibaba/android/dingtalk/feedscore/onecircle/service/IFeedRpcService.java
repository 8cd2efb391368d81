package com.alibaba.android.dingtalk.feedscore.onecircle.service;

import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.wukong.Callback;

/** The feed server's side of sending a post: publishes it and answers the post's server id. */
public interface IFeedRpcService {
    void publishPost(ComposedPostObject post, Callback<Long> callback);
}

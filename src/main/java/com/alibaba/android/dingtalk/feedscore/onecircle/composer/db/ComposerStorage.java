package com.alibaba.android.dingtalk.feedscore.onecircle.composer.db;

import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;

import java.util.List;

/** The posts being composed and sent, kept on the device with their sending status. */
public interface ComposerStorage {
    long insertOrUpdatePost(ComposedPostObject post, int postStatus);

    long insertPost(ComposedPostObject post, int postStatus);

    ComposedPostObject getPost(int postId);

    ComposedPostObject getDraftPost(int bizType, long bizId);

    List<ComposedPostObject> getAllSendingPost();

    int deleteComposerPost(ComposedPostObject post);

    int deleteComposerPost(long postId);
}

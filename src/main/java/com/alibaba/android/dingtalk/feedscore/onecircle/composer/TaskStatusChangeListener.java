package com.alibaba.android.dingtalk.feedscore.onecircle.composer;

import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;

/** Told when a post being sent changes status or fails. */
public interface TaskStatusChangeListener {
    void onTaskChange(ComposedPostObject post);

    void onTaskError(ComposedPostObject post, String errorCode, String errorMessage);
}

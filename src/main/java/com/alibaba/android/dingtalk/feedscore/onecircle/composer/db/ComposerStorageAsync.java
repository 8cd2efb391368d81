package com.alibaba.android.dingtalk.feedscore.onecircle.composer.db;

import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;

import java.util.List;

/** {@link ComposerStorage} off the caller's thread; results come back through the listeners. */
public interface ComposerStorageAsync {
    void insertOrUpdatePostAsync(ComposedPostObject post, int postStatus, ISupplyListener<Boolean> callback);

    void insertPostAsync(ComposedPostObject post, int postStatus, ISupplyListener<Boolean> callback);

    void getPostAsync(int postId, ISupplyListener<ComposedPostObject> callback);

    void getDraftPostAsync(int bizType, long bizId, ISupplyListener<ComposedPostObject> callback);

    void getAllSendingPostAsync(ISupplyListener<List<ComposedPostObject>> callback);

    void deleteComposerPostAsync(ComposedPostObject post);

    void deleteComposerPostAsync(long postId);
}

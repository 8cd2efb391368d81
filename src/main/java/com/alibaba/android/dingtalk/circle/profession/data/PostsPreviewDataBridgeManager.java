package com.alibaba.android.dingtalk.circle.profession.data;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.List;

/** Bridges a feed's pages to the posts preview shown over it. */
public final class PostsPreviewDataBridgeManager {

    /** Hears each further page of the feed while the preview waits for more. */
    public interface ILoadMoreListener {
        void onLoadMore(List<ContentObject> posts, boolean hasMore);
    }
}

package com.alibaba.android.dingtalk.circle.profession.data;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetContentRequest;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.HashMap;
import java.util.Map;

import unnamed.CircleApi;

/** The posts each open page holds, by the page's hash code, so other pages can find them. */
public final class CircleThdPostsDataProvider {
    private static final CircleThdPostsDataProvider INSTANCE = new CircleThdPostsDataProvider();
    private final Map<Integer, Map<Long, ContentObject>> pages = new HashMap<Integer, Map<Long, ContentObject>>();

    public static CircleThdPostsDataProvider getInstance() {
        return INSTANCE;
    }

    /** Drops the posts of a page that closes. */
    public synchronized void clearCache(int pageKey) {
        pages.remove(pageKey);
    }

    /**
     * A post's content for a page (pageKey): kept from an earlier fetch, else asked of the server
     * with the post's token and the scene (extra) it is shown in.
     */
    public void fetchPostContent(final int pageKey, final long postId, String token, String extra, final PostContentCallback callback) {
        ContentObject cached;
        synchronized (this) {
            Map<Long, ContentObject> page = pages.get(pageKey);
            cached = page == null ? null : page.get(postId);
        }
        if (cached != null) {
            callback.onResult(postId, true, cached);
            return;
        }
        CCGetContentRequest request = new CCGetContentRequest();
        request.postId = postId;
        request.token = token;
        request.scene = extra;
        CircleApi.getInstance().requestPostByScene(request, new ApiEventListener<ContentObject>() {
            @Override
            public void onDataReceived(ContentObject content) {
                if (content != null) {
                    synchronized (CircleThdPostsDataProvider.this) {
                        Map<Long, ContentObject> page = pages.get(pageKey);
                        if (page == null) {
                            page = new HashMap<Long, ContentObject>();
                            pages.put(pageKey, page);
                        }
                        page.put(postId, content);
                    }
                }
                callback.onResult(postId, content != null, content);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onResult(postId, false, null);
            }

            @Override
            public void onProgress(ContentObject data, int progress) {
            }
        });
    }

    /** Told the post's content, or that it could not be had (success false). */
    public interface PostContentCallback {
        void onResult(long postId, boolean success, ContentObject content);
    }

    /** Keeps the posts a page (pageKey) shows, so their contents open without asking again. */
    public synchronized void updatePosts(int pageKey, java.util.List<ContentObject> posts) {
        if (posts == null) {
            return;
        }
        Map<Long, ContentObject> page = pages.get(pageKey);
        if (page == null) {
            page = new HashMap<Long, ContentObject>();
            pages.put(pageKey, page);
        }
        for (ContentObject post : posts) {
            if (post != null) {
                page.put(post.postId, post);
            }
        }
    }
}

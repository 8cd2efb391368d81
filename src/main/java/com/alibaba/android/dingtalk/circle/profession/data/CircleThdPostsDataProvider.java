package com.alibaba.android.dingtalk.circle.profession.data;

import android.util.LruCache;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetContentRequest;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.HashMap;
import java.util.Map;

import unnamed.CircleApi;
import unnamed.CircleEventBus;
import unnamed.PostEvent;

/**
 * The posts each open page (list) holds, by the page's key, so other pages and the list's rows find
 * them; each page keeps its last 200.
 */
public final class CircleThdPostsDataProvider {
    private static final CircleThdPostsDataProvider INSTANCE = new CircleThdPostsDataProvider();
    private static final int PAGE_SIZE = 200;
    public final Map<Integer, LruCache<Long, ContentObject>> caches = new HashMap<Integer, LruCache<Long, ContentObject>>();

    public static CircleThdPostsDataProvider getInstance() {
        return INSTANCE;
    }

    /** Drops the posts of a page that closes. */
    public synchronized void clearCache(int pageKey) {
        caches.remove(pageKey);
    }

    /** The posts a page keeps; null while it keeps none. */
    public synchronized LruCache<Long, ContentObject> getCache(int pageKey) {
        return caches.get(pageKey);
    }

    private synchronized LruCache<Long, ContentObject> cacheOf(int pageKey) {
        LruCache<Long, ContentObject> page = caches.get(pageKey);
        if (page == null) {
            page = new LruCache<Long, ContentObject>(PAGE_SIZE);
            caches.put(pageKey, page);
        }
        return page;
    }

    /** A post a page keeps; null for none. */
    public synchronized ContentObject getCachedPost(int pageKey, long postId) {
        LruCache<Long, ContentObject> page = caches.get(pageKey);
        return page == null ? null : page.get(postId);
    }

    /**
     * A post's content for a page (pageKey): kept from an earlier fetch, else asked of the server
     * with the post's token and the scene (extra) it is shown in.
     */
    public void fetchPostContent(final int pageKey, final long postId, String token, String extra, final PostContentCallback callback) {
        ContentObject cached = getCachedPost(pageKey, postId);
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
                    cacheOf(pageKey).put(postId, content);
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

    /** Told a list's post with its details, and whether the page kept it already; nothing when it could not be had. */
    public interface IFetchThdPostCallback {
        void onPostLoaded(long postId, boolean fromCache, ContentObject post);
    }

    /** A list's post with its details (a video column's, marked fetched), kept by the page or asked of the server. */
    public void fetchPost(int pageKey, ContentObject post, final IFetchThdPostCallback callback) {
        final boolean kept = getCachedPost(pageKey, post.postId) != null;
        fetchPostContent(pageKey, post.postId, post.token, null, new PostContentCallback() {
            @Override
            public void onResult(long postId, boolean success, ContentObject content) {
                if (!success || content == null) {
                    return;
                }
                if (content.contentDetail != null && content.contentDetail.videoColumnContent != null) {
                    content.contentDetail.videoColumnContent.hasFetched = true;
                }
                callback.onPostLoaded(postId, kept, content);
            }
        });
    }

    /** A page's post changed: the circle's pages hear it (a post event of type 2). */
    public static void notifyPostUpdated(int pageKey, ContentObject post) {
        CircleEventBus.getInstance().dispatch(new PostEvent(PostEvent.TYPE_UPDATED, post));
    }

    /** Keeps the posts a page (pageKey) shows, so their contents open without asking again. */
    public synchronized void updatePosts(int pageKey, java.util.List<ContentObject> posts) {
        if (posts == null) {
            return;
        }
        LruCache<Long, ContentObject> page = cacheOf(pageKey);
        for (ContentObject post : posts) {
            if (post != null) {
                page.put(post.postId, post);
            }
        }
    }
}

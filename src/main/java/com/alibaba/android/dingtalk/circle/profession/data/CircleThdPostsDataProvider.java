package com.alibaba.android.dingtalk.circle.profession.data;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.HashMap;
import java.util.Map;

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
}

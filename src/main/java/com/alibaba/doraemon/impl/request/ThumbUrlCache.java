package com.alibaba.doraemon.impl.request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The media store's thumbnail path of each album image id, once looked up ("" for none).
 */
public class ThumbUrlCache {
    private static final ThumbUrlCache INSTANCE = new ThumbUrlCache();
    private final Map<Long, String> mPaths = new ConcurrentHashMap<Long, String>();

    public static ThumbUrlCache getInstance() {
        return INSTANCE;
    }

    public String get(long id) {
        return mPaths.get(id);
    }

    public void put(long id, String path) {
        mPaths.put(id, path);
    }
}

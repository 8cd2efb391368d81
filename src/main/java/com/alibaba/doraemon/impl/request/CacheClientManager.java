package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.CacheClient;

/**
 * The caches answers are kept in: the default one (the request stack's disk cache, for cacheable
 * requests) and the tmp one (large answers of the others, read again for requests merged with them).
 */
public class CacheClientManager {
    private static final CacheClientManager INSTANCE = new CacheClientManager();
    private DiskBasedCache mTmpCache;

    public static CacheClientManager getInstance() {
        return INSTANCE;
    }

    public CacheClient getDefaultCacheClient() {
        return Volley.instance(Doraemon.getContext()).cache();
    }

    public synchronized CacheClient getTmpCacheClient() {
        if (mTmpCache == null) {
            mTmpCache = new DiskBasedCache();
            mTmpCache.setCacheDir("cache/request_tmp");
        }
        return mTmpCache;
    }
}

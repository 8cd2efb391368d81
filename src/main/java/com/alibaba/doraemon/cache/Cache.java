package com.alibaba.doraemon.cache;

/**
 * A named disk cache of the program's artifacts.
 */
public interface Cache {
    /** The bytes the cache holds on disk. */
    long getCacheSize();
}

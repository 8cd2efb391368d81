package com.alibaba.doraemon.cache;

import java.io.InputStream;

/**
 * A named disk cache of the program's artifacts.
 */
public interface Cache {
    /** The bytes the cache holds on disk. */
    long getCacheSize();

    /** The folder of the cache, relative to the program's cache folder. */
    void setCacheDir(String dir);

    /** Keeps size bytes of data (a small body) under the key, with its description. */
    boolean write(String key, byte[] data, int size, byte[] description);

    /** Keeps the stream's body (a large or unknown-size one) under the key, with its description. */
    boolean appendHuge(String key, InputStream stream, byte[] description);

    /** Writes one segment of the key's body at offset; isLast completes the body. */
    boolean wirteHuge(String key, long offset, InputStream stream, boolean isLast, byte[] description);

    /** What is kept under the key, whole or in part; null when nothing is. */
    CacheEntity read(String key);

    boolean remove(String key);

    /** Whether a whole body is kept under the key. */
    boolean has(String key);
}

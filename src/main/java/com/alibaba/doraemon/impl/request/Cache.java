package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.request.CacheClient;

/**
 * The request stack's disk cache, kept in a folder of the program's data.
 */
public interface Cache extends CacheClient {
    /** The folder, relative to the program's data folder. */
    void setCacheDir(String dir);
}

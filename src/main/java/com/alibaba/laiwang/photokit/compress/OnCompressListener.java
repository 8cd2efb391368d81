package com.alibaba.laiwang.photokit.compress;

import unnamed.CompressResult;

/** Told of each picture of a compression task: started, being compressed, and how it ended. */
public interface OnCompressListener {
    void onStart(String path);

    void onCompress(String path);

    void onSuccess(CompressResult result);

    void onCancel(String path);

    void onError(String path, Throwable error);
}

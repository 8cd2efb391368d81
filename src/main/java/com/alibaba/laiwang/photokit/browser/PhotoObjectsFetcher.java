package com.alibaba.laiwang.photokit.browser;

import com.alibaba.wukong.Callback;

import java.io.Serializable;

/**
 * Loads the pictures a grid or the browser shows; Serializable because it travels in the
 * arguments under "photoList_fetcher".
 */
public interface PhotoObjectsFetcher extends Serializable {

    void fetchPhotoObjects(Callback<PhotoFetcherResult> callback);
}

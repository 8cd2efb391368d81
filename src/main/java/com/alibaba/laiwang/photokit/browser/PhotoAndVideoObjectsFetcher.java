package com.alibaba.laiwang.photokit.browser;

import com.alibaba.wukong.Callback;

/**
 * A fetcher that can also answer videos; the grids call this instead of fetchPhotoObjects.
 */
public interface PhotoAndVideoObjectsFetcher extends PhotoObjectsFetcher {

    void fetchPhotoAndVideoObjects(Callback<PhotoFetcherResult> callback);
}

/*
 * Fetcher variant that the grids call through fetchPhotoAndVideoObjects instead of
 * fetchPhotoObjects.
 */
package com.alibaba.laiwang.photokit.browser;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import java.util.List;

public interface EncryptPhotoAndVideoObjectsFetcher<T> extends EncryptPhotoObjectsFetcher<T> {
     void fetchPhotoAndVideoObjects(Callback<List<Message>> callback);
}

/*
 * Contract the encrypted grids rely on: a Serializable object, passed in fragment arguments, that
 * fetches messages asynchronously and turns each one into a PhotoObject.
 */
package com.alibaba.laiwang.photokit.browser;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import java.io.Serializable;
import java.util.List;

public interface EncryptPhotoObjectsFetcher<T> extends Serializable {

    // values: thumbnail, origin
    String ENCRYPT_PHOTO_IMAGE_TYPE = "encrypt_photo_image_type";
    String ENCRYPT_PHOTO_IMAGE_TYPE_THUMBNAIL = "thumbnail";
    String ENCRYPT_PHOTO_IMAGE_TYPE_ORIGIN = "origin";
    String ENCRYPT_PHOTO_IMAGE_GETTING_TYPE = "encrypt_photo_image_getting_type";

    void fetchPhotoObjects(Callback<List<Message>> callback);

    /**
     * The grid passes a null preview parameter; returning null leaves that message out of the
     * grid.
     */
    PhotoObject getPhotoObject(Message message, String previewPara);

    /**
     * 异步获取图片地址
     */
    void getPhotoUrl(Message message, Callback<String> callback);

    /**
     * 取消加载
     */
    void cancelGet(Message message);

}

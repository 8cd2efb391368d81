/*
 * Maps one message to several photo objects; the grid gives each its own cell.
 */
package com.alibaba.laiwang.photokit.browser;

import com.alibaba.wukong.im.Message;

import java.io.Serializable;
import java.util.List;

public interface EncryptPhotoObjectsFetcherV2<T> extends Serializable {

    List<PhotoObject> getPhotoObjectList(Message message);

}

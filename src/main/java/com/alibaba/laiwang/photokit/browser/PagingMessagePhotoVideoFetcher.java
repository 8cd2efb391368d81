package com.alibaba.laiwang.photokit.browser;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * Callbacks deliver Messages. The grid fragments call initLoad for the first page and loadPre on
 * pull-to-refresh, putting its results in front.
 */
public interface PagingMessagePhotoVideoFetcher extends EncryptPhotoAndVideoObjectsFetcher<Void> {

     /**
      * A convenient interface for loading messages for displaying.
      */
     void initLoad(Callback<List<Message>> callback);

     /**
      * Load Previous messages.
      */
     void loadPre(Callback<List<Message>> callback);

     /**
      * Load Next Messages.
      */
     void loadNext(Callback<List<Message>> callback);

}

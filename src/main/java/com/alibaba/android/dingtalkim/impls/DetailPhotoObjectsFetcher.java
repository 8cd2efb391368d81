package com.alibaba.android.dingtalkim.impls;

import com.alibaba.laiwang.photokit.browser.PhotoFetcherResult;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.browser.PhotoObjectsFetcher;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of the messages given (a quote's source, say), for the picture browser: each message's picture,
 * in their order.
 */
public class DetailPhotoObjectsFetcher implements PhotoObjectsFetcher {
    private final List<Message> messages;

    /** current: the message whose picture the browser opens at; conversation: the messages' chat. */
    public DetailPhotoObjectsFetcher(List<Message> messages, Message current, Conversation conversation) {
        this.messages = messages == null ? new ArrayList<Message>() : messages;
    }

    @Override
    public void fetchPhotoObjects(Callback<PhotoFetcherResult> callback) {
        List<PhotoObject> photos = new ArrayList<PhotoObject>();
        for (Message message : messages) {
            if (message != null && message.messageContent() != null) {
                photos.add(MessagePhotoObjectsFetcher.toPhotoObject(message));
            }
        }
        PhotoFetcherResult result = new PhotoFetcherResult();
        result.objects = photos.toArray(new PhotoObject[photos.size()]);
        callback.onSuccess(result);
    }
}

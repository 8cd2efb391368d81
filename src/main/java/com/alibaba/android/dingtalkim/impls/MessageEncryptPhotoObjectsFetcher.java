package com.alibaba.android.dingtalkim.impls;

import com.alibaba.laiwang.photokit.browser.EncryptPhotoObjectsFetcher;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * The pictures of an encrypted conversation's messages; each picture's address is asked for when it shows.
 */
public class MessageEncryptPhotoObjectsFetcher implements EncryptPhotoObjectsFetcher<Message> {
    private final Conversation mConversation;

    public MessageEncryptPhotoObjectsFetcher(Conversation conversation) {
        mConversation = conversation;
    }

    @Override
    public void fetchPhotoObjects(final Callback<List<Message>> callback) {
        mConversation.listPreviousMessages(null, false, 0, new Callback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                callback.onSuccess(MessagePhotoObjectsFetcher.pictures(messages, false));
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(List<Message> data, int progress) {
            }
        });
    }

    @Override
    public PhotoObject getPhotoObject(Message message, String previewPara) {
        if (message == null || MessagePhotoObjectsFetcher.pictures(java.util.Collections.singletonList(message), false).isEmpty()) {
            return null;
        }
        return MessagePhotoObjectsFetcher.toPhotoObject(message);
    }

    @Override
    public void getPhotoUrl(Message message, Callback<String> callback) {
        PhotoObject photo = getPhotoObject(message, null);
        if (photo == null) {
            callback.onException("101002", "not a picture message");
            return;
        }
        callback.onSuccess(photo.url);
    }

    @Override
    public void cancelGet(Message message) {
        // addresses are answered at once, so there is nothing in flight to cancel
    }
}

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
    /** The picture message the browser opens on; it stays among the pictures (null: none). */
    private final Message mCursor;

    public MessageEncryptPhotoObjectsFetcher(Conversation conversation) {
        this(conversation, null);
    }

    public MessageEncryptPhotoObjectsFetcher(Conversation conversation, Message cursor) {
        mConversation = conversation;
        mCursor = cursor;
    }

    @Override
    public void fetchPhotoObjects(final Callback<List<Message>> callback) {
        mConversation.listPreviousMessages(null, false, 0, new Callback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                List<Message> pictures = MessagePhotoObjectsFetcher.pictures(messages, false);
                if (mCursor != null && indexOf(pictures, mCursor.messageId()) < 0
                        && !MessagePhotoObjectsFetcher.pictures(java.util.Collections.singletonList(mCursor), false).isEmpty()) {
                    pictures.add(mCursor);
                }
                callback.onSuccess(pictures);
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

    static int indexOf(List<Message> messages, long messageId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).messageId() == messageId) {
                return i;
            }
        }
        return -1;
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

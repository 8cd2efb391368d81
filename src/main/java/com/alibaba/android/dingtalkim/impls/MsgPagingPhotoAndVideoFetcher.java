package com.alibaba.android.dingtalkim.impls;

import com.alibaba.laiwang.photokit.browser.PagingMessagePhotoVideoFetcher;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures and videos of a conversation's messages, page by page: the newest page first, then the pages
 * before it. The anchor, where given, is the message the first page ends at.
 */
public class MsgPagingPhotoAndVideoFetcher implements PagingMessagePhotoVideoFetcher {
    static final int PAGE_SIZE = 50;

    private final Conversation mConversation;
    private final transient Message mAnchor;
    private transient Message mOldest;
    private transient Message mNewest;

    public MsgPagingPhotoAndVideoFetcher(Conversation conversation, Message anchor) {
        mConversation = conversation;
        mAnchor = anchor;
    }

    @Override
    public void initLoad(Callback<List<Message>> callback) {
        load(mAnchor, callback);
    }

    @Override
    public void loadPre(Callback<List<Message>> callback) {
        if (mOldest == null) {
            callback.onSuccess(new ArrayList<Message>());
            return;
        }
        load(mOldest, callback);
    }

    @Override
    public void loadNext(final Callback<List<Message>> callback) {
        // the first page holds the newest messages: later ones come only after the anchor
        if (mAnchor == null || mNewest == null) {
            callback.onSuccess(new ArrayList<Message>());
            return;
        }
        mConversation.listPreviousMessages(null, false, 0, new Callback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                List<Message> later = new ArrayList<Message>();
                for (Message message : MessagePhotoObjectsFetcher.pictures(messages, true)) {
                    if (message.messageId() > mNewest.messageId()) {
                        later.add(message);
                    }
                }
                if (!later.isEmpty()) {
                    mNewest = later.get(later.size() - 1);
                }
                callback.onSuccess(later);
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

    private void load(final Message before, final Callback<List<Message>> callback) {
        mConversation.listPreviousMessages(before, false, 0, new Callback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                List<Message> media = MessagePhotoObjectsFetcher.pictures(messages, true);
                if (media.size() > PAGE_SIZE) {
                    media = new ArrayList<Message>(media.subList(media.size() - PAGE_SIZE, media.size()));
                }
                if (!media.isEmpty()) {
                    mOldest = media.get(0);
                    if (mNewest == null) {
                        mNewest = media.get(media.size() - 1);
                    }
                }
                callback.onSuccess(media);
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
    public void fetchPhotoAndVideoObjects(Callback<List<Message>> callback) {
        initLoad(callback);
    }

    @Override
    public void fetchPhotoObjects(Callback<List<Message>> callback) {
        initLoad(callback);
    }

    @Override
    public PhotoObject getPhotoObject(Message message, String previewPara) {
        if (message == null || MessagePhotoObjectsFetcher.pictures(java.util.Collections.singletonList(message), true).isEmpty()) {
            return null;
        }
        return MessagePhotoObjectsFetcher.toPhotoObject(message);
    }

    @Override
    public void getPhotoUrl(Message message, Callback<String> callback) {
        PhotoObject photo = getPhotoObject(message, null);
        if (photo == null) {
            callback.onException("101002", "not a picture or video message");
            return;
        }
        callback.onSuccess(photo.url);
    }

    @Override
    public void cancelGet(Message message) {
        // addresses are answered at once, so there is nothing in flight to cancel
    }
}

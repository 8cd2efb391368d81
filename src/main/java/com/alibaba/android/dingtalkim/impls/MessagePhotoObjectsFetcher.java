package com.alibaba.android.dingtalkim.impls;

import com.alibaba.laiwang.photokit.browser.PhotoFetcherResult;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.browser.PhotoObjectsFetcher;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a conversation's messages, oldest first, for the picture list and browser.
 */
public class MessagePhotoObjectsFetcher implements PhotoObjectsFetcher {
    public Conversation mConversation;
    /** The message the browser opens on; its picture is the one shown first. */
    public Message mCursor;
    /** The picture of the cursor the browser opens on, and its thumbnail. */
    public String mCurImageUrl;
    public String mCurImageThumbUrl;
    /** The pictures of the cursor message itself (a rich text's); when given they are the list, not the conversation's. */
    public List<String> mImageList;

    @Override
    public void fetchPhotoObjects(final Callback<PhotoFetcherResult> callback) {
        if (mCursor != null && mImageList != null && !mImageList.isEmpty()) {
            PhotoObject[] photos = new PhotoObject[mImageList.size()];
            PhotoFetcherResult result = new PhotoFetcherResult();
            for (int i = 0; i < photos.length; i++) {
                photos[i] = unnamed.MessageConverter.createPhotoObject(mCursor, mImageList.get(i));
                unnamed.MessageConverter.attachConversation(photos[i], mCursor.conversation());
                if (result.curIndex < 0 && mImageList.get(i) != null && mImageList.get(i).equals(mCurImageUrl)) {
                    result.curIndex = i;
                    if (mCurImageThumbUrl != null) {
                        photos[i].smallUrl = mCurImageThumbUrl;
                    }
                }
            }
            result.objects = photos;
            callback.onSuccess(result);
            return;
        }
        if (mConversation == null) {
            callback.onException("101002", "conversation is null");
            return;
        }
        mConversation.listPreviousMessages(null, false, 0, new Callback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                List<PhotoObject> photos = new ArrayList<PhotoObject>();
                PhotoFetcherResult result = new PhotoFetcherResult();
                for (Message message : pictures(messages, false)) {
                    if (mCursor != null && message.messageId() == mCursor.messageId()) {
                        result.curIndex = photos.size();
                    }
                    PhotoObject photo = toPhotoObject(message);
                    unnamed.MessageConverter.attachConversation(photo, mConversation);
                    photos.add(photo);
                }
                result.objects = photos.toArray(new PhotoObject[photos.size()]);
                callback.onSuccess(result);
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

    /** The messages that carry a picture, one of the chat's or of the cloud space (and, where asked, a video). */
    static List<Message> pictures(List<Message> messages, boolean withVideos) {
        List<Message> out = new ArrayList<Message>();
        if (messages == null) {
            return out;
        }
        for (Message message : messages) {
            MessageContent content = message == null ? null : message.messageContent();
            if (content instanceof MessageContent.ImageContent || unnamed.MessageUtils.isSpaceImage(message)
                    || (withVideos && content instanceof MessageContent.CommonVideoContent)) {
                out.add(message);
            }
        }
        return out;
    }

    /** A picture message as the browser shows it (a video one of type 2): its url is the picture's media url or path, a space picture's its key. */
    public static PhotoObject toPhotoObject(Message message) {
        MessageContent content = message.messageContent();
        PhotoObject photo = new PhotoObject();
        photo.id = message.messageId();
        photo.uid = message.senderId();
        photo.data = message.createdAt();
        photo.type = content instanceof MessageContent.CommonVideoContent ? 2 : 0;
        if (content instanceof MessageContent.MediaContent) {
            photo.url = ((MessageContent.MediaContent) content).url();
        } else if (content instanceof MessageContent.TextContent) {
            photo.url = ((MessageContent.TextContent) content).text();
        }
        com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo space = unnamed.MessageUtils.getSpaceDo(message);
        if (space != null) {
            photo.url = unnamed.MessageConverter.buildSpaceImageKey(space.spaceId, space.fileId, null);
        }
        photo.smallUrl = photo.url;
        photo.bigUrl = photo.url;
        photo.originUrl = photo.url;
        return photo;
    }
}

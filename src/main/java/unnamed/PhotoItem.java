/*
 * Pairs a message with one of its photos, and flattens a message list into such pairs for
 * PhotoItemGridAdapter.
 */
package unnamed;

import com.alibaba.laiwang.photokit.browser.EncryptPhotoObjectsFetcher;
import com.alibaba.laiwang.photokit.browser.EncryptPhotoObjectsFetcherV2;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PhotoItem {
    public Message message;
    public PhotoObject photo;

    public PhotoItem(Message message, PhotoObject photo) {
        this.message = message;
        this.photo = photo;
    }

    /**
     * Returns null, not an empty list, when the fetcher is null or CollectionUtils6 reports no
     * messages. A V2 fetcher yields one item per non-null photo of a message, and any other
     * fetcher yields at most one; null messages and messages without photos add nothing. For
     * example, messages with three, zero and one photo give four items, the first three sharing
     * one message.
     */
    public static List<PhotoItem> buildItems(EncryptPhotoObjectsFetcher fetcher, List<Message> messages) {
        if (fetcher == null || CollectionUtils6.isEmpty((Collection) messages)) {
            return null;
        }
        List<PhotoItem> photoItems = new ArrayList<>();
        for (Message message: messages) {
            if (message == null) {
                continue;
            }
            if (fetcher instanceof EncryptPhotoObjectsFetcherV2) {
                List<PhotoObject> photoObjects = ((EncryptPhotoObjectsFetcherV2) fetcher).getPhotoObjectList(message);
                if (CollectionUtils6.isEmpty((Collection) photoObjects)) {
                    continue;
                }
                for (PhotoObject photo: photoObjects) {
                    if (photo != null) {
                        photoItems.add(new PhotoItem(message, photo));
                    }
                }
            } else {
                PhotoObject photoObject = fetcher.getPhotoObject(message, null);
                if (photoObject != null) {
                    photoItems.add(new PhotoItem(message, photoObject));
                }
            }
        }
        return photoItems;
    }
}

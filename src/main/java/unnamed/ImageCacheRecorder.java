package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Notes how the chat's pictures are found: a picture shown with its cache id, and whether a message's picture was
 * in the cache (logged, for the image statistics).
 */
public final class ImageCacheRecorder {
    private static final String TAG = "ImageCacheRecorder";

    private ImageCacheRecorder() {
    }

    public static void recordImage(String cacheId, String url, String extra) {
        Logger4.logParts(TAG, "image ", cacheId, " url ", url, extra);
    }

    public static void recordMessage(Message message, boolean hasCache, boolean isOriginal) {
        Logger4.logParts(TAG, "message ", String.valueOf(message == null ? 0 : message.messageId()), " cached ",
                String.valueOf(hasCache), " original ", String.valueOf(isOriginal));
    }
}

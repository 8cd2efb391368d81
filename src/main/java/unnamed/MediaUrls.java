package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * Where a message's media is fetched from.
 */
public final class MediaUrls {
    private MediaUrls() {
    }

    /** The url of the media content of message. */
    public static String getMediaUrl(MessageContent.MediaContent content, Message message) {
        return content == null ? null : content.url();
    }
}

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

    /** The cover of a video: its auth url where it has one, else its plain url. */
    public static String getThumbUrl(String picUrl, String picAuthUrl) {
        return com.alibaba.doraemon.utils.StringUtils.isBlank(picAuthUrl) ? picUrl : picAuthUrl;
    }
}

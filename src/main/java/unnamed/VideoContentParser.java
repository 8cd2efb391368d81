package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.mdrender.layout.ImageStyle;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * A video message as a quote shows it: its cover picture, whether that lies on the device, the video's url, and
 * its size and length where the content tells them (the video contents here tell neither: 0).
 */
public final class VideoContentParser {
    private VideoContentParser() {
    }

    public static final class VideoInfo {
        /** The cover picture's url (or path). */
        public String url;
        public boolean isLocal;
        /** The video's url. */
        public String videoUrl;
        /** Bytes. */
        public long size;
        /** Seconds. */
        public int duration;
    }

    public static VideoInfo parseVideo(MessageContent.CommonVideoContent video, Message message, ImageStyle style) {
        if (video == null) {
            return null;
        }
        VideoInfo info = new VideoInfo();
        info.url = video.picUrl();
        info.isLocal = !TextUtils.isEmpty(info.url) && info.url.startsWith("/");
        info.videoUrl = video.url();
        return info;
    }
}

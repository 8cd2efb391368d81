package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * Plays a video message (a quote's source, say) in the video player, as the chat plays its video rows.
 */
public final class VideoOpener {
    private VideoOpener() {
    }

    public static void openVideo(Activity activity, Message message, String videoUrl, Bundle extras) {
        if (activity == null || message == null || !(message.messageContent() instanceof MessageContent.CommonVideoContent)) {
            return;
        }
        VideoMessageHelper.playVideo(activity, message, (MessageContent.CommonVideoContent) message.messageContent(), null);
    }
}

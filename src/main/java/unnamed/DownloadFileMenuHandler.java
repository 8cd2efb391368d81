package unnamed;

import android.content.Context;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * Downloads the message's file to the phone: a video message's video as the chat downloads videos; another
 * message's file has no download in the program (logged).
 */
public class DownloadFileMenuHandler extends DefaultChatMenuHandler {
    @Override
    public void handle(Context context, Conversation conversation, Message message, long selectedId, ChatMenuParams params, MenuItem2 menuItem) {
        if (message != null && message.messageContent() instanceof MessageContent.CommonVideoContent) {
            VideoMessageHelper.downloadVideoSilently(context, message, (MessageContent.CommonVideoContent) message.messageContent());
            return;
        }
        super.handle(context, conversation, message, selectedId, params, menuItem);
    }
}

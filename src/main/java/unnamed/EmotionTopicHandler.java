package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * "More stickers" of a sticker message: the moving emotions of its topic show in the chat input's
 * emotion search (TopicEmotionSearchCenter), whose panel no screen of the program opens yet; the request
 * is logged.
 */
public class EmotionTopicHandler implements ChatMenuHandler {
    @Override
    public void handle(Context context, Conversation conversation, Message message, long selectedId, ChatMenuParams params, MenuItem2 menuItem) {
        if (!MessageUtils.isEmotionMessage(message)) {
            AppLogger.error("im", "EmotionTopicHandler", "handle failed, not a sticker message");
            return;
        }
        AppLogger.log("im", "EmotionTopicHandler", "no topic emotion panel to open for " + message.messageId());
    }
}

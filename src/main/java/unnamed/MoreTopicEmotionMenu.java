/*
 * Shows the more-emotion item only when MessageUtils.isEmotionMessage accepts the message, and
 * returns null otherwise. createHandler builds a new EmotionTopicHandler for item type 27 and
 * returns null for every other type, so this plugin never handles items of other types.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * <PRE>
 * <p>
 * 菜单-更多-表情话题
 * </PRE>
 */
@RegisterPlugin("im_chat_menu_more_topic_emotion")
public class MoreTopicEmotionMenu extends ChatMenuPlugin {

    @Override
    public final MenuItem2 resolveVisibility(Activity activity, Conversation conversation, Message message) {
        if (MessageUtils.isEmotionMessage(message)) {
            return MessageMenus.MenuItems.moreEmotion;
        }
        return null;
    }

    @Override
    public final ChatMenuHandler createHandler(MenuItem2 menuItem) {
        return menuItem.type == 27 ? new EmotionTopicHandler() : null;
    }
}

/*
 * Decides whether a long-pressed message offers the select-all menu item, and supplies no menu
 * handler of its own. A message qualifies by its content type, by markdown or rich text, by an
 * optimized long-click menu, by cached normal markdown text, or finally by having selectable text.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

@RegisterPlugin("im_chat_menu_all_select")
public class MenuAllSelectPlugin extends ChatMenuPlugin {
    @Override
    public MenuItem2 resolveSelectAllMenu(Activity activity, Conversation conversation, Message message) {
        // A message with no content, or any message while intent recognition is switched off, gets
        // no select-all item.
        if (message.messageContent() == null) {
            return null;
        }
        if (!ImGrayUtil.isIntentRecognizeEnabled()) {
            return null;
        }
        int messageType = message.messageContent().type();
        // Select-all types and type 3100 qualify at once, without any text checks.
        if (MessageUtils.isSelectAllType(messageType) || 3100 == messageType) {
            return MessageMenus.MenuItems.selectAll;
        } else if (TextUtils.isEmpty(MarkdownUtils.getMarkdownText(message)) &&
                (!ImGrayUtil.isChatLongClickMenuOptimizeEnabled() || !MessageUtils.isMenuOptimizedMessage(message) ||
                        MessageUtils.isMenuOptimizeExcluded(message)) && !MessageUtils.isRichTextMessage(message)) {
            // Reached only by messages that have no markdown text and are not rich text, and that
            // are not optimized, non-excluded messages under the long-click optimization switch.
            // Cached normal markdown text still qualifies them.
            String normalText = (String) message.getMemoryCache("NormalMarkdownText");
            if (!TextUtils.isEmpty(normalText)) {
                return MessageMenus.MenuItems.selectAll;
            } else {
                // Falls back to a selectable-text check. It passes the message's decoration when
                // the activity is a ChatMsgBaseActivity and null otherwise.
                return MessageUtils.hasSelectableText(message, activity instanceof ChatMsgBaseActivity
                        ? ((ChatMsgBaseActivity) activity).getMessageDecorManager().getDecor(message) : null)
                        ? MessageMenus.MenuItems.selectAll : null;
            }
        } else {
            // Messages with markdown text, rich text, or an optimized, non-excluded menu under the
            // enabled switch land here.
            return MessageMenus.MenuItems.selectAll;
        }
    }

    @Override
    public ChatMenuHandler createMenuHandler(MenuItem2 menuItem) {
        return null;
    }
}

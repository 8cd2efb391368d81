package unnamed;

import com.alibaba.android.dingtalkim.filter.IFilter;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Drops the menu item of one type where the message may not leave its chat: a message the server
 * does not have yet (not sent), or one of a burn-after-reading chat.
 */
abstract class MessageMenuFilter implements IFilter<MenuItem2, MessageFilterContext> {
    private final int type;

    MessageMenuFilter(int type) {
        this.type = type;
    }

    @Override
    public List<MenuItem2> filter(List<MenuItem2> items, MessageFilterContext context) {
        if (items == null || context == null || allows(context)) {
            return items;
        }
        List<MenuItem2> result = new ArrayList<>();
        for (MenuItem2 item : items) {
            if (item == null || item.type != type) {
                result.add(item);
            }
        }
        return result;
    }

    private static boolean allows(MessageFilterContext context) {
        Message message = context.message;
        return message != null && message.status() == Message.MessageStatus.SENT
                && !ConversationUtils.isBurnChat(context.conversation);
    }
}

package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * "Share to hot topics" of a link or card message: only while the hot topic service takes messages,
 * which no module of the program offers, so the attempt is logged.
 */
public class HotMsgHandler implements ChatMenuHandler {
    @Override
    public void handle(Context context, Conversation conversation, Message message, long selectedId, ChatMenuParams params, MenuItem2 menuItem) {
        if (message == null || !SearchInterface.getInstance().isHotEnabled()) {
            AppLogger.error("im", "HotMsgHandler", "handle failed, no message or no hot topic service");
        }
    }
}

package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/** Enters the chat's multi-select with the message chosen first (its row, when the menu was opened from one). */
public class MultiSelectMenuHandler implements ChatMenuHandler {
    @Override
    public void handle(Context context, Conversation conversation, Message message, long selectedId, ChatMenuParams params, MenuItem2 menuItem) {
        if (!(context instanceof ChatMsgActivity) || message == null) {
            return;
        }
        ((ChatMsgActivity) context).startMultiSelect(message, params == null ? null : params.rowView);
    }
}

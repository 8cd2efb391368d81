package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/** Copies a text message's text to the clipboard and tells the person. */
public class CopyMenuHandler implements ChatMenuHandler {
    @Override
    public void handle(Context context, Conversation conversation, Message message, long selectedId, ChatMenuParams params, MenuItem2 menuItem) {
        String text = textOf(message);
        if (context == null || text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        ActionRouter.showToast(context, context.getString(R.string.and_chat_copy_is_success));
    }

    /** What is copied of the message: a text message's text; null for another. */
    protected String textOf(Message message) {
        if (message == null || !(message.messageContent() instanceof MessageContent.TextContent)) {
            return null;
        }
        return ((MessageContent.TextContent) message.messageContent()).text();
    }
}

package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.Collections;

/**
 * Removes a message for the person on the server (the others still see it); the chat lists its messages
 * anew once it is gone, and a refusal is told.
 */
public class DeleteMenuHandler implements ChatMenuHandler {
    @Override
    public void handle(final Context context, Conversation conversation, Message message, long selectedId, ChatMenuParams params, MenuItem2 menuItem) {
        if (message == null || message.messageId() <= 0) {
            return;
        }
        new MessageRpc().removeMessages(Collections.singletonList(message.messageId()), new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (context instanceof ChatMsgActivity && ActivityUtils2.isActivityAlive((ChatMsgActivity) context)) {
                    ((ChatMsgActivity) context).getMessageAdapter().messageRefresher.refresh();
                }
            }

            @Override
            public void onException(String code, String reason) {
                ActivityUtils2.showError(code, reason);
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        });
    }
}

package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.Collections;

/** The chat message menu's "Note": a message the notes keep is kept as a memo of the person (NoteMsgToMemo). */
@RegisterPlugin("im_chat_menu_ding_note")
public class NoteMenu extends ChatMenuPlugin {
    @Override
    public final MenuItem2 resolveVisibility(Activity activity, Conversation conversation, Message message) {
        return MessageUtils.isSupportMemo(message) ? MessageMenus.MenuItems.note : null;
    }

    @Override
    public final ChatMenuHandler createHandler(MenuItem2 menuItem) {
        return menuItem.type == MessageMenus.MenuItems.note.type ? new NoteMenuHandler() : null;
    }

    /** Sends the message to the note server as a memo and tells the person how it went. */
    static final class NoteMenuHandler implements ChatMenuHandler {
        @Override
        public void handle(final Context context, Conversation conversation, Message message, long selectedId, ChatMenuParams params, MenuItem2 menuItem) {
            if (conversation == null || message == null) {
                return;
            }
            NoteMsgToMemo.sendToNotes(conversation, Collections.singletonList(message), new ApiEventListener<Void>() {
                @Override
                public void onDataReceived(Void data) {
                    ActivityUtils2.showToast(context.getString(R.string.dt_im_msg_to_memo_success));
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
}

package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.IChatMsgView;

import java.util.Collections;
import java.util.List;

/**
 * The add-app item of the chat's own info: one entry that opens the chat's settings page.
 */
final class ChatInfoAddAppItem implements AddAppItem {
    @Override
    public List<ChatAddAppEntry> getChatEntries(Activity activity, IChatMsgView view) {
        return Collections.<ChatAddAppEntry>singletonList(new ChatEntryBase(activity, view, "chatInfo", null,
                ResourceUtils4.getString(AppResources5.StringRes.dt_im_chat_add_app_chat_info),
                "dingtalk://dingtalkclient/page/conversation_setting?cid=${cid}"));
    }
}

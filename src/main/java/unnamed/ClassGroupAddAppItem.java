package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.wukong.im.Conversation;

import java.util.Collections;
import java.util.List;

/**
 * The add-app item that offers a class group: in a group, while creating class groups is switched on
 * for everyone, one entry that opens the create-group page (which offers the class group).
 */
final class ClassGroupAddAppItem implements AddAppItem {
    @Override
    public List<ChatAddAppEntry> getChatEntries(Activity activity, IChatMsgView view) {
        Conversation conversation = view == null ? null : view.getConversation();
        if (conversation == null || !MessageExtensions.isGroupChat(conversation) || !ContactSwitches.globalCreateClassGroupEnabled()) {
            return Collections.emptyList();
        }
        return Collections.<ChatAddAppEntry>singletonList(new ChatEntryBase(activity, view, "classGroup", null,
                ResourceUtils4.getString(AppResources5.StringRes.dt_im_chat_add_app_class_group),
                "dingtalk://dingtalkclient/action/creategroup"));
    }
}

/*
 * Fills the add-app list for education chats with chat info, group settings and a filter that
 * decides, entry by entry, whether to show it. The filter hides education-only entry ids in chats
 * that have no class info for the current user. It also hides conditional entries whenever the
 * online classroom gray switch is on.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkim.chat.appmodel.ConditionalEntry;
import com.alibaba.android.dingtalkim.chat.appmodel.filter.AddAppModelFilter;
import com.alibaba.android.dingtalkim.plugin.impl.education.util.EduClassInfoManager;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;

@RegisterPlugin("im_chat_edu_chat_add_app_list")
public class EduChatAddAppList extends AddAppListBase {
    @Override
    public final void populateAddApps() {
        add(new ChatInfoAddAppItem());
        add(new GroupSettingAddAppItem());
        add(new AddAppModelFilter() {
            @Override
            public boolean enableToBeShow(Conversation conversation, ChatAddAppEntry entry) {
                // Class info is looked up for the chat view's own conversation and the current
                // uid, not for the conversation argument; a null result means the chat counts as
                // no class.
                boolean isClass = EduClassInfoManager.Holder.INSTANCE.getClassInfo(
                        EduChatAddAppList.this.chatView.getConversation(),
                        UserEngineInterface.getInstance().getCurrentUid()) != null;
                if (entry instanceof ChatEntryBase) {
                    String id = ((ChatEntryBase) entry).getEntryId();
                    if (!isClass) {
                        // Matching is by entry id, so every plugin that reuses "homeWork" as its
                        // id is hidden here as well.
                        if ("classRoom".equals(id) || "homeWork".equals(id) || "clockIn".equals(id) || "notice".equals(id) || "achievement".equals(id)
                                || "awards".equals(id)) {
                            return false;
                        }
                    }
                }
                // A conditional entry that passes the id check is then governed only by the
                // classroom gray switch.
                if (entry instanceof ConditionalEntry) {
                    return !ImGrayUtil.isOnlineClassroomOfflineEnabled();
                }
                return true;
            }

            @Override
            public void resetConversation(Conversation conversation) {
            }
        });
    }
}

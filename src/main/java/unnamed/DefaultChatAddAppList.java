/*
 * Fills the default add-app list in a fixed order: chat info first, then the class-group item only
 * when the conversation is not an education group, then group settings.
 */
package unnamed;

import com.alibaba.android.dingtalkim.imtools.EduGroupUtils;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

/**
 * 默认的群附加应用列表实现
 */
@RegisterPlugin("im_chat_default_chat_add_app_list")
public class DefaultChatAddAppList extends AddAppListBase {
    @Override
    public final void populateAddApps() {
        add(new ChatInfoAddAppItem());
        if (!EduGroupUtils.isEduGroup(chatView.getConversation())) {
            add(new ClassGroupAddAppItem());
        }
        add(new GroupSettingAddAppItem());
    }
}

/*
 * Returns one homework entry that opens a mini app through a deep link whose query carries
 * ${corpId} and ${lwfrom}. EduGroupEntry.expandUrl sets ${lwfrom} to eduClassGroup. The "homeWork"
 * id makes EduChatAddAppList hide this entry in chats without class info.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.util.Collections;
import java.util.List;

@RegisterPlugin("im_chat_add_app_edu_home_work")
public class HomeWorkAddAppPlugin extends BaseChatAddAppPlugin {
    @Override
    public final List<ChatAddAppEntry> getChatEntries(final Activity activity, final IChatMsgView view) {
        return Collections.<ChatAddAppEntry>singletonList(new EduGroupEntry(activity, view, "homeWork",
                "https://img.alicdn.com/tfs/TB1e.wcgmslXu8jSZFuXXXg7FXa-128-128.png",
                ResourceUtils4.getString(EduResources.StringRes.dt_im_edu_group_home_work),
                "dingtalk://dingtalkclient/action/open_mini_app?miniAppId=2018102961965200&query=corpId%3D${corpId}%26lwfrom%3D${lwfrom}&page=pages%2Flist%2Findex"
        ));
    }
}

/*
 * Returns one notice entry that opens a mini app template list through a deep link whose query
 * carries ${corpId} and ${lwfrom}. EduGroupEntry.expandUrl sets ${lwfrom} to eduClassGroup. The
 * shared "homeWork" id makes EduChatAddAppList hide it outside class chats.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.util.Collections;
import java.util.List;

@RegisterPlugin("im_chat_add_app_edu_notice")
public class NoticeAddAppPlugin extends BaseChatAddAppPlugin {
    @Override
    public final List<ChatAddAppEntry> getChatEntries(final Activity activity, final IChatMsgView view) {
        return Collections.<ChatAddAppEntry>singletonList(new EduGroupEntry(activity, view, "homeWork",
                "https://img.alicdn.com/tfs/TB14v1KT2b2gK0jSZK9XXaEgFXa-128-128.png",
                ResourceUtils4.getString(EduResources.StringRes.dt_im_edu_group_notice),
                "dingtalk://dingtalkclient/action/open_mini_app?miniAppId=2018122762676983&query=corpId%3D${corpId}%26lwfrom%3D${lwfrom}&page=pages%2Ftemplate-list%2Findex%3Ftype%3Dclass"
        ));
    }
}

/*
 * Returns one clock-in entry that opens a mini app through a deep link. The link's query holds
 * ${corpId}, ${lwfrom} and ${classId}, and EduGroupEntry.expandUrl replaces the last two. Because
 * the entry uses the "homeWork" id, EduChatAddAppList hides it in chats without class info.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.util.Collections;
import java.util.List;

@RegisterPlugin("im_chat_add_app_edu_clock_in")
public class ClockInAddAppPlugin extends BaseChatAddAppPlugin {
    @Override
    public final List<ChatAddAppEntry> getChatEntries(final Activity activity, final IChatMsgView view) {
        return Collections.<ChatAddAppEntry>singletonList(new EduGroupEntry(activity, view, "homeWork",
                "https://img.alicdn.com/tfs/TB18G1zg7cx_u4jSZFlXXXnUFXa-128-128.png",
                ResourceUtils4.getString(EduResources.StringRes.dt_im_edu_group_clock_in),
                "dingtalk://dingtalkclient/action/open_mini_app?miniAppId=2019011062892038&mainTask=true&query=corpId%3D${corpId}%26mainTask%3Dtrue%26lwfrom%3D${lwfrom}&page=pages%2Fcard-add%2Ftemplate-list%2Findex%3FcardBizId%3D${classId}"
        ));
    }
}

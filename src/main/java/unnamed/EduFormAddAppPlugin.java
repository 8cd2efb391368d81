/*
 * Returns one form entry under the "homeWork" id. Its web URL carries ${corpId}, ${cid} and
 * ${swfrom}, and EduGroupEntry.expandUrl sets ${swfrom} to the detected class-group type, or to an
 * empty string when no type matches.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.util.Collections;
import java.util.List;

@RegisterPlugin("im_chat_add_app_edu_form")
public class EduFormAddAppPlugin extends BaseChatAddAppPlugin {
    @Override
    public final List<ChatAddAppEntry> getChatEntries(final Activity activity, final IChatMsgView view) {
        return Collections.<ChatAddAppEntry>singletonList(new EduGroupEntry(activity, view, "homeWork",
                "https://img.alicdn.com/tfs/TB1f2yJT.z1gK0jSZLeXXb9kVXa-128-128.png",
                ResourceUtils4.getString(EduResources.StringRes.dt_im_edu_group_form),
                "https://swform.dingtalk.com/index.htm#/index/${corpId}?bizType=1&cid=${cid}&swfrom=${swfrom}&source=grp_plugin"
        ));
    }
}

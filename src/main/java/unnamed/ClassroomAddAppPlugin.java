/*
 * Supplies the classroom entry for the chat add-app panel, unless a gray switch marks the online
 * classroom as offline. Clicking the entry does not follow a URL. Instead it builds
 * CreateConfParams tagged with the chat's conversation id and asks ClassroomInterface to create a
 * conference from the current activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalk.classroom.base.ClassroomInterface;
import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.util.Collections;
import java.util.List;

@RegisterPlugin("im_chat_add_app_edu_classroom")
public class ClassroomAddAppPlugin extends BaseChatAddAppPlugin {
    @Override
    public final List<ChatAddAppEntry> getChatEntries(final Activity activity, final IChatMsgView view) {
        if (ImGrayUtil.isOnlineClassroomOfflineEnabled()) {
            return Collections.emptyList();
        }

        // The URL is left empty because the onClick override below handles the click.
        return Collections.singletonList(new EduGroupEntry(activity, view, "classRoom",
                "https://img.alicdn.com/tfs/TB1fwzPknM11u4jSZPxXXahcXXa-128-128.png",
                ResourceUtils4.getString(AppResources5.StringRes.dt_im_edu_group_class_room), "") {
            @Override
            public void onClick(View v) {
                CreateConfParams conf = new CreateConfParams();
                conf.fromCid = view.getConversationID();
                ClassroomInterface.getInstance().createConf(activity, conf);
            }
        });
    }
}

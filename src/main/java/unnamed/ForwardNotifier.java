package unnamed;

import android.app.Activity;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;

/** After a forward: tells the person it was sent and takes them to the chat it went to. */
public final class ForwardNotifier {
    public static void showForwardNotice(Activity activity, boolean multi, Conversation target, int count) {
        ActivityUtils2.showToastRes(AppResources5.StringRes.msg_forward_success);
        if (ActivityUtils2.isActivityAlive(activity) && target != null) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                    .to("dingtalk://dingtalkclient/page/conversation?cid=" + target.conversationId());
        }
    }

    public static void showForwardSuccess(Activity activity, boolean multi, Conversation target, int count) {
        showForwardNotice(activity, multi, target, count);
    }
}

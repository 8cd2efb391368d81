/*
 * Positive-button handler of the quit confirmation. It shows a loading dialog, records a click,
 * then starts a two-step async chain. The first step builds a quit system message;
 * AgainstHarassmentUtils$3$1 then quits silently with it, and AgainstHarassmentUtils$3$1$1 closes
 * the loading dialog. The loading dialog is shown and hidden only when the activity is a
 * DingtalkBaseActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.imtools.ConversationTools;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

final class AgainstHarassmentUtils$3 implements DialogInterface.OnClickListener {
    final Activity activity;
    final Conversation conversation;

    AgainstHarassmentUtils$3(final Activity activity, final Conversation conversation) {
        this.activity = activity;
        this.conversation = conversation;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        final Activity activity = this.activity;
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).showLoadingDialog(ImResources.StringRes.conversation_quit_ing);
        }
        TrackerManager.getInstance().ctrlClicked("against_harassment_group_chat_quit_click");
        // The current user id and the conversation's org id go to the message builder along with
        // the conversation id; the fourth argument is left null.
        long currentUid = UserEngineInterface.getInstance().getCurrentUid();
        long orgId = ConversationUtils.getOrgId(this.conversation);
        // Builds the quit system message first, then quits silently with it.
        ConversationTools.getInstance().buildSystemMessageAsync(this.conversation.conversationId(), orgId, currentUid, null,
                ConversationTools.BuildPurpose.quit,
                TrackerManager.getInstance().newCallback(new AgainstHarassmentUtils$3$1(this), Callback.class, this.activity));
    }
}

package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.circle.profession.create.widget.ProfessionSyncToGroupView;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The compose page's sync-to-chat row: the group chats chosen in the group picker (its answer, the
 * recipients under "conversation", heard by {@code SyncGroupController$1} or given back as the
 * picker's result) are kept and shown; the post is also sent to them.
 */
public final class SyncGroupController {
    final Context context;
    final ProfessionSyncToGroupView syncView;
    BroadcastReceiver receiver;
    List<Conversation> conversations;

    SyncGroupController(Context context, ProfessionSyncToGroupView syncView) {
        this.context = context;
        this.syncView = syncView;
    }

    void onGroupsChosen(Intent data) {
        ArrayList<MessageRecipientDataObject> recipients = data.getParcelableArrayListExtra("conversation");
        List<Conversation> chosen = new ArrayList<>();
        if (recipients != null) {
            ConversationService service = IMEngine.getIMService(ConversationService.class);
            for (MessageRecipientDataObject recipient : recipients) {
                Conversation conversation = recipient == null || service == null ? null : service.getConversationFromMemory(recipient.conversationId);
                if (conversation != null) {
                    chosen.add(conversation);
                }
            }
        }
        conversations = chosen;
        syncView.manualSelected = true;
        syncView.bindConversations(conversations, true);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("conversation")) {
            onGroupsChosen(data);
        }
    }

    /** Tells why the row can't be used; the action, when given, runs once the tip is taken. */
    void showTip(int tipRes, Runnable action) {
        CircleRouter.showTipDialog(ActivityUtils2.getActivity(context), null, ResourceUtils4.getString(tipRes),
                ResourceUtils4.getString(AppResources2.StringRes.dt_common_i_know), null,
                action == null ? null : (dialog, which) -> action.run());
    }
}

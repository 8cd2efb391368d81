package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/**
 * The group's against-harassment menu: its first item removes the member from the group (as the server allows:
 * its owner may); the other closes the menu.
 */
final class HarassmentDialogHelper$2 implements DialogInterface.OnClickListener {
    final Activity activity;
    final Conversation conversation;
    final long uid;

    HarassmentDialogHelper$2(Activity activity, Conversation conversation, long uid) {
        this.activity = activity;
        this.conversation = conversation;
        this.uid = uid;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which != 0) {
            return;
        }
        IMEngine.getIMService(ConversationService.class).removeMembers(new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                AppLogger.log("im", "HarassmentDialogHelper", "removed " + uid + " from " + conversation.conversationId());
            }

            @Override
            public void onException(String code, String reason) {
                ActivityUtils2.showError(code, reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        }, conversation.conversationId(), null, uid);
    }
}

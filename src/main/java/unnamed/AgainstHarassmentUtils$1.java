/*
 * Dialog click listener for a one-to-one chat's anti-harassment menu. The clicked item index picks
 * one action, which runs on the captured activity and user id and also records a tracking click.
 * Any index outside the three known items only closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;

public final class AgainstHarassmentUtils$1 implements DialogInterface.OnClickListener {
    final Activity activity;
    final long userId;

    public AgainstHarassmentUtils$1(final Activity activity, final long j) {
        this.activity = activity;
        this.userId = j;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // Items: add friend, shield unknown contacts' messages, report contact.
        switch (i) {
            case 0:
                // Sends a friend request and tags the conversation as its source.
                ContactInterface.getInstance().sendFriendRequest(this.activity, this.userId, FriendRequestObject.FriendRequestSource.CONVERSATION.getValue());
                TrackerManager.getInstance().ctrlClicked("against_harassment_add_friend_click");
                return;
            case 1:
                ContactInterface.getInstance().shieldUnknownContactMsg((Context) this.activity);
                TrackerManager.getInstance().ctrlClicked("against_harassment_shield_unknown_contact_msg_click");
                return;
            case 2:
                ContactInterface.getInstance().reportContact((Context) this.activity, this.userId);
                TrackerManager.getInstance().ctrlClicked("against_harassment_report_contact_click");
                return;
            default:
                // Any index outside 0–2 dismisses the dialog and records no tracking click.
                dialogInterface.dismiss();
                return;
        }
    }
}

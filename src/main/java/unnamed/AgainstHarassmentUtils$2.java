/*
 * Dialog click listener for a group chat's anti-harassment menu. Index 0 asks for confirmation
 * before leaving the group, index 1 reports the captured user, and any other index only dismisses.
 * The confirmation's positive button hands the activity and conversation on to
 * AgainstHarassmentUtils$3, which does the actual quit.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.wukong.im.Conversation;

public final class AgainstHarassmentUtils$2 implements DialogInterface.OnClickListener {
    final Activity activity;
    final Conversation conversation;
    final long userId;

    public AgainstHarassmentUtils$2(final Activity activity, final Conversation conversation, final long j) {
        this.activity = activity;
        this.conversation = conversation;
        this.userId = j;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // Items: quit the group chat, report contact.
        switch (i) {
            case 0:
                // Nothing is quit here. A second dialog asks first: cancel does nothing, and only
                // the positive button starts the quit flow.
                new DDAppCompatAlertDialog.Builder(this.activity).useDefaultStyle()
                        .setMessage(ImResources.StringRes.conversation_quit_tip)
                        .setNegativeButton(ImResources.StringRes.cancel, null)
                        .setPositiveButton(ImResources.StringRes.sure, new AgainstHarassmentUtils$3(this.activity, this.conversation))
                        .show();
                return;
            case 1:
                ContactInterface.getInstance().reportContact((Context) this.activity, this.userId);
                TrackerManager.getInstance().ctrlClicked("against_harassment_report_contact_click");
                return;
            default:
                // Any index outside 0–1 dismisses the dialog and records no tracking click.
                dialogInterface.dismiss();
                return;
        }
    }
}

/*
 * Click handler for confirming a mute of everyone: it picks a forced or plain mute from a checkbox
 * in the dialog's view, applies it to the session, and may then turn on the compere notice.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.ConfResource.ConfResourceId;

public final class ConfMuteAllDialog$1 implements DialogInterface.OnClickListener {
    final boolean notifyCompere;
    final IConfSession session;
    final View view;

    public ConfMuteAllDialog$1(View view, IConfSession iConfSession, boolean z) {
        this.view = view;
        this.session = iConfSession;
        this.notifyCompere = z;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ClickTracker.trackClick("muteAllConfirmed");
        CheckBox checkBox = (CheckBox) this.view.findViewById(ConfResourceId.mute_all_checkbox);
        boolean forceMute = true;
        // An unchecked checkbox selects the forced mute; a checked box, or a view without the
        // checkbox, selects the plain mute.
        if (checkBox == null || checkBox.isChecked()) {
            forceMute = false;
        }
        if (forceMute) {
            ClickTracker.trackClick("menu_force_mute_all");
            ConfTypeUtils.forceMuteAll(this.session);
        } else {
            ClickTracker.trackClick("menu_mute_all");
            ConfTypeUtils.muteAll(this.session);
        }
        // The notice is turned on only when the constructor flag asks for it and the session
        // allows it; the setting is stored on the session before the toast shows it.
        if (this.notifyCompere && ConfTypeUtils.canShowCompereNotify(this.session)) {
            TeleConfToast toast = TeleConfToast.getInstance();
            ConfTypeUtils.setCompereNotify(this.session, true);
            toast.showCompereNotify(true);
        }
    }
}

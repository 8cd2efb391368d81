package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.rimet.R;

/**
 * The host's confirmation of a mute-all: its check box lets members open their mics again
 * (checked) or keeps them closed (a forced mute-all); the confirm is ConfMuteAllDialog$1.
 */
public final class ConfMuteAllDialog {
    private ConfMuteAllDialog() {
    }

    public static AlertDialog show(Context context, IConfSession session, boolean notifyCompere) {
        if (context == null || session == null || !ActivityUtils2.isActivityAlive(context)) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_conf_mute_all_dialog, null);
        return new AlertDialog.Builder(context)
                .setTitle(R.string.dt_conf_mute_all_title)
                .setView(view)
                .setPositiveButton(R.string.dt_common_confirm, new ConfMuteAllDialog$1(view, session, notifyCompere))
                .setNegativeButton(R.string.dt_common_cancel, null)
                .show();
    }
}

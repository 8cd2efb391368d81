package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.mozisdk.conf.IConfSession;

/** The notice the server gives a member on joining; shown once, then its value is cleared. */
public final class JoinAlertDialog {
    public static final String KEY_JOIN_ALERT_MESSAGE = "k_local_ext_join_alert_message";

    private JoinAlertDialog() {
    }

    public static void show(Activity activity, String message, IConfSession session) {
        new DDAppCompatAlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(R.string.dt_common_i_know, null).show();
        if (session != null && session.getLocalExtension() != null) {
            session.getLocalExtension().putValue(KEY_JOIN_ALERT_MESSAGE, "");
        }
    }
}

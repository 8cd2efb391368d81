package unnamed;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

/**
 * Runnable that shows the captured builder's dialog, so the show can be posted to run later.
 */
public final class ConfPushNotificationDialog$1 implements Runnable {
    final DDAppCompatAlertDialog.Builder builder;

    public ConfPushNotificationDialog$1(DDAppCompatAlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void run() {
        this.builder.show();
    }
}

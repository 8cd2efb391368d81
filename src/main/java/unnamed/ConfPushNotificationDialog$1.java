package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

/**
 * Runnable that shows the captured builder's dialog, so the show can be posted to run later; it
 * shows nothing once the activity is finishing or destroyed.
 */
public final class ConfPushNotificationDialog$1 implements Runnable {
    final Activity activity;
    final DDAppCompatAlertDialog.Builder builder;

    public ConfPushNotificationDialog$1(Activity activity, DDAppCompatAlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public final void run() {
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            this.builder.show();
        }
    }
}

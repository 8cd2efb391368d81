package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

/** Small dialogs of the circle. */
public final class DialogUtils2 {
    private DialogUtils2() {
    }

    /** A message with one button that runs the action; cancelable as asked. */
    public static void showConfirm(Activity activity, boolean cancelable, String message, String button,
                                   View.OnClickListener action) {
        new DDAppCompatAlertDialog.Builder(activity)
                .setCancelable(cancelable)
                .setMessage(message)
                .setPositiveButton(button, (dialog, which) -> action.onClick(null))
                .create()
                .show();
    }
}

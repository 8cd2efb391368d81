package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment;

/**
 * The update's dialogs: the prompt (update now, or later while it may be put off), the download's
 * progress while the person must wait for it, and a failed download.
 */
public final class UpgradeDialog {
    /** The prompt last shown. */
    public DDAppCompatAlertDialog.Builder promptDialogBuilder;
    /** The download's progress (the force_update_layout view). */
    public DDAppCompatAlertDialog.Builder downloadingDialogBuilder;
    /** Tells that the download failed. */
    public DtAlertDialogFragment.Builder failedDialogBuilder;

    /**
     * Shows the prompt on the activity: the update button starts it; one that may be put off has a
     * later button too and the back key closes it, a forced one has neither.
     */
    public void show(Activity activity, boolean cancelable, String title, String content,
            DialogInterface.OnClickListener onUpdate, DialogInterface.OnClickListener onDecline) {
        if (promptDialogBuilder != null && promptDialogBuilder.isShowing()) {
            promptDialogBuilder.dismiss();
        }
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(ExclusiveR.string.update_dialog_confirm, onUpdate);
        if (cancelable) {
            builder.setNegativeButton(ExclusiveR.string.update_dialog_decline, onDecline);
        }
        promptDialogBuilder = builder;
        builder.show();
    }

    /** Closes the prompt and the download's progress. */
    public void dismiss() {
        if (promptDialogBuilder != null) {
            promptDialogBuilder.dismiss();
        }
        if (downloadingDialogBuilder != null) {
            downloadingDialogBuilder.dismiss();
        }
    }
}

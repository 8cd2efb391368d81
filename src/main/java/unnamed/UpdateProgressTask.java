package unnamed;

import android.widget.ProgressBar;

/** Moves the download dialog's progress bar to the percent downloaded. */
final class UpdateProgressTask implements Runnable {
    private final UpgradeDialog dialog;
    private final int percent;

    UpdateProgressTask(UpgradeDialog dialog, int percent) {
        this.dialog = dialog;
        this.percent = percent;
    }

    @Override
    public void run() {
        if (dialog.downloadingDialogBuilder == null || !dialog.downloadingDialogBuilder.isShowing()) {
            return;
        }
        ProgressBar bar = dialog.downloadingDialogBuilder.getDialog().findViewById(BaseR.id.force_update_progress);
        if (bar != null) {
            bar.setProgress(percent);
        }
    }
}

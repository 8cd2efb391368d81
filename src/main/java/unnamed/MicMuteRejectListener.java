package unnamed;

import android.content.DialogInterface;

/** The person keeps the system microphone muted: runs what the page does then. */
public final class MicMuteRejectListener implements DialogInterface.OnClickListener {
    private final Runnable onReject;

    public MicMuteRejectListener(Runnable onReject) {
        this.onReject = onReject;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        onReject.run();
    }
}

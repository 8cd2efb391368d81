package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The recruitment feeds' video play rules: whether the person allowed playing on mobile data (asked once,
 * by a dialog, until the program ends) and the feed's play mode.
 */
public final class VideoPlayManager2 {
    private static final VideoPlayManager2 INSTANCE = new VideoPlayManager2();

    /** The feed's play mode (0 until the feed sets another); a row started by hand puts a 2 back to 0. */
    public int mode;
    private boolean mobilePlayAllowed;
    private AlertDialog dialog;

    private VideoPlayManager2() {
    }

    public static VideoPlayManager2 getInstance() {
        return INSTANCE;
    }

    public boolean isMobilePlayAllowed() {
        return mobilePlayAllowed;
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Asks whether to play on mobile data; playing allows it from then on and calls the listener. */
    public void showMobileNetworkDialog(Activity activity, final DialogInterface.OnClickListener listener) {
        if (activity == null || activity.isFinishing() || isDialogShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.recruitment_mobile_network_play_tip)
                .setPositiveButton(R.string.recruitment_mobile_network_play, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        mobilePlayAllowed = true;
                        if (listener != null) {
                            listener.onClick(d, which);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }
}

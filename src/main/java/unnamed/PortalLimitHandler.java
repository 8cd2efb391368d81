package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * The portal holds as many floating windows as it may: the person is told so, and once they have read it the
 * listener is told (the page then goes back as a plain swipe back would take it).
 */
public final class PortalLimitHandler {
    private PortalLimitHandler() {
    }

    public static void onPortalFull(DingtalkBaseActivity activity, final ApiEventListener listener) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.multitask_portal_full)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDataReceived(null);
                        }
                    }
                })
                .show();
    }
}

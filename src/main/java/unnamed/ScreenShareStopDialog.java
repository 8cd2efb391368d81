/*
 * Asks the user to confirm stopping the current screen share and, on confirmation, stops the
 * session's screencast and records a tracking event. Whichever way the dialog closes, its dismiss
 * listener reopens a base activity found from the context, when that activity is still alive and
 * others are on the stack.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.ConfResource.ConfStringResource;

public final class ScreenShareStopDialog {

    public static void showStopScreenShareDialog(final Context context, final IConfSession session) {
        // Only an alive Activity may host the dialog, and the dismiss listener later casts the
        // context to Activity, which this check guarantees will succeed.
        if (!(context instanceof Activity) || !ActivityUtils2.isActivityAlive((Activity) context) || session == null) {
            return;
        }

        final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(context);
        builder.setTitle(ConfStringResource.dt_conf_stop_screen_share).setMessage(ConfStringResource.dt_conf_stop_screen_share_tips)
            .setPositiveButton(ConfStringResource.dt_conf_stop_screen_share_confirm, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    session.getScreencastService().stopScreencast();
                    ConfTracker.instance.track(ClassicUtEvent.createEvent("share_screen"));
                }
            })
            .setNegativeButton(ConfStringResource.dt_common_not_now, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.dismiss();
                }
            })
            .setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Runs after confirming, after not now and after any other dismissal;
                    // aliveness is checked again because the activity may have finished while the
                    // dialog was open.
                    if (ActivityUtils2.isActivityAlive((Activity) context) && ActivityStack.hasOtherActivity(context)) {
                        DingtalkBaseActivity activity = ActivityHelper3.findActivity(context, DingtalkBaseActivity.class);
                        ActivityStack.reopen(activity, true, true, false);
                    }
                }
            })
            .show();
    }
}

/*
 * Turns a JSON array of button descriptions from a push notification into buttons on an alert
 * dialog builder. Each entry needs a non-empty label and a clickAction from 0 to 3. Action 0
 * becomes a dismissing negative button, while 1 to 3 become a positive button that opens an in-app
 * link, an http or https link, or a fixed about page through the navigator. Entries failing the
 * checks are logged and skipped, and every click is tracked by the entry's eventName when it has
 * one.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfPushNotificationDialog {

    /**
     * A JSON value of the wrong type, such as a non-integer clickAction, throws JSONException out
     * of the loop, leaving the buttons from earlier entries on the builder.
     */
    public static void addDialogButtons(final Activity activity, final DDAppCompatAlertDialog.Builder builder, JSONArray buttons) throws JSONException {
        for (int i = 0; i < buttons.length(); i++) {
            JSONObject jo = buttons.getJSONObject(i);
            String label = null;
            if (jo.has("label")) {
                label = jo.getString("label");
            }
            if (StringUtils2.isEmpty(label)) {
                DDLog.warn("ConfPushNotificationDialog", "buildDialogButtons button label is empty");
                continue;
            }
            // A missing clickAction defaults to 0, so an entry with only a label becomes a dismiss
            // button.
            int clickAction = 0;
            if (jo.has("clickAction")) {
                clickAction = jo.getInt("clickAction");
            }
            if (clickAction < 0 || clickAction > 3) {
                DDLog.warn("ConfPushNotificationDialog", "buildDialogButtons clickAction not valid");
                continue;
            }
            final int action = clickAction;
            // The url is read only for actions 1 and 2; action 3 ignores any url given.
            final String url = jo.has("url") && (clickAction == 1 || clickAction == 2) ? jo.getString("url") : null;
            final String eventName = jo.has("eventName") ? jo.getString("eventName") : null;
            if (clickAction == 0) {
                builder.setNegativeButton(label, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logButtonClick(eventName, action);
                        builder.dismiss();
                    }
                });
            } else {
                builder.setPositiveButton(label, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logButtonClick(eventName, action);
                        if (action != 1 && action != 2 && action != 3) {
                            builder.dismiss();
                            return;
                        }

                        if (action == 3) {
                            // jump to about
                            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("dingtalk://qr.app.example/about.html?conf_action=conf_action_check_upgrade");
                            return;
                        }

                        // A missing url yields a null scheme, which equals none of the allowed
                        // schemes, so actions 1 and 2 then only log; a present scheme is trimmed,
                        // and the comparison below ignores case.
                        String scheme = url != null ? Uri.parse(url).getScheme() : null;
                        if (!StringUtils2.isEmpty(scheme)) {
                            scheme = scheme.trim();
                        }
                        // Action 1 accepts only the custom scheme compared here, and action 2 only
                        // http or https, so an ftp url is rejected for both.
                        if (action == 1 && !"dingtalk".equalsIgnoreCase(scheme)) {
                            DDLog.warn("ConfPushNotificationDialog", "openUrlInDingtalk url not valid");
                            return;
                        } else if (action == 2 && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                            DDLog.warn("ConfPushNotificationDialog", "openUrlInSystem url not valid");
                            return;
                        }

                        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(url);
                    }
                });
            }
        }
    }

    /**
     * An empty eventName is not tracked; a warning with the action number is logged instead.
     */
    static void logButtonClick(String eventName, int action) {
        if (StringUtils2.isEmpty(eventName)) {
            DDLog.warn("ConfPushNotificationDialog", "logButtonClick eventName empty action: ".concat(String.valueOf(action)));
            return;
        }
        ClickTracker.trackClick(eventName);
    }

}

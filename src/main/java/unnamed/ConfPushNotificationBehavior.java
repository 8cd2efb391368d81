/*
 * Shows a one-time dialog when a system message of type 3 arrives through the session's
 * MessageService. attach stores the session and registers a PushMessageListener; detach
 * unregisters it and cancels any show still waiting. The listener parses the message content as
 * JSON: an optional "timing", plus a required "ui" object with an optional title, optional content
 * and a buttons array. It then shows the dialog at once or posts it to the main handler. A
 * "push_notification" marker in the session's local extension makes later messages of this type do
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.MessageService;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.utils.DDLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfPushNotificationBehavior extends ConfBehavior {

    /**
     * Kept so that detach can find the same MessageService it registered with.
     */
    IConfSession session;
    /**
     * Assigned only when a MessageService exists at attach time.
     */
    private PushMessageListener mMessageListener;
    /** The delayed show waiting on the main handler, removed when the behaviour is detached. */
    private Runnable mPendingShow;

    @Override
    public final void attach(IConfSession confSession) {
        super.attach(confSession);
        this.session = confSession;
        // The session may offer no MessageService; in that case no listener is registered at all.
        final MessageService messageService = confSession.getAPI(MessageService.class);
        if (messageService != null) {
            mMessageListener = new PushMessageListener();
            messageService.addMessageListener(mMessageListener);
        }
    }

    @Override
    public final void detach() {
        super.detach();
        if (this.session != null) {
            final MessageService messageService = this.session.getAPI(MessageService.class);
            if (messageService != null) {
                messageService.removeMessageListener(mMessageListener);
            }
        }
        // Cancels a delayed dialog so it does not appear after the behaviour is gone.
        MainHandler3.getHandler().removeCallbacks(mPendingShow);
    }

    final class PushMessageListener implements MessageService.MessageListener {
        @Override
        public final void onSystemMessage(final SystemMessage systemMessage) {
            if (systemMessage == null) {
                return;
            }
            // 3: push notification
            if (systemMessage.type == 3) {
                DDLog.d("ConfPushNotificationBehavior", "TYPE_PUSH_NOTIFICATION");
                // The dialog needs an activity to host it. Returning here happens before the
                // marker is stored, so a later message can still produce a dialog.
                Activity activity = ActivityStack.getTopActivity();
                if (activity == null) {
                    DDLog.e("ConfPushNotificationBehavior", "TYPE_PUSH_NOTIFICATION topActivity null!");
                    return;
                }

                ValueExtension valueStore = ConfPushNotificationBehavior.this.session.getLocalExtension();
                // A non-null value means a message of this type was already handled for this
                // session.
                Object o = valueStore.get("push_notification");
                if (o == null) {
                    String content = systemMessage.content;
                    // A dead activity or empty content skips the dialog, but the marker below is
                    // still stored.
                    if (ActivityUtils2.isActivityAlive(activity) && !StringUtils2.isEmpty(content)) {
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                        builder.setCancelable(false);
                        try {
                            String title = null;
                            String message = null;
                            final JSONObject jo = new JSONObject(content);
                            long timing = 0;
                            // Timing is optional and defaults to 0, which makes the show-time
                            // difference negative, so the dialog is shown at once.
                            if (jo.has("timing")) {
                                timing = jo.getLong("timing");
                            }
                            // getJSONObject requires "ui"; if it is missing a JSONException is
                            // thrown, logged below, and the marker is still stored.
                            final JSONObject ui = jo.getJSONObject("ui");
                            if (ui.has("title")) {
                                title = ui.getString("title");
                            }
                            if (!StringUtils2.isEmpty(title)) {
                                builder.setTitle(title);
                            }

                            if (ui.has("content")) {
                                message = ui.getString("content");
                            }
                            if (!StringUtils2.isEmpty(message)) {
                                builder.setMessage(message);
                            }

                            // getJSONArray likewise requires a "buttons" array inside "ui";
                            // without it no dialog is shown.
                            ConfPushNotificationDialog.addDialogButtons(activity, builder, ui.getJSONArray("buttons"));
                            // timing is on the elapsedRealtime clock. Example: with
                            // elapsedRealtime 100000 and timing 105000, showTime is 5000 and the
                            // dialog is posted 5 s later; with timing 90000 it is shown now.
                            final long showTime = timing - SystemClock.elapsedRealtime();
                            if (showTime <= 0) {
                                builder.show();
                            } else {
                                // Only the latest delayed show is kept here, and that is the one
                                // detach removes.
                                mPendingShow = new ConfPushNotificationDialog$1(activity, builder);
                                MainHandler3.getHandler().postDelayed(mPendingShow, showTime);
                            }
                        } catch (JSONException e) {
                            DDLog.e("ConfPushNotificationDialog", "show JSONException: " + e.getMessage());
                        }
                    }
                    // Stored whether or not a dialog was shown, so each session handles at most
                    // one such message.
                    valueStore.put("push_notification", new Object());
                }

            }
        }
    }

}

/*
 * Finishes the asynchronous O2O path. It holds the values captured by buildMessageNotification
 * and, once the name-scheme lookup answers, passes them to buildNotificationText.
 */
package unnamed;

import android.content.Context;

import com.alibaba.wukong.Callback;

final class NotificationTextCallback implements Callback {
    final MessageNotificationTextBuilder builder;
    final String senderUserId;
    final Context context;
    final int unreadCount;
    final String startText;
    final String content;
    final Callback callback;
    NotificationTextCallback(MessageNotificationTextBuilder builder, String senderUserId, Context context, int unreadCount, String startText, String content, Callback callback) {
        this.builder = builder;
        this.senderUserId = senderUserId;
        this.context = context;
        this.unreadCount = unreadCount;
        this.startText = startText;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast assumes the result is a UserNameInfo or null. The looked-up display name, or
        // the default-user string, becomes the second element, while senderUserId stays as the
        // "name:" prefix. For example, sender "Ann", content "hi" and display "Shop" give
        // allContent "Ann:hi" and name "Shop".
        UserNameInfo userNameInfo = (UserNameInfo)obj;
        String name = senderUserId;
        String defaultName = context.getString(R.string.msg_notification_default_user);
        if (userNameInfo != null && userNameInfo.hasDisplayName()) {
            defaultName = userNameInfo.displayName;
        }
        MessageNotificationTextBuilder.buildNotificationText(context, defaultName, unreadCount, startText, name + ":" + content, callback);
    }

    @Override
    public final void onException(String s, String s1) {
        // On failure, the default-user string replaces the display name and the error arguments
        // are ignored, so text is still produced.
        MessageNotificationTextBuilder.buildNotificationText(context, context.getString(R.string.msg_notification_default_user), unreadCount, startText, senderUserId + ":" + content, callback);
    }

    /**
     * Progress updates are ignored; only success or failure produces text.
     */
    @Override
    public final void onProgress(Object obj, int progress) {
    }
}

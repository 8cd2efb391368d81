/*
 * Resolves the sender's display name before the notification text is built. A result with a
 * display name is passed to buildMessageNotification as its senderUserId argument. A null result,
 * a result without a display name, or a failed lookup passes the default-user string instead. From
 * there on, that parameter holds a readable name rather than an id.
 */
package unnamed;

import android.content.Context;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

public final class SenderLookupCallback implements Callback {
    final MessageNotificationTextBuilder builder;
    final Context context;
    final Message lastMessage;
    final boolean isEncryptialSession;
    final int unreadCount;
    final Callback callback;
    public SenderLookupCallback(MessageNotificationTextBuilder builder,
                                Context context, Message lastMessage, boolean isEncryptialSession,
                                int unreadCount, Callback callback) {
        this.builder = builder;
        this.context = context;
        this.lastMessage = lastMessage;
        this.isEncryptialSession = isEncryptialSession;
        this.unreadCount = unreadCount;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast assumes the lookup returns a UserNameInfo or null; any other type would throw
        // ClassCastException.
        UserNameInfo userNameInfo = (UserNameInfo)obj;
        if (userNameInfo != null && userNameInfo.hasDisplayName()) {
            MessageNotificationTextBuilder.buildMessageNotification(builder, context, userNameInfo.displayName, lastMessage, isEncryptialSession, unreadCount, callback);
        } else {
            MessageNotificationTextBuilder.buildMessageNotification(builder, context, context.getString(R.string.msg_notification_default_user), lastMessage, isEncryptialSession, unreadCount, callback);
        }
    }

    @Override
    public final void onException(String s, String s1) {
        // The error codes are ignored and the same default-user fallback is used, so the
        // notification is still built.
        MessageNotificationTextBuilder.buildMessageNotification(builder, context, context.getString(R.string.msg_notification_default_user), lastMessage, isEncryptialSession, unreadCount, callback);
    }

    /**
     * Progress updates are ignored; only the final result matters.
     */
    @Override
    public final void onProgress(Object obj, int progress) {
    }
}

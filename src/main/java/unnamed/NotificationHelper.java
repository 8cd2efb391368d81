package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.alibaba.android.dingtalkbase.notification.DtChannel;

/**
 * Posts the program's notifications on its channels.
 */
public final class NotificationHelper {
    private static volatile NotificationHelper instance;

    public final Context context;

    public final NotificationManager notificationManager;

    private NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    /** Declares every channel the program posts to. */
    public void setup() {
        for (DtChannel channel : DtChannel.values()) {
            ChannelSettings.getInstance().configureChannel(channel);
        }
    }

    /** Marks the notification as a message's. */
    public void decorate(NotificationCompat.Builder builder) {
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
    }

    public static void applyChannel(NotificationCompat.Builder builder, DtChannel channel) {
        ChannelSettings.getInstance().configureChannel(channel);
        builder.setChannelId(ChannelSettings.getInstance().getChannelId(channel));
    }

    /** Posts the notification under its id; type says what it tells of (1: a message). */
    public void postNotification(int id, Notification notification, int type) {
        AppLogger.log("notification", "NotificationHelper", "post " + id + " of type " + type);
        notificationManager.notify(id, notification);
    }
}

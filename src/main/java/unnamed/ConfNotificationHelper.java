package unnamed;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.alibaba.android.dingtalkbase.notification.DtChannel;

/**
 * Shows the "conference ongoing" notification while a conference runs, and takes it away when it ends.
 */
public final class ConfNotificationHelper {
    private static final int NOTIFICATION_ID = 0x7f0c0f;
    private static volatile ConfNotificationHelper instance;

    private final NotificationHelper helper;

    private ConfNotificationHelper(Context context) {
        helper = NotificationHelper.getInstance(context);
    }

    public static ConfNotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfNotificationHelper.class) {
                if (instance == null) {
                    instance = new ConfNotificationHelper(context);
                }
            }
        }
        return instance;
    }

    /** Posts the ongoing notification; alert says whether it may sound. */
    public void show(boolean alert) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(helper.context)
                .setSmallIcon(android.R.drawable.stat_sys_phone_call)
                .setContentTitle("Conference ongoing")
                .setOngoing(true)
                .setOnlyAlertOnce(!alert);
        NotificationHelper.applyChannel(builder, DtChannel.Message);
        helper.postNotification(NOTIFICATION_ID, builder.build(), 2);
    }

    public void cancel() {
        helper.notificationManager.cancel(NOTIFICATION_ID);
    }
}

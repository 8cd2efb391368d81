package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.alibaba.android.dingtalkbase.notification.DtChannel;

/** Declares the program's notification channels with the system (Android 8.0 and later). */
public final class ChannelSettings {
    private static final ChannelSettings INSTANCE = new ChannelSettings();

    public static ChannelSettings getInstance() {
        return INSTANCE;
    }

    public String getChannelId(DtChannel channel) {
        return channel.getId();
    }

    /** Whether the person left the channel on; before Android 8.0, or before it is made, the given default. */
    public boolean isChannelEnabled(DtChannel channel, boolean defaultValue) {
        Context context = AppContextHolder3.getInstance().getContext();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return defaultValue;
        }
        NotificationChannel created = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(channel.getId());
        return created == null ? defaultValue : created.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /** Creates the channel if the system does not have it yet. */
    public void configureChannel(DtChannel channel) {
        Context context = AppContextHolder3.getInstance().getContext();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(channel.getId()) == null) {
            int importance = channel == DtChannel.Mute ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_HIGH;
            manager.createNotificationChannel(new NotificationChannel(channel.getId(), channel.getTitle(), importance));
        }
    }
}

package unnamed;

import com.alibaba.android.dingtalkbase.notification.DtChannel;

/** The id of a notification channel, made with the system first where it is not yet. */
public final class NotificationChannels {
    private static final NotificationChannels INSTANCE = new NotificationChannels();

    public static NotificationChannels get() {
        return INSTANCE;
    }

    public String channelOf(DtChannel channel) {
        ChannelSettings.getInstance().configureChannel(channel);
        return ChannelSettings.getInstance().getChannelId(channel);
    }
}

package unnamed;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.alibaba.android.dingtalkbase.notification.DtChannel;

/** Makes notification builders on the program's channels. */
public final class NotificationBuilderFactory {
    private NotificationBuilderFactory() {
    }

    public static NotificationCompat.Builder create(Context context, DtChannel channel) {
        ChannelSettings.getInstance().configureChannel(channel);
        return new NotificationCompat.Builder(context, ChannelSettings.getInstance().getChannelId(channel));
    }
}

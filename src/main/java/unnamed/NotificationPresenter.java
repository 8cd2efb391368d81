package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.notification.DtChannel;

/**
 * Shows a reminder as a notification, where the float window can't be shown.
 */
public final class NotificationPresenter {

    private NotificationPresenter() {
    }

    public static void show(String remindUrlString) {
        FloatNoticeV2 notice = FloatNoticeV2.parse(remindUrlString);
        if (notice == null) {
            return;
        }
        Context context = AppContextHolder3.getInstance().getContext();
        CharSequence time = com.alibaba.android.calendar.popup.floatingwindow.util.FloatingViewUtil.buildTimeTitle(notice);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannels.get().channelOf(DtChannel.Message))
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(notice.mSubject)
                .setContentText(TextUtils.isEmpty(time) ? notice.mLocation : time)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notice.mUrl.hashCode(), builder.build());
    }
}

package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * The notification of an update downloaded in the background: its progress, then that it failed
 * or is ready (a tap installs it). A finished download goes to the installer.
 */
public final class UpgradeNotifier {
    private static final int NOTIFICATION_ID = 0x7570;
    private static final String CHANNEL_ID = "exclusive_upgrade";

    static final class InstanceHolder {
        static final UpgradeNotifier instance = new UpgradeNotifier();

        private InstanceHolder() {
        }
    }

    /** The version being downloaded. */
    public String version;
    /** The notification's builder while a background download runs; null otherwise. */
    public NotificationCompat.Builder builder;
    /** The notification last built. */
    public Notification notification;

    private UpgradeNotifier() {
    }

    NotificationCompat.Builder createBuilder() {
        Context context = ResourceUtils.appContext();
        if (context == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(ExclusiveR.string.update_dialog_title), NotificationManager.IMPORTANCE_LOW));
        }
        String title = version == null ? context.getString(ExclusiveR.string.update_dialog_title)
                : String.format(context.getString(ExclusiveR.string.exclusive_package_upgrade_dialog_title), version);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(context.getString(ExclusiveR.string.exclusive_package_upgrade_downloading));
    }

    /**
     * @param percent how far the download is; -1 when it failed, 100 when it is done
     * @param installIntent the installer's intent of the downloaded APK, when done
     */
    public void updateProgress(int percent, Intent installIntent) {
        Context context = ResourceUtils.appContext();
        if (percent >= 100 && installIntent != null && !SystemUtils.needRequestInstallPermission(context)) {
            new InstallHelper().install(installIntent);
        }
        NotificationCompat.Builder current = builder;
        if (current == null || context == null) {
            return;
        }
        if (percent < 0) {
            current.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false)
                    .setContentText(context.getString(ExclusiveR.string.exclusive_package_upgrade_download_failed));
            builder = null;
        } else if (percent >= 100) {
            current.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false)
                    .setContentText(context.getString(ExclusiveR.string.update_dialog_install_title));
            if (installIntent != null) {
                current.setContentIntent(PendingIntent.getActivity(context, 0, installIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            builder = null;
        } else {
            current.setProgress(100, percent, false);
        }
        notification = current.build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
    }
}

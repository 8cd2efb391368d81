package com.selrovel.protocol.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.log.ILog;

/**
 * The service that hosts the long connection of its process. It bootstraps on creation, and when
 * it is closed it has an alarm start it again.
 */
public abstract class LWPService extends Service implements ILog {
    public static final int REBOOT_DELAY = 5 * 1000;
    public static final int LARGE_REBOOT_DELAY = 5 * 60 * 1000;

    /**
     * Restarts only after the large delay, and not at all where background starts are barred.
     */
    public boolean mAppRebootOpt;

    public abstract Class<?> getMainClass();

    public abstract void onBootstrapStart();

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextProvider.setContext(getApplicationContext());
        mAppRebootOpt = LWPSwitch.isAppAliveAlarmOpt();
        onBootstrapStart();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        startServiceAutomaticAfterClosed();
        super.onDestroy();
    }

    public void startServiceAutomaticAfterClosed() {
        startServiceAutomaticAfterClosed(getApplicationContext(), REBOOT_DELAY);
    }

    public void startServiceAutomaticAfterClosed(Context context, int delayMills) {
        try {
            Intent intent = new Intent(context, getMainClass());
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMills,
                        pendingIntent);
            }
        } catch (Throwable t) {
            TraceLogger.e(getLogTag(), "Start reboot alarm exp", t);
        }
    }

    /**
     * From Android O on, a service of an app in the background may not be started.
     */
    public boolean isHighAndroidVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public int largeRebootDelay() {
        return LARGE_REBOOT_DELAY;
    }
}

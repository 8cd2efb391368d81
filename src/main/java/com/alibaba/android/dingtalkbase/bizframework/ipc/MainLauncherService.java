/*
 * Short-lived started service that logs a tracking event when the main process is woken by a
 * specific action soon after launch; it returns no binder and stops itself five seconds after
 * creation.
 */
package com.alibaba.android.dingtalkbase.bizframework.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AppContextHolder3;
import unnamed.LaunchInfo;
import unnamed.MainHandler3;
import unnamed.TrackerManager;

public class MainLauncherService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The stop is posted 5000 ms after onCreate, regardless of any commands received in the
        // meantime.
        MainHandler3.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainLauncherService.this.stopSelf();
            }
        }, 5000L);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && "intent_action_wakeup_main".equals(intent.getAction())) {
                if (intent.getIntExtra("intent_key_start_service_source", 0) == 1) {
                    LaunchInfo launchInfo = AppContextHolder3.getInstance().launchInfo;
                    if (launchInfo != null) {
                        long launchTime = launchInfo.getLaunchTime();
                        long timeDelta = System.currentTimeMillis() - launchTime;
                        // Tracks only when launch was less than 20000 ms ago and strictly in the
                        // past; a launch 12000 ms earlier gives a delta of 12000, which is
                        // tracked.
                        if (timeDelta > 0L && timeDelta < 20000L) {
                            TrackerManager.getInstance().ctrlClicked(null, "wakeup_main_process", null);
                        }
                    }
                }
            }
        } catch (Throwable t) {}
        return super.onStartCommand(intent, flags, startId);
    }
}

/*
 * Handles a PROCESS_REBOOT start command by sending the same action as an ordered broadcast
 * guarded by the app's broadcast permission. Once that broadcast has passed through its receivers,
 * the final result receiver relaunches the app's launcher activity in a new task, then stops this
 * service and kills its own process. Binding is not supported.
 */
package com.alibaba.android.dingtalkbase.service;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import unnamed.DDUtils;

public class DDProcessRebootService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.alibaba.android.rimet.reboot.PROCESS_REBOOT".equals(action)) {
                DDUtils.log("onStartCommand:reboot");
                String broadcastPermission = DDUtils.getBroadcastPermission(this);
                // The result receiver runs after the ordered broadcast has reached every matching
                // receiver, so the relaunch comes only after the other processes have had their
                // turn to exit.
                sendOrderedBroadcast(new Intent(action), broadcastPermission, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        DDUtils.log("start LaunchIntent");
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
                        if (launchIntent != null) {
                            // NEW_TASK is needed because the activity is started from a service
                            // context, which has no task of its own; CLEAR_TOP drops activities
                            // above the launcher one.
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(launchIntent);
                            } catch (Exception e) {
                                DDUtils.log("startActivity for main process fail", e);
                            }
                        }
                        // Reached even when there is no launch intent or startActivity fails, so
                        // this process always ends.
                        stopSelf();
                        Process.killProcess(Process.myPid());
                    }
                }, null, Activity.RESULT_OK, null, null);
            }
        }
        // Other actions and a null intent fall through to the default return value.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

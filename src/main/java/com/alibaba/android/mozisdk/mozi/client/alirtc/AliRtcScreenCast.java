/*
 * Starts and stops a screen-sharing stream for a client. startScreenCast validates the request.
 * startCastWithNotification then either publishes at once or, when the app both targets and runs
 * on Android Q or later, first binds a foreground service carrying a notification and publishes
 * once it connects. startPublishing passes the permission intent to the client and publishes the
 * stream named "screen-cast". The screenCastActive flag is shared with these asynchronous
 * callbacks, so stopScreenCast, which unpublishes and tears the service down, turns a start still
 * in flight into a "canceled" failure. onCreate must run first because it supplies the client.
 */
package com.alibaba.android.mozisdk.mozi.client.alirtc;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.alibaba.android.mozisdk.mozi.client.screencast.NotificationFactory;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCastAppService;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.ClientImpl;
import unnamed.ScreenCastBase;
import unnamed.ForegroundServiceHelper;
import unnamed.CallbackUtils3;
import unnamed.ErrorInfo;

public class AliRtcScreenCast extends ScreenCastBase implements ScreenCaster {
    private Context context;
    /**
     * True from a valid startScreenCast until stopScreenCast; the service callback reads it to
     * detect a stop that arrived while binding.
     */
    private boolean screenCastActive;
    /**
     * Holds the intent last handed to publishing and is cleared on stop.
     */
    private Intent permissionIntent;
    /**
     * Non-null only from a service connection until the next stopForegroundService, which unbinds
     * through it.
     */
    private ServiceConnection serviceConnection;


    public AliRtcScreenCast(Context context) {
        this.context = context;
    }

    /**
     * Set in onCreate; startPublishing and stopScreenCast call it directly, so neither may run
     * before onCreate.
     */
    private ClientImpl client;

    @Override
    public final void onCreate(ClientImpl owner) {
        super.onCreate(owner);
        DDLog.d("AliRtcScreenCast", "onCreate " + owner.getClass());
        this.client = owner;
    }

    @Override
    public void startScreenCast(final ScreenCastParams params, final DDCallback callback) {
        // Each check fails the callback and returns before screenCastActive is set, so a rejected
        // request changes no state.
        if (params == null) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessage("invalid screen cast param"));
            return;
        }
        if (params.intent == null) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessage("screen cast need an permission intent or host activity to grant permission"));
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessages(new String[]{"screen cast requires android L at least"}));
            return;
        }

        // Set before any asynchronous step so that a stop arriving during those steps is seen.
        screenCastActive = true;
        if (params.intent != null) {
            startCastWithNotification(params.notificationFactory, params.intent, callback);
        } else {
            CallbackUtils3.notifyFail(new DDCallback<Intent>() {

                @Override
                public void onSuccess(Intent s) {
                    if (!screenCastActive) {
                        CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessages(new String[]{"screen cast request canceled"}));
                        return;
                    }
                    startCastWithNotification(params.notificationFactory, s, callback);
                }

                @Override
                public void onFail(final ErrorInfo error) {
                    CallbackUtils3.notifyFail(callback,error);
                }
            }, ErrorInfo.fromMessage("need activity to request screen cast permission"));

        }
    }

    private void startCastWithNotification(NotificationFactory notificationFactory, final Intent intent, final DDCallback callback) {
        // Without the foreground-service requirement the intent is published immediately and no
        // notification is needed.
        if (!isForegroundServiceRequired()) {
            startPublishing(intent, callback);
        } else {
            Notification notification = notificationFactory == null
                    ? null
                    : notificationFactory.createScreenCastNotification();
            // A null factory and a factory returning null both fail the request here.
            if (notification == null) {
                CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessages(new String[]{"notification is necessary for screen cast foreground service with target sdk >= 29"}));
            } else {
                startForegroundService(notification, new DDCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // If stopScreenCast ran while binding, it found no connection to unbind,
                        // so the service is released here and the start is reported as canceled
                        // instead of published.
                        if (!screenCastActive) {
                            stopForegroundService();
                            CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessages(new String[]{"screen cast request canceled"}));
                            return;
                        }
                        startPublishing(intent, callback);
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        CallbackUtils3.notifyFail(callback,error);
                    }
                });
            }
        }
    }

    private void startPublishing(Intent intent, final DDCallback callback) {
        permissionIntent = intent;

        // The capture is started with the intent first and no callback, so only the publish result
        // decides whether the caller sees success or failure.
        client.startScreenCast(intent, null);
        client.startPublish("screen-cast", true, false, new DDCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                DDLog.d("AliRtcScreenCast", "start screen cast success");
                CallbackUtils3.notifySuccess(callback,null);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                DDLog.d("AliRtcScreenCast", "start screen cast failed, " + ErrorInfo.describe(errorInfo));
                CallbackUtils3.notifyFail(callback,errorInfo);
            }
        });
    }

    private boolean isForegroundServiceRequired() {
        // Both conditions must hold; for example, an app targeting API 28 on an Android 11 device
        // gets false and publishes without the service.
        return ForegroundServiceHelper.getTargetSdkVersion(context) >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    private void startForegroundService(Notification notification, final DDCallback callback) {
        Intent intent = new Intent(context, ScreenCastAppService.class);
        intent.putExtra("mcs_notification", notification);
        ForegroundServiceHelper.markForeground(context, intent);
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Kept only once bound, so a stop while binding leaves the cancel to this callback.
                serviceConnection = this;
                CallbackUtils3.notifySuccess(callback,null);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // Success is reported only from onServiceConnected; flags 0 leave out BIND_AUTO_CREATE.
        context.bindService(intent, conn, 0);
    }

    private void stopForegroundService() {
        // Clearing the field means repeat calls do not unbind twice; the service is stopped only
        // when the foreground path applies.
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
            serviceConnection = null;
        }
        if (isForegroundServiceRequired()) {
            Intent intent = new Intent(context, ScreenCastAppService.class);
            context.stopService(intent);
        }
    }


    @Override
    public void stopScreenCast() {
        // Cleared first so a service connection that is still pending sees the stop and cancels
        // itself.
        screenCastActive = false;
        client.stopPublish("screen-cast");
        stopForegroundService();
        permissionIntent = null;
    }

    @Override
    public void enableAudioShare(final DDCallback callback) {
    }

    @Override
    public boolean isSupportScreenCastAudio() {
        // True on API 29 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Override
    public void disableAudioShare() {
    }

}

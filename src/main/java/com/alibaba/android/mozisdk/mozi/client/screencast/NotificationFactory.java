/*
 * Supplies the notification shown by the foreground screen-cast service.
 */
package com.alibaba.android.mozisdk.mozi.client.screencast;

import android.app.Notification;

public interface NotificationFactory {

    Notification createScreenCastNotification();
}

package com.alibaba.android.user.settings.activity;

/**
 * The notification style screen from Android 8 on, where sound and vibration belong to
 * notification channels.
 */
public class NotificationStyleSettingActivityV26 extends NotificationStyleSettingActivity {
}

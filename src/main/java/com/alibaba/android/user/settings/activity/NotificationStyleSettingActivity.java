package com.alibaba.android.user.settings.activity;

import android.os.Bundle;

import com.alibaba.android.user.UserBaseActivity;

import unnamed.NotificationSettingsManager;

/**
 * The sound and vibration of one kind of notification, opened from the new message settings with
 * the setting's key ("intent_key_notification_setting_key").
 */
public class NotificationStyleSettingActivity extends UserBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int key = getIntent().getIntExtra("intent_key_notification_setting_key", 1);
        setTitle(NotificationSettingsManager.getInstance().getSettingTitle(key));
    }
}

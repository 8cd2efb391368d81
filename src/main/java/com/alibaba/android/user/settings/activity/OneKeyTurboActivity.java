package com.alibaba.android.user.settings.activity;

import android.os.Bundle;

import com.alibaba.android.user.UserBaseActivity;

import unnamed.ResourceIds4;

/**
 * The one-key speed-up screen that the general settings open.
 */
public class OneKeyTurboActivity extends UserBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResourceIds4.string.setting_one_key_turbo);
    }
}

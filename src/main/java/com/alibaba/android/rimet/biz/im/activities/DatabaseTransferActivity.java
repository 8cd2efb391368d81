package com.alibaba.android.rimet.biz.im.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.wukong.im.message.transfer2.MessageMultiDBManager;

/**
 * Moves the old message database before home opens, then goes on to home.
 */
public class DatabaseTransferActivity extends DingtalkBaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DatabaseTransferActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageMultiDBManager.getInstance().markTransferNeeded(false);
        Intent home = new Intent(this, LaunchHomeActivity.class);
        home.setAction(Intent.ACTION_MAIN);
        startActivity(home);
        finish();
    }

    @Override
    public long getNecessaryPermissionsDelayMillis() {
        return -1;
    }
}

package com.alibaba.android.rimet.biz.im.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.wukong.im.message.transfer2.MessageMultiDBManager;

/**
 * Moves the messages into the split message databases before the home screen opens. The
 * messages here are kept by the in-process message server, so there is nothing to move: the
 * transfer is marked done and the launcher screen opens again.
 */
public class DatabaseTransferActivity extends Activity {
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DatabaseTransferActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageMultiDBManager.getInstance().markTransferNeeded(false);
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            startActivity(intent);
        }
        finish();
    }
}

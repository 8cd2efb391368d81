package com.alibaba.android.rimet.start;

import android.content.Context;

import com.alibaba.android.rimet.LauncherApplication;

/**
 * The program's application as a person who has already agreed to the privacy policy starts it: the
 * agreement is kept where LauncherApplication's privacy check reads it (the screen that asks for it
 * is in no file), so the full launch (DDLaunchContext) is attached rather than the empty one.
 */
public class AgreedLauncherApplication extends LauncherApplication {
    @Override
    public void attachBaseContext(Context base) {
        base.getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().putBoolean("shown_policy", true).commit();
        super.attachBaseContext(base);
    }
}

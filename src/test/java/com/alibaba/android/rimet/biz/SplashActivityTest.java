package com.alibaba.android.rimet.biz;

import android.app.Application;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.ads.base.models.AdsSplashStyleObject;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import unnamed.AppContextHolder3;
import unnamed.PreferenceUtils2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class SplashActivityTest {

    /** Launched from the icon with a stored splash, home opens the splash, which counts down and closes back to home. */
    @Test
    public void launchShowsStoredSplashThenReturnsHome() throws Exception {
        Class<? extends Activity> launchHome = StartScreens.screen("com.alibaba.android.rimet.biz.LaunchHomeActivity");
        Class<? extends Activity> splashScreen = StartScreens.screen("com.alibaba.android.rimet.biz.SplashActivity");
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        StartScreens.signIn(RuntimeEnvironment.getApplication(), 10000L);
        // a start from the icon is a new process: the splash that earlier tests' starts settled on is not kept
        unnamed.SplashDataService.splashHolder = null;

        long now = System.currentTimeMillis();
        AdsSplashStyleObject ad = new AdsSplashStyleObject();
        ad.splashId = "ad1";
        ad.mediaId = "@splash_ad1";
        ad.type = 1;
        ad.start = now - 60000;
        ad.end = now + 3600000;
        ad.duration = 3000;
        ad.priority = 1;
        StartScreens.call("unnamed.SplashDataService", "saveAdsSplash", AdsSplashStyleObject.class, ad);
        for (int i = 0; i < 100 && PreferenceUtils2.getString("PreferenceForAppStart", "pref_key_splash_data", "").isEmpty(); i++) {
            Thread.sleep(50);
        }
        // the ad's picture, as the image download leaves it in the app's files
        File image = new File(AppContextHolder3.getInstance().getContext().getFilesDir(), "splash/_splash_ad1");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity home = Robolectric.buildActivity(launchHome, launch).setup().get();
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(splashScreen.getName(), next.intent.getComponent().getClassName());
        assertEquals(2, next.requestCode);

        Activity splash = Robolectric.buildActivity(splashScreen, next.intent).setup().get();
        TextView skip = splash.findViewById(R.id.skipView);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(splash.getString(R.string.splash_skip) + "(3)", skip.getText().toString());

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
    }
}

package com.alibaba.android.rimet.biz;

import android.app.Application;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LaunchHomeActivityTest {
    static final String LAUNCH_HOME = "com.alibaba.android.rimet.biz.LaunchHomeActivity";

    @Test
    public void signedInPersonGetsHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        StartScreens.signIn(RuntimeEnvironment.getApplication(), 10000L);
        Activity home = Robolectric.buildActivity(StartScreens.screen(LAUNCH_HOME), new Intent()).setup().get();
        assertFalse(home.isFinishing());
        assertNotNull(home.findViewById(R.id.ddhome_appContainer));
    }

    /** Nobody signed in: the sign-in stand-in lets the person in and home is opened again. */
    @Test
    public void nobodySignedInGoesThroughSignIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        StartScreens.signIn(RuntimeEnvironment.getApplication(), 0L);
        Activity home = Robolectric.buildActivity(StartScreens.screen(LAUNCH_HOME), new Intent()).setup().get();
        assertTrue(home.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LAUNCH_HOME, next.getComponent().getClassName());
        assertTrue(AuthService.getInstance().isLogin());
    }
}

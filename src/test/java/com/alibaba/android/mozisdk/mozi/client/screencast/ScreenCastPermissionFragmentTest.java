package com.alibaba.android.mozisdk.mozi.client.screencast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The screen-cast permission fragment asks for the capture permission and goes away on the answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ScreenCastPermissionFragmentTest {

    private FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private ShadowActivity.IntentForResult addFragment(FragmentActivity activity) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(new ScreenCastPermissionFragment(), "screen_cast").commitNow();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void asksForScreenCaptureAndLeavesOnGrant() {
        FragmentActivity activity = host();
        ShadowActivity.IntentForResult request = addFragment(activity);
        assertNotNull(request);
        // The support library tags the fragment's request code into the upper bits; the fragment's own is 1.
        assertEquals(1, request.requestCode & 0xffff);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("screen_cast"));

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("screen_cast"));
    }
}

package com.alibaba.android.dingtalk.live.ui.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.LiveNavigator;

/** Starting a live in a chat opens the create screen for that chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CreateLiveActivityTest {

    @Test
    public void startingALiveOpensTheCreateScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveNavigator.createLive(from, "cid-91", null);

        Intent toCreate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateLiveActivity.class.getName(), from.getPackageManager().resolveActivity(toCreate, 0).activityInfo.name);
        CreateLiveActivity create = Robolectric.buildActivity(CreateLiveActivity.class, toCreate).setup().get();

        assertFalse(create.isFinishing());
    }
}

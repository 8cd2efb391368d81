package com.alibaba.android.dingtalk.live.ui.replay;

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

/** A record of a chat's live plays on the replay screen, opened as the live pages open it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ReplayActivityTest {

    @Test
    public void aRecordOpensOnTheReplayScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveNavigator.playReplay(from, "https://record.local/live-81.m3u8", "key-81", "live-81", "cid-81", "Weekly review", null);

        Intent toReplay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReplayActivity.class.getName(), from.getPackageManager().resolveActivity(toReplay, 0).activityInfo.name);
        ReplayActivity replay = Robolectric.buildActivity(ReplayActivity.class, toReplay).setup().get();

        assertFalse(replay.isFinishing());
        assertEquals("live-81", ReplayManager.SingletonHolder.getInstance().uuid);
    }
}

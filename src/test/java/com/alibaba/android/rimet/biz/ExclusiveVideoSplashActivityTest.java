package com.alibaba.android.rimet.biz;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ExclusiveVideoSplashActivityTest {

    /** The standard app has no exclusive edition, so there is no video and the screen closes at once. */
    @Test
    public void closesWithoutExclusiveVideo() {
        ExclusiveVideoSplashActivity activity = Robolectric.buildActivity(ExclusiveVideoSplashActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}

package com.alibaba.android.rimet.startup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.rimet.start.AgreedLauncherApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppContextHolder3;
import unnamed.ConfigManager6;
import unnamed.LaunchManager;

/**
 * The application's start once the privacy policy is agreed: the full launch context is attached,
 * its projects run when the application is created, and the application delegate watches the screens.
 */
@Config(application = AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class DDLaunchContextTest {

    @Test
    public void theLaunchRunsItsProjectsAndWatchesTheScreens() {
        // The work the launch posted to the main thread runs.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertSame(RuntimeEnvironment.getApplication(), AppContextHolder3.getInstance().context.getApplication());
        assertTrue(AppContextHolder3.getInstance().context instanceof DDLaunchContext);
        assertNotNull(LaunchManager.getInstance().attachProjectGroup.taskContext);
        assertNotNull(LaunchManager.getInstance().sdkInfo.taskContext);
        assertNotNull(ConfigManager6.getInstance());
        assertNotNull(((DDLaunchContext) AppContextHolder3.getInstance().context).getActivityWatcher());
    }
}

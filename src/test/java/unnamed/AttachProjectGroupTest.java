package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.ImsdkInitializer;
import com.alibaba.wukong.sync.base.SyncContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The attach project that the application runs at start: with a person signed in at the last run,
 * its tasks sign them in again, start the IM engine and the sync engine for them.
 */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class AttachProjectGroupTest {

    private static void launch(Application app) throws InterruptedException {
        // The launch framework as DDLaunchContext wires it before the projects run.
        LaunchBootstrap.init(app);
        LaunchRegistry.setLoginStatus(new LaunchTask());
        LaunchRegistry.setReporter(new LaunchStatsReporter());
        LaunchRegistry.setSwitch(DeviceInitTask.getInstance());
        LaunchContext ctx = new LaunchContext(app);
        ctx.application = app;
        new AttachProjectGroup().launch(ctx, null);
        for (int i = 0; i < 50 && !SyncContext.getInstance().isInited(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    @Test
    public void theSignedInPersonIsSignedInAgainAndTheEnginesStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("PreferenceForAppStart", Context.MODE_PRIVATE).edit().putLong("pref_user_id", 4242L).commit();

        launch(app);

        assertTrue(AuthService.getInstance().isLogin());
        assertEquals(4242L, AuthService.getInstance().getOpenId());
        assertSame(app, ImsdkInitializer.getApplication());
        assertEquals("4242", SyncContext.getInstance().getSessionKey());
    }
}

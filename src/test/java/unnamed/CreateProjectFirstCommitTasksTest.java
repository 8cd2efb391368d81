package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.settings.CloudSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The first-commit init tasks of the create project, run as the launch runs them: each task's run
 * with the application's launch context.
 */
// Until LauncherApplication starts under the host (it needs DDLaunchContext), the plain application hosts the test.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class CreateProjectFirstCommitTasksTest {
    private Application app;
    private LaunchContext launchContext;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        launchContext = new LaunchContext(app);
    }

    @Test
    public void theTasksRunInTheOrderCreateProjectTaskRegistersThem() {
        TimedLaunchTask[] tasks = {new ContactInitTask(), new BizInitTask(), new SearchEngineInitTask(),
                new NavigatorInitTask(), new CloudSettingInitTask(), new OriginAsyncTask(), new PhotoFeatureTask(),
                new SplashInitTask(), new ApmInitTask(), new NestInitTask(), new BlankMonitorInitTask(), new SecAopInitTask()};
        for (TimedLaunchTask task : tasks) {
            task.run(launchContext);
        }
        ShadowLooper.idleMainLooper();

        assertSame(app, SearchEngineConfigurator.getContext());
        assertNotNull(AppConfig2.getInstance().getConfig());
        // The photo kit's hard-wired switches answer through the installed config.
        assertTrue(AppConfig2.getInstance().getConfig().isDefaultOnFeatureEnabled());
        assertEquals(ChannelUtils.getChannel(app), ChannelUtils.getChannel());
    }

    @Test
    public void cloudSettingsAreKeptAndAFeatureSwitchBatchIsAnnouncedOnce() {
        final AtomicInteger announced = new AtomicInteger();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.incrementAndGet();
            }
        }, new IntentFilter("action_feature_switch_ready"));
        new CloudSettingInitTask().run(launchContext);

        CloudSettingService2.getInstance().bulkMerge(new ArrayList<CloudSetting>(Arrays.asList(
                setting("im", "read_receipt", "on"))));
        ShadowLooper.idleMainLooper();
        assertEquals("on", CloudSettingStore.get("im", "read_receipt", null));
        assertEquals(0, announced.get());

        CloudSettingService2.getInstance().bulkMerge(new ArrayList<CloudSetting>(Arrays.asList(
                setting("dt_feature_switch", "f_a", "1"))));
        ShadowLooper.idleMainLooper();
        int perBatch = announced.get();
        assertTrue(perBatch > 0);

        // A batch with two switches and an entry without a module is announced as often as one switch.
        CloudSettingService2.getInstance().bulkMerge(new ArrayList<CloudSetting>(Arrays.asList(
                setting("dt_feature_switch", "f_a", "0"), setting("dt_feature_switch", "f_b", "0"), setting("", "k", "v"))));
        ShadowLooper.idleMainLooper();
        assertEquals("0", CloudSettingStore.get("dt_feature_switch", "f_b", null));
        assertEquals(null, CloudSettingStore.get("", "k", null));
        assertEquals(2 * perBatch, announced.get());
    }

    @Test
    public void theServersDebugCommandsTurnTheAnalyticsOnAndOff() throws Exception {
        new OriginAsyncTask().run(launchContext);

        // The commands are registered on the task's worker: wait for it.
        boolean on = false;
        for (int i = 0; i < 100 && !on; i++) {
            WKManager.onCommand(new CommandEvent("cmd_open_ut", null));
            on = app.getSharedPreferences("debug_command", Context.MODE_PRIVATE).getBoolean("ut", false);
            if (!on) {
                Thread.sleep(50);
            }
        }
        assertTrue(on);
        WKManager.onCommand(new CommandEvent("cmd_close_ut", null));
        assertFalse(app.getSharedPreferences("debug_command", Context.MODE_PRIVATE).getBoolean("ut", true));
    }

    @Test
    public void apmStartsWhenSwitchedOnAndKeepsOnlyCrashAnrAndTodaysUploads() throws Exception {
        GaeaConfigInterface.getInstance().updateModuleConfig("general", "open_apm_v2_android", "true");
        new ApmInitTask().run(launchContext);

        assertNotNull(ApmManager.getInitParams());
        assertEquals(WKManager.getDeviceId(app), ApmManager.getInitParams().deviceId);
        // The config listener is registered on a thread of its own.
        for (int i = 0; i < 100 && !ApmManager.getActions().isEnabled("crash"); i++) {
            Thread.sleep(50);
        }
        assertTrue(ApmManager.getActions().isEnabled("crash"));
        assertTrue(ApmManager.getActions().isEnabled("todayUploading"));
        assertFalse(ApmManager.getActions().isEnabled("apm"));
        assertFalse(ApmManager.getActions().isEnabled("tomorrowUploading"));
    }

    private static CloudSetting setting(final String module, final String key, final String value) {
        return new CloudSetting() {
            @Override
            public String getKey() {
                return key;
            }

            @Override
            public String getModuleName() {
                return module;
            }

            @Override
            public String getValue() {
                return value;
            }

            @Override
            public EffectScopeType getEffectScope() {
                return EffectScopeType.ALL;
            }
        };
    }
}

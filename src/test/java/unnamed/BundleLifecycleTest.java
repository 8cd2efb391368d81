package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.android.dingtalk.bundle.BundleApplication;
import com.alibaba.android.dingtalkbase.multidexsupport.MobanLifecycle;
import com.alibaba.android.rimet.bundle.BundleExtensions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules' start lifecycles: the exclusive lifecycle plug-in that "moban_lifecycle_service"
 * names runs from the program's start and takes the bundles' applications through attach, before
 * create and create.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class BundleLifecycleTest {

    @After
    public void tearDown() {
        BundleExtensions extensions = ServiceLocator.getInstance().getPlugin(BundleExtensions.class);
        extensions.applications.clear();
        extensions.executor = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceForAppStart", 0).edit().clear().commit();
    }

    @Test
    public void theStartRunsTheLifecyclePluginAndItCallsTheBundlesApplicationsInOrder() throws Exception {
        List<? extends MobanLifecycle> lifecycles = MobanLifecycleDispatcher.getLifecycles();
        assertEquals(1, lifecycles.size());
        assertTrue(lifecycles.get(0) instanceof ConfiguredLifecycle);
        BundleExtensions extensions = ServiceLocator.getInstance().getPlugin(BundleExtensions.class);
        for (int i = 0; i < 50 && extensions.callbackPermission == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull("the start did not attach the lifecycle plug-in", extensions.callbackPermission);
        assertTrue(extensions.getExecutor() instanceof BundleLifecycleExecutor);

        RecordingApplication demo = new RecordingApplication("demo");
        extensions.applications.add(demo);
        runStart(lifecycles.get(0));
        assertEquals("[attach, preCreate, create]", demo.calls.toString());
        assertSame(RuntimeEnvironment.getApplication(), demo.base);
    }

    /** With the bundles' start switch on, each phase runs as a launch project and still reaches each application. */
    @Test
    public void theStartupSwitchRunsThePhasesAsLaunchProjects() {
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceForAppStart", 0).edit()
                .putBoolean("share_key_make_bundle_app_use_startup_android", true).commit();
        BundleExtensions extensions = ServiceLocator.getInstance().getPlugin(BundleExtensions.class);
        RecordingApplication first = new RecordingApplication("first");
        RecordingApplication second = new RecordingApplication("second");
        extensions.applications.add(first);
        extensions.applications.add(second);
        runStart(MobanLifecycleDispatcher.getLifecycles().get(0));
        assertTrue(extensions.getExecutor() instanceof BundleLaunchExecutor);
        assertEquals("[attach, preCreate, create]", first.calls.toString());
        assertEquals("[attach, preCreate, create]", second.calls.toString());
    }

    /** The bundles' applications are called back in the main process only, not in the tools one. */
    @Test
    public void anApplicationIsCalledBackInTheMainProcessOnly() {
        RecordingApplication demo = new RecordingApplication("demo");
        ServiceLocator.getInstance().getPlugin(BundleExtensions.class).applications.add(demo);
        String main = RuntimeEnvironment.getApplication().getPackageName();
        try {
            ShadowApplication.setProcessName(main + ":tools");
            runStart(MobanLifecycleDispatcher.getLifecycles().get(0));
            assertTrue(demo.calls.isEmpty());
        } finally {
            ShadowApplication.setProcessName(main);
        }
        runStart(MobanLifecycleDispatcher.getLifecycles().get(0));
        assertEquals("[attach, preCreate, create]", demo.calls.toString());
    }

    private static void runStart(MobanLifecycle lifecycle) {
        Context context = RuntimeEnvironment.getApplication();
        lifecycle.onAttachBaseContext(context);
        lifecycle.onApplicationCreateBefore(context);
        lifecycle.onApplicationCreate(context);
    }

    private static final class RecordingApplication extends BundleApplication {
        final String name;
        final List<String> calls = new ArrayList<>();
        Context base;

        RecordingApplication(String name) {
            this.name = name;
        }

        @Override
        public String getBundleName() {
            return name;
        }

        @Override
        protected void onAttachBaseContext(Context base) {
            this.base = base;
            calls.add("attach");
        }

        @Override
        protected void onPreApplicationCreate() {
            calls.add("preCreate");
        }

        @Override
        protected void onApplicationCreate() {
            calls.add("create");
        }
    }
}

package unnamed;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;
import com.alibaba.android.dingtalkbase.service.DDEudemonService;
import com.alibaba.dingtalk.startup.LaunchContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Init tasks of the create project, run as the launch runs them: each task's run with the
 * application's launch context.
 */
// Until LauncherApplication starts under the host (it needs DDLaunchContext), the plain application hosts the test.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class CreateProjectInitTasksTest {
    private Application app;
    private LaunchContext launchContext;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        launchContext = new LaunchContext(app);
    }

    @Test
    public void messageNotificationTaskDeclaresTheMessageChannels() {
        new MessageNotificationInitTask().run(launchContext);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel message = manager.getNotificationChannel("dt_message");
        NotificationChannel mute = manager.getNotificationChannel("dt_mute");
        assertNotNull(message);
        assertNotNull(mute);
        // Muted messages must not make a sound or pop up.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, message.getImportance());
        assertEquals(NotificationManager.IMPORTANCE_LOW, mute.getImportance());
    }

    @Test
    public void eudemonTaskStartsTheGuardianService() {
        new DDEudemonInitTask().run(launchContext);

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(DDEudemonService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void hookSystemTaskGivesTheSoLoaderItsFolderWhereDownloadedLibrariesLoadFrom() throws Exception {
        new HookSystemInitTask().run(launchContext);
        File soDir = DynamicSoManager.getInstance().soLoader.getSoDir();
        assertNotNull(soDir);

        final List<String> answers = new ArrayList<>();
        DynamicSoManager.OnDynamicSoLoadCallback callback = new DynamicSoManager.OnDynamicSoLoadCallback() {
            @Override
            public void onStart() {
                answers.add("start");
            }

            @Override
            public void onSuccess(Object result) {
                answers.add("success " + result);
            }

            @Override
            public void onException(String code, String reason) {
                answers.add(code);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        };
        DynamicSoManager.getInstance().loadSo("encrypt_algorithm", callback);
        assertTrue(new File(soDir, "libencrypt_algorithm.so").createNewFile());
        DynamicSoManager.getInstance().loadSo("encrypt_algorithm", callback);

        assertEquals("[start, so_not_found, start, success null]", answers.toString());
    }
}

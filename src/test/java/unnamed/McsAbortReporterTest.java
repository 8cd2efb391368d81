package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A conference snapshot left by a run is reported at the next launch as an abort, unless the app's
 * version changed since (an upgrade ended that run).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class McsAbortReporterTest {

    @After
    public void tearDown() {
        McsAbortReporter.clearLastAbort();
    }

    private static void leaveSnapshot(String appVersion) {
        Map<String, String> extras = new HashMap<>();
        extras.put("conf_id", "conf-1");
        extras.put("temp_app_version", appVersion);
        PreferenceUtils.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sp_mcs_abort", ExtInfoParser.toJson(extras)).commit();
    }

    @Test
    public void aSnapshotOfTheSameVersionIsAnAbort() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        leaveSnapshot(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);

        McsAbortReporter.reportPreviousAbort();
        ShadowLooper.idleMainLooper();

        assertEquals("conf-1", McsAbortReporter.getExtra("conf_id"));
        assertFalse(McsAbortReporter.getLastAbortExtras().containsKey("temp_app_version"));
    }

    @Test
    public void aSnapshotOfAnotherVersionIsNoAbort() throws Exception {
        leaveSnapshot("0.0.1");

        McsAbortReporter.reportPreviousAbort();
        ShadowLooper.idleMainLooper();

        assertNull(McsAbortReporter.getLastAbortExtras());
        // the snapshot was read: it is cleared, so it is not reported again
        for (int i = 0; i < 200 && !"".equals(PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "sp_mcs_abort")); i++) {
            Thread.sleep(10);
        }
        assertEquals("", PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "sp_mcs_abort"));
    }
}

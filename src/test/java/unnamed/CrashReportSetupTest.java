package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.motu.crashreporter.CrashReport;
import com.alibaba.motu.crashreporter.ICrashReportSendListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.alibaba.motu.watch.MotuWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The crash reporter as the program's start sets it up (the statistics artifact's motu init, which
 * the monitor task calls): enabled for the app's key, catching ANRs on the main thread only in a
 * release run, the main looper's watch open only when asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CrashReportSetupTest {

    @Test
    public void theStartEnablesTheReporterAndTheRunModeDecidesWhatItWatches() {
        MotuCrashReporter reporter = MotuCrashReporter.getInstance();
        assertTrue(reporter.isEnabled());

        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        ICrashReportSendListener listener = new ICrashReportSendListener() {
            @Override
            public void beforeSend(CrashReport report) {
            }

            @Override
            public void afterSend(boolean success, CrashReport report) {
            }

            @Override
            public String getName() {
                return "test";
            }
        };
        statistics.initMotu("42", "channel", Doraemon.MODE_DEBUG, "key1", "9.9", true, false, listener);
        ReporterConfigure debug = reporter.getConfigure();
        assertEquals("key1@android", reporter.getAppId());
        assertTrue(debug.enableDebug);
        assertTrue(debug.enableCatchANRException);
        assertFalse(debug.enableANRMainThreadOnly);
        assertFalse(MotuWatch.getInstance().getWatchConfig().closeMainLooperMonitor);
        assertTrue(reporter.getListeners().contains(listener));

        statistics.initMotu("42", "channel", Doraemon.MODE_RELEASE, "key2", "9.9", false, false, null);
        ReporterConfigure release = reporter.getConfigure();
        assertEquals("key2@android", reporter.getAppId());
        assertFalse(release.enableDebug);
        assertTrue(release.enableANRMainThreadOnly);
        assertTrue(MotuWatch.getInstance().getWatchConfig().closeMainLooperMonitor);
    }
}

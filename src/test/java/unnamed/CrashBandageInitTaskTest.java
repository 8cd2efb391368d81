package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.StatisticsImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The launch's CrashBandageInitTask installs the crash bandage: a crash its rules know is kept from
 * ending the program and reported; another is left to the system.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CrashBandageInitTaskTest {

    private static boolean reported(String point, String crashMessage) {
        for (String event : ((StatisticsImpl) Doraemon.getArtifact("STATISTICS")).getEvents()) {
            if (event.contains(point) && event.contains(crashMessage)) {
                return true;
            }
        }
        return false;
    }

    private static Throwable crash(String type, String message, String... frames) {
        Throwable crash = "java.lang.IllegalArgumentException".equals(type)
                ? new IllegalArgumentException(message) : new IllegalStateException(message);
        StackTraceElement[] stack = new StackTraceElement[frames.length];
        for (int i = 0; i < frames.length; i++) {
            int dot = frames[i].lastIndexOf('.');
            stack[i] = new StackTraceElement(frames[i].substring(0, dot), frames[i].substring(dot + 1), null, -1);
        }
        crash.setStackTrace(stack);
        return crash;
    }

    @Test
    public void aKnownCrashIsKeptFromEndingTheProgramAndReported() {
        // the launch installed the bandage with the initializer's listener
        BandageListener bandage = CrashBandage.listener;
        assertNotNull(bandage);
        Thread worker = new Thread("bandage-worker");

        assertFalse(bandage.dispatchCrash(worker, crash("java.lang.IllegalStateException", "some other fault 7031", "a.B.c")));
        assertFalse(reported("intercept_crash", "some other fault 7031"));

        assertTrue(bandage.dispatchCrash(worker, crash("java.lang.IllegalArgumentException", "unknown client 7032",
                "android.view.inputmethod.InputMethodManager.startInputOrWindowGainedFocus",
                "android.view.inputmethod.InputMethodManager.startInputInner",
                "android.view.inputmethod.InputMethodManager.onPostWindowFocus")));
        assertTrue(reported("intercept_crash", "unknown client 7032"));
    }
}

package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalk.live.LiveConfigs;
import com.alibaba.doraemon.stats.NetworkStatusMonitor.NetworkStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LiveWhiteStatsCallbackTest {

    @Test
    public void aPlayWithoutTheBackgroundAndMobileChoicesIsNotAllowedTraffic() {
        LiveConfigs.reset();
        LiveWhiteStatsCallback callback = new LiveWhiteStatsCallback();

        assertFalse(callback.isWhiteStats());
        assertNull(callback.getWhiteStatsTag());
        assertTrue(callback.isValid(NetworkStatus.WIFI));
        assertFalse(callback.isValid(NetworkStatus.G4));
        assertFalse(callback.isValid(NetworkStatus.G2));
    }
}

package com.alibaba.doraemon.impl.stats;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.stats.StatsWhiteCallback;
import com.alibaba.doraemon.stats.TrafficStatsWhiteMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class TrafficStatsWhiteMonitorTest {
    static final class Feature implements StatsWhiteCallback {
        final String tag;
        boolean on;

        Feature(String tag) {
            this.tag = tag;
        }

        @Override
        public boolean isWhiteStats() {
            return on;
        }

        @Override
        public String getWhiteStatsTag() {
            return on ? tag : null;
        }

        @Override
        public boolean isValid(com.alibaba.doraemon.stats.NetworkStatusMonitor.NetworkStatus status) {
            return true;
        }
    }

    @Test
    public void theFirstFeatureAllowedNowTagsTheTraffic() {
        // As the launch task registers its features with the artifact.
        TrafficStatsWhiteMonitor monitor = (TrafficStatsWhiteMonitor) Doraemon.getArtifact("TRAFFICSTATSWHITE");
        Feature live = new Feature("LiveAllowBackgroundPlay");
        Feature upload = new Feature("Upload");
        monitor.registerStatsWhiteCallback(live);
        monitor.registerStatsWhiteCallback(upload);
        try {
            assertNull(monitor.getWhiteStatsTag());
            upload.on = true;
            assertEquals("Upload", monitor.getWhiteStatsTag());
            live.on = true;
            assertSame(live, monitor.getStatsWhiteCallback());
            monitor.unregisterStatsWhiteCallback(live);
            assertEquals("Upload", monitor.getWhiteStatsTag());
        } finally {
            monitor.unregisterStatsWhiteCallback(live);
            monitor.unregisterStatsWhiteCallback(upload);
        }
    }
}

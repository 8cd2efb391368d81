package com.alibaba.doraemon.impl.health;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.Health;
import com.alibaba.doraemon.impl.health.utils.TraceUtils;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.NetworkListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import static org.junit.Assert.assertTrue;

@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class TrafficStatisticsTest {

    @Test
    public void startedHealthStatisticsTraceTheLongConnectionsTraffic() {
        // The launch's health task has made the artifact's statistics and added the "LWP" source.
        Health health = (Health) Doraemon.getArtifact("HEALTH");
        Date start = new Date(System.currentTimeMillis() - 1000);
        health.startHealthStatistics();
        try {
            NetworkListener.TrafficInfo info = new NetworkListener.TrafficInfo();
            info.url = "/r/IDLConversation/listNewest?x=1";
            info.requestDataLength = 100;
            info.responseDataLength = 300;
            LWP.notifyTraffic(info);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            TraceUtils.fill2OutputStream(out, "traffic_de", start, new Date(System.currentTimeMillis() + 1000));
            String trace = out.toString();
            assertTrue(trace, trace.contains("channel\u0003LWP"));
            assertTrue(trace, trace.contains("value\u0003400"));
            assertTrue(trace, trace.contains("uri\u0003/r/IDLConversation/listNewest\n"));
        } finally {
            health.stopHealthStatistics();
        }
    }
}

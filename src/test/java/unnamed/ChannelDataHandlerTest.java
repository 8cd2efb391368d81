package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalkim.channelsource.IChannelDataHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A sync's channel orgs are applied to those kept for the person: added or updated by key, and a deleted
 * one dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ChannelDataHandlerTest {

    private void sync(String data) {
        IChannelDataHandler handler = ChannelDataHandlerImpl.getInstance();
        handler.start();
        handler.handle(data);
        assertTrue(handler.compile());
    }

    @Test
    public void keepsAndDropsOrgs() {
        sync("{\"ch_org\":{\"a\":{\"orgId\":5},\"b\":{\"orgId\":6}}}");
        assertNotNull(ChannelLocalDataStore.getInstance(RuntimeEnvironment.getApplication()).getOrgModel(5));
        assertNotNull(ChannelLocalDataStore.getInstance(RuntimeEnvironment.getApplication()).getOrgModel(6));

        sync("{\"ch_org\":{\"a\":{\"cs_action\":\"deleted\"}}}");
        assertNull(ChannelLocalDataStore.getInstance(RuntimeEnvironment.getApplication()).getOrgModel(5));
        assertEquals("b", ChannelLocalDataStore.getInstance(RuntimeEnvironment.getApplication()).getOrgModel(6).key);
    }
}

package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The IM switches the messaging SDK is started with: the conversations load the third way only for
 * the entrance AB's people, and only while its toggle is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class SwitchConfigTest {

    @Before
    public void setUp() {
        forget();
    }

    @After
    public void tearDown() {
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "entrance_conversation_enable_k1", "0");
        forget();
    }

    /** The switches read their values once; each case starts unread. */
    private static void forget() {
        SwitchConfig.getInstance().entranceAbCache = null;
        SwitchConfig.getInstance().loadV3Cache = null;
    }

    @Test
    public void conversationsLoadTheThirdWayOnlyForTheEntranceAbWithItsToggleOn() {
        assertFalse(IMEngine.getSwitchProxy().loadConversationsUseV3());

        forget();
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "entrance_conversation_enable_k1", "1");
        assertTrue(IMEngine.getSwitchProxy().loadConversationsUseV3());

        forget();
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_toggles", Context.MODE_PRIVATE).edit()
                .putBoolean("f_im_use_v3_load_convs", false).commit();
        FeatureToggle2.refresh();
        assertFalse(IMEngine.getSwitchProxy().loadConversationsUseV3());
    }
}

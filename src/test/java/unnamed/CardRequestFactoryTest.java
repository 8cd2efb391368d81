package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CardRequestFactoryTest {

    /** A card's request carries its context (platform, business id, chat) only while the card switch asks for it. */
    @Test
    public void theContextGoesWithTheRequestOnlyWhenSwitchedOn() {
        CardRequestObject plain = CardRequestFactory.createFromIds(7L, "1001:1002", "biz9", "onebox");
        assertEquals(7L, plain.cardInstanceId);
        assertEquals("biz9", plain.uniqueId);
        assertNull(plain.context);
        assertNull(CardRequestFactory.createFromMessage(7L, null));

        GaeaConfigInterface.getInstance().updateModuleConfig("card", "card_request_object_android", "true");
        try {
            CardRequestObject withContext = CardRequestFactory.createFromIds(7L, "1001:1002", "biz9", "onebox");
            assertEquals("onebox", withContext.context.get("platform"));
            assertEquals("biz9", withContext.context.get("platformBizId"));
            assertEquals("1001:1002", withContext.context.get("cid"));
        } finally {
            GaeaConfigInterface.getInstance().updateModuleConfig("card", "card_request_object_android", "false");
        }
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.lightapp.runtime.coop.commonreddot.idl.AppBadgeInfo;
import com.alibaba.lightapp.runtime.coop.commonreddot.idl.AppCardInfo;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.SyncServer;
import com.alibaba.wukong.sync.SyncConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/**
 * The common red dot's badges and cards that the sync handlers (stream "65") receive are kept in the
 * signed-in person's store on the device: another person sees none of them, and they are there again
 * when the first person is back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class RedDotStoreTest {

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
    }

    private static void push(int type, Object item) throws InterruptedException {
        String mid = SyncServer.get().push(SyncConstants.SYNC_A_TOPIC, "65", type, item);
        for (int i = 0; i < 200 && SyncServer.get().ackOf(mid) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertNotNull("the push was not answered", SyncServer.get().ackOf(mid));
    }

    @Test
    public void aPushedBadgeStaysInItsPersonsStoreAndIsNotShownToAnother() throws Exception {
        AuthService.getInstance().autoLogin(4301L);
        AppBadgeInfo badge = new AppBadgeInfo();
        badge.bizType = 7L;
        badge.appKey = "approval";
        badge.value = "2";
        badge.version = 3L;
        push(65000, badge);

        assertEquals("2", new BadgeInfoDataSourceImpl().queryAll().get(7L).get("approval").value);

        AuthService.getInstance().autoLogin(4302L);
        assertNull(BadgeInfoManager.getInstance().getBadgeInfo(7L, "approval"));
        assertEquals(0, new BadgeInfoDataSourceImpl().queryAll().size());

        AuthService.getInstance().autoLogin(4301L);
        assertEquals("2", BadgeInfoManager.getInstance().getBadgeInfo(7L, "approval").value);
    }

    @Test
    public void aNewerCardReplacesTheStoredOneAndComesBackForItsPerson() throws Exception {
        AuthService.getInstance().autoLogin(4303L);
        AppCardInfo card = new AppCardInfo();
        card.bizType = 8L;
        card.appKey = "attendance";
        card.content = "{\"checkedIn\":false}";
        card.version = 1L;
        push(65001, card);
        card.content = "{\"checkedIn\":true}";
        card.version = 2L;
        push(65001, card);

        assertEquals(1, new CardInfoDataSourceImpl().queryAll().get(8L).size());

        AuthService.getInstance().autoLogin(4304L);
        assertNull(CardInfoManager.getInstance().getCardInfo(8L, "attendance"));

        AuthService.getInstance().autoLogin(4303L);
        assertEquals("{\"checkedIn\":true}", CardInfoManager.getInstance().getCardInfo(8L, "attendance").content);
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileChangeModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.SyncServer;
import com.alibaba.wukong.sync.SyncConstants;
import com.selrovel.protocol.core.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import com.alibaba.android.user.server.UserServer;

/**
 * The launch registers the handler of the user sync's profile changes (stream "16", 16130): a change of the
 * signed-in person's own profile, newer than the one the device holds, updates the name shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class UserProfileChangeHandlerTest {
    private static final long ME = 1601L;

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
    }

    private static long saveOnServer(long uid, String nick) {
        UserProfileModel model = new UserProfileModel();
        model.uid = uid;
        model.nick = nick;
        return UserServer.get().save(model).ver;
    }

    private static void push(long uid, long version) throws InterruptedException {
        UserProfileChangeModel change = new UserProfileChangeModel();
        change.uid = uid;
        change.version = version;
        String mid = SyncServer.get().push(SyncConstants.SYNC_A_TOPIC, "16", 16130, change);
        for (int i = 0; i < 200 && SyncServer.get().ackOf(mid) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        Response ack = SyncServer.get().ackOf(mid);
        assertNotNull("the push was not answered", ack);
        assertEquals(200, (int) ack.startLine());
    }

    private static String nameShownAfter(String expected) throws InterruptedException {
        for (int i = 0; i < 100 && !expected.equals(AccountManager2.getInstance().getNickname()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return AccountManager2.getInstance().getNickname();
    }

    /** Only a newer version of the person's own profile is fetched: a stale one and someone else's are not. */
    @Test
    public void aPushedChangeOfTheOwnProfileUpdatesTheNameShown() throws Exception {
        AuthService.getInstance().autoLogin(ME);
        long first = saveOnServer(ME, "Ann");
        push(ME, first);
        assertEquals("Ann", nameShownAfter("Ann"));

        long second = saveOnServer(ME, "Anna");
        push(ME, first);
        push(ME + 1, saveOnServer(ME + 1, "Other"));
        assertEquals("Ann", nameShownAfter("Anna"));

        push(ME, second);
        assertEquals("Anna", nameShownAfter("Anna"));
    }
}

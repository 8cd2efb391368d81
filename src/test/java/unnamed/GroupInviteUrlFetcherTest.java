package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.activities.JoinGroupConfirmActivity;
import com.alibaba.android.rimet.utils.UrlUtils;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;
import com.selrovel.protocol.server.LwpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class GroupInviteUrlFetcherTest {
    private static final long OWNER = 8201L;
    private static final long ME = 8202L;

    /** What the listener was told: the link, or the error's code. */
    private static final class Answer implements ApiEventListener<String> {
        volatile boolean done;
        volatile String url;
        volatile String code;

        @Override
        public void onDataReceived(String data) {
            url = data;
            done = true;
        }

        @Override
        public void onException(String c, String reason) {
            code = c;
            done = true;
        }

        @Override
        public void onProgress(String data, int progress) {
        }

        Answer await() throws InterruptedException {
            for (int i = 0; i < 300 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    private String cid;

    @Before
    public void setUp() throws Exception {
        cid = ImServer.get().createGroup(OWNER, "Choir", null, 0, Arrays.asList(OWNER, ME), null).cid;
        AuthService.getInstance().autoLogin(ME);
    }

    @Test
    public void aMembersInviteLinkOpensTheJoinScreenOfTheGroupFromItsOrigin() throws Exception {
        Answer answer = new Answer();
        GroupInviteUrlFetcher.fetchInviteUrl(cid, 3, answer);
        String url = answer.await().url;
        assertNotNull(url);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlUtils.openUri(from, Uri.parse(url), (Intent) null));
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(JoinGroupConfirmActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("from_share", 0));
        assertEquals(cid, ImServer.get().verifyCode(started.getStringExtra("qrcode_key")).cid);
    }

    @Test
    public void noGroupFailsWithoutAskingAndANonMemberIsRefused() throws Exception {
        int sent = LwpServer.get().received().size();
        Answer none = new Answer();
        GroupInviteUrlFetcher.fetchInviteUrl("", 1, none);
        assertEquals("CODE001", none.await().code);
        assertEquals(sent, LwpServer.get().received().size());

        String other = ImServer.get().createGroup(OWNER, "Band", null, 0, Arrays.asList(OWNER), null).cid;
        Answer refused = new Answer();
        GroupInviteUrlFetcher.fetchInviteUrl(other, 1, refused);
        assertNotNull(refused.await().code);
        assertEquals(null, refused.url);
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.dingtalk.live.idl.models.EvenWheatBroadCastModel;
import com.alibaba.android.dingtalk.live.im.LiveChangeListener;
import com.alibaba.android.dingtalk.live.im.model.LiveMessageObject;
import com.alibaba.android.dingtalk.live.rpc.model.EvenWheatBroadCastObject;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.SyncServer;
import com.alibaba.wukong.sync.SyncConstants;
import com.selrovel.protocol.core.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The server's push of a live's link-mic list (para sync "10") reaches the live's listeners, as the anchor's screen listens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class EvenWheatBroadcastHandlerTest {
    private final List<List<Long>> lists = new ArrayList<>();
    private final LiveChangeListener listener = new LiveChangeListener() {
        @Override
        public void onDataChange(List<LiveMessageObject> messages) {
        }

        @Override
        public void onLinkMicDataChange(byte[] data) {
        }

        @Override
        public void onLinkMicListChange(EvenWheatBroadCastObject object) {
            lists.add(object.uids);
        }
    };

    @After
    public void tearDown() {
        LiveEventPoster.getInstance().removeListener(listener);
        AuthService.getInstance().autoLogin(0L);
    }

    @Test
    public void theLinkMicListPushedReachesTheLiveListeners() throws Exception {
        AuthService.getInstance().autoLogin(7000L);
        LiveEventPoster.getInstance().addListener(listener);
        EvenWheatBroadCastModel model = new EvenWheatBroadCastModel();
        model.uids = Arrays.asList(7001L, 7002L);

        String mid = SyncServer.get().push(SyncConstants.SYNC_PARA, "10", 10003, model);
        for (int i = 0; i < 200 && (SyncServer.get().ackOf(mid) == null || lists.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }

        Response ack = SyncServer.get().ackOf(mid);
        assertNotNull(ack);
        assertEquals(200, (int) ack.startLine());
        assertEquals(1, lists.size());
        assertEquals(Arrays.asList(7001L, 7002L), lists.get(0));
    }
}

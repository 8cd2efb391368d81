package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.dingtalk.userbase.model.RecommendResponseObjectList;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.teleconf.server.PhoneConferenceServer;
import com.alibaba.wukong.auth.AuthService;
import com.selrovel.protocol.server.LwpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class RecommendContactsCacheTest {
    private static final long ME = 8301L;

    private static final class Answer implements ApiEventListener<RecommendResponseObjectList> {
        volatile boolean done;
        volatile RecommendResponseObjectList list;

        @Override
        public void onDataReceived(RecommendResponseObjectList data) {
            list = data;
            done = true;
        }

        @Override
        public void onException(String code, String reason) {
            done = true;
        }

        @Override
        public void onProgress(RecommendResponseObjectList data, int progress) {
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

    private static int recommendRequests() {
        int n = 0;
        for (com.selrovel.protocol.core.Request request : LwpServer.get().received()) {
            if (request.url().startsWith("/r/RecommendIService/")) {
                n++;
            }
        }
        return n;
    }

    @Before
    public void setUp() {
        RecommendContactsCache.Companion.setCachedList(null);
        AuthService.getInstance().autoLogin(ME);
    }

    @After
    public void tearDown() {
        RecommendContactsCache.Companion.setCachedList(null);
    }

    @Test
    public void thePeopleCalledAreRecommendedAndKeptWhileAnEmptyAnswerIsAskedAgain() throws Exception {
        int asked = recommendRequests();
        Answer empty = new Answer();
        RecommendContactsCache.Companion.loadRecommendList(empty);
        assertTrue(empty.await().list.recommendResponseObjectList.isEmpty());

        PhoneConferenceServer.get().start(ME, 8302L);
        PhoneConferenceServer.get().start(ME, 8303L);
        Answer called = new Answer();
        RecommendContactsCache.Companion.loadRecommendList(called);
        RecommendResponseObjectList list = called.await().list;
        assertEquals(2, list.recommendResponseObjectList.size());
        assertEquals(8303L, list.recommendResponseObjectList.get(0).uid);
        assertEquals(8302L, list.recommendResponseObjectList.get(1).uid);
        assertEquals(asked + 2, recommendRequests());

        // Kept: the next load answers at once, without asking the server.
        Answer cached = new Answer();
        RecommendContactsCache.Companion.loadRecommendList(cached);
        assertTrue(cached.done);
        assertNotNull(cached.list);
        assertEquals(8303L, cached.list.recommendResponseObjectList.get(0).uid);
        assertEquals(asked + 2, recommendRequests());
    }
}

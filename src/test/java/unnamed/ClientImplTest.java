package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.mozisdk.TrackType;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.service.confrpc.MoziConfRpcServiceImpl;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.client.RtcClient;
import com.alibaba.android.mozisdk.mozi.client.RtcParticipant;
import com.alibaba.android.mozisdk.mozi.client.RtcStream;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.statistic.Event;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.wukong.auth.AuthService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Two accounts enter the media room of a conference the meeting server created, with the Rtc
 * engine's client: one publishes, the other sees it come and go.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ClientImplTest {

    static final class Answer<T> implements DDCallback<T> {
        T data;
        ErrorInfo error;
        boolean done;

        @Override
        public void onSuccess(T result) {
            data = result;
            done = true;
        }

        @Override
        public void onFail(ErrorInfo errorInfo) {
            error = errorInfo;
            done = true;
        }

        Answer<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    static final class Seen implements RtcClient.ClientObserver {
        final List<String> joined = new ArrayList<>();
        final List<String> added = new ArrayList<>();
        final List<String> removed = new ArrayList<>();

        @Override
        public void onEvent(Event event) {
        }

        @Override
        public void onParticipantJoin(RtcParticipant participant) {
            joined.add(participant.getParticipantId());
        }

        @Override
        public void onParticipantLeave(RtcParticipant participant) {
        }

        @Override
        public void onSignalDisconnected(int code) {
        }

        @Override
        public void onStreamAdded(RtcStream stream) {
            added.add(stream.getStreamId());
        }

        @Override
        public void onStreamRemoved(RtcStream stream) {
            removed.add(stream.getStreamId());
        }
    }

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
    }

    private static AccessInfo accessAs(long uid, MoziConfRpcServiceImpl rpc, String roomId) throws InterruptedException {
        AuthService.getInstance().autoLogin(uid);
        Answer<AccessInfo> access = new Answer<>();
        rpc.getAccessInfo(roomId, access);
        return access.await().data;
    }

    @Test
    public void publishedStreamReachesTheOtherMember() throws Exception {
        MoziConfRpcServiceImpl rpc = new MoziConfRpcServiceImpl("video_conf");
        AuthService.getInstance().autoLogin(8001L);
        Answer<CreateConfResultObject> created = new Answer<>();
        rpc.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "talk", Arrays.asList("8002")), created);
        String roomId = created.await().data.roomId;

        ClientImpl caller = new ClientImpl(RuntimeEnvironment.getApplication(), "8001");
        Answer<Object> connected = new Answer<>();
        caller.connect(created.data.accessInfo, connected);
        assertTrue(connected.await().error == null);
        assertTrue(caller.isConnected());
        assertEquals(roomId, caller.getConfId());
        caller.ready();
        Answer<Object> published = new Answer<>();
        caller.startPublish("camera", true, false, published);
        assertTrue(published.await().error == null);
        assertTrue(caller.isPublishing("camera", TrackType.Audio));
        assertNotNull(caller.getPublicationId("camera"));

        ClientImpl callee = new ClientImpl(RuntimeEnvironment.getApplication(), "8002");
        Seen seen = new Seen();
        callee.addObserver(seen);
        Answer<Object> joined = new Answer<>();
        callee.connect(accessAs(8002L, rpc, roomId), joined);
        assertTrue(joined.await().error == null);
        // Nothing is told before the session is ready for it.
        assertTrue(seen.added.isEmpty());
        callee.ready();
        assertEquals(1, seen.added.size());
        String owner = callee.getStream(seen.added.get(0)).getOrigin();
        assertTrue(seen.joined.contains(owner));
        assertEquals(caller.getSelfPid(), owner);
        assertEquals(1, callee.getParticipantStreams(owner).size());

        caller.stopPublish("camera");
        for (int i = 0; i < 100 && seen.removed.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(seen.added, seen.removed);
        assertFalse(caller.isPublishing("camera"));
        callee.disconnect();
        caller.disconnect();
        assertTrue(caller.isDisconnected());
    }

    @Test
    public void connectWithoutTokenFails() throws Exception {
        ClientImpl client = new ClientImpl(RuntimeEnvironment.getApplication(), "8003");
        Answer<Object> connected = new Answer<>();
        client.connect(null, connected);
        assertNotNull(connected.await().error);
        assertFalse(client.isConnected());
    }
}

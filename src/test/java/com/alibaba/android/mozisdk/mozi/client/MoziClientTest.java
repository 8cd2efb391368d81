package com.alibaba.android.mozisdk.mozi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.service.confrpc.MoziConfRpcServiceImpl;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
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
import org.webrtc.mozi.McsEvent;

import unnamed.AccessInfoData;
import unnamed.ClientWrapper;
import unnamed.ClientOptions;
import unnamed.ErrorInfo;
import unnamed.RemoteParticipant;

/** The MCS client enters a room where another member publishes (through its RtcClient), sees the stream and takes its audio. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MoziClientTest {

    static class Answer<T> implements DDCallback<T> {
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

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
    }

    @Test
    public void seesPublishedStreamAndTakesItsAudio() throws Exception {
        MoziConfRpcServiceImpl rpc = new MoziConfRpcServiceImpl("video_conf");
        AuthService.getInstance().autoLogin(9001L);
        Answer<CreateConfResultObject> create = new Answer<>();
        rpc.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "talk", Arrays.asList("9002")), create);
        final CreateConfResultObject room = create.await().data;
        // The publisher is a session's RtcClient on the Mcs engine, over its own MCS client.
        ClientWrapper caller = new ClientWrapper(RuntimeEnvironment.getApplication(), new ClientOptions(), null);
        Answer<Object> callerIn = new Answer<>();
        caller.connect(room.accessInfo, callerIn);
        assertTrue(callerIn.await().error == null);
        Answer<Object> published = new Answer<>();
        caller.startPublish("camera", true, false, published);
        assertTrue(published.await().error == null);

        AuthService.getInstance().autoLogin(9002L);
        Answer<AccessInfo> token = new Answer<>();
        rpc.getAccessInfo(room.roomId, token);
        AccessInfoData access = (AccessInfoData) token.await().data;

        MoziClient client = new MoziClient(RuntimeEnvironment.getApplication(), new ClientOptions());
        final List<String> added = new ArrayList<>();
        client.addObserver(new McsClientInterface.McsClientObserver() {
            @Override
            public void onMcsEvent(McsEvent event) {
            }

            @Override
            public void onParticipantJoin(RemoteParticipant participant) {
            }

            @Override
            public void onParticipantLeave(RemoteParticipant participant) {
            }

            @Override
            public void onStreamAdded(MoziRemoteStream stream) {
                added.add(stream.getStreamId());
            }

            @Override
            public void onStreamRemoved(MoziRemoteStream stream) {
            }

            @Override
            public void onSignalDisconnected(int reason) {
            }
        });
        Answer<Object> joined = new Answer<>();
        client.connect(access.token, access.endpoint, joined);
        assertTrue(joined.await().error == null);
        assertEquals(room.roomId, client.getConfId());
        assertEquals(1, added.size());
        assertEquals(caller.getSelfPid(), client.getStream(added.get(0)).getOrigin());
        assertNotNull(client.getParticipant(caller.getSelfPid()));

        assertFalse(client.isAudioSubscribed());
        Answer<Object> audio = new Answer<>();
        client.subscribeAudio(audio);
        assertTrue(audio.await().error == null);
        assertTrue(client.isAudioSubscribed());
        client.disconnect();
        caller.disconnect();
        assertTrue(client.isDisconnected());
    }
}

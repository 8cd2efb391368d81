package unnamed;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import owt.base.ActionCallback;
import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.conference.api.IParticipant;
import owt.conference.api.IRemoteStream;
import owt.conference.api.OwtClientInterface;
import owt.conference.server.ConferenceServer;

import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The conference client's signalling rules: a logout ends once, by the server's answer or its timeout, whichever
 * comes first; a push that skips a version is checked against the server's room instead of being applied.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConferenceClientSignalingTest {

    private static final String SERVER = "https://conf.example/token";

    private final List<String> disconnects = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() {
        ConferenceServer.get().reset();
    }

    @After
    public void tearDown() {
        ConferenceServer.get().reset();
    }

    private ConferenceClient newClient() {
        return newClient(new OwtSessionConfig());
    }

    private ConferenceClient newClient(OwtSessionConfig config) {
        ConferenceClient client = new ConferenceClient(RuntimeEnvironment.application, config,
                ClientDependencies.createDefault()) {
        };
        client.addObserver(new OwtClientInterface.OwtClientObserver() {
            @Override
            public void onServerDisconnected(McsCode code) {
                disconnects.add(code.name());
            }

            @Override
            public void onStreamAdded(IRemoteStream stream) {
            }

            @Override
            public void onServerReconnecting() {
            }

            @Override
            public void onMessageReceived(String senderId, String targetId, String message) {
            }

            @Override
            public void onParticipantJoined(IParticipant participant) {
            }

            @Override
            public void onMcsEvent(McsEvent mcsEvent) {
            }
        });
        return client;
    }

    private static void join(ConferenceClient client, String user) {
        final OwtError[] error = new OwtError[1];
        client.join(SERVER, "{\"room\":\"r1\",\"user\":\"" + user + "\"}", new ActionCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(OwtError e) {
                error[0] = e;
            }
        });
        assertNull(error[0]);
    }

    @Test
    public void answeredLogoutClearsTheRoomOnceAndItsTimeoutLeavesTheNextMeetingAlone() throws Exception {
        ConferenceClient alice = newClient();
        ConferenceClient bob = newClient();
        alice.signalTimeoutMs = 100;
        join(alice, "alice");
        join(bob, "bob");

        alice.leave();
        assertFalse(alice.isConnected());
        assertNull(alice.getConfId());
        assertEquals(Collections.singletonList(bob.getSelfPid()), ConferenceServer.get().listMembers("r1"));
        assertEquals(Collections.singletonList(McsCode.kMcsSignalDisconnected.name()), disconnects);

        join(alice, "alice");
        Thread.sleep(400);
        assertTrue(alice.isConnected());
        assertEquals(2, ConferenceServer.get().listMembers("r1").size());
        assertEquals(1, disconnects.size());

        alice.leave();
        bob.leave();
    }

    @Test
    public void pushThatSkipsAVersionIsCheckedAgainstTheServersRoom() throws Exception {
        checkSkippedPush(new OwtSessionConfig());
    }

    @Test
    public void withAsyncConferenceInfoTheSkippedPushIsCheckedByTheAsyncProtector() throws Exception {
        OwtSessionConfig config = new OwtSessionConfig();
        config.setProperty(OwtSessionConfig.GrayKey.IS_ASYNC_CONF_INFO_ENABLE, true);
        checkSkippedPush(config);
    }

    @Test
    public void withTheSimpleProtectorTheSkippedPushWaitsForTheServersRoom() throws Exception {
        OwtSessionConfig config = new OwtSessionConfig();
        config.setProperty(OwtSessionConfig.GrayKey.CONF_INFO_PROTECTOR_SIMPLE, true);
        checkSkippedPush(config);
    }

    private void checkSkippedPush(OwtSessionConfig config) throws Exception {
        ConferenceClient alice = newClient(config);
        ConferenceClient bob = newClient();
        join(alice, "alice");
        join(bob, "bob");
        bob.publish(bob.createLocalStream(null, new MediaConstraints.AudioTrackConstraints()), null, null);
        final List<String> streams = new ArrayList<>();
        alice.visitRemoteStreams(s -> streams.add(s.id()));
        assertEquals(1, streams.size());

        // pushes 3 and 2 of the lists were missed: these stale ones say bob and his stream are gone
        alice.onServerPush("participant", new JSONObject().put("action", "leave").put("data", bob.getSelfPid()).put("ver", 4));
        alice.onServerPush("stream", new JSONObject().put("status", "remove").put("id", streams.get(0)).put("ver", 3));

        final List<String> people = new ArrayList<>();
        alice.visitParticipants(p -> people.add(p.getUserId()));
        assertEquals(2, people.size());
        assertTrue(people.contains("bob"));
        final List<String> still = new ArrayList<>();
        alice.visitRemoteStreams(s -> still.add(s.id()));
        assertEquals(streams, still);

        // the next push in order is applied
        bob.leave();
        people.clear();
        alice.visitParticipants(p -> people.add(p.getUserId()));
        assertEquals(Collections.singletonList("alice"), people);
        alice.leave();
    }
}

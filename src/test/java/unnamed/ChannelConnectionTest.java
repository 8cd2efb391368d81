package unnamed;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.PeerConnection;
import org.webrtc.mozi.RTCStatsReport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.ActionCallback;
import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.PeerConnectionChannel;
import owt.base.api.ILocalStream;
import owt.conference.api.IParticipant;
import owt.conference.api.IPublication;
import owt.conference.api.IRemoteStream;
import owt.conference.api.ISubscription;
import owt.conference.api.OwtClientInterface;
import owt.conference.server.ConferenceServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The conference client's peer connections: opened and closed with publications and subscriptions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelConnectionTest {

    private static final String SERVER = "https://conf.example/token";

    private final List<McsEvent> mcsEvents = new CopyOnWriteArrayList<>();
    private final List<ConferenceClient> clients = new ArrayList<>();

    @Before
    public void setUp() {
        ConferenceServer.get().reset();
    }

    @After
    public void tearDown() {
        for (ConferenceClient client : clients) {
            client.close();
        }
        ConferenceServer.get().reset();
    }

    private ConferenceClient join(OwtSessionConfig config, String room, String user) {
        ConferenceClient client = new ConferenceClient(RuntimeEnvironment.application, config,
                ClientDependencies.createDefault()) {
        };
        clients.add(client);
        client.addObserver(new OwtClientInterface.OwtClientObserver() {
            @Override
            public void onServerDisconnected(McsCode code) {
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
                mcsEvents.add(mcsEvent);
            }
        });
        Result<Object> joined = new Result<>();
        client.join(SERVER, "{\"room\":\"" + room + "\",\"user\":\"" + user + "\"}", joined);
        await(joined);
        return client;
    }

    private static IPublication publish(ConferenceClient client) {
        ILocalStream local = client.createLocalStream(null, new MediaConstraints.AudioTrackConstraints());
        Result<IPublication> published = new Result<>();
        client.publish(local, null, published);
        return await(published);
    }

    private static <T> T await(Result<T> result) {
        assertNull(result.error == null ? null : result.error.errorMessage, result.error);
        return result.value;
    }

    private static final class Result<T> implements ActionCallback<T> {
        T value;
        OwtError error;

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onFailure(OwtError error) {
            this.error = error;
        }
    }

    @Test
    public void publishingAndSubscribingOpenConnectionsThatCloseWithThem() {
        ConferenceClient alice = join(new OwtSessionConfig(), "c1", "alice");
        ConferenceClient bob = join(new OwtSessionConfig(), "c1", "bob");
        IPublication publication = publish(alice);
        assertEquals(1, alice.connections.size());
        ChannelConnection sent = alice.connections.values().iterator().next();
        assertEquals(publication.id(), sent.getSignalingChannelId());
        assertEquals(PeerConnection.IceConnectionState.CONNECTED, sent.getIceConnectionState());

        // The publish channel of a local stream is configured for audio by the client's visitor.
        alice.visitPeerConnectionChannel(new ChannelConfigVisitor(alice, true, true));
        assertTrue(sent.getConfigProperty("audio"));
        assertTrue(sent.getConfigProperty("performance"));

        final List<IRemoteStream> seen = new ArrayList<>();
        bob.visitRemoteStreams(seen::add);
        Result<ISubscription> subscribed = new Result<>();
        bob.subscribe(seen.get(0), null, subscribed);
        ISubscription subscription = await(subscribed);
        ChannelConnection received = bob.getConnection(seen.get(0).id());
        assertNotNull(received);
        assertEquals(subscription.id(), received.getSignalingChannelId());

        // The stream ends when its publisher stops it: both connections close and are forgotten.
        publication.stop();
        assertTrue(alice.connections.isEmpty());
        assertEquals(PeerConnection.IceConnectionState.CLOSED, sent.getIceConnectionState());
        assertNull(bob.getConnection(seen.get(0).id()));
        assertEquals(PeerConnection.IceConnectionState.CLOSED, received.getIceConnectionState());
    }

    @Test
    public void audioRoleAndStatsGoThroughTheConnectionOfAKnownStreamOnly() throws Exception {
        ConferenceClient alice = join(new OwtSessionConfig(), "c2", "alice");
        IPublication publication = publish(alice);
        String streamId = alice.connections.keySet().iterator().next();

        Result<Void> role = new Result<>();
        publication.setAudioStreamRole("MULTIMEDIA", role);
        await(role);
        assertEquals(PeerConnectionChannel.AudioStreamRole.MULTIMEDIA, alice.getConnection(streamId).getAudioStreamRole());
        assertEquals("MULTIMEDIA", ConferenceServer.get().getStream("c2", publication.id())
                .getJSONObject("media").getJSONObject("audio").optString("role"));

        Result<Void> badRole = new Result<>();
        publication.setAudioStreamRole("LOUD", badRole);
        assertNotNull(badRole.error);
        assertEquals(PeerConnectionChannel.AudioStreamRole.MULTIMEDIA, alice.getConnection(streamId).getAudioStreamRole());

        Result<Object> stats = new Result<>();
        alice.getConnectionStats(streamId, stats);
        assertTrue(await(stats) instanceof RTCStatsReport);

        Result<Object> unknown = new Result<>();
        alice.getConnectionStats("nope", unknown);
        assertEquals("Wrong state", unknown.error.errorMessage);
        Result<Void> unknownRole = new Result<>();
        alice.setAudioStreamRole("nope", PeerConnectionChannel.AudioStreamRole.COMMUNICATION, unknownRole);
        assertEquals("Wrong state", unknownRole.error.errorMessage);
    }

    @Test
    public void qualityMonitorReportsEachConnectionAtTheStatsIntervalWhenSwitchedOn() throws Exception {
        ConferenceClient off = join(new OwtSessionConfig(), "c3", "alice");
        publish(off);
        off.updateStatsInterval(10);

        OwtSessionConfig config = new OwtSessionConfig();
        config.setProperty(OwtSessionConfig.GrayKey.QUALITY_MONITOR_PROCESS, true);
        ConferenceClient on = join(config, "c3", "bob");
        IPublication publication = publish(on);
        mcsEvents.clear();
        on.updateStatsInterval(10);
        List<McsEvent> reports = new ArrayList<>();
        long until = System.currentTimeMillis() + 5000;
        while (reports.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(10);
            for (McsEvent each : mcsEvents) {
                if (each.getCode() == McsCode.kMcsQualityMonitorStatistics.getCode()) {
                    reports.add(each);
                }
            }
        }
        on.updateStatsInterval(0);
        off.updateStatsInterval(0);
        assertFalse(reports.isEmpty());
        for (McsEvent each : reports) {
            JSONObject attrs = new JSONObject(each.getAttr());
            assertEquals(publication.id(), attrs.getString("id"));
            assertEquals("upload", attrs.getJSONArray("streams").getJSONObject(0).getString("type"));
        }
    }
}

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
import owt.base.RemoteStream;
import owt.base.api.ILocalStream;
import owt.conference.api.IParticipant;
import owt.conference.api.IPublication;
import owt.conference.api.IRemoteStream;
import owt.conference.api.ISubscription;
import owt.conference.api.OwtClientInterface;
import owt.conference.server.ConferenceServer;

import org.webrtc.mozi.McsEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The OWT conference client against the in-memory meeting server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConferenceClientTest {

    private static final String SERVER = "https://conf.example/token";

    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        ConferenceServer.get().reset();
    }

    @After
    public void tearDown() {
        ConferenceServer.get().reset();
    }

    private ConferenceClient newClient(final String name) {
        ConferenceClient client = new ConferenceClient(RuntimeEnvironment.application, new OwtSessionConfig(),
                ClientDependencies.createDefault()) {
        };
        client.addObserver(new OwtClientInterface.OwtClientObserver() {
            @Override
            public void onServerDisconnected(McsCode code) {
                events.add(name + " disconnected " + code.name());
            }

            @Override
            public void onStreamAdded(IRemoteStream stream) {
                events.add(name + " stream " + stream.id() + " from " + stream.origin());
            }

            @Override
            public void onServerReconnecting() {
            }

            @Override
            public void onMessageReceived(String senderId, String targetId, String message) {
                events.add(name + " text " + message + " from " + senderId);
            }

            @Override
            public void onParticipantJoined(IParticipant participant) {
                events.add(name + " joined " + participant.getUserId());
            }

            @Override
            public void onMcsEvent(McsEvent mcsEvent) {
            }
        });
        return client;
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

    private ConferenceInfo join(ConferenceClient client, String room, String user) {
        Result<Object> joined = new Result<>();
        client.join(SERVER, "{\"room\":\"" + room + "\",\"user\":\"" + user + "\"}", joined);
        return (ConferenceInfo) await(joined);
    }

    @Test
    public void twoPeopleJoinPublishSubscribeMuteAndLeave() {
        ConferenceClient alice = newClient("alice");
        ConferenceClient bob = newClient("bob");

        ConferenceInfo first = join(alice, "r1", "alice");
        assertEquals("r1", first.roomId);
        assertEquals(1, first.getParticipants().size());
        assertTrue(alice.isConnected());
        assertEquals("conf.example", alice.getServerIp());

        ConferenceInfo second = join(bob, "r1", "bob");
        assertEquals(2, second.getParticipants().size());
        assertEquals(second.getSelfId(), bob.getSelfPid());
        assertTrue(events.contains("alice joined bob"));

        ILocalStream local = alice.createLocalStream(null, new MediaConstraints.AudioTrackConstraints());
        Result<IPublication> published = new Result<>();
        alice.publish(local, null, published);
        IPublication publication = await(published);
        assertTrue(events.contains("bob stream " + publication.id() + " from " + alice.getSelfPid()));

        final List<IRemoteStream> seen = new ArrayList<>();
        bob.visitRemoteStreams(seen::add);
        assertEquals(1, seen.size());
        IRemoteStream remote = seen.get(0);
        assertTrue(remote.hasAudio());
        assertFalse(remote.hasVideo());

        Result<ISubscription> subscribed = new Result<>();
        bob.subscribe(remote, null, subscribed);
        ISubscription subscription = await(subscribed);
        assertEquals(RemoteStream.StreamStatus.Subscribed, remote.getAudioStatus());

        final List<String> muted = new ArrayList<>();
        remote.addObserver(new IRemoteStream.RemoteStreamObserver() {
            @Override
            public void onEnded() {
                muted.add("ended");
            }

            @Override
            public void onUpdated() {
            }

            @Override
            public void onStreamMuteOrUnmute(String streamId, MediaConstraints.TrackKind trackKind, boolean mute) {
                muted.add(trackKind.kind + (mute ? " muted" : " unmuted"));
            }

            @Override
            public void onReceivingStateChange(RemoteStream.ReceivingState receivingState) {
            }

            @Override
            public void onCutoffChange(boolean isCutoff) {
            }
        });
        Result<Void> mute = new Result<>();
        publication.mute(MediaConstraints.TrackKind.AUDIO, mute);
        await(mute);
        assertEquals(Collections.singletonList("audio muted"), muted);
        assertEquals("inactive", ConferenceServer.get().getStream("r1", publication.id())
                .optJSONObject("media").optJSONObject("audio").optString("status"));

        Result<Void> text = new Result<>();
        bob.send(null, "hello", text);
        await(text);
        assertTrue(events.contains("alice text hello from " + bob.getSelfPid()));

        alice.leave();
        assertFalse(alice.isConnected());
        assertTrue(events.contains("alice disconnected " + McsCode.kMcsSignalDisconnected.name()));
        assertTrue(subscription.isEnded());
        assertTrue(muted.contains("ended"));
        final List<String> left = new ArrayList<>();
        bob.visitParticipants(p -> left.add(p.getUserId()));
        assertEquals(Collections.singletonList("bob"), left);
        assertEquals(Collections.singletonList(bob.getSelfPid()), ConferenceServer.get().listMembers("r1"));
    }

    @Test
    public void joinWithoutRoomIsRefusedAndClientStaysDisconnected() {
        ConferenceClient client = newClient("carol");
        Result<Object> joined = new Result<>();
        client.join(SERVER, "{\"user\":\"carol\"}", joined);
        assertNotNull(joined.error);
        assertEquals("Room does not exist", joined.error.errorMessage);
        assertFalse(client.isConnected());
        assertNull(client.getConfId());
    }
}

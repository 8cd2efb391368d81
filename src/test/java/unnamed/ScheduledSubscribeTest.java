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
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.RemoteStream;
import owt.conference.api.IPublication;
import owt.conference.api.IRemoteStream;
import owt.conference.api.ISubscription;
import owt.conference.api.SubscriptionParams;
import owt.conference.server.ConferenceServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The client's scheduled subscribe (RoutingSubscriber, ScheduledSubscriber, SubscribeSession) against the in-memory server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduledSubscribeTest {

    private static final String SERVER = "https://conf.example/token";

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

    private ConferenceClient join(String room, String user) {
        ConferenceClient client = new ConferenceClient(RuntimeEnvironment.application, new OwtSessionConfig(),
                ClientDependencies.createDefault()) {
        };
        clients.add(client);
        Latched<Object> joined = new Latched<>();
        client.join(SERVER, "{\"room\":\"" + room + "\",\"user\":\"" + user + "\"}", joined);
        joined.await();
        return client;
    }

    /** Alice publishes audio; bob sees it as his one remote stream. */
    private ConferenceStream publishedStreamSeenBy(ConferenceClient alice, ConferenceClient bob) {
        Latched<IPublication> published = new Latched<>();
        alice.publish(alice.createLocalStream(null, new MediaConstraints.AudioTrackConstraints()), null, published);
        published.await();
        final List<IRemoteStream> seen = new ArrayList<>();
        bob.visitRemoteStreams(seen::add);
        assertEquals(1, seen.size());
        return (ConferenceStream) seen.get(0);
    }

    private static SubscriptionParams audioParams(int delay) {
        SubscriptionParams params = new SubscriptionParams();
        params.audioEnabled = true;
        params.delay = delay;
        return params;
    }

    @Test
    public void scheduledSubscribeIsKeptReusedAndUnsubscribed() {
        ConferenceClient alice = join("s1", "alice");
        ConferenceClient bob = join("s1", "bob");
        ConferenceStream remote = publishedStreamSeenBy(alice, bob);

        Latched<ISubscription> first = new Latched<>();
        bob.scheduleSubscribe(remote, audioParams(0), first);
        ISubscription subscription = first.await();
        assertEquals(RemoteStream.StreamStatus.Subscribed, remote.getAudioStatus());
        assertSame(subscription, remote.subscriptionState.source);
        assertTrue(remote.subscriptionState.version > 0);

        // The same params again: the live subscription is handed back, none is made.
        Latched<ISubscription> again = new Latched<>();
        bob.scheduleSubscribe(remote, audioParams(0), again);
        assertSame(subscription, again.await());

        bob.scheduleUnSubscribe(remote, true);
        waitFor(subscription::isEnded);
        waitFor(() -> remote.subscriptionState.source == null);
        assertEquals(RemoteStream.StreamStatus.Unsubscribed, remote.getAudioStatus());
    }

    @Test
    public void anUnsubscribeCancelsADelayedSubscribe() throws InterruptedException {
        ConferenceClient alice = join("s2", "alice");
        ConferenceClient bob = join("s2", "bob");
        ConferenceStream remote = publishedStreamSeenBy(alice, bob);

        Latched<ISubscription> delayed = new Latched<>();
        bob.scheduleSubscribe(remote, audioParams(300), delayed);
        bob.scheduleUnSubscribe(remote, true);
        assertFalse(delayed.latch.await(800, TimeUnit.MILLISECONDS));
        assertNull(delayed.value);
        assertEquals(RemoteStream.StreamStatus.Idle, remote.getAudioStatus());
    }

    @Test
    public void aSubscriptionsControlsAreAnsweredAndTold() {
        ConferenceClient alice = join("s3", "alice");
        ConferenceClient bob = join("s3", "bob");
        ConferenceStream remote = publishedStreamSeenBy(alice, bob);
        Latched<ISubscription> subscribed = new Latched<>();
        bob.scheduleSubscribe(remote, audioParams(0), subscribed);
        ISubscription subscription = subscribed.await();
        final List<String> told = new java.util.concurrent.CopyOnWriteArrayList<>();
        subscription.addObserver(new ISubscription.SubscriptionObserver() {
            @Override
            public void onEnded() {
                told.add("ended");
            }

            @Override
            public void onMute(MediaConstraints.TrackKind trackKind) {
                told.add("mute " + trackKind.kind);
            }

            @Override
            public void onUnmute(MediaConstraints.TrackKind trackKind) {
                told.add("unmute " + trackKind.kind);
            }
        });

        Latched<Void> mute = new Latched<>();
        subscription.mute(MediaConstraints.TrackKind.AUDIO, mute);
        mute.await();
        Latched<Void> unmute = new Latched<>();
        subscription.unmute(MediaConstraints.TrackKind.AUDIO, unmute);
        unmute.await();
        Latched<Void> update = new Latched<>();
        ISubscription.SubscriptionOptions options = new ISubscription.SubscriptionOptions();
        options.frameRate = 15;
        subscription.applyOptions(options, update);
        update.await();
        assertEquals(java.util.Arrays.asList("mute audio", "unmute audio"), told);

        // Once the subscription ends, its controls are refused and nothing more is told.
        bob.scheduleUnSubscribe(remote, true);
        waitFor(() -> told.contains("ended"));
        Latched<Void> refused = new Latched<>();
        subscription.mute(MediaConstraints.TrackKind.AUDIO, refused);
        assertEquals("Subscription has ended.", refused.error.errorMessage);
        assertEquals(java.util.Arrays.asList("mute audio", "unmute audio", "ended"), told);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static final class Latched<T> implements ActionCallback<T> {
        final CountDownLatch latch = new CountDownLatch(1);
        volatile T value;
        volatile OwtError error;

        @Override
        public void onSuccess(T result) {
            value = result;
            latch.countDown();
        }

        @Override
        public void onFailure(OwtError error) {
            this.error = error;
            latch.countDown();
        }

        T await() {
            try {
                assertTrue("no answer", latch.await(5, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            assertNull(error == null ? null : error.errorMessage, error);
            return value;
        }

    }
}

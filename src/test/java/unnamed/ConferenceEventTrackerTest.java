package unnamed;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.webrtc.mozi.StatsContent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import java8.util.function.Consumer;
import owt.base.ActionCallback;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.api.ILocalStream;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.LogItem;
import owt.conference.api.IPublication;
import owt.conference.api.IRemoteStream;
import owt.conference.api.ISubscription;
import owt.conference.server.ConferenceServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The conference client's statistics: the room's tracker and the tracker of each channel it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConferenceEventTrackerTest {

    private static final String SERVER = "https://conf.example/token";

    private ConferenceClient client;

    @Before
    public void setUp() {
        ConferenceServer.get().reset();
        client = new ConferenceClient(RuntimeEnvironment.application, new OwtSessionConfig(),
                ClientDependencies.createDefault()) {
        };
        Result<Object> joined = new Result<>();
        client.join(SERVER, "{\"room\":\"c1\",\"user\":\"alice\"}", joined);
        assertNull(joined.error);
    }

    @After
    public void tearDown() {
        client.close();
        ConferenceServer.get().reset();
    }

    @Test
    public void aChannelIsTrackedFromItsSetupToItsStopAndLoggedOnceWhenTheRoomIsLeft() throws Exception {
        IPublication publication = publish();
        Result<Void> muted = new Result<>();
        publication.mute(MediaConstraints.TrackKind.AUDIO, muted);
        assertNull(muted.error);
        publication.stop();
        client.leave();

        List<LogItem> items = client.pollLogItems();
        LogItem channel = only(items, "publish");
        assertEquals("c1", channel.conferenceId);
        assertEquals("[setup_channel, mute_AUDIO, channel_close, channel_stop]", namesOf(channel).toString());
        assertTrue(namesOf(only(items, "room_stats")).contains("join_success"));
        assertTrue(client.pollLogItems().isEmpty());
    }

    @Test
    public void aChannelClosedEarlyIsClosedOnce() throws Exception {
        IPublication publication = publish();
        client.trackChannelEvent(publication.id(), TrackerCloseConsumer.getInstance());
        client.trackChannelEvent(publication.id(), TrackerCloseConsumer.getInstance());
        publication.stop();
        client.leave();

        assertEquals("[setup_channel, channel_close, channel_stop]", namesOf(only(client.pollLogItems(), "publish")).toString());
    }

    @Test
    public void aSubscriptionsPausedAndPlayedTracksAreRecordedOnItsChannel() throws Exception {
        publish();
        ConferenceClient bob = new ConferenceClient(RuntimeEnvironment.application, new OwtSessionConfig(),
                ClientDependencies.createDefault()) {
        };
        try {
            Result<Object> joined = new Result<>();
            bob.join(SERVER, "{\"room\":\"c1\",\"user\":\"bob\"}", joined);
            final List<IRemoteStream> seen = new ArrayList<>();
            bob.visitRemoteStreams(seen::add);
            Result<ISubscription> subscribed = new Result<>();
            bob.subscribe(seen.get(0), null, subscribed);
            assertNull(subscribed.error);
            awaitChannel(bob, subscribed.value.id());
            subscribed.value.mute(MediaConstraints.TrackKind.AUDIO, new Result<Void>());
            subscribed.value.unmute(MediaConstraints.TrackKind.AUDIO, new Result<Void>());
            bob.leave();

            assertEquals("[setup_channel, mute_AUDIO, unmute_AUDIO, channel_close, channel_stop]",
                    namesOf(only(bob.pollLogItems(), "subscribe")).toString());
        } finally {
            bob.close();
        }
    }

    /** Publishes a stream and waits until the room's tracker has set up its channel. */
    private IPublication publish() throws InterruptedException {
        ILocalStream local = client.createLocalStream(null, new MediaConstraints.AudioTrackConstraints());
        Result<IPublication> published = new Result<>();
        client.publish(local, null, published);
        assertNull(published.error);
        awaitChannel(client, published.value.id());
        return published.value;
    }

    private static void awaitChannel(ConferenceClient client, String channelId) throws InterruptedException {
        final AtomicBoolean tracked = new AtomicBoolean();
        for (int i = 0; i < 200 && !tracked.get(); i++) {
            client.trackChannelEvent(channelId, new Consumer<ChannelEventTracker>() {
                @Override
                public void accept(ChannelEventTracker tracker) {
                    tracked.set(true);
                }
            });
            Thread.sleep(10);
        }
        assertTrue(tracked.get());
    }

    private static LogItem only(List<LogItem> items, String type) {
        List<LogItem> found = new ArrayList<>();
        for (LogItem item : items) {
            if (type.equals(item.type)) {
                found.add(item);
            }
        }
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static List<String> namesOf(LogItem item) {
        List<String> names = new ArrayList<>();
        for (Object content : item.contents) {
            names.add(((StatsContent) content).name);
        }
        return names;
    }

    private static final class Result<T> implements ActionCallback<T> {
        T value;
        OwtError error;

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onFailure(OwtError e) {
            error = e;
        }
    }
}

package unnamed;

import android.app.Application;

import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.utils.DDCallback;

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
import owt.base.api.ILocalStream;
import owt.conference.api.IPublication;
import owt.conference.api.IRemoteStream;
import owt.conference.api.ISubscription;
import owt.conference.server.ConferenceServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Subscribing a mozi remote stream through the OWT client, once per set of params. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OwtStreamSubscriberTest {

    private static final String SERVER = "https://conf.example/token";

    private final List<ConferenceClientImpl> clients = new ArrayList<>();

    @Before
    public void setUp() {
        ConferenceServer.get().reset();
    }

    @After
    public void tearDown() {
        for (ConferenceClientImpl client : clients) {
            client.close();
        }
        ConferenceServer.get().reset();
    }

    @Test
    public void aStreamIsSubscribedOnceForEqualParamsAndUnsubscribed() {
        ConferenceClientImpl alice = join("alice");
        ConferenceClientImpl bob = join("bob");
        ILocalStream local = alice.createLocalStream(null, new MediaConstraints.AudioTrackConstraints());
        Result<IPublication> published = new Result<>();
        alice.publish(local, null, published);
        assertNull(published.error);
        final List<IRemoteStream> seen = new ArrayList<>();
        bob.visitRemoteStreams(seen::add);
        MoziRemoteStream stream = new MoziRemoteStream(seen.get(0));
        OwtStreamSubscriber subscriber = new OwtStreamSubscriber(bob, null);
        SubscribeOption option = new SubscribeOption(true, false);
        option.minPorts = new int[] {20000, 30000};

        Done first = new Done();
        subscriber.subscribe(stream, option, first);
        assertTrue(first.ok);
        ISubscription subscription = stream.subscription;
        assertNotNull(subscription);
        assertFalse(subscription.isEnded());
        assertSame(option, stream.subscribeOption);

        // The same params again: the live subscription stays.
        Done again = new Done();
        subscriber.subscribe(stream, new SubscribeOption(true, false), again);
        assertTrue(again.ok);
        assertSame(subscription, stream.subscription);

        OwtStreamSubscriber.unsubscribe(stream);
        assertTrue(subscription.isEnded());
        assertNull(stream.subscription);
    }

    @Test
    public void theDirectSubscriberGoesThroughTheClientsSchedulingAndClearsTheStreamOnUnsubscribe() throws Exception {
        ConferenceClientImpl alice = join("alice");
        ConferenceClientImpl bob = join("bob");
        Result<IPublication> published = new Result<>();
        alice.publish(alice.createLocalStream(null, new MediaConstraints.AudioTrackConstraints()), null, published);
        final List<IRemoteStream> seen = new ArrayList<>();
        bob.visitRemoteStreams(seen::add);
        MoziRemoteStream stream = new MoziRemoteStream(seen.get(0));
        DirectScheduledSubscriber subscriber = new DirectScheduledSubscriber(bob, null);

        final CountDownLatch done = new CountDownLatch(1);
        final List<Object> results = new ArrayList<>();
        subscriber.subscribe(stream, new SubscribeOption(true, false), new DDCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                results.add(data);
                done.countDown();
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        ISubscription subscription = stream.subscription;
        assertNotNull(subscription);
        assertSame(subscription, results.get(0));

        subscriber.unsubscribe(stream, true);
        assertNull(stream.subscription);
        for (int i = 0; i < 200 && !subscription.isEnded(); i++) {
            Thread.sleep(10);
        }
        assertTrue(subscription.isEnded());
    }

    private ConferenceClientImpl join(String user) {
        ConferenceClientImpl client = new ConferenceClientImpl(RuntimeEnvironment.getApplication(), new OwtSessionConfig(),
                ClientDependencies.createDefault());
        clients.add(client);
        Result<Object> joined = new Result<>();
        client.join(SERVER, "{\"room\":\"r1\",\"user\":\"" + user + "\"}", joined);
        assertNull(joined.error);
        return client;
    }

    private static final class Done implements DDCallback<Void> {
        boolean ok;

        @Override
        public void onSuccess(Void data) {
            ok = true;
        }

        @Override
        public void onFail(ErrorInfo errorInfo) {
        }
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

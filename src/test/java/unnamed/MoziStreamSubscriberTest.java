package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.conf.service.confrpc.MoziConfRpcServiceImpl;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.wukong.auth.AuthService;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A meeting member's MCS client subscribes the others' streams through its subscriber module: the
 * scheduled subscriber queues, delays and drops what a later request replaces.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MoziStreamSubscriberTest {

    static class Answer<T> implements DDCallback<T> {
        T data;
        ErrorInfo error;
        volatile boolean done;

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
            idle(5000, this);
            assertTrue("no answer", done);
            return this;
        }
    }

    static void idle(long millis, Answer<?> until) throws InterruptedException {
        for (long i = 0; i < millis / 10 && (until == null || !until.done); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private ClientWrapper caller;
    private MoziClient client;
    private MoziRemoteStream stream;

    @Before
    public void setUp() throws Exception {
        MoziConfRpcServiceImpl rpc = new MoziConfRpcServiceImpl("video_conf");
        AuthService.getInstance().autoLogin(9101L);
        Answer<CreateConfResultObject> create = new Answer<>();
        rpc.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "talk", Arrays.asList("9102")), create);
        CreateConfResultObject room = create.await().data;
        caller = new ClientWrapper(RuntimeEnvironment.getApplication(), new ClientOptions(), null);
        Answer<Object> callerIn = new Answer<>();
        caller.connect(room.accessInfo, callerIn);
        assertNull(callerIn.await().error);
        Answer<Object> published = new Answer<>();
        caller.startPublish("camera", true, false, published);
        assertNull(published.await().error);

        AuthService.getInstance().autoLogin(9102L);
        Answer<AccessInfo> token = new Answer<>();
        rpc.getAccessInfo(room.roomId, token);
        AccessInfoData access = (AccessInfoData) token.await().data;
        client = new MoziClient(RuntimeEnvironment.getApplication(), new ClientOptions());
        Answer<Object> joined = new Answer<>();
        client.connect(access.token, access.endpoint, joined);
        assertNull(joined.await().error);
        stream = client.getRemoteStreams().get(0);
    }

    @After
    public void tearDown() {
        if (client != null) {
            client.disconnect();
        }
        if (caller != null) {
            caller.disconnect();
        }
        AuthService.getInstance().autoLogin(0L);
    }

    @Test
    public void subscribesThroughTheScheduledSubscriberAndKeepsItWhileAHolderIsLeft() throws Exception {
        Answer<Object> subscribed = new Answer<>();
        client.getSubscriber().subscribe(stream, new SubscribeOption(true, false), subscribed);
        assertNull(subscribed.await().error);
        assertNotNull(stream.subscription);
        assertFalse(stream.subscription.isEnded());
        assertTrue(stream.subscribeOption.audio);

        // Two holders of the subscription: the first letting go leaves it, the last ends it.
        ToggleControl first = client.getSubscriber().subscribe(stream, new SubscribeOption(true, false));
        ToggleControl second = client.getSubscriber().subscribe(stream, new SubscribeOption(true, false));
        first.onToggle(true);
        idle(800, null);
        assertNotNull(stream.subscription);
        second.onToggle(true);
        for (int i = 0; i < 300 && stream.subscription != null; i++) {
            idle(10, null);
        }
        assertNull(stream.subscription);
    }

    @Test
    public void aDelayedSubscribeIsDroppedByAnUnsubscribeBeforeItsTime() throws Exception {
        SubscribeOption delayed = new SubscribeOption(true, false);
        delayed.delay = 300;
        Answer<Object> late = new Answer<>();
        client.getSubscriber().subscribe(stream, delayed, late);
        client.getSubscriber().unsubscribe(stream, true);
        idle(1000, null);
        assertFalse(late.done);
        assertNull(stream.subscription);

        // A subscribe after it goes ahead.
        Answer<Object> again = new Answer<>();
        client.getSubscriber().subscribe(stream, new SubscribeOption(true, false), again);
        assertNull(again.await().error);
        assertNotNull(stream.subscription);
    }

    @Test
    public void audioSubscriberTakesTheOthersAudioAndCarriesItsStateToTheNextMode() throws Exception {
        AudioSubscriber audio = new AudioSubscriber(client);
        audio.setForwardMode(ForwardMode.SFU);
        assertEquals(ForwardMode.SFU, audio.getForwardMode());
        Answer<Object> taken = new Answer<>();
        audio.strategy.subscribe2(taken);
        assertNull(taken.await().error);
        assertTrue(audio.strategy.isAudioSubscribed());

        // The new mode's strategy starts muted as the old one was; the old one's audio-only
        // subscription is ended.
        audio.strategy.enableAudio(false);
        audio.setForwardMode(ForwardMode.SFUWithVideo);
        assertEquals(ForwardMode.SFUWithVideo, audio.getForwardMode());
        assertFalse(audio.strategy.isAudioEnabled());
        for (int i = 0; i < 300 && stream.subscription != null; i++) {
            idle(10, null);
        }
        assertNull(stream.subscription);
        audio.start();
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.service.confrpc.MoziConfRpcServiceImpl;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;
import com.alibaba.android.mozisdk.mozi.client.publish.Publisher;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.wukong.auth.AuthService;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import owt.base.MediaConstraints;

/** The MCS client's publisher publishes a capturer's stream through its channel; a name without a capturer has none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MoziPublisherTest {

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

    private static MoziClient enter(MoziConfRpcServiceImpl rpc, String roomId, long uid) throws Exception {
        AuthService.getInstance().autoLogin(uid);
        Answer<AccessInfo> token = new Answer<>();
        rpc.getAccessInfo(roomId, token);
        AccessInfoData access = (AccessInfoData) token.await().data;
        MoziClient client = new MoziClient(RuntimeEnvironment.getApplication(), new ClientOptions());
        Answer<Object> joined = new Answer<>();
        client.connect(access.token, access.endpoint, joined);
        assertTrue(joined.await().error == null);
        return client;
    }

    @Test
    public void publishesTheCameraCapturersStreamAndRefusesANameWithoutACapturer() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        MoziConfRpcServiceImpl rpc = new MoziConfRpcServiceImpl("video_conf");
        AuthService.getInstance().autoLogin(9201L);
        Answer<CreateConfResultObject> create = new Answer<>();
        rpc.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "publish", Arrays.asList("9202")), create);
        CreateConfResultObject room = create.await().data;

        MoziClient caller = enter(rpc, room.roomId, 9201L);
        Publisher publisher = caller.getPublisher();
        Answer<PublishChannel> published = new Answer<>();
        publisher.startPublish("camera", true, true, published);
        assertTrue(published.await().error == null);
        assertTrue(publisher.isPublishing("camera"));
        assertTrue(publisher.isPublishing("camera", MediaConstraints.TrackKind.AUDIO));
        String publicationId = publisher.getPublicationId("camera");

        // the other member sees the camera's publication as the caller's stream
        MoziClient other = enter(rpc, room.roomId, 9202L);
        assertEquals(caller.getSelfPid(), other.getStream(publicationId).getOrigin());

        Answer<PublishChannel> none = new Answer<>();
        publisher.startPublish("screen-share", true, false, none);
        assertEquals("no publish channel screen-share", none.await().error.message);
        assertEquals("", publisher.getPublicationId("screen-share"));

        // leaving stops the publication: a publisher made afresh has no channel
        caller.disconnect();
        assertFalse(caller.getPublisher().isPublishing("camera"));
        other.disconnect();
    }
}

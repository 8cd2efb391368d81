package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.confrpc.MoziConfRpcServiceImpl;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;
import com.alibaba.android.mozisdk.mozi.client.capture.ICameraEventsListener;
import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import owt.base.OwtSessionConfig;

/**
 * A meeting joined from its link publishes the camera: the client's camera capture opens the device, and leaving closes it.
 * A publish config sets the camera's size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CameraCaptureTest {
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void meetingPublishOpensTheCameraAndLeavingClosesIt() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AuthService.getInstance().autoLogin(7102L);
        final CreateConfResultObject[] created = new CreateConfResultObject[1];
        new MoziConfRpcServiceImpl("video_conf").createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "camera", Arrays.asList("7101")),
                new DDCallback<CreateConfResultObject>() {
                    @Override
                    public void onSuccess(CreateConfResultObject result) {
                        created[0] = result;
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                    }
                });
        idle();
        assertNotNull(created[0]);

        AuthService.getInstance().autoLogin(7101L);
        ConfEngine.getInstance().init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("dingtalk://dingtalkclient/page/videoConference?conferenceId=" + created[0].roomId));
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Intent toMeeting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(TeleVideoConfActivity.class, toMeeting).setup();
        for (int i = 0; i < 80 && (ConfEngine.getInstance().getCurrentSession() == null
                || ConfEngine.getInstance().getCurrentSession().getState() != IConfSession.ConfState.Running); i++) {
            idle();
        }
        IConfSession session = ConfEngine.getInstance().getCurrentSession();
        assertEquals(IConfSession.ConfState.Running, session.getState());

        MoziCapturer camera = session.getCaptureService().getCapturer("camera");
        assertTrue(camera instanceof CameraCapture);
        // The published camera stream is the capture's, over the opened device (published just after the join).
        for (int i = 0; i < 80 && camera.getMoziLocalStream() == null; i++) {
            idle();
        }
        assertNotNull(camera.getMoziLocalStream());
        assertTrue(((CameraCapture) camera).releaseResources());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        session.leave();
        idle();
        assertFalse(((CameraCapture) camera).releaseResources());
    }

    /** The sizes the camera opened at, in order (each first frame's target). */
    private static List<String> openedSizes(CameraCapture capture) {
        final List<String> sizes = new ArrayList<>();
        capture.setCameraEventsListener(new ICameraEventsListener() {
            @Override
            public void onCameraOpening(MoziCapturer capturer, String name) {
            }

            @Override
            public void onCameraError(MoziCapturer capturer, Map<String, String> params, String error) {
                sizes.add("error " + error);
            }

            @Override
            public void onCameraDisconnected(MoziCapturer capturer, Map<String, String> params) {
            }

            @Override
            public void onCameraClosed(MoziCapturer capturer) {
            }

            @Override
            public void onFirstFrameAvailable(MoziCapturer capturer, Map<String, String> params) {
                sizes.add(params.get("extra_camera_target_resolution"));
            }

            @Override
            public void onCameraFreezed(MoziCapturer capturer, String error) {
            }
        });
        return sizes;
    }

    private static CameraCapture cameraOf(boolean resolutionImprove) {
        OwtSessionConfig config = new OwtSessionConfig();
        config.setProperty(OwtSessionConfig.GrayKey.CAMERA_RESOLUTION_IMPROVE, resolutionImprove);
        MoziClient client = new MoziClient(RuntimeEnvironment.getApplication(), new ClientOptions(), null,
                new ConferenceClientImpl(RuntimeEnvironment.getApplication(), config, ClientDependencies.createDefault()));
        return client.getComponentManager().getComponent(CameraCapture.class);
    }

    private static PublishConfig cameraConfig(int width, int height) {
        PublishConfig config = new PublishConfig();
        config.camera = new VideoConfig();
        config.camera.resolution = new VideoResolution(width, height, 15);
        return config;
    }

    @Test
    public void publishConfigRestartsTheCameraAtItsSizeOnlyUpwardsWithTheResolutionImproveSwitch() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // without the switch each config's size is taken, up or down
        CameraCapture plain = cameraOf(false);
        List<String> plainSizes = openedSizes(plain);
        plain.startVideoCapture();
        plain.applyPublishConfig(cameraConfig(320, 180));
        plain.applyPublishConfig(cameraConfig(1280, 720));
        assertEquals(Arrays.asList("640x360", "320x180", "1280x720"), plainSizes);
        plain.release();

        // with it the camera opens at 1280x720 and restarts only for a larger size
        CameraCapture improved = cameraOf(true);
        List<String> improvedSizes = openedSizes(improved);
        improved.startVideoCapture();
        improved.applyPublishConfig(cameraConfig(320, 180));
        improved.applyPublishConfig(cameraConfig(1920, 1080));
        assertEquals(Arrays.asList("1280x720", "1920x1080"), improvedSizes);
        improved.release();
        assertFalse(improved.releaseResources());
    }

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
    }
}

package unnamed;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.mozi.CameraSessionData;
import org.webrtc.mozi.CameraVideoCapturer;
import org.webrtc.mozi.CapturerObserver;
import org.webrtc.mozi.VideoFrame;

import owt.base.GrayConfigProvider;
import owt.base.OwtClientConfig;
import owt.base.OwtSessionConfig;
import owt.base.utils.GrayField;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.VideoCaptureFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The media process's client opens the camera through its capture factory. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConferenceClientImplCaptureTest {

    private final List<String> events = new ArrayList<>();

    private final CameraVideoCapturer.CameraEventsHandler handler = new CameraVideoCapturer.CameraEventsHandler() {
        @Override public void onCameraError(CameraSessionData data, String error) { events.add("error " + error); }
        @Override public void onCameraDisconnected(CameraSessionData data) { events.add("disconnected"); }
        @Override public void onCameraFreezed(String error) { }
        @Override public void onCameraOpening(String cameraName) { events.add("opening"); }
        @Override public void onFirstFrameAvailable(CameraSessionData data) { events.add("first frame"); }
        @Override public void onCameraClosed() { events.add("closed"); }
    };

    private final CapturerObserver observer = new CapturerObserver() {
        @Override public void onCapturerStarted(boolean success) { events.add("started " + success); }
        @Override public void onCapturerStopped() { events.add("stopped"); }
        @Override public void onFrameCaptured(VideoFrame frame) { }
    };

    @Test
    public void cameraCaptureStartsOnlyWithThePermissionAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        ConferenceClientImpl client = new ConferenceClientImpl(app, new OwtSessionConfig(), ClientDependencies.createDefault());
        VideoCaptureFactory factory = client.getVideoCaptureFactory();
        assertSame(factory, client.getVideoCaptureFactory());

        ICameraVideoCapture.CameraCaptureOptions options = new ICameraVideoCapture.CameraCaptureOptions();
        options.width = 640;
        options.height = 360;
        options.fps = 15;
        ICameraVideoCapture capture = factory.createCameraVideoCapture(app, options, handler);
        capture.initialize(null, app, observer);

        capture.startCapture();
        assertFalse(capture.isCapturing());
        assertTrue(events.isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        capture.startCapture();
        assertTrue(capture.isCapturing());
        assertEquals(640, capture.getWidth());
        assertTrue(capture.isFrontFacing());

        capture.stopCapture();
        assertFalse(capture.isCapturing());
        assertEquals("[opening, started true, first frame, stopped, closed]", events.toString());
    }

    @After
    public void tearDown() {
        OwtClientConfig.set(new OwtClientConfig());
    }

    @Test
    public void renderFactoryOnlyWithTheMultiProcessRefactorSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        ConferenceClientImpl client = new ConferenceClientImpl(app, new OwtSessionConfig(), ClientDependencies.createDefault());
        assertNull(client.getVideoRenderFactory());

        OwtClientConfig config = new OwtClientConfig();
        config.setGrayConfigProvider(new GrayConfigProvider() {
            @Override public boolean getBoolean(GrayField grayField) { return true; }
            @Override public boolean getBoolean(String domain, GrayField.Platform platform, boolean defValue) { return true; }
            @Override public String getString(String domain, GrayField.Platform platform, String defValue) { return defValue; }
        });
        OwtClientConfig.set(config);
        owt.conference.api.VideoRenderFactory factory = client.getVideoRenderFactory();
        assertSame(factory, client.getVideoRenderFactory());
        assertTrue(factory.create(app, EglControllerPool.getInstance(), true, null).getView() instanceof android.view.TextureView);
        assertTrue(factory.create(app, EglControllerPool.getInstance(), false, null).getView() instanceof android.view.SurfaceView);
    }
}

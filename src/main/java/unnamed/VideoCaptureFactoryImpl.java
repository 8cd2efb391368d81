/*
 * Creates camera, screen, YUV and screen-audio capture sources for one session config. Each screen
 * capturer gets a random id made of IScreenVideoCapture, an underscore and a UUID, and is kept in
 * a map so a later screen-audio request with that id can reuse the capturer's MediaProjection.
 * Entries are never removed from the map here.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.webrtc.mozi.CameraCaptureFactory;
import org.webrtc.mozi.CameraVideoCapturer;
import org.webrtc.mozi.OwtVideoCapturerMultiProcess;

import owt.base.ActionCallback;
import owt.base.AudioRecordThread;
import owt.base.OwtSessionConfig;
import owt.base.api.IAudioRecordThread;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.IScreenVideoCapture;
import owt.conference.api.IYuvVideoCapturer;
import owt.conference.api.VideoCaptureFactory;

public final class VideoCaptureFactoryImpl implements VideoCaptureFactory {

    private OwtSessionConfig sessionConfig;
    /**
     * Every screen capturer created by this factory, keyed by its mediaProjectionId.
     */
    private Map<String,ScreenVideoCapturer> screenCapturers = new HashMap<>();

    public VideoCaptureFactoryImpl(OwtSessionConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
    }

	@Override
	public ICameraVideoCapture createCameraVideoCapture(Context context, ICameraVideoCapture.CameraCaptureOptions cameraOptions, CameraVideoCapturer.CameraEventsHandler cameraEventsHandler) {
        // cameraOptions must not be null, since its multiProcess flag picks which of the two
        // factory calls runs.
        if (cameraOptions.multiProcess) {
            return CameraCaptureFactory.createMultiProcess(context, cameraOptions, cameraEventsHandler, sessionConfig);
        } else {
            return OwtVideoCapturerMultiProcess.create(context, cameraOptions, cameraEventsHandler, sessionConfig);
        }
    }

	@Override
	public IScreenVideoCapture createScreenVideoCapture(Context context,Intent mediaProjectionPermissionResultData, int width, int height,int fps) {
        // The random UUID makes each id distinct, and getScreenAudioRecordThread uses it to find
        // this capturer again.
        String mediaProjectionId = IScreenVideoCapture.class.getSimpleName() + "_" + UUID.randomUUID().toString();
        ScreenVideoCapturer capturer = new ScreenVideoCapturer(mediaProjectionId,context,mediaProjectionPermissionResultData,width,height,fps,sessionConfig);
        screenCapturers.put(mediaProjectionId,capturer);
        return capturer;
    }

    @Override
    public IAudioRecordThread getScreenAudioRecordThread(Context context,Intent data, String mediaProjectionId,int sampleRateInHz, int channelConfig, ActionCallback actionCallback) {
        ScreenVideoCapturer screenCapturer = screenCapturers.get(mediaProjectionId);
        // An unknown id still builds an AudioRecordThread, only with a null MediaProjection; a
        // known capturer passes whatever projection it holds, which may also be null.
        MediaProjection mediaProjection = screenCapturer != null ? screenCapturer.getMediaProjection() : null;
        return new AudioRecordThread(mediaProjectionId,context,data,mediaProjection,sampleRateInHz,channelConfig,actionCallback);
    }

    @Override
    public IYuvVideoCapturer createYuvVideoCapture(int width, int height, int fps) {
        // YUV capturers aren't tracked; each call makes an independent one.
        return new YuvFrameCapturer(width,height,fps);
    }

}

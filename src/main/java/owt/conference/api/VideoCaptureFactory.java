/*
 * Builds the capture sources a client can publish from: screen, camera and YUV frames pushed by
 * the caller. It also supplies the audio record thread that goes with screen capture, built from a
 * projection Intent, channel id, sample rate and channel count, with the outcome reported through
 * the callback.
 */
package owt.conference.api;

import android.content.Context;
import android.content.Intent;

import org.webrtc.mozi.CameraVideoCapturer;

import owt.base.ActionCallback;
import owt.base.api.IAudioRecordThread;

public interface VideoCaptureFactory {
    // capture
    IScreenVideoCapture createScreenVideoCapture(Context context, Intent intent, int width, int height, int frameRate);
    /**
     * Frames reach this capturer only through deliverYUV calls, not from a device.
     */
    IYuvVideoCapturer createYuvVideoCapture(int width, int height, int fps);
    ICameraVideoCapture createCameraVideoCapture(Context context, ICameraVideoCapture.CameraCaptureOptions cameraCaptureOptions,
                                                 CameraVideoCapturer.CameraEventsHandler cameraEventsHandler);
    IAudioRecordThread getScreenAudioRecordThread(Context context,
                                                  Intent data,
                                                  String channelId,
                                                  int sampleRate,
                                                  int channels,
                                                  ActionCallback callback);
}

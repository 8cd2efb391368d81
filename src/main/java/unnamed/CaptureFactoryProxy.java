/*
 * Builds capture objects for a conference client by asking a remote client interface to create
 * them, so each capture runs behind that remote while callers keep the usual factory interface.
 * Camera captures come back wrapped in a CameraCaptureProxy with the caller's context. Screen
 * capture and screen audio objects are returned from the remote as they are. YUV capturers get a
 * YuvCapturerProxy, which opens its own channel through the shared IPCContext.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import org.webrtc.mozi.CameraVideoCapturer;

import owt.base.ActionCallback;
import owt.base.api.IAudioRecordThread;
import owt.base.ipc.IPCContext;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.IScreenVideoCapture;
import owt.conference.api.IYuvVideoCapturer;
import owt.conference.api.VideoCaptureFactory;
import owt.conference.ipc.interfaces.OwtClientRemote;

public final class CaptureFactoryProxy implements VideoCaptureFactory {

    private OwtClientRemote remote;
    private IPCContext ipcContext;

    public CaptureFactoryProxy(IPCContext ipcContext, OwtClientRemote remote) {
        this.ipcContext = ipcContext;
        this.remote = remote;
    }

    @Override
    public final ICameraVideoCapture createCameraVideoCapture(Context context, ICameraVideoCapture.CameraCaptureOptions cameraCaptureOptions, CameraVideoCapturer.CameraEventsHandler cameraEventsHandler) {
        // Only the options and the events handler go to the remote; the context stays on this side
        // inside the wrapper.
        return new CameraCaptureProxy(remote.createCameraVideoCapture(cameraCaptureOptions, cameraEventsHandler),
                context);
    }

    @Override
    public final IScreenVideoCapture createScreenVideoCapture(Context context, Intent intent, int videoWidth, int videoHeight, int budget) {
        // The context is not passed on; only the intent, size and budget reach the remote.
        return remote.createScreenVideoCapture(intent, videoWidth, videoHeight, budget);
    }

    @Override
    public final IAudioRecordThread getScreenAudioRecordThread(Context context, Intent intent, String str, int sampleRate, int numChannels, ActionCallback actionCallback) {
        return remote.getScreenAudioRecordThread(intent, str, sampleRate, numChannels, actionCallback);
    }

    @Override
    public final IYuvVideoCapturer createYuvVideoCapture(int videoWidth, int videoHeight, int budget) {
        return new YuvCapturerProxy(ipcContext, remote, videoWidth, videoHeight, budget);
    }
}

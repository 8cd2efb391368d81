package org.webrtc.mozi;

import android.content.Context;

import owt.base.OwtSessionConfig;
import owt.conference.api.ICameraVideoCapture;

/**
 * Builds the camera capturer for a capture running in the media process.
 */
public class CameraCaptureFactory {
    /**
     * Builds the camera capturer of a capture in this process (the rooms-code devices' capture: it
     * may pick a size of its own when the options allow auto resolution).
     */
    public static ICameraVideoCapture create(Context context, ICameraVideoCapture.CameraCaptureOptions options,
                                             CameraVideoCapturer.CameraEventsHandler eventsHandler,
                                             OwtSessionConfig sessionConfig) {
        return OwtVideoCapturer.create(context, options, eventsHandler, sessionConfig);
    }

    public static ICameraVideoCapture createMultiProcess(Context context, ICameraVideoCapture.CameraCaptureOptions options,
                                                         CameraVideoCapturer.CameraEventsHandler eventsHandler,
                                                         OwtSessionConfig sessionConfig) {
        return OwtVideoCapturerMultiProcess.create(context, options, eventsHandler, sessionConfig);
    }
}

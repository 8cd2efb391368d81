package org.webrtc.mozi;

import android.content.Context;

import owt.base.OwtSessionConfig;
import owt.conference.api.ICameraVideoCapture;

/**
 * Builds the camera capturer for a capture running in the media process.
 */
public class CameraCaptureFactory {
    public static ICameraVideoCapture createMultiProcess(Context context, ICameraVideoCapture.CameraCaptureOptions options,
                                                         CameraVideoCapturer.CameraEventsHandler eventsHandler,
                                                         OwtSessionConfig sessionConfig) {
        return OwtVideoCapturerMultiProcess.create(context, options, eventsHandler, sessionConfig);
    }
}

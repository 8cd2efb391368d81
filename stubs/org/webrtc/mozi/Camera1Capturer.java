// Stand-in for the WebRTC Camera1 capturer (camera device): opens and closes a camera session
// through android.hardware.Camera and reports start/stop/switch; no frames are made.
package org.webrtc.mozi;

import android.content.Context;
import android.hardware.Camera;

public class Camera1Capturer implements CameraVideoCapturer {
    private String cameraName;
    private boolean frontFacing;
    private final CameraVideoCapturer.CameraEventsHandler eventsHandler;
    private final boolean captureToTexture;
    private final CameraConfig config;
    private SurfaceTextureHelper surfaceTextureHelper;
    private Context applicationContext;
    private CapturerObserver capturerObserver;
    private CameraSession currentSession;
    private Camera.PreviewCallback previewCallback;
    private boolean fixStopCameraAnr;
    private boolean restartAttemptsEnable;

    public Camera1Capturer(String cameraName, boolean frontFacing,
                           CameraVideoCapturer.CameraEventsHandler eventsHandler,
                           boolean captureToTexture, CameraConfig config) {
        this.cameraName = cameraName;
        this.frontFacing = frontFacing;
        this.eventsHandler = eventsHandler;
        this.captureToTexture = captureToTexture;
        this.config = config;
    }

    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
                           CapturerObserver capturerObserver) {
        this.surfaceTextureHelper = surfaceTextureHelper;
        this.applicationContext = applicationContext;
        this.capturerObserver = capturerObserver;
    }

    protected void createCameraSession(CameraSession.CreateSessionCallback callback,
                                       CameraSession.Events events, Context applicationContext,
                                       SurfaceTextureHelper surfaceTextureHelper, String cameraName,
                                       int width, int height, int framerate) {
        int index = Camera1Enumerator.indexOf(cameraName, frontFacing);
        if (index < 0) {
            callback.onFailure(CameraSession.FailureType.ERROR, "no camera");
            return;
        }
        Camera camera = Camera.open(index);
        if (previewCallback != null) {
            camera.setPreviewCallbackWithBuffer(previewCallback);
        }
        callback.onDone(new Camera1Session(camera));
    }

    public void startCapture(final int width, final int height, final int framerate) {
        if (currentSession != null) {
            return;
        }
        if (eventsHandler != null) {
            eventsHandler.onCameraOpening(cameraName);
        }
        createCameraSession(new CameraSession.CreateSessionCallback() {
            @Override
            public void onDone(CameraSession session) {
                currentSession = session;
                if (capturerObserver != null) {
                    capturerObserver.onCapturerStarted(true);
                }
                if (eventsHandler != null) {
                    eventsHandler.onFirstFrameAvailable(describe(session, width, height, framerate));
                }
            }

            @Override
            public void onFailure(CameraSession.FailureType failureType, String error) {
                if (capturerObserver != null) {
                    capturerObserver.onCapturerStarted(false);
                }
                if (eventsHandler != null) {
                    eventsHandler.onCameraError(new CameraSessionData(cameraName, frontFacing), error);
                }
            }
        }, null, applicationContext, surfaceTextureHelper, cameraName, width, height, framerate);
    }

    /** The open report of a session: the size and rate asked for, and the preview the camera opened with and offers. */
    private CameraSessionData describe(CameraSession session, int width, int height, int framerate) {
        Camera camera = session instanceof Camera1Session ? ((Camera1Session) session).getCamera() : null;
        Camera.Parameters parameters = camera == null ? null : camera.getParameters();
        if (parameters == null) {
            return new CameraSessionData(cameraName, frontFacing, width, height, framerate, "", "", "", "");
        }
        Camera.Size preview = parameters.getPreviewSize();
        StringBuilder sizes = new StringBuilder();
        if (parameters.getSupportedPreviewSizes() != null) {
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                sizes.append(sizes.length() == 0 ? "" : ",").append(size.width).append('x').append(size.height);
            }
        }
        StringBuilder ranges = new StringBuilder();
        if (parameters.getSupportedPreviewFpsRange() != null) {
            for (int[] range : parameters.getSupportedPreviewFpsRange()) {
                ranges.append(ranges.length() == 0 ? "" : ",").append(range[0]).append('-').append(range[1]);
            }
        }
        return new CameraSessionData(cameraName, frontFacing, width, height, framerate,
                preview == null ? "" : preview.width + "x" + preview.height,
                String.valueOf(parameters.getPreviewFrameRate()), sizes.toString(), ranges.toString());
    }

    public void stopCapture() {
        if (currentSession == null) {
            return;
        }
        currentSession.stop();
        currentSession = null;
        if (capturerObserver != null) {
            capturerObserver.onCapturerStopped();
        }
        if (eventsHandler != null) {
            eventsHandler.onCameraClosed();
        }
    }

    public void changeCaptureFormat(int width, int height, int framerate) {
        if (currentSession != null) {
            stopCapture();
            startCapture(width, height, framerate);
        }
    }

    public void setOutputFormatRequest(int width, int height, int fps) {
    }

    public void switchCamera(CameraVideoCapturer.CameraSwitchHandler handler) {
        frontFacing = !frontFacing;
        if (handler != null) {
            handler.onCameraSwitchDone(frontFacing);
        }
    }

    public void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
        previewCallback = callback;
    }

    public boolean getFrontFacing() {
        return frontFacing;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setFixStopCameraAnr(boolean fix) {
        fixStopCameraAnr = fix;
    }

    public void setRestartAttemptsEnable(boolean enable) {
        restartAttemptsEnable = enable;
    }

    public boolean isScreencast() {
        return false;
    }

    public void dispose() {
        stopCapture();
    }
}

/*
 * Screen-capture video source on top of ScreenCapturerAndroid that tracks its requested size and
 * frame rate, corrects for display rotation, and can redeliver the last frame when no new one
 * arrives. Each frame goes through onFrame: a rotation change drops it and asks for the capture
 * format again; otherwise it is rotated by a texture matrix, passed through ForceDeliverTask and
 * then to the parent. ForceDeliverTask posts to the handler of the SurfaceTextureHelper that
 * initialize() stores, and when the session config enables it a FrameRateMonitor filter is put on
 * that helper. startCapture and stopCapture toggle a started flag that gates format changes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.media.projection.MediaProjection;
import android.os.Build;

import org.webrtc.mozi.CapturerObserver;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.ScreenCapturerAndroid;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.TextureBufferImpl;
import org.webrtc.mozi.VideoFrame;

import owt.base.OwtClientConfig;
import owt.base.OwtSessionConfig;
import owt.base.Stream;
import owt.conference.api.IScreenVideoCapture;

public final class ScreenVideoCapturer extends ScreenCapturerAndroid implements IScreenVideoCapture {

    private int width;
    private int height;
    private int fps;
    private Context context;
    private boolean started;
    /**
     * Display rotation in degrees seen at the last frame; it starts at 0, so if the display is
     * already rotated when the first frame arrives during capture, that frame is dropped and the
     * format is requested again.
     */
    private int lastRotation;
    private String mediaProjectionId;
    private FrameRateMonitor monitor;
    private SurfaceTextureHelper.TextureFilter textureFilter;

    private ForceDeliverTask forceDeliver = new ForceDeliverTask();
    private SurfaceTextureHelper textureHelper;

    public ScreenVideoCapturer(String mediaProjectionId,Context context, Intent mediaProjectionPermissionResultData, int width, int height, int fps, OwtSessionConfig sessionConfig) {
        super(mediaProjectionPermissionResultData,new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
            }
        });
        this.mediaProjectionId = mediaProjectionId;
        this.context = context;
        this.width = width;
        this.height = height;
        this.fps = fps;
        if (sessionConfig != null) {
            // The monitor and its filter exist only when this gray key is set; otherwise
            // textureFilter stays null and initialize() passes null to the helper.
            if (sessionConfig.getProperty(OwtSessionConfig.GrayKey.IS_CAPTURE_MONITOR_ENABLE)) {
                this.monitor = new FrameRateMonitor("screencast");
                this.textureFilter = this.monitor.textureFilter;
                if (this.textureHelper != null) {
                    this.textureHelper.setTextureFilter(textureFilter);
                }
            }
        }
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getPublishHeight() {
        return getHeight();
    }

    @Override
    public int getPublishWidth() {
        return getWidth();
    }

    @Override
    public int getFps() {
        return this.fps;
    }

    @Override
    public int getRotation() {
        return getNaturalRotationOffset();
    }

    @Override
    public Stream.StreamSourceInfo.VideoSourceInfo getVideoSource() {
        return Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST;
    }

    @Override
    public synchronized void startCapture(int width, int height, int fps) {
        // Repeat starts are ignored until stopCapture clears started, so a second call can't
        // change size or fps; changeCaptureFormat does that.
        if(started)
            return;
        // Rotation is set before super.startCapture from getTargetRotation; for example, a display
        // at 90 degrees with the 90-degree natural offset gives 180.
        setRotation(getTargetRotation());
        this.width = width;
        this.height = height;
        this.fps = fps;
        super.startCapture(width,height,fps);
        started = true;
        if (this.monitor != null) {
            this.monitor.start();
        }
    }

    @Override
    public void startCapture() {
        startCapture(width,height,fps);
    }

    @Override
    public synchronized void stopCapture() {
        super.stopCapture();
        started = false;
        // Removes any pending force-delivery callback, so the handler doesn't redeliver a frame
        // after capture stops.
        forceDeliver.cancelDelivery();
        stopMonitor();
    }

    @Override
    public synchronized void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        super.initialize(surfaceTextureHelper, applicationContext, capturerObserver);
        // ForceDeliverTask schedules through this helper and the monitor filter is attached to it;
        // while it is null both skip that work.
        this.textureHelper = surfaceTextureHelper;
        if (this.textureHelper != null) {
            this.textureHelper.setTextureFilter(textureFilter);
        }
    }

    @Override
    public synchronized void dispose() {
        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            // Under this gray key, stopping first also cancels force delivery and stops the
            // monitor before the parent disposes.
            stopCapture();
        }
        super.dispose();
        if (this.textureHelper != null) {
            if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.IS_FIX_SURFACE_TEXTURE_HELPER_DISPOSE_ANR)) {
                this.textureHelper.dispose(true);
            } else {
                this.textureHelper.dispose();
            }
            // With the helper gone, later cancelDelivery and checkDelivery calls skip their
            // handler work.
            this.textureHelper = null;
        }
        forceDeliver.cancelDelivery();
    }

    @Override
    public void setForceDeliverEnabled(boolean enabled) {
        // Read on the next frame or pending run; disabling doesn't remove a callback already
        // posted, but run() returns at once while the flag is off.
        forceDeliver.enabled = enabled;
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        boolean notHandle = false;
        // On a display rotation change, this frame is dropped while capturing, and the current
        // size and frame rate are requested again.
        int rotation = DeviceOrientationUtil.getDisplayRotationDegrees(context);
        if (rotation != lastRotation) {
            lastRotation = rotation;
            setRotation(getTargetRotation());
            if (started) {
                notHandle = true;
                changeCaptureFormat(this.width,this.height,this.fps);
            }
        }

        if (notHandle) {
            return;
        }

        VideoFrame rotatedFrame = videoFrame;
        if (lastRotation != 0) {
            // Rotates texture coordinates by lastRotation degrees about the centre (0.5, 0.5): the
            // two preTranslate calls move the origin to the centre and back.
            Matrix matrix = new Matrix();
            matrix.preTranslate(0.5f,0.5f);
            matrix.preRotate(lastRotation);
            matrix.preTranslate(-0.5f,-0.5f);

            // At 90 or 270 the output swaps dimensions, so a 1080x1920 buffer rotated by 90
            // becomes 1920x1080.
            int translatedWidth = lastRotation == 0 || lastRotation == 180
                    ? videoFrame.getBuffer().getWidth() : videoFrame.getBuffer().getHeight();

            int translatedHeight = lastRotation == 0 || lastRotation == 180
                    ? videoFrame.getBuffer().getHeight() : videoFrame.getBuffer().getWidth();

            VideoFrame.Buffer buffer = videoFrame.getBuffer();
            // Only texture buffers are transformed; any other buffer keeps its layout while the
            // frame rotation below still changes.
            if (buffer instanceof TextureBufferImpl) {
                buffer = ((TextureBufferImpl) videoFrame.getBuffer()).applyTransformMatrix(matrix,translatedWidth,translatedHeight);
            }
            // The frame's own rotation is reduced by lastRotation; for example, frame rotation 0
            // with lastRotation 90 passes -90 to normalizeAngle.
            rotatedFrame = new VideoFrame(buffer, DeviceOrientationUtil.normalizeAngle(videoFrame.getRotation() - lastRotation), videoFrame.getTimestampNs());
        }

        VideoFrame forceDeliverFrame = forceDeliver.checkDelivery(rotatedFrame);
        // If checkDelivery returned a different frame, the rotated wrapper made above is not
        // passed on and is released here.
        if (forceDeliverFrame != rotatedFrame && rotatedFrame != videoFrame) {
            rotatedFrame.release();
        }

        super.onFrame(forceDeliverFrame);
        // After the parent takes the frame, any frame made in this method is released, while the
        // incoming videoFrame itself is never released here.
        if (forceDeliverFrame != videoFrame) {
            forceDeliverFrame.release();
        }
    }

    /**
     * Each frame checked while enabled posts this task 500 ms ahead on the helper's handler, and a
     * newer frame pushes that back; if it fires, run() sets delivering around
     * deliverTextureFrame(), so a frame checked during that call gets nextDeliveryNs as its
     * timestamp.
     */
    final class ForceDeliverTask implements Runnable {
        boolean enabled = false;
        boolean delivering = false;
        /**
         * The last delivered frame's timestamp plus 500 ms, matching the post delay; for example,
         * a frame at 10.0 s sets 10.5 s.
         */
        long nextDeliveryNs;
        private long deliveredCount;
        private long lastLogTimeMs;

        void cancelDelivery() {
            if (ScreenVideoCapturer.this.textureHelper == null || ScreenVideoCapturer.this.textureHelper.getHandler() == null) {
                return;
            }
            ScreenVideoCapturer.this.textureHelper.getHandler().removeCallbacks(this);
        }

        // Frames redelivered by this task get the scheduled timestamp; every frame re-arms the task 500 ms ahead
        VideoFrame checkDelivery(VideoFrame frame) {
            if (!enabled) {
                return frame;
            }
            VideoFrame deliverFrame;
            if (delivering) {
                // The new VideoFrame shares the same buffer, so the buffer is retained once for
                // it; onFrame releases that wrapper after delivery.
                frame.getBuffer().retain();
                deliverFrame = new VideoFrame(frame.getBuffer(), frame.getRotation(), nextDeliveryNs);
            } else {
                deliverFrame = frame;
            }
            if (deliverFrame != null && ScreenVideoCapturer.this.textureHelper != null
                    && ScreenVideoCapturer.this.textureHelper.getHandler() != null) {
                // Removing before posting keeps at most one pending run.
                ScreenVideoCapturer.this.textureHelper.getHandler().removeCallbacks(this);
                nextDeliveryNs = deliverFrame.getTimestampNs() + 500000000L;
                ScreenVideoCapturer.this.textureHelper.getHandler().postDelayed(this, 500L);
            }
            return deliverFrame;
        }

        @Override
        public void run() {
            if (!enabled) {
                return;
            }
            delivering = true;
            if (ScreenVideoCapturer.this.textureHelper != null) {
                ScreenVideoCapturer.this.textureHelper.deliverTextureFrame();
            }
            deliveredCount++;
            // lastLogTimeMs starts at 0, so the first run logs a count of 1 at once; after that it
            // logs at most once per 5 s of wall-clock time.
            long now = System.currentTimeMillis();
            long delta = now - lastLogTimeMs;
            // 5s
            if (delta > 5 * 1000) {
                Logging.w("OwtScreenCapturer","force deliver frame counts " + deliveredCount);
                deliveredCount = 0;
                lastLogTimeMs = now;
            }
            // Cleared after redelivery so ordinary frames keep their own timestamps.
            delivering = false;
        }
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        // Values are stored even when stopped, so a later startCapture() without arguments uses
        // them; the parent hears of the change only while capturing.
        this.width = width;
        this.height = height;
        this.fps = framerate;
        if (started) {
            super.changeCaptureFormat(width,height,framerate);
        }
    }

    private int getTargetRotation() {
        // For example, display rotation 270 plus natural offset 90 passes 360 to normalizeAngle.
        return DeviceOrientationUtil.normalizeAngle(
                DeviceOrientationUtil.getDisplayRotationDegrees(context) + getNaturalRotationOffset());
    }

    private int getNaturalRotationOffset() {
        boolean isCameraRotated = DeviceOrientationUtil.isCameraRotated(context);
        if (!isCameraRotated) {
            return 0;
        } else {
            return 90;
        }
    }

    @Override
    public String getFrameStatistics() {
        // An empty string means monitoring was never enabled for this capturer.
        if (this.monitor == null) {
            return "";
        }
        return this.monitor.getStatisticsJson();
    }

    @Override
    public void stopMonitor() {
        if (this.monitor != null) {
            this.monitor.stop();
        }
    }

    @Override
    public String getMediaProjectionId() {
        // The id is returned only while the parent holds a MediaProjection; otherwise the result
        // is an empty string.
        return getMediaProjection() == null ? "" : this.mediaProjectionId;
    }

    @Override
    public void stopMediaProjection() {
        MediaProjection mp = getMediaProjection();
        // MediaProjection exists only from API 21 (LOLLIPOP), hence the SDK check before stop().
        if (mp != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mp.stop();
        }
    }

    @Override
    public void setMediaProjectionIdStopInterceptor(IScreenVideoCapture.MediaProjectionStopInterceptor interceptor) {
        if (interceptor == null) {
            setMediaProjectionStopInterceptor(null);
            return;
        }
        // Adapts the id-based interceptor to the parent's MediaProjection-based one: the
        // projection argument is ignored and this capturer's id is passed instead.
        setMediaProjectionStopInterceptor(new ScreenCapturerAndroid.MediaProjectionStopInterceptor() {
            @Override
            public boolean onMediaProjectionNeedStop(MediaProjection mediaProjection) {
                return interceptor.onMediaProjectionNeedStop(ScreenVideoCapturer.this.mediaProjectionId);
            }
        });
    }
}

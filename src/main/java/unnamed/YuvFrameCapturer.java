/*
 * Video source fed by raw I420 byte arrays the app pushes in, not by a camera or the screen.
 * initialize stores the observer, and each deliverYUV call copies the Y, U and V planes into a
 * reused JavaI420Buffer and passes the observer a frame stamped with the elapsed-realtime clock.
 * The start, stop, format and dispose calls do nothing, and it reports itself as a screencast
 * source with rotation 0.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import org.webrtc.mozi.CapturerObserver;
import org.webrtc.mozi.JavaI420Buffer;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.VideoFrame;

import owt.base.Stream;
import owt.conference.api.IYuvVideoCapturer;

public final class YuvFrameCapturer implements IYuvVideoCapturer {

    /**
     * Reused across deliverYUV calls and replaced only when the delivered width or height changes.
     */
    private JavaI420Buffer i420Buffer;
    private CapturerObserver observer;
    private int width;
    private int height;
    /**
     * Set only by the constructor, so the getters may differ from the size passed to deliverYUV.
     */
    private int fps;

    public YuvFrameCapturer(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    @Override
    public void deliverYUV(byte[] buffer, int width, int height) {
        // Frames pushed before initialize() are dropped silently.
        if (observer == null) {
            return;
        }
        // elapsedRealtime has millisecond resolution, so every timestamp is a multiple of
        // 1,000,000 ns.
        long timestampNs = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
        // The buffer is sized on the first call and sized again whenever the width or height
        // changes.
        if(i420Buffer == null || i420Buffer.getWidth() != width || i420Buffer.getHeight() != height) {
            if (i420Buffer != null) {
                i420Buffer.release();
            }
            i420Buffer = JavaI420Buffer.allocate(width,height);
        }
        ByteBuffer dataY = i420Buffer.getDataY();
        ByteBuffer dataU = i420Buffer.getDataU();
        ByteBuffer dataV = i420Buffer.getDataV();
        // Planar layout: Y is width*height bytes, then U and V a quarter each; 640x480 gives Y
        // 307200 bytes at 0, U 76800 at 307200 and V 76800 at 384000, so the array needs at least
        // width*height*3/2 bytes.
        int wh = width * height;
        dataY.put(buffer,0,wh);
        dataU.put(buffer,wh,wh / 4);
        dataV.put(buffer,wh * 5 / 4,wh / 4);
        // Rotation is always 0 here, so no rotation is applied to pushed frames.
        VideoFrame videoFrame = new VideoFrame(i420Buffer,0,timestampNs);
        observer.onFrameCaptured(videoFrame);
    }

    @Override
    public IYuvVideoCapturer getYuvVideoCapturer() {
        return this;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        this.observer = capturerObserver;
    }

    /**
     * No-op: frames reach the observer only through deliverYUV.
     */
    @Override
    public void startCapture(int width, int height, int fps) {

    }

    @Override
    public void startCapture() {

    }

    @Override
    public void stopCapture() {
    }
    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
    }

    @Override
    public void dispose() {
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
    public int getPublishWidth() {
        return getWidth();
    }

    @Override
    public int getPublishHeight() {
        return getHeight();
    }

    @Override
    public int getFps() {
        return this.fps;
    }

    @Override
    public int getRotation() {
        return 0;
    }

    @Override
    public Stream.StreamSourceInfo.VideoSourceInfo getVideoSource() {
        return Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST;
    }

    @Override
    public boolean isScreencast() {
        return true;
    }
}

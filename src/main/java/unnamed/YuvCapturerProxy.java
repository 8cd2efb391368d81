/*
 * Lets the caller push raw YUV frames to a capturer created on the remote side. The constructor
 * asks the remote for a capturer wrap, keeps its capturer for the query and lifecycle methods, and
 * connects to the wrap's channel. DeliverYUV then writes each frame over that channel together
 * with its width and height. Frames delivered before the channel connects, or after it fails, are
 * dropped. Every forwarding method falls back to 0, null, false or a no-op when capturer is null.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import org.webrtc.mozi.CapturerObserver;
import org.webrtc.mozi.SurfaceTextureHelper;

import owt.base.Stream;
import owt.base.ipc.Callback;
import owt.base.ipc.IPCClient;
import owt.base.ipc.IPCContext;
import owt.base.ipc.IPCUtils;
import owt.conference.api.IYuvVideoCapturer;
import owt.conference.ipc.interfaces.OwtClientRemote;

/**
 * Yuv formatter capture proxy
 */
public final class YuvCapturerProxy implements IYuvVideoCapturer {
    public IYuvVideoCapturer capturer;
    private IPCClient ipcClient;
    /**
     * Last width and height sent, starting at 0x0; sizeBytes holds their encoded form and is
     * rebuilt only when they change.
     */
    private int[] size = new int[2];
    private byte[] sizeBytes;

    public YuvCapturerProxy(
            IPCContext ipcContext, OwtClientRemote remote,
            int videoWidth, int videoHeight, int budget) {
        IYuvVideoCapturer.IYuvVideoCapturerWrap wrap = remote.createYuvVideoCapture(videoWidth, videoHeight, budget);

        // The capturer is taken from the remote wrap; the wrap itself is not kept.
        capturer = wrap.getYuvVideoCapturer();
        // ipcClient is assigned only from this callback; until it runs, deliverYUV returns without
        // sending.
        ipcContext.connectChannel(wrap.getChannalId(), new Callback() {

            @Override
            public void onSuccess(Object result) {
                ipcClient = (IPCClient) result;
            }

            // On failure ipcClient stays null, so every later frame is dropped. The failure is logged.
            @Override
            public void onFail(int code, String message) {
                Log.e("YuvCapturerProxy", "connectChannel failed, code: " + code + ", message: " + message);
            }
        });
    }

    @Override
    public final void deliverYUV(byte[] data, int width, int height) {
        if (data == null || data.length <= 0 || ipcClient == null) {
            return;
        }

        // Example: a first 640x480 frame differs from the initial 0x0, so [640, 480] is encoded
        // once; later 640x480 frames reuse the same bytes.
        if (width != size[0] || height != size[1]) {
            size[0] = width;
            size[1] = height;

            sizeBytes = IPCUtils.intArray2ByteArray(size);
        }

        // The whole array goes as one packet, with the encoded size as its parameter.
        ipcClient.write(data, 0, data.length, sizeBytes);
    }

    @Override
    public final IYuvVideoCapturer getYuvVideoCapturer() {
        return capturer;
    }

    @Override
    public final int getWidth() {
        if (capturer != null) {
            return capturer.getWidth();
        }

        return 0;
    }

    @Override
    public final int getHeight() {
        if (capturer != null) {
            return capturer.getHeight();
        }

        return 0;
    }

    @Override
    public final int getPublishWidth() {
        // The publish size is the capture size; no separate scaling is applied here.
        return getWidth();
    }

    @Override
    public final int getPublishHeight() {
        return getHeight();
    }

    @Override
    public final int getFps() {
        if (capturer != null) {
            return capturer.getFps();
        }

        return 0;
    }

    @Override
    public final int getRotation() {
        if (capturer != null) {
            return capturer.getRotation();
        }

        return 0;
    }

    @Override
    public final Stream.StreamSourceInfo.VideoSourceInfo getVideoSource() {
        if (capturer != null) {
            return capturer.getVideoSource();
        }

        return null;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        if (capturer != null) {
            capturer.initialize(surfaceTextureHelper, applicationContext, capturerObserver);
        }
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        if (capturer != null) {
            capturer.startCapture(width, height, framerate);
        }
    }

    @Override
    public void startCapture() {
        if (capturer != null) {
            capturer.startCapture();
        }
    }

    @Override
    public void stopCapture() throws InterruptedException {
        if (capturer != null) {
            capturer.stopCapture();
        }
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        if (capturer != null) {
            capturer.changeCaptureFormat(width, height, framerate);
        }
    }

    @Override
    public void dispose() {
        if (capturer != null) {
            capturer.dispose();
        }
    }

    @Override
    public boolean isScreencast() {
        if (capturer != null) {
            return capturer.isScreencast();
        }

        return false;
    }
}

package owt.conference.api;

import android.view.View;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;

/**
 * A render view that is also an IRenderTarget; getRenderTarget returns the target used for attach
 * and detach.
 */
public interface IVideoRender extends IRenderTarget {

    /**
     * Current render view callback used for further customization.
     * When init, reset or release event triggered, client can get notification.
     * If release event triggered, client can release its resource original associated
     * to current VideoRender.
     */
    interface RendererEvents {
        /**
         * Current RendererEvents is been initialized, under normal video frame showing logic.
         */
        void onInit();
        /**
         * Current RendererEvents is been released, under normal video frame showing logic.
         * Client should release their original resource that associated to current VideoRender.
         */
        void onRelease();

        /**
         * Receive frame event, when current video frame has been decoded completely.
         * @param videoFrame Current receiver video frame.
         */
        void onReceiveFrame(VideoFrameType videoFrame);

        /**
         * Render frame event, when current video frame showing on view completely.
         * @param videoFrame
         */
        void onRenderFrame(VideoFrameType videoFrame);
    }

    /**
     * Takes the WebRTC RendererCommon.RendererEvents, not this interface's RendererEvents, and the
     * EGL context that rendering shares.
     */
    void init(EglBase.Context sharedContext, RendererCommon.RendererEvents callback);

    /**
     * After release, clients should free their own resources tied to this render, as
     * RendererEvents.onRelease describes.
     */
    void release();

    View getView();

    void setMirror(boolean mirror);

    void clearImage();

    /**
     * Controls whether this view's surface is placed above other media surfaces when they overlap.
     */
    void setZOrderMediaOverlay(boolean isMediaOverlay);

    IRenderTarget getRenderTarget();

    /**
     * Calling this API can force Codecs to decode and send IDR frame, for Android force resetHardwareDecoder
     * API will clear current video cache, until received IDR from publisher. Be careful with Android
     * resetHardwareDecoder API, because its impacted by the publisher's key frame interval settings, it
     * means if VideoRenderView call calling resetHardwareDecoder in small period, you may never receive
     * IDR frame and reset result will always be failed.
     */
    void reset();
}

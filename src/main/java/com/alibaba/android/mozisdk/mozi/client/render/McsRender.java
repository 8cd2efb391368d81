/*
 * Defines the contract for a view-backed renderer bound to an McsStream with a subscription,
 * covering mirroring, a pair of scale types or a per-stream ScaleController, clearing the image,
 * activation, and reporting RenderState changes to a RenderListener. VideoMonitorListener receives
 * monitoring start and stop, frame arrival, frame rendering and size changes, each tagged with the
 * stream and RenderType.
 */
package com.alibaba.android.mozisdk.mozi.client.render;

import android.view.View;

import com.alibaba.android.mozisdk.conf.RenderState;
import com.alibaba.android.mozisdk.mozi.client.McsStream;

import owt.conference.api.VideoFrameType;

import unnamed.VideoSubscription;

public interface McsRender {
    enum RenderType {
        MCS_RENDER, MCS_FRAME_RENDER
    }

    /**
     * Every callback carries the stream and RenderType, so a single listener can track several
     * renders at once.
     */
    interface VideoMonitorListener {
        void startMonitoring(McsStream mcsStream, RenderType renderType);

        void stopMonitoring(McsStream mcsStream, RenderType renderType);

        // 新的一帧到来
        void onNewFrame(McsStream mcsStream, RenderType renderType, VideoFrameType frameType);

        void onNewFrameRendered(McsStream mcsStream, RenderType renderType, VideoFrameType frameType);

        void onFrameSizeChange(McsStream mcsStream, RenderType renderType, int width, int height);
    }

    enum ScaleType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED
    }

    enum RenderPolicy {
        TextureView, SurfaceView
    }
    void setStream(McsStream mcsStream, VideoSubscription subscription);
    McsStream getStream();

    void setMirror(boolean mirror);
    boolean isMirror();

    /**
     * Takes one scale type for the match case and one for the mismatch case; ScaleController
     * supplies the same pair per stream.
     */
    void setScaleType(ScaleType matchScaleType, ScaleType misMatchScaleType);
    void setScaleController(ScaleController scaleController);

    void clearImage();

    RenderState getRenderState();

    View getView(); // 获取适用与mcs体系的view
    boolean isSurfaceRender();

    void activate();
    void inactivate();

    void setRenderListener(RenderListener renderListener);

    interface ScaleController {
        ScaleType getMatchScaleType(McsStream stream);
        ScaleType getMisMatchScaleType(McsStream stream);
    }

    interface RenderListener {
        void onRenderStateChange(RenderState renderState);
    }
}

/*
 * Defines the contract for a view-backed renderer bound to an RtcStream with a subscription.
 * Beyond mirroring, scaling, clearing, activation and RenderState reporting, it adds a stream load
 * strategy, z-order overlay control and a listener for stream changes. Its ScaleController is also
 * told whether the stream is a screen share.
 */
package com.alibaba.android.mozisdk.mozi.client.render;

import android.view.View;

import com.alibaba.android.mozisdk.conf.RenderState;
import com.alibaba.android.mozisdk.mozi.client.RtcStream;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamLoadStrategy;

import unnamed.VideoSubscription;

public interface RtcRender {
    interface StreamChangeListener {
        // 有流源改变时使用
        void onStreamChange(RtcStream oldStream, RtcStream newStream);
    }

    enum ScaleType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED
    }
    void setStream(RtcStream rtcStream, VideoSubscription subscription);
    void setStreamLoadStrategy(StreamLoadStrategy loadStrategy);
    void setZOrderMediaOverlay(boolean z);
    RtcStream getStream();
    void setMirror(boolean mirror);
    boolean isMirror();

    void setScaleType(ScaleType matchScaleType, ScaleType misMatchScaleType);
    void setScaleController(ScaleController scaleController);

    void setStreamChangeListener(StreamChangeListener listener);
    void setRenderListener(RenderListener listener);

    void clearImage();

    RenderState getRenderState();

    View getView(); // 获取适用与mcs体系的view
    boolean isSurfaceRender();

    void activate();
    void inactivate();

    interface ScaleController {
        /**
         * The isScreenShare flag lets a controller pick different scale types for screen share and
         * other streams.
         */
        ScaleType getMatchScaleType(RtcStream stream, boolean isScreenShare);
        ScaleType getMisMatchScaleType(RtcStream stream, boolean isScreenShare);
    }

    interface RenderListener {
        void onRenderStateChange(RenderState renderState);
    }
}

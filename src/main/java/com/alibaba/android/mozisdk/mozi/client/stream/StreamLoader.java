package com.alibaba.android.mozisdk.mozi.client.stream;

import com.alibaba.android.mozisdk.mozi.client.McsStream;
import com.alibaba.android.mozisdk.utils.DDCallback;

import org.webrtc.mozi.RendererCommon;

import owt.conference.api.IVideoRender;

import unnamed.VideoSubscription;

/** Loads a stream into a renderer. */
public interface StreamLoader {
    /** How a renderer shows the stream it binds. */
    class LoadOptions {
        public RendererCommon.ScalingType scalingTypeMatchOrientation;
        public RendererCommon.ScalingType scalingTypeMismatchOrientation;
        public RendererCommon.ScalingType scalingTypeFullscreenMatch;
        public RendererCommon.ScalingType scalingTypeFullscreenMismatch;
        public VideoSubscription streamOptions;
        public boolean isLocal;
    }

    /** Starts receiving the stream; sync asks for it at once rather than a little later. */
    void start(McsStream stream, VideoSubscription subscription, boolean sync);

    void stop(McsStream stream, boolean sync);

    /** Binds the stream to the render; the callback hears whether the render should initialise. */
    void bind(McsStream stream, IVideoRender videoRender, LoadOptions options, boolean sync, DDCallback<Boolean> callback);

    void unbind(IVideoRender videoRender, boolean clear);
}

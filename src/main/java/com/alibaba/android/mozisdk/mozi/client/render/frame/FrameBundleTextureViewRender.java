/*
 * A TextureView that gives its SurfaceTexture lifecycle to a
 * FrameBundleEglRender.TextureViewEglRender and exposes the pair as an IVideoRender. init stores
 * the event listener and starts the EGL renderer with this view as its RendererEvents, choosing an
 * alpha-capable config when the view is not opaque. First-frame and resolution events are
 * forwarded to the listener once it is set. The view can be attached to streams as a VideoSink,
 * but onFrame ignores what it receives, and scaling, mirroring and z-order calls do nothing.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import android.content.Context;
import android.content.res.Resources;
import android.view.TextureView;
import android.view.View;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import owt.base.api.IStream;
import owt.conference.api.IRenderTarget;
import owt.conference.api.IVideoRender;
import owt.conference.egl.EglPool;

import unnamed.FrameBundleEglRender;

public class FrameBundleTextureViewRender extends TextureView
        implements RendererCommon.RendererEvents, VideoSink, IVideoRender {
    private final FrameBundleEglRender.TextureViewEglRender eglRenderer;
    private RendererCommon.RendererEvents rendererEvents;

    public FrameBundleTextureViewRender(Context context) {
        super(context);
        this.eglRenderer = new FrameBundleEglRender.TextureViewEglRender(getResourceName());
        // SurfaceTexture availability, size and destruction reach the EGL renderer through this
        // listener.
        setSurfaceTextureListener(eglRenderer);
    }

    public FrameBundleEglRender getEglRenderer() {
        return eglRenderer;
    }

    public void setEglPool(EglPool eglPool) {
        eglRenderer.setEglPool(eglPool);
    }

    private String getResourceName() {
        try {
            return getResources().getResourceEntryName(getId());
        } catch (Resources.NotFoundException e) {
            // A view id with no resource entry yields an empty name rather than an exception.
            return "";
        }
    }

    @Override
    public void reset() {
        eglRenderer.resetFirstFrame();
    }

    @Override
    public void release() {
        eglRenderer.releaseRenderer();
    }

    @Override
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
        // A non-opaque view gets an RGBA config so that transparent pixels show the content behind
        // it.
        eglRenderer.initialize(sharedContext, this,
                isOpaque() ? EglBase.CONFIG_PLAIN : EglBase.CONFIG_RGBA);
    }

    @Override
    public void clearImage() {
        eglRenderer.clear();
    }

    /**
     * Frames delivered through the VideoSink interface are discarded here.
     */
    @Override
    public void onFrame(VideoFrame videoFrame) {

    }

    @Override
    public void setScalingType(RendererCommon.ScalingType scalingType, RendererCommon.ScalingType videoInputSurfaceScalingType, RendererCommon.ScalingType previewSurfaceScalingType, RendererCommon.ScalingType remoteSurfaceScalingType) {

    }

    @Override
    public void setMirror(boolean mirror) {

    }

    @Override
    public void setZOrderMediaOverlay(boolean isLocal) {

    }

    @Override
    public void onFirstFrameRendered() {
        // Null until init, so events arriving before it are dropped.
        if (rendererEvents != null) {
            rendererEvents.onFirstFrameRendered();
        }
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        if (rendererEvents != null) {
            rendererEvents.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }
    }

    @Override
    public void attach(IStream stream, boolean isOnlyAudio) {
        // A null stream is ignored; otherwise this view registers itself as the stream's sink.
        if (stream != null) {
            stream.attach(this);
        }
    }

    @Override
    public void detach(IStream stream) {
        if (stream != null) {
            stream.detach(this);
        }
    }

    @Override
    public IRenderTarget getRenderTarget() {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}

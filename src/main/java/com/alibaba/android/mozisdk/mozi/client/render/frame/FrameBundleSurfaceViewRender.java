/*
 * A SurfaceView that gives its surface lifecycle to a FrameBundleEglRender.SurfaceViewEglRender,
 * registered as the holder callback, and exposes the pair as an IVideoRender. init stores the
 * event listener and starts the EGL renderer with this view as its RendererEvents, so first-frame
 * and resolution events come back here and are passed on. Scaling and mirroring do nothing, and
 * stream attach and detach throw, so this view is never fed by attaching it to a stream.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.SurfaceView;
import android.view.View;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;

import owt.base.api.IStream;
import owt.conference.api.IRenderTarget;
import owt.conference.api.IVideoRender;
import owt.conference.egl.EglPool;

import unnamed.FrameBundleEglRender;

public class FrameBundleSurfaceViewRender extends SurfaceView
        implements RendererCommon.RendererEvents, IVideoRender {
    private final FrameBundleEglRender.SurfaceViewEglRender eglRenderer;
    private RendererCommon.RendererEvents rendererEvents;

    public FrameBundleSurfaceViewRender(Context context) {
        super(context);
        // The name is read once, during construction; a later setId does not change what the
        // renderer was given.
        eglRenderer = new FrameBundleEglRender.SurfaceViewEglRender(getResourceName());
        // Surface create, change and destroy events go straight to the EGL renderer through this
        // callback.
        getHolder().addCallback(eglRenderer);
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
            // A view id with no resource entry gives an empty name instead of failing
            // construction.
            return "";
        }
    }

    public void setRenderBgColor(int color) {
        // Store the color as normalized RGBA components
        FrameBundleEglRender renderer = eglRenderer;
        // Each 8-bit channel is divided by 255 into 0..1, e.g. 0xFF808080 gives red 128/255 ≈
        // 0.502 and alpha 1.0; the values are written straight into the renderer's array.
        renderer.clearColor[0] = Color.red(color) / 255.0F;
        renderer.clearColor[1] = Color.green(color) / 255.0F;
        renderer.clearColor[2] = Color.blue(color) / 255.0F;
        renderer.clearColor[3] = Color.alpha(color) / 255.0F;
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
        // Always uses a config without alpha, unlike the TextureView variant, which picks one from
        // isOpaque.
        eglRenderer.initialize(sharedContext, this, EglBase.CONFIG_PLAIN);
    }

    @Override
    public void clearImage() {
        eglRenderer.clear();
    }

    @Override
    public void setScalingType(RendererCommon.ScalingType scalingType, RendererCommon.ScalingType videoInputSurfaceScalingType, RendererCommon.ScalingType previewSurfaceScalingType, RendererCommon.ScalingType remoteSurfaceScalingType) {

    }

    @Override
    public void setMirror(boolean mirror) {

    }

    @Override
    public void attach(IStream stream, boolean isOnlyAudio) {
        throw new RuntimeException("should never be invoked");
    }

    @Override
    public void detach(IStream stream) {
        throw new RuntimeException("should never be invoked");
    }

    @Override
    public void onFirstFrameRendered() {
        // The listener is null until init, so events arriving earlier are dropped.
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
    public IRenderTarget getRenderTarget() {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}

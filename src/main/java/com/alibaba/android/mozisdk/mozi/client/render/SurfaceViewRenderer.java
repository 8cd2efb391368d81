package com.alibaba.android.mozisdk.mozi.client.render;

import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.GlRectDrawer;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.ThreadUtils;
import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import owt.base.api.IStream;
import owt.conference.api.IRenderTarget;
import owt.conference.api.IVideoRender;

import unnamed.SurfaceEglRenderer;

/** The SurfaceView form of TextureViewRender: draws a stream's frames through a SurfaceEglRenderer. */
public class SurfaceViewRenderer extends SurfaceView implements SurfaceHolder.Callback, McsEglRenderer.FrameRenderListener,
        RendererCommon.RendererEvents, VideoSink, IVideoRender {

    private final SurfaceEglRenderer eglRenderer;
    private RendererCommon.RendererEvents rendererEvents;
    private final RendererCommon.VideoLayoutMeasure videoLayoutMeasure = new RendererCommon.VideoLayoutMeasure();

    protected int rotatedFrameWidth;
    protected int rotatedFrameHeight;

    private boolean fixRenderSize;

    public SurfaceViewRenderer(Context context) {
        super(context);
        eglRenderer = new SurfaceEglRenderer("SurfaceViewRenderer@" + Integer.toHexString(hashCode()));
        eglRenderer.frameRenderListener = this;
        getHolder().addCallback(this);
    }

    public SurfaceEglRenderer getEglRenderer() {
        return eglRenderer;
    }

    public void setFixRenderSize(boolean fixRenderSize) {
        this.fixRenderSize = fixRenderSize;
    }

    @Override
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        ThreadUtils.checkIsOnMainThread();
        this.rendererEvents = rendererEvents;
        this.rotatedFrameWidth = 0;
        this.rotatedFrameHeight = 0;
        eglRenderer.initialize(sharedContext, this, EglBase.CONFIG_PLAIN, new GlRectDrawer());
    }

    @Override
    public void reset() {
        eglRenderer.resetFrameState();
    }

    @Override
    public void release() {
        eglRenderer.release();
    }

    @Override
    public void setMirror(boolean mirror) {
        eglRenderer.setMirror(mirror);
    }

    @Override
    public void clearImage() {
        eglRenderer.clearSurface();
    }

    @Override
    public void setScalingType(RendererCommon.ScalingType scalingTypeMatchOrientation, RendererCommon.ScalingType scalingTypeMismatchOrientation, RendererCommon.ScalingType scalingTypeFlipped, RendererCommon.ScalingType scalingType) {
        ThreadUtils.checkIsOnMainThread();
        videoLayoutMeasure.setScalingType(scalingTypeMatchOrientation, scalingTypeMismatchOrientation, scalingTypeFlipped, scalingType);
        requestLayout();
    }

    @Override
    public void onFrame(VideoFrame frame) {
        eglRenderer.onFrame(frame);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ThreadUtils.checkIsOnMainThread();
        Point size = videoLayoutMeasure.measure(widthMeasureSpec, heightMeasureSpec, rotatedFrameWidth, rotatedFrameHeight);
        setMeasuredDimension(size.x, size.y);
        if (fixRenderSize) {
            eglRenderer.setPendingSize(size.x, size.y);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ThreadUtils.checkIsOnMainThread();
        eglRenderer.setLayoutAspectRatio((float) (right - left) / (float) (bottom - top));
    }

    @Override
    public void onFirstFrameRendered() {
        if (rendererEvents != null) {
            rendererEvents.onFirstFrameRendered();
        }
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        if (rendererEvents != null) {
            rendererEvents.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }
        boolean swapped = rotation != 0 && rotation != 180;
        rotatedFrameWidth = swapped ? videoHeight : videoWidth;
        rotatedFrameHeight = swapped ? videoWidth : videoHeight;
        if (fixRenderSize) {
            eglRenderer.setPendingSize(0, 0);
        }
        Runnable updateLayout = new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        };
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            updateLayout.run();
        } else {
            post(updateLayout);
        }
    }

    @Override
    public void onRenderFrame(VideoFrame frame) {
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        super.setZOrderMediaOverlay(isMediaOverlay);
    }

    @Override
    public void attach(IStream stream, boolean isTile) {
        if (stream != null) {
            stream.attach(this, isTile);
        }
    }

    @Override
    public void detach(IStream stream) {
        if (stream != null) {
            stream.detach(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        eglRenderer.surfaceCreated(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        eglRenderer.surfaceChanged(holder, format, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        eglRenderer.surfaceDestroyed(holder);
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

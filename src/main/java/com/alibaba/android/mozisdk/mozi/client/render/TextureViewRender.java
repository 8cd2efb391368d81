/*
 * A video rendering view that draws incoming video frames onto a TextureView surface through a
 * TextureEglRenderer it owns. Frames arrive through onFrame and go straight to the renderer. The
 * renderer reports first-frame and resolution events back to this view, which forwards them to the
 * caller's listener, stores the rotated frame size and schedules a relayout. onMeasure and
 * onLayout then turn that size into view dimensions and an aspect ratio and hand them back to the
 * renderer. SurfaceTexture lifecycle callbacks are also passed to the renderer, and init must run
 * on the main thread before frames are useful.
 */
package com.alibaba.android.mozisdk.mozi.client.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.GlRectDrawer;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.ThreadUtils;
import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import owt.base.api.IStream;
import owt.conference.api.IRenderTarget;
import owt.conference.api.IVideoRender;

import unnamed.TextureEglRenderer;

/**
 * Serves as its own render target and view for the conference API, and as its own surface listener
 * and renderer event sink.
 */
public class TextureViewRender extends TextureView implements TextureView.SurfaceTextureListener, McsEglRenderer.FrameRenderListener,
        RendererCommon.RendererEvents, VideoSink, IVideoRender {

    // 使用内部的 TextureEglRenderer
    private TextureEglRenderer eglRenderer;
    // 事件回调
    private RendererCommon.RendererEvents rendererEvents;
    // 用来打 log，也用作渲染器的名称
    private String resourceName;
    // 用来规定大小的东西
    private final RendererCommon.VideoLayoutMeasure videoLayoutMeasure = new RendererCommon.VideoLayoutMeasure();

    // 旋转后的视频帧的宽高
    protected int rotatedFrameWidth;
    protected int rotatedFrameHeight;

    /**
     * When true, each measured view size is sent to the renderer as a pending size, and a
     * resolution change first sends 0x0.
     */
    private boolean fixRenderSize;

    public TextureViewRender(Context context) {
        super(context);
        this.setup();
    }

    public TextureViewRender(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setup();
    }

    public TextureViewRender(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setup();
    }

    /**
     * The name is read first because the renderer is created with it, and the listener is
     * registered so surface callbacks reach the renderer.
     */
    private void setup() {
        this.resourceName = this.getResourceName();
        this.eglRenderer = this.createEglRenderer(this.resourceName);
        this.setSurfaceTextureListener(this);
    }

    private TextureEglRenderer createEglRenderer(String name) {
        TextureEglRenderer eglRenderer = new TextureEglRenderer(name);
        // Links the renderer's frame callbacks back to this view.
        eglRenderer.frameRenderListener = this;
        return eglRenderer;
    }

    @Override
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        int[] configAttributes = EglBase.CONFIG_PLAIN;
        GlRectDrawer drawer = new GlRectDrawer();
        ThreadUtils.checkIsOnMainThread();
        this.rendererEvents = rendererEvents;
        // Zeroing the rotated size means onMeasure has no frame dimensions until the first
        // onFrameResolutionChanged call.
        this.rotatedFrameWidth = 0;
        this.rotatedFrameHeight = 0;
        // Passing this as the event sink routes the renderer's first-frame and resolution events
        // through this view, which also updates layout.
        this.eglRenderer.initialize(sharedContext, this, configAttributes, drawer);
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

    // 获取 eglRenderer
    public TextureEglRenderer getEglRenderer() {
        return eglRenderer;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        ThreadUtils.checkIsOnMainThread();
        this.videoLayoutMeasure.setScalingType(scalingType);
        // The relayout runs onMeasure again so the new scaling takes effect.
        this.requestLayout();
    }

    @Override
    public void setScalingType(RendererCommon.ScalingType scalingTypeMatchOrientation, RendererCommon.ScalingType scalingTypeMismatchOrientation, RendererCommon.ScalingType scalingTypeFlipped, RendererCommon.ScalingType scalingType) {
        ThreadUtils.checkIsOnMainThread();
        this.videoLayoutMeasure.setScalingType(scalingTypeMatchOrientation, scalingTypeMismatchOrientation, scalingTypeFlipped, scalingType);
        this.requestLayout();
    }

    public void setFpsReduction(float fps) {
        this.eglRenderer.setFpsReduction(fps);
    }

    // 把下一帧图像绘制进来
    @Override
    public void onFrame(VideoFrame frame) {
        this.eglRenderer.onFrame(frame);
    }

    // 主要是计算size
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ThreadUtils.checkIsOnMainThread();
        // The size comes from the measure specs combined with the rotated frame size, so it
        // changes after each resolution change.
        Point size = this.videoLayoutMeasure.measure(widthMeasureSpec, heightMeasureSpec, this.rotatedFrameWidth, this.rotatedFrameHeight);
        this.setMeasuredDimension(size.x, size.y);
        String message = "onMeasure(). New size: " + size.x + "x" + size.y;
        Logging.d("TextureViewRender", this.resourceName + ": " + message);
        // For example, a view measured at 720x1280 with fixRenderSize on sends setPendingSize(720,
        // 1280).
        if (this.fixRenderSize && this.eglRenderer != null) {
            this.eglRenderer.setPendingSize(size.x, size.y);
        }
    }

    // 设置宽高比
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ThreadUtils.checkIsOnMainThread();
        // For example, a layout of 1080 by 1920 pixels gives 1080 / 1920 = 0.5625.
        float layoutAspectRatio = (float) (right - left) / (float) (bottom - top);
        this.eglRenderer.setLayoutAspectRatio(layoutAspectRatio);
    }

    public void setFixRenderSize(boolean fixRenderSize) {
        this.fixRenderSize = fixRenderSize;
    }

    // 从 view 信息中获取名称
    private String getResourceName() {
        try {
            // A view without an id or with an id that has no resource entry ends up with an empty
            // name.
            return this.getResources().getResourceEntryName(this.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    @Override
    public void clearImage() {
        this.eglRenderer.clearSurface();
    }

    @Override
    public void onFirstFrameRendered() {
        // Events arriving before init has stored a listener are dropped here.
        if (this.rendererEvents != null) {
            this.rendererEvents.onFirstFrameRendered();
        }
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        if (this.rendererEvents != null) {
            this.rendererEvents.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }
        int frameWidth = videoWidth;
        int frameHeight = videoHeight;
        // Any rotation other than 0 or 180 swaps the dimensions, so 640x480 at 90 degrees is
        // stored as 480x640.
        if (rotation != 0 && rotation != 180) {
            frameWidth = videoHeight;
            frameHeight = videoWidth;
        }

        this.rotatedFrameWidth = frameWidth;
        this.rotatedFrameHeight = frameHeight;
        if (this.fixRenderSize && this.eglRenderer != null) {
            // The renderer gets 0x0 here, and the relayout below then measures again and sends the
            // size that fits the new frame shape.
            this.eglRenderer.setPendingSize(0, 0);
        }
        // 重新开始布局（onMeasure 与 onLayout）
        Runnable updateLayout = new Runnable() {
            @Override
            public final void run() {
                TextureViewRender.this.requestLayout();
            }
        };
        // This callback can arrive off the UI thread, and requestLayout belongs on the main
        // thread, so other threads post it to the view's queue instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            updateLayout.run();
        } else {
            this.post(updateLayout);
        }
    }

    @Override
    public void onRenderFrame(VideoFrame frame) {
        // Empty
    }

    /**
     * An empty function for owt stream, not supported now
     */
    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        // Empty
    }

    @Override
    public void attach(IStream stream, boolean isTile) {
        // A null stream is ignored, and otherwise the stream itself does the attaching with this
        // view as the target.
        if (stream != null) {
            stream.attach(this, isTile);
        }
    }

    @Override
    public void detach(IStream stream) {
        if(stream != null) {
            stream.detach(this);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (this.eglRenderer != null) {
            // Each surface callback is passed to the renderer only if one exists.
            this.eglRenderer.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (this.eglRenderer != null) {
            this.eglRenderer.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    // Invoked when the specified Surface Texture is about to be destroyed.
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (this.eglRenderer != null) {
            // The result tells TextureView whether it should release the SurfaceTexture itself;
            // without a renderer, false is returned.
            return this.eglRenderer.onSurfaceTextureDestroyed(surface);
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (this.eglRenderer != null) {
            this.eglRenderer.onSurfaceTextureUpdated(surface);
        }
    }

    @Override
    public IRenderTarget getRenderTarget() {
        // The view is its own render target, so attach and detach pass this same object.
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

}

/*
 * TextureView-backed render stub that passes init, release, measuring, scaling and stream attach
 * or detach to a VideoRenderViewDelegate, which attachRenderDelegate must set first. When the
 * view's SurfaceTexture becomes available, it wraps it in a Surface and gives that to the
 * delegate. When the texture is destroyed, it tells the delegate and releases the Surface. The EGL
 * config follows the view's opacity, and applyAutoFitViewport turns opacity off. Background,
 * foreground, z-order, mirroring, reset and clearImage calls are ignored.
 */
package owt.conference.egl.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;

import owt.base.api.IStream;
import owt.conference.api.IRenderTarget;

public class VideoRenderTextureView extends TextureView implements TextureView.SurfaceTextureListener, VideoRenderViewDelegate.RenderStub {
    /**
     * Surface wrapping the current SurfaceTexture; it is created when the texture becomes
     * available and released and cleared when the texture is destroyed.
     */
    private Surface surface;
    private VideoRenderViewDelegate renderDelegate;

    public VideoRenderTextureView(Context context) {
        this(context, null);
    }

    public VideoRenderTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRenderTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view listens to its own texture lifecycle, so the delegate learns when a surface
        // exists.
        super.setSurfaceTextureListener(this);
    }

    @Override
    public boolean applyAutoFitViewport() {
        // Making the view non-opaque lets areas outside the fitted video show through, and it also
        // makes a later init pick the RGBA config.
        setOpaque(false);
        return true;
    }

    @Override
    public void setRenderDimension(int w, int h) {
        this.setMeasuredDimension(w, h);
    }

    @Override
    public void attachRenderDelegate(VideoRenderViewDelegate delegate) {
        renderDelegate = delegate;
    }

    @Override
    public void init(EglBase.Context context, RendererCommon.RendererEvents events) {
        // Opaque views use the plain config, and non-opaque ones need RGBA so alpha reaches the
        // composited texture; after applyAutoFitViewport, isOpaque is false and CONFIG_RGBA is
        // chosen.
        renderDelegate.init(context, isOpaque() ? EglBase.CONFIG_PLAIN : EglBase.CONFIG_RGBA, events);
    }

    @Override
    public void release() {
        renderDelegate.release();
    }

    @Override
    public void setScalingType(RendererCommon.ScalingType scalingTypeFullscreen, RendererCommon.ScalingType scalingTypeFitted, RendererCommon.ScalingType scalingTypeMirroredFullscreen, RendererCommon.ScalingType scalingTypeMirroredFitted) {
        renderDelegate.setScalingType(scalingTypeFullscreen, scalingTypeFitted, scalingTypeMirroredFullscreen, scalingTypeMirroredFitted);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // When the delegate handles measuring, it returns true and the default TextureView
        // measuring is skipped.
        if (!renderDelegate.onMeasure(widthSpec, heightSpec)) {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    @Override
    public void clearImage() {
    }

    @Override
    public void attach(IStream stream, boolean enableContextPool) {
        renderDelegate.attach(stream, enableContextPool);
    }

    @Override
    public void detach(IStream stream) {
        renderDelegate.detach(stream);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setMirror(boolean mirror) {

    }

    @Override
    public void reset() {
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
    }

    @Override
    public void setForeground(Drawable drawable) {
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
    }

    @Override
    public IRenderTarget getRenderTarget() {
        return renderDelegate.renderTarget;
    }

    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // An existing Surface is reused, so a repeated availability callback does not create a
        // second wrapper.
        if (this.surface == null) {
            this.surface = new Surface(this.getSurfaceTexture());
        }

        this.renderDelegate.onSurfaceCreated(this.surface);
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The delegate is told first, so it stops drawing before the Surface it uses is released.
        this.renderDelegate.onSurfaceDestroyed();
        if (this.surface != null) {
            this.surface.release();
        }

        this.surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public String toString() {
        return "VideoRenderTextureView@" + Integer.toHexString(hashCode());
    }
}

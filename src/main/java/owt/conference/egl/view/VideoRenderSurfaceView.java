/*
 * SurfaceView-backed render stub that passes init, release, measuring, scaling and stream attach
 * or detach to a VideoRenderViewDelegate. attachRenderDelegate must be called before those
 * methods, because each of them uses the delegate. The SurfaceHolder callbacks give the new
 * surface to the delegate and tell it when the surface is gone. Before Android Q, release hides
 * the view and saves its visibility, and init restores it unless setVisibility was called in
 * between. Mirroring, reset and clearImage do nothing here.
 */
package owt.conference.egl.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.ThreadUtils;

import owt.base.api.IStream;
import owt.conference.api.IRenderTarget;

public class VideoRenderSurfaceView extends SurfaceView implements SurfaceHolder.Callback, VideoRenderViewDelegate.RenderStub {
    /**
     * Visibility saved by release on pre-Q devices, or -1 when nothing is saved; any call to
     * setVisibility clears it.
     */
    private int savedVisibility = -1;

    private int frameWidth, frameHeight;
    private VideoRenderViewDelegate renderDelegate;

    public VideoRenderSurfaceView(Context context) {
        this(context, null);
    }

    public VideoRenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers the view for its own surface lifecycle, so the delegate learns when a surface
        // is created or lost.
        getHolder().addCallback(this);
    }

    @Override
    public void setRenderDimension(int w, int h) {
        this.setMeasuredDimension(w, h);
    }


    @Override
    public boolean applyAutoFitViewport() {
        return false;
    }

    @Override
    public void attachRenderDelegate(VideoRenderViewDelegate delegate) {
        renderDelegate = delegate;
    }

    @Override
    public void init(EglBase.Context context, RendererCommon.RendererEvents events) {
        // A SurfaceView always uses the plain config, while the texture view picks RGBA when it is
        // not opaque.
        renderDelegate.init(context, EglBase.CONFIG_PLAIN, events);
        // Restore the visibility saved by release() on pre-Q devices
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && savedVisibility != -1) {
            setVisibility(savedVisibility);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // An explicit visibility change overrides whatever release saved, so a later init will not
        // restore an old value.
        savedVisibility = -1;
    }

    @Override
    public void release() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            savedVisibility = getVisibility();
            // super.setVisibility is called here so that this class's override does not clear the
            // value just saved.
            super.setVisibility(View.INVISIBLE);
        }
        renderDelegate.release();
    }

    @Override
    public void setScalingType(RendererCommon.ScalingType scalingTypeFullscreen, RendererCommon.ScalingType scalingTypeFitted, RendererCommon.ScalingType scalingTypeMirroredFullscreen, RendererCommon.ScalingType scalingTypeMirroredFitted) {
        renderDelegate.setScalingType(scalingTypeFullscreen, scalingTypeFitted, scalingTypeMirroredFullscreen, scalingTypeMirroredFitted);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // When the delegate handles measuring, it returns true and the default SurfaceView
        // measuring is skipped.
        if (!renderDelegate.onMeasure(widthSpec, heightSpec)) {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Equal sizes skip the refresh; for example, a layout going from 640x360 to 640x360 does
        // nothing.
        if (w != oldw || h != oldh) {
            this.refreshSurfaceSize();
        }
    }

    private void refreshSurfaceSize() {
        // Must run on the main thread; setSizeFromLayout makes the surface buffer follow the
        // view's laid-out size again.
        ThreadUtils.checkIsOnMainThread();
        this.frameWidth = 0;
        this.frameHeight = 0;
        this.getHolder().setSizeFromLayout();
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
    public IRenderTarget getRenderTarget() {
        return renderDelegate.renderTarget;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The delegate receives the surface first, and only then is the buffer size synced back to
        // the layout.
        this.renderDelegate.onSurfaceCreated(holder.getSurface());
        this.frameWidth = 0;
        this.frameHeight = 0;
        this.refreshSurfaceSize();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // The delegate is told before the callback returns, because after that the surface is no
        // longer valid.
        this.renderDelegate.onSurfaceDestroyed();
    }

    public String toString() {
        return "VideoRenderSurfaceView@" + Integer.toHexString(hashCode());
    }
}

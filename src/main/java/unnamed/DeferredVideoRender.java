/*
 * Wraps an IVideoRender that a Provider creates lazily, so callers can place its view and
 * configure it before the real render exists. getView returns a wrap layout made in the
 * constructor, and the delegate's own view is added into it on the first init. Mirror, scaling and
 * z-order setters forward to the delegate once it exists and are otherwise kept in nullable
 * fields, which the first init replays once. Reset, release, clearImage, attach and detach do
 * nothing while no delegate exists, and getRenderTarget also creates the delegate, without calling
 * init.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.android.mozisdk.mozi.client.Provider;
import com.alibaba.android.mozisdk.mozi.client.render.McsRenderWrapLayout;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.RendererCommon.ScalingType;

import owt.base.api.IStream;
import owt.conference.api.IRenderTarget;
import owt.conference.api.IVideoRender;

/**
 * Creates the real render lazily and applies the settings made before it existed.
 */
public final class DeferredVideoRender implements IVideoRender {
    /**
     * Asked for a delegate only while delegate is still null, from init or getRenderTarget,
     * whichever runs first.
     */
    private final Provider<IVideoRender> provider;
    private IVideoRender delegate;
    private final McsRenderWrapLayout wrapLayout;
    private boolean initialized;
    /**
     * Boxed so that null means no value was set before the delegate existed; init replays only
     * non-null values.
     */
    private Boolean mirror;
    private Boolean zOrderMediaOverlay;
    /**
     * setScalingType stores all four scaling types together, and init replays them only when all
     * four are non-null, so a call that passed any null is not replayed.
     */
    private ScalingType scalingTypeMatchOrientation;
    private ScalingType scalingTypeMismatchOrientation;
    private ScalingType scalingTypeFullscreenMatch;
    private ScalingType scalingTypeFullscreenMismatch;

    public DeferredVideoRender(Provider<IVideoRender> provider, Context context) {
        this.provider = provider;
        // Created up front so getView returns the same layout before and after the delegate
        // exists.
        wrapLayout = new McsRenderWrapLayout(context);
    }

    @Override
    public void reset() {
        if (delegate != null) {
            delegate.reset();
        }
    }

    @Override
    public View getView() {
        return wrapLayout;
    }

    @Override
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        if (delegate == null) {
            // The delegate may already exist if getRenderTarget ran first.
            delegate = provider.provide();
        }

        if (!initialized) {
            // Set before the replay, so a repeated init only calls the delegate's init again and
            // does not add its view or reapply settings a second time.
            initialized = true;

            // 添加视图
            wrapLayout.addChildView(delegate.getView());
            // 设置镜像
            if (mirror != null) {
                delegate.setMirror(mirror);
            }
            // 设置缩放类型
            if (scalingTypeMatchOrientation != null
                    && scalingTypeMismatchOrientation != null
                    && scalingTypeFullscreenMatch != null
                    && scalingTypeFullscreenMismatch != null) {
                delegate.setScalingType(scalingTypeMatchOrientation, scalingTypeMismatchOrientation,
                        scalingTypeFullscreenMatch, scalingTypeFullscreenMismatch);
            }
            // 设置z轴顺序(是否支持透明叠加)
            if (zOrderMediaOverlay != null) {
                delegate.setZOrderMediaOverlay(zOrderMediaOverlay);
            }
        }

        // 初始化
        delegate.init(sharedContext, rendererEvents);
    }

    @Override
    public void release() {
        if (delegate != null) {
            delegate.release();
        }
    }

    @Override
    public void setMirror(boolean mirror) {
        // Before the delegate exists, the value is kept for the first init to apply.
        if (delegate != null) {
            delegate.setMirror(mirror);
        } else {
            this.mirror = mirror;
        }
    }

    @Override
    public void setScalingType(ScalingType scalingTypeMatchOrientation,
                               ScalingType scalingTypeMismatchOrientation,
                               ScalingType scalingTypeFullscreenMatch,
                               ScalingType scalingTypeFullscreenMismatch) {
        if (delegate != null) {
            delegate.setScalingType(scalingTypeMatchOrientation, scalingTypeMismatchOrientation,
                    scalingTypeFullscreenMatch, scalingTypeFullscreenMismatch);
        } else {
            this.scalingTypeMatchOrientation = scalingTypeMatchOrientation;
            this.scalingTypeMismatchOrientation = scalingTypeMismatchOrientation;
            this.scalingTypeFullscreenMatch = scalingTypeFullscreenMatch;
            this.scalingTypeFullscreenMismatch = scalingTypeFullscreenMismatch;
        }
    }

    @Override
    public void clearImage() {
        if (delegate != null) {
            delegate.clearImage();
        }
    }

    @Override
    public void setZOrderMediaOverlay(boolean zOrderMediaOverlay) {
        if (delegate != null) {
            delegate.setZOrderMediaOverlay(zOrderMediaOverlay);
        } else {
            this.zOrderMediaOverlay = zOrderMediaOverlay;
        }
    }

    /**
     * With no delegate yet, the stream is not attached and the call has no effect.
     */
    @Override
    public void attach(IStream stream, boolean mediaOverlay) {
        if (delegate != null) {
            delegate.attach(stream, mediaOverlay);
        }
    }

    @Override
    public void detach(IStream stream) {
        if (delegate != null) {
            delegate.detach(stream);
        }
    }

    @Override
    public IRenderTarget getRenderTarget() {
        // Creates the delegate without calling init or adding its view; buffered settings stay
        // pending until init runs.
        if (delegate == null) {
            delegate = provider.provide();
        }
        return delegate.getRenderTarget();
    }

}

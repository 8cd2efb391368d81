package unnamed;

import android.content.Context;

import owt.base.OwtSessionConfig;
import owt.base.utils.FeatureUtil;
import owt.conference.api.IVideoRender;
import owt.conference.api.VideoRenderFactory;
import owt.conference.egl.EglPool;
import owt.conference.egl.view.VideoRenderSurfaceView;
import owt.conference.egl.view.VideoRenderTextureView;
import owt.conference.egl.view.VideoRenderViewDelegate;

/**
 * The in-process counterpart of VideoRenderFactoryProxy: the view draws through an EGL renderer
 * of this process, taken from the given pool.
 */
public final class InProcessRenderFactory implements VideoRenderFactory {
    private final OwtSessionConfig sessionConfig;

    public InProcessRenderFactory(OwtSessionConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
    }

    @Override
    public IVideoRender create(Context context, EglPool eglPool, boolean isTextureView,
                               IVideoRender.RendererEvents rendererEvents) {
        VideoEglRenderBase eglRender = new VideoEglRenderBase(isTextureView ? "TextureViewRender" : "SurfaceViewRender");
        eglRender.setEglPool(eglPool);
        return VideoRenderViewDelegate.bind(
                isTextureView ? new VideoRenderTextureView(context) : new VideoRenderSurfaceView(context),
                eglRender, rendererEvents, FeatureUtil.useRenderViewportMode(sessionConfig));
    }
}

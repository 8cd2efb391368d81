// Stand-in for the in-process EGL video render factory (renderer): a plain SurfaceView/TextureView
// that reports init and release and draws nothing.
package unnamed;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;

import owt.base.OwtSessionConfig;
import owt.base.api.IStream;
import owt.conference.api.IRenderTarget;
import owt.conference.api.IVideoRender;
import owt.conference.api.VideoRenderFactory;
import owt.conference.egl.EglPool;

public final class InProcessRenderFactory implements VideoRenderFactory {
    private final OwtSessionConfig sessionConfig;

    public InProcessRenderFactory(OwtSessionConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
    }

    @Override
    public IVideoRender create(Context context, EglPool eglPool, boolean isTextureView, final IVideoRender.RendererEvents rendererEvents) {
        final View view = isTextureView ? new TextureView(context) : new SurfaceView(context);
        return new IVideoRender() {
            @Override public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents callback) {
                if (rendererEvents != null) rendererEvents.onInit();
            }
            @Override public void release() {
                if (rendererEvents != null) rendererEvents.onRelease();
            }
            @Override public View getView() { return view; }
            @Override public void setMirror(boolean mirror) { }
            @Override public void clearImage() { }
            @Override public void setZOrderMediaOverlay(boolean isMediaOverlay) { }
            @Override public IRenderTarget getRenderTarget() { return this; }
            @Override public void reset() { }
            @Override public void attach(IStream stream, boolean mirrorEnabled) { }
            @Override public void detach(IStream stream) { }
            @Override public void setScalingType(RendererCommon.ScalingType a, RendererCommon.ScalingType b,
                                                 RendererCommon.ScalingType c, RendererCommon.ScalingType d) { }
        };
    }
}

/*
 * Render target that draws video frames through EGL. init supplies the shared context, frame
 * listener, config attributes and drawer; createSurface and destroySurface attach and detach an
 * output surface; release ends its use. Measure specs, an EGL pool, render options and a per-frame
 * interceptor can also be set.
 */
package owt.conference.egl.render;

import android.view.Surface;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;

import owt.conference.api.IRenderTarget;
import owt.conference.api.VideoFrameType;
import owt.conference.egl.EglPool;

import unnamed.VideoRenderOptions;

public interface IVideoEglRender extends IRenderTarget {
    /**
     * Adds to the standard renderer events one callback for each frame received and one for each
     * frame actually rendered, both tagged with the frame type.
     */
    interface FrameRenderListener extends RendererCommon.RendererEvents {
        void onRenderFrame(VideoFrameType type);
        void onReceiveFrame(VideoFrameType type);
    }

    interface FrameRenderInterceptor {
        boolean onInterceptFrame(EglBase eglBase);
    }

    void init(EglBase.Context context,
              FrameRenderListener eventHandler,
              int[] configAttributes,
              RendererCommon.GlDrawer drawer);

    void createSurface(Surface surface, boolean isTextureView);

    void destroySurface();

    void setSurfaceMeasureSpec(int measureSpec, int viewProfileId);

    void setEglPool(EglPool eglPool);

    void setRenderInterceptor(FrameRenderInterceptor interceptor);

    void setRenderOptions(VideoRenderOptions options);

    void release();

}

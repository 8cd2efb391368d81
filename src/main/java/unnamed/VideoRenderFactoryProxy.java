/*
 * Creates video render views whose EGL rendering is done by a remote render through
 * RemoteVideoEglRenderProxy. Create picks a SurfaceView-based or TextureView-based view from
 * useSurfaceView. It binds that view to a new remote render proxy with the caller's events, and
 * enables viewport mode when FeatureUtil reports it for the session config; the EglPool argument
 * is not used.
 */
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
import owt.conference.ipc.interfaces.OwtClientRemote;

public final class VideoRenderFactoryProxy implements VideoRenderFactory {

    private final OwtClientRemote remote;
    private final OwtSessionConfig sessionConfig;

    public VideoRenderFactoryProxy(OwtClientRemote remote, OwtSessionConfig sessionConfig) {
        this.remote = remote;
        this.sessionConfig = sessionConfig;
    }

    @Override
    public final IVideoRender create(Context context,
                                     EglPool eglPool,
                                     boolean useSurfaceView,
                                     IVideoRender.RendererEvents rendererEvents) {
        // Each call builds a new view and a new render proxy; nothing is shared between renders
        // made by this factory.
        return VideoRenderViewDelegate.bind(
                useSurfaceView ? new VideoRenderSurfaceView(context)
                        : new VideoRenderTextureView(context),
                new RemoteVideoEglRenderProxy(remote),
                rendererEvents,
                FeatureUtil.useRenderViewportMode(sessionConfig));
    }
}

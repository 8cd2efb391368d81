/*
 * Stands in for a video EGL renderer whose rendering is done by a remote render object created
 * through OwtClientRemote. The remote render is created lazily by the first call that needs it.
 * Init, surface sizing and surface creation are forwarded to it. Scaling, attach and detach are
 * expected to go through OwtClient#bind on the remote render, and the pool, options and
 * interceptor setters are not supported here; all of these only report a failed OwtCheck.
 */
package unnamed;

import android.view.Surface;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;

import owt.base.api.IStream;
import owt.base.ipc.IPCWrapperInterface;
import owt.base.utils.OwtCheck;
import owt.base.utils.StringUtils;
import owt.conference.egl.EglPool;
import owt.conference.egl.render.IVideoEglRender;
import owt.conference.ipc.interfaces.IRemoteVideoEglRender;
import owt.conference.ipc.interfaces.OwtClientRemote;

public final class RemoteVideoEglRenderProxy implements IPCWrapperInterface, IVideoEglRender {

    private String renderTag;
    private final OwtClientRemote remote;
    /**
     * Null until getRemoteRender first runs. Release and destroySurface check it directly, so they
     * never create a render just to tear it down.
     */
    private IRemoteVideoEglRender remoteRender;

    public RemoteVideoEglRenderProxy(OwtClientRemote remote) {
        this.remote = remote;
    }

    private IRemoteVideoEglRender getRemoteRender() {
        if (remoteRender == null) {
            remoteRender = remote.createEglRender();
        }
        return remoteRender;
    }

    @Override
    public final void init(EglBase.Context sharedContext,
                           FrameRenderListener frameListener,
                           int[] configAttributes,
                           RendererCommon.GlDrawer drawer) {
        // The shared EGL context and the drawer are not passed on; the tag returned by the remote
        // is kept for toString.
        renderTag = getRemoteRender().init(frameListener, configAttributes);
    }

    @Override
    public final void release() {
        if (remoteRender != null) {
            remoteRender.release();
        }
    }

    @Override
    public final void setEglPool(EglPool eglPool) {
        OwtCheck.check(false, "setEglPool not support in remoteRender");
    }

    @Override
    public final void setRenderOptions(VideoRenderOptions renderOptions) {
        OwtCheck.check(false, "setRenderOptions not support in remoteRender");
    }

    @Override
    public final void setRenderInterceptor(FrameRenderInterceptor interceptor) {
        OwtCheck.check(false, "setRenderInterceptor not support in remoteRender");
    }

    @Override
    public final void setSurfaceMeasureSpec(int originWidth, int originHeight) {
        // Forwarded even before init, which creates the remote render on demand.
        getRemoteRender().setSurfaceMeasureSpec(originWidth, originHeight);
    }

    @Override
    public final void setScalingType(RendererCommon.ScalingType scalingType,
                                     RendererCommon.ScalingType scalingTypeMirrored,
                                     RendererCommon.ScalingType scalingTypeRotated,
                                     RendererCommon.ScalingType scalingTypeMirroredRotated) {
        OwtCheck.check(false,
                "setScalingType should not be called. OwtClient#bind should invoke remoteRender#setScalingType");
    }

    @Override
    public final void attach(final IStream stream, boolean mirror) {
        OwtCheck.check(false,
                "attach should not be called. OwtClient#bind should invoke remoteRender#attach");
    }

    @Override
    public final void detach(final IStream stream) {
        OwtCheck.check(false,
                "detach should not be called. OwtClient#bind should invoke remoteRender#detach");
    }

    @Override
    public final void createSurface(Surface surface, boolean supportIMEMode) {
        getRemoteRender().createSurface(surface, supportIMEMode);
    }

    @Override
    public final void destroySurface() {
        if (remoteRender != null) {
            remoteRender.destroySurface();
        }
    }

    @Override
    public final String toString() {
        // Before init has returned a tag, this falls back to the class name plus hashCode in hex.
        if (StringUtils.isEmpty(renderTag)) {
            return "RemoteVideoEglRenderProxy@" + Integer.toHexString(hashCode());
        } else {
            return renderTag;
        }
    }

    @Override
    public final Object getWrappedObject() {
        // Creates the remote render if it does not exist yet, so unwrapping this proxy can trigger
        // its creation.
        return getRemoteRender();
    }
}

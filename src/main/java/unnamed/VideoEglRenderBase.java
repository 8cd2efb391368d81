package unnamed;

import android.view.Surface;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import owt.base.api.IStream;
import owt.conference.api.VideoFrameType;
import owt.conference.egl.EglPool;
import owt.conference.egl.render.IVideoEglRender;

/**
 * The EGL renderer that the remote process draws streams with. No media engine draws here: each
 * frame is counted, reported to the listener as received and, while a surface is attached and no
 * interceptor holds it back, as rendered (the first one also as first frame); a change of size or
 * rotation is reported once.
 */
public class VideoEglRenderBase implements IVideoEglRender, VideoSink {

    protected static final class RenderOptions extends VideoRenderOptions {
        private RenderOptions() {
            super(false, false);
        }
    }

    protected final String name;
    private EglBase.Context eglContext;
    private FrameRenderListener listener;
    private EglPool eglPool;
    private FrameRenderInterceptor interceptor;
    private VideoRenderOptions options = new VideoRenderOptions.Builder().build();
    private Surface surface;
    private int measureWidth;
    private int measureHeight;
    private boolean firstFrameRendered;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;
    private long receivedFrames;
    private long renderedFrames;

    public VideoEglRenderBase(String name) {
        this.name = name;
    }

    @Override
    public void init(EglBase.Context context, FrameRenderListener eventHandler, int[] configAttributes,
                     RendererCommon.GlDrawer drawer) {
        this.eglContext = context;
        this.listener = eventHandler;
    }

    @Override
    public void createSurface(Surface surface, boolean isTextureView) {
        this.surface = surface;
    }

    @Override
    public void destroySurface() {
        this.surface = null;
    }

    @Override
    public void setSurfaceMeasureSpec(int width, int height) {
        this.measureWidth = width;
        this.measureHeight = height;
    }

    @Override
    public void setEglPool(EglPool eglPool) {
        this.eglPool = eglPool;
    }

    @Override
    public void setRenderInterceptor(FrameRenderInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void setRenderOptions(VideoRenderOptions options) {
        this.options = options;
    }

    @Override
    public void release() {
        this.listener = null;
        this.eglContext = null;
        this.surface = null;
        this.firstFrameRendered = false;
        this.frameWidth = 0;
        this.frameHeight = 0;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        FrameRenderListener l = this.listener;
        if (l == null || frame == null) {
            return;
        }
        VideoFrameType type = frame.getBuffer() instanceof VideoFrame.TextureBuffer ? VideoFrameType.TEXTURE
                : frame.getBuffer() instanceof VideoFrame.I420Buffer ? VideoFrameType.I420 : VideoFrameType.OTHER;
        receivedFrames++;
        l.onReceiveFrame(type);
        if (surface == null && options.dropFrameWhenSurfaceInvalid) {
            return;
        }
        if (interceptor != null && interceptor.onInterceptFrame(null)) {
            return;
        }
        int width = frame.getBuffer().getWidth();
        int height = frame.getBuffer().getHeight();
        if (width != frameWidth || height != frameHeight || frame.getRotation() != frameRotation) {
            frameWidth = width;
            frameHeight = height;
            frameRotation = frame.getRotation();
            l.onFrameResolutionChanged(width, height, frameRotation);
        }
        renderedFrames++;
        l.onRenderFrame(type);
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            l.onFirstFrameRendered();
        }
    }

    public long getReceivedFrames() {
        return receivedFrames;
    }

    public long getRenderedFrames() {
        return renderedFrames;
    }

    @Override
    public void attach(IStream stream, boolean mirrorEnabled) {
        if (stream != null) {
            stream.attach(this, mirrorEnabled);
        }
    }

    @Override
    public void detach(IStream stream) {
        if (stream != null) {
            stream.detach(this);
        }
    }

    @Override
    public void setScalingType(RendererCommon.ScalingType localScalingType, RendererCommon.ScalingType remoteScalingType,
                               RendererCommon.ScalingType localScreenScalingType, RendererCommon.ScalingType remoteScreenScalingType) {
    }

    @Override
    public String toString() {
        return "VideoEglRender(" + name + ")@" + Integer.toHexString(hashCode());
    }
}

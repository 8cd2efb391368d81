package owt.conference.egl.view;

import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.GlRectDrawer;
import org.webrtc.mozi.RendererCommon;

import owt.base.api.IStream;
import owt.conference.api.IRenderTarget;
import owt.conference.api.IVideoRender;
import owt.conference.api.VideoFrameType;
import owt.conference.egl.render.IVideoEglRender;

/**
 * Joins a render view (its surface and measuring) to an EGL renderer: the view hands its surface
 * and calls on, the renderer draws into the surface, and the renderer's events reach the caller.
 */
public final class VideoRenderViewDelegate {

    /** A render view: a render that measures and hands its surface through the delegate. */
    public interface RenderStub extends IVideoRender {
        void setRenderDimension(int w, int h);

        boolean applyAutoFitViewport();

        void attachRenderDelegate(VideoRenderViewDelegate delegate);
    }

    /** The renderer, which is also where streams are attached. */
    public final IRenderTarget renderTarget;
    private final IVideoEglRender eglRender;
    private final RenderStub stub;
    private final IVideoRender.RendererEvents rendererEvents;
    private final boolean viewportMode;
    private volatile int frameWidth;
    private volatile int frameHeight;

    private VideoRenderViewDelegate(RenderStub stub, IVideoEglRender eglRender,
                                    IVideoRender.RendererEvents rendererEvents, boolean viewportMode) {
        this.stub = stub;
        this.eglRender = eglRender;
        this.renderTarget = eglRender;
        this.rendererEvents = rendererEvents;
        this.viewportMode = viewportMode;
    }

    /** Joins view and renderer and answers the view as a render. */
    public static IVideoRender bind(final RenderStub stub, IVideoEglRender eglRender,
                                 IVideoRender.RendererEvents rendererEvents, boolean viewportMode) {
        VideoRenderViewDelegate delegate = new VideoRenderViewDelegate(stub, eglRender, rendererEvents, viewportMode);
        stub.attachRenderDelegate(delegate);
        return stub;
    }

    public void init(EglBase.Context context, int[] configAttributes, final RendererCommon.RendererEvents events) {
        eglRender.init(context, new IVideoEglRender.FrameRenderListener() {
            @Override
            public void onFirstFrameRendered() {
                if (events != null) {
                    events.onFirstFrameRendered();
                }
            }

            @Override
            public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                boolean rotated = rotation % 180 != 0;
                frameWidth = rotated ? videoHeight : videoWidth;
                frameHeight = rotated ? videoWidth : videoHeight;
                if (events != null) {
                    events.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
                }
                final View view = stub.getView();
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.requestLayout();
                    }
                });
            }

            @Override
            public void onRenderFrame(VideoFrameType type) {
                if (rendererEvents != null) {
                    rendererEvents.onRenderFrame(type);
                }
            }

            @Override
            public void onReceiveFrame(VideoFrameType type) {
                if (rendererEvents != null) {
                    rendererEvents.onReceiveFrame(type);
                }
            }
        }, configAttributes, new GlRectDrawer());
        if (rendererEvents != null) {
            rendererEvents.onInit();
        }
    }

    public void release() {
        eglRender.release();
        if (rendererEvents != null) {
            rendererEvents.onRelease();
        }
    }

    public void setScalingType(RendererCommon.ScalingType scalingTypeFullscreen, RendererCommon.ScalingType scalingTypeFitted,
                               RendererCommon.ScalingType scalingTypeMirroredFullscreen, RendererCommon.ScalingType scalingTypeMirroredFitted) {
        eglRender.setScalingType(scalingTypeFullscreen, scalingTypeFitted, scalingTypeMirroredFullscreen, scalingTypeMirroredFitted);
    }

    /**
     * Fits the frame's aspect inside the space offered; answers false (the view measures itself)
     * in viewport mode, where the renderer fits the frame, or while no frame size is known.
     */
    public boolean onMeasure(int widthSpec, int heightSpec) {
        int w = frameWidth;
        int h = frameHeight;
        if ((viewportMode && stub.applyAutoFitViewport()) || w <= 0 || h <= 0) {
            return false;
        }
        int maxWidth = View.MeasureSpec.getSize(widthSpec);
        int maxHeight = View.MeasureSpec.getSize(heightSpec);
        if (maxWidth <= 0 || maxHeight <= 0) {
            return false;
        }
        if ((long) maxWidth * h > (long) maxHeight * w) {
            stub.setRenderDimension(maxHeight * w / h, maxHeight);
        } else {
            stub.setRenderDimension(maxWidth, maxWidth * h / w);
        }
        return true;
    }

    public void onSurfaceCreated(Surface surface) {
        eglRender.createSurface(surface, stub.getView() instanceof TextureView);
    }

    public void onSurfaceDestroyed() {
        eglRender.destroySurface();
    }

    public void attach(IStream stream, boolean enableContextPool) {
        eglRender.attach(stream, enableContextPool);
    }

    public void detach(IStream stream) {
        eglRender.detach(stream);
    }
}

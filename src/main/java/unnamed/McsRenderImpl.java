/*
 * Shows one video stream in an Android view and manages when the underlying renderer is created,
 * initialized, attached, reset and released as the stream changes and the holder is activated or
 * inactivated. A config flag read once at construction picks between two flows. With it on,
 * setStream, activate and inactivate hand the stream to the StreamLoader through bind and unbind,
 * and the loader's callback triggers initRender. With it off, this class starts and stops loading
 * itself, observes track updates, and attaches or detaches the stream on the renderer. initRender
 * and releaseRender must run on the main thread; render-state changes and scale updates are posted
 * there, and frame events from the inner renderers flow to the monitor listeners and the stream's
 * data channel.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.view.View;

import com.alibaba.android.mozisdk.conf.McsError;
import com.alibaba.android.mozisdk.conf.RenderState;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.McsStream;
import com.alibaba.android.mozisdk.mozi.client.MoziLocalStream;
import com.alibaba.android.mozisdk.mozi.client.Provider;
import com.alibaba.android.mozisdk.mozi.client.RtcStream;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.mozi.client.render.McsEglRenderer;
import com.alibaba.android.mozisdk.mozi.client.render.McsRender;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.render.SurfaceViewRenderer;
import com.alibaba.android.mozisdk.mozi.client.render.TextureViewRender;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamLoadStrategy;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamLoader;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.ThreadUtils;
import org.webrtc.mozi.VideoFrame;

import owt.base.OwtClientConfig;
import owt.conference.api.IRenderTarget;
import owt.conference.api.IVideoRender;
import owt.conference.api.VideoFrameType;
import owt.conference.api.VideoRenderFactory;
import owt.conference.egl.EglPool;

/**
 * Serves as the RtcRender handed to callers and as the track observer registered on the current
 * stream while active in the non-refactor flow.
 */
public class McsRenderImpl implements McsStream.StreamTrackObserver, RtcRender {

    /**
     * Chooses between the loader-driven flow and the self-managed flow in setStream, activate,
     * inactivate and updateScaleType; it never changes after construction.
     */
    private boolean multiProcessRefactor = OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE);
    /**
     * Every render call goes through this deferred wrapper, so the concrete renderer is built only
     * when the wrapper's provider is first used.
     */
    public final IVideoRender videoRender;
    final McsRender.RenderPolicy renderPolicy;

    private EglBase.Context eglContext;

    /**
     * Holds only McsStream instances; setStream ignores any other non-null RtcStream and never
     * stores it here.
     */
    public McsStream stream;
    EglPool eglPool;

    /* 0:未设置; 1:镜像; 2:不镜像 */
    public int mirrorMode = 0;

    /**
     * Receives render-state changes from dispatchRenderState, and only when the state differs from
     * the last one dispatched.
     */
    private RenderListener renderListener;
    private StreamChangeListener streamChangeListener;
    private ScaleController scaleController;
    private View view;
    /**
     * Written only inside the posted runnable in dispatchRenderState, so it reflects the last
     * state applied on the main thread.
     */
    private RenderState renderState;

    /**
     * When true, the inner renderers' interceptors delegate to updateSurfaceSize instead of
     * comparing the measured size with the EGL view size; each inner renderer also receives it
     * through setFixRenderSize when constructed.
     */
    boolean fixRenderSize;
    /**
     * Copied into dropWhenInactive only when an inner renderer is constructed, so later changes do
     * not reach an existing renderer.
     */
    boolean renderFlag;
    /**
     * Without this flag, or without a strategy, start loading defaults to policy 1 (load) and stop
     * loading defaults to policy 0 (no load).
     */
    boolean strategyEnabled;

    // 标记 renderer 是否已经初始化，会在首次 attach stream 之后初始化
    private boolean rendererInitialized;
    /**
     * Set by activate and cleared by inactivate; attachStream and the deferred init in bindStream
     * check it before touching the renderer.
     */
    boolean activated;
    /**
     * Last subscription options accepted by setStream; startLoad and bindStream pass them on.
     */
    private VideoSubscription streamOptions;
    private StreamLoader streamLoader;
    private StreamLoadStrategy streamLoadStrategy;

    /**
     * Duplicates are rejected in addVideoMonitorListener; the list is walked on every received
     * frame, every rendered frame, every size change, and on init and release.
     */
    private final List<McsRender.VideoMonitorListener> videoMonitorListeners = new ArrayList<>();

    /**
     * Together with multiProcessRefactor, a true value makes updateScaleType return without
     * applying scale types.
     */
    boolean ready;


    /**
     * Order matters: the ability listener is registered before the renderer exists, the default
     * scale controller is installed once videoRender is set, and the returned view is swapped for
     * the wrapped one last.
     */
    public McsRenderImpl(Context context, McsClientInterface serviceProduct, EglBase.Context eglContext, EglPool eglPool, StreamLoader streamLoader, VideoRenderFactory videoRenderFactory, McsRender.RenderPolicy renderPolicy) {
        this.eglContext = eglContext;
        this.eglPool = eglPool;
        this.streamLoader = streamLoader;
        this.renderPolicy = renderPolicy;

        AbilityHelper abilityHolder = null;

        // Only when abilities are enabled for this service is a helper created and registered as a
        // video monitor listener.
        if (AbilityHelper.isEnabled(serviceProduct)) {
            AbilityHelper.setDependentAbilitiesEnable(serviceProduct);
            abilityHolder = AbilityHelper.create(context, serviceProduct);
            addVideoMonitorListener(abilityHolder);
        }

        videoRender = createRenderer(context, videoRenderFactory);
        view = videoRender.getView();
        // Installs a fixed controller with balanced as the first and fit as the second scale type;
        // the update it triggers does nothing yet because stream is still null.
        setScaleType(ScaleType.SCALE_ASPECT_BALANCED, ScaleType.SCALE_ASPECT_FIT);

        if (abilityHolder != null) {
            // getView later returns this wrapper instead of the bare renderer view.
            view = AbilityHelper.wrapView(videoRender.getView(), abilityHolder);
        }
    }

    /**
     * Returns a DeferredVideoRender whose provider uses the factory when one is given and
     * otherwise picks the inner SurfaceView or TextureView renderer from renderPolicy. Subclasses
     * can override it to supply another renderer.
     */
    protected IVideoRender createRenderer(final Context context, final VideoRenderFactory factory) {
        return new DeferredVideoRender(new Provider() {
            @Override
            public Object provide() {
                if (null != factory) {
                    // The boolean tells the factory to build a surface-backed renderer exactly
                    // when the policy is SurfaceView.
                    return factory.create(context, eglPool, renderPolicy == McsRender.RenderPolicy.SurfaceView,
                            new IVideoRender.RendererEvents() {
                                @Override
                                public void onInit() {
                                    // Here this is the anonymous RendererEvents object, not the
                                    // outer McsRenderImpl.
                                    logDebug("init, streamId: " + StreamLogUtils.toLogString(stream) + ", " + this);
                                }

                                @Override
                                public void onRelease() {
                                    logDebug("release, streamId: " + StreamLogUtils.toLogString(stream) + ", " + this);
                                }

                                @Override
                                public void onReceiveFrame(VideoFrameType type) {
                                    // Factory-built renderers report frames through these
                                    // callbacks, so monitors see the same events as with the inner
                                    // renderer classes.
                                    notifyFrameReceived(type);
                                }

                                @Override
                                public void onRenderFrame(VideoFrameType type) {
                                    notifyFrameRendered(type);
                                }
                            }
                    );
                }
                return renderPolicy == McsRender.RenderPolicy.SurfaceView ? new McsSurfaceViewRenderImpl(context) : new McsTextureViewRenderImpl(context);
            }
        }, context);
    }

    /**
     * Passed with every monitor listener call to label which kind of renderer produced the event.
     */
    protected McsRender.RenderType getRenderType() {
        return McsRender.RenderType.MCS_RENDER;
    }

    /**
     * Inner class, so it reads the outer stream, mirrorMode, fixRenderSize, renderFlag and eglPool
     * directly and reports through the outer notify methods.
     */
    public final class McsSurfaceViewRenderImpl extends SurfaceViewRenderer implements IVideoRender {

        /**
         * Last measured view size; every read and write happens while holding its own lock.
         */
        private final Point frameSize = new Point();

        public McsSurfaceViewRenderImpl(Context context) {
            super(context);
            setFixRenderSize(McsRenderImpl.this.fixRenderSize);
            getEglRenderer().setEglPool(eglPool);
            getEglRenderer().dropWhenInactive = renderFlag;
            getEglRenderer().forceRender = false;
            // The interceptor returns false for a null frame or surface. Otherwise, with
            // fixRenderSize it returns updateSurfaceSize's answer. Without it, it returns true
            // when the recorded size differs from the EGL renderer's view size, e.g. recorded 0x0
            // after a resolution change against a 640x360 view gives true.
            getEglRenderer().renderInterceptor = new McsEglRenderer.RenderInterceptor() {
                @Override
                public boolean intercept(VideoFrame frame, EglBase surfaceEglBase) {
                    if (frame != null && surfaceEglBase != null) {
                        if (McsRenderImpl.this.fixRenderSize) {
                            return getEglRenderer().updateSurfaceSize(surfaceEglBase);
                        }
                        synchronized (frameSize) {
                            return !(frameSize.x == getEglRenderer().viewWidth && frameSize.y == getEglRenderer().viewHeight);
                        }
                    }
                    return false;
                }
            };

            logDebug("init, streamId: " + StreamLogUtils.toLogString(stream) + ", McsSurfaceViewRender: " + hashCode());
        }

        @Override
        public final String toString() {
            return "McsSurfaceViewRender@" + Integer.toHexString(hashCode());
        }

        @Override
        public final void reset() {
            super.reset();
            logDebug("reset, streamId: " + StreamLogUtils.toLogString(stream) + ", McsSurfaceViewRender: " + hashCode());
        }

        @Override
        public final void release() {
            super.release();
            logDebug("release, streamId: " + StreamLogUtils.toLogString(stream) + ", McsSurfaceViewRender: " + hashCode());
        }

        @Override
        public final void onMeasure(int widthSpec, int heightSpec) {
            super.onMeasure(widthSpec, heightSpec);
            // A zero width or height is replaced by an exact 1x1 measure, so the size recorded
            // below is never zero after measuring.
            if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
                super.onMeasure(View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
            }
            synchronized (frameSize) {
                frameSize.set(getMeasuredWidth(), getMeasuredHeight());
            }
        }

        @Override
        public final void onFirstFrameRendered() {
            super.onFirstFrameRendered();
            logDebug("onFirstFrameRendered, streamId: " + StreamLogUtils.toLogString(stream) + ", " + this);
        }

        @Override
        public final void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
            super.onFrameResolutionChanged(videoWidth, videoHeight, rotation);

            // Rotations of 90 or 270 swap the axes, e.g. 1280x720 at 90 becomes 720x1280.
            int rotatedWidth = (rotation == 0 || rotation == 180) ? videoWidth : videoHeight;
            int rotatedHeight = (rotation == 0 || rotation == 180) ? videoHeight : videoWidth;

            // Compares aspect ratios by cross-multiplying against the stored rotated frame size:
            // going from 1280x720 to 640x360 gives 720*640 = 1280*360, so it counts as unchanged,
            // while a switch to 720x1280 counts as changed.
            boolean sizeChanged = rotatedFrameHeight * rotatedWidth != rotatedFrameWidth * rotatedHeight;

            if (sizeChanged) {
                if (McsRenderImpl.this.fixRenderSize) {
                    clearImage();
                } else {
                    // Zeroing the recorded size makes the interceptor's comparison differ until
                    // the next measure records a real size.
                    synchronized (frameSize) {
                        frameSize.set(0, 0);
                        clearImage();
                    }
                }
            }

            logDebug(String.format("onFrameResolutionChanged, pre: %sx%s, now: %sx%s, rotation: %s, streamId: %s", rotatedFrameWidth, rotatedFrameHeight,
                    rotatedWidth, rotatedHeight, rotation, StreamLogUtils.toLogString(stream)) + ", " + this);
        }

        @Override
        public final void onFrame(VideoFrame frame) {
            // The stream's mirror flag is applied only while mirrorMode is 0, meaning setMirror
            // has never been called.
            if (stream != null && mirrorMode == 0) {
                videoRender.setMirror(stream.isMirror());
            }


            // For a local camera stream whose frame carries extra rotation, a new frame with the
            // same buffer and timestamp but rotation 0 goes to the base renderer instead.
            if ((stream instanceof MoziLocalStream) && StringUtils3.isEqual(stream.getVideoType(), "camera") && (frame.getExtraRotation() != 0)) {
                super.onFrame(new org.webrtc.mozi.VideoFrame(frame.getBuffer(), 0, frame.getTimestampNs()));
            } else {
                super.onFrame(frame);
            }

            // Counted as received after the base renderer has taken the frame, whether or not it
            // is drawn.
            notifyFrameReceived(toVideoFrameType(frame));
        }

        /**
         * Called for each drawn frame; monitors and the stream's data channel count it as
         * rendered.
         */
        @Override
        public final void onRenderFrame(VideoFrame frame) {
            notifyFrameRendered(toVideoFrameType(frame));
        }

        @Override
        public final IRenderTarget getRenderTarget() {
            return this;
        }
    }

    /**
     * Same wiring as the SurfaceView variant, except that onMeasure records the size only without
     * fixRenderSize and never forces 1x1, overlay ordering is ignored, and the first rendered
     * frame is logged.
     */
    public final class McsTextureViewRenderImpl extends TextureViewRender implements IVideoRender {

        /**
         * Set by onRenderFrame on the first drawn frame; onFirstFrameRendered sets it back to
         * false, so the next drawn frame logs again.
         */
        private boolean firstFrameRendered = false;
        private Point frameSize = new Point();

        public McsTextureViewRenderImpl(Context context) {
            super(context);
            setFixRenderSize(McsRenderImpl.this.fixRenderSize);
            getEglRenderer().setEglPool(eglPool);
            getEglRenderer().dropWhenInactive = renderFlag;
            getEglRenderer().forceRender = false;
            getEglRenderer().renderInterceptor = new McsEglRenderer.RenderInterceptor() {
                @Override
                public boolean intercept(VideoFrame frame, EglBase surfaceEglBase) {
                    if (frame != null && surfaceEglBase != null) {
                        if (McsRenderImpl.this.fixRenderSize) {
                            return getEglRenderer().updateSurfaceSize(surfaceEglBase);
                        }
                        synchronized (frameSize) {
                            return !(frameSize.x == getEglRenderer().viewWidth && frameSize.y == getEglRenderer().viewHeight);
                        }
                    }
                    return false;
                }
            };

            logDebug("init, streamId: " + StreamLogUtils.toLogString(stream) + ", McsTextureViewRender: "
                    + hashCode() + ", McsEglRender: "
                    + getEglRenderer().hashCode());
        }

        @Override
        public final String toString() {
            return "McsTextureViewRender@" + Integer.toHexString(hashCode());
        }

        @Override
        public final void reset() {
            super.reset();
            logDebug("reset, streamId: " + StreamLogUtils.toLogString(stream) + ", McsTextureViewRender: " + hashCode());
        }

        @Override
        public final void release() {
            super.release();
            logDebug("release, streamId: " + StreamLogUtils.toLogString(stream) + ", McsTextureViewRender: " + hashCode());
        }

        @Override
        public final void onMeasure(int widthSpec, int heightSpec) {
            super.onMeasure(widthSpec, heightSpec);
            // With fixRenderSize the recorded size is left as it was, because the interceptor then
            // relies on updateSurfaceSize.
            if (!McsRenderImpl.this.fixRenderSize) {
                synchronized (frameSize) {
                    frameSize.set(getMeasuredWidth(), getMeasuredHeight());
                }
            }
            logDebug("onMeasure(). New size: " + getMeasuredWidth() + "x" + getMeasuredHeight()
                    + ", streamId: " + StreamLogUtils.toLogString(stream)
                    + ", McsTextureViewRender: " + hashCode());
        }

        @Override
        public final void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
            super.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
            int rotatedWidth = (rotation == 0 || rotation == 180) ? videoWidth : videoHeight;
            int rotatedHeight = (rotation == 0 || rotation == 180) ? videoHeight : videoWidth;
            // Same aspect-ratio test as in the SurfaceView variant: equal cross-products mean only
            // the scale changed.
            boolean sizeChanged3 = rotatedFrameHeight * rotatedWidth != rotatedFrameWidth * rotatedHeight;
            if (sizeChanged3) {
                if (McsRenderImpl.this.fixRenderSize) {
                    clearImage();
                } else {
                    synchronized (frameSize) {
                        frameSize.set(0, 0);
                        clearImage();
                    }
                }
            }
            logDebug(String.format("onFrameResolutionChanged, pre: %sx%s, now: %sx%s, rotation: %s, streamId: %s",
                    rotatedFrameWidth, rotatedFrameHeight, rotatedWidth, rotatedHeight, rotation,
                    StreamLogUtils.toLogString(stream)) + ", " + this);
        }

        @Override
        public final void onFirstFrameRendered() {
            super.onFirstFrameRendered();
            firstFrameRendered = false;
            logDebug("onFirstFrameRendered, streamId: " + StreamLogUtils.toLogString(stream)
                    + ", McsTextureViewRender: " + hashCode());
        }

        @Override
        public final void onFrame(VideoFrame frame) {
            if (stream != null && mirrorMode == 0) {
                videoRender.setMirror(stream.isMirror());
            }


            if ((stream instanceof MoziLocalStream) && StringUtils3.isEqual(stream.getVideoType(), "camera") && (frame.getExtraRotation() != 0)) {
                super.onFrame(new org.webrtc.mozi.VideoFrame(frame.getBuffer(), 0, frame.getTimestampNs()));
            } else {
                super.onFrame(frame);
            }

            notifyFrameReceived(toVideoFrameType(frame));
        }

        @Override
        public final void onRenderFrame(VideoFrame frame) {
            // Logs once per false-to-true transition of the flag, then reports every frame to the
            // monitors.
            if (!firstFrameRendered) {
                firstFrameRendered = true;
                logDebug("onFirstFrameRenderFinish, streamId: " + StreamLogUtils.toLogString(stream) + ", McsTextureViewRender: " + hashCode());
            }
            notifyFrameRendered(toVideoFrameType(frame));
        }

        @Override
        public final IRenderTarget getRenderTarget() {
            return this;
        }

        /**
         * Left empty, so z-order requests have no effect on the TextureView renderer.
         */
        @Override
        public final void setZOrderMediaOverlay(boolean isMediaOverlay) {
        }

        @Override
        public final void onSurfaceTextureAvailable(SurfaceTexture surface,
                                              int width, int height) {
            logDebug("onSurfaceTextureAvailable, streamId: " + StreamLogUtils.toLogString(stream) + ", width: " + width + ", height: " + height +
                    ", McsTextureViewRender: " + hashCode());
            // Logged before delegating, so the entry appears even if the base class fails.
            super.onSurfaceTextureAvailable(surface, width, height);
        }

        @Override
        public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            logDebug("onSurfaceTextureDestroyed, streamId: " + StreamLogUtils.toLogString(stream) + ", McsTextureViewRender: " + hashCode());
            return super.onSurfaceTextureDestroyed(surface);
        }
    }

    /**
     * Replaces the controller and reapplies scale types at once; a null controller makes later
     * updates skip, but bindStream needs a non-null one.
     */
    @Override
    public void setScaleController(ScaleController scaleController) {
        this.scaleController = scaleController;
        updateScaleType();
    }

    /**
     * Wraps the two given types in a fixed controller, so they no longer depend on the stream.
     */
    @Override
    public void setScaleType(ScaleType scaleTypeFrameLandscape, ScaleType scaleTypeFramePortrait) {
        // 给到渲染器一个固定的模式
        setScaleController(new FixedScaleController(scaleTypeFrameLandscape, scaleTypeFramePortrait));
    }

    /**
     * Maps the controller's four answers to WebRTC scaling types by enum name; valueOf throws
     * IllegalArgumentException if a name has no matching constant. The true and false arguments
     * fill the same slots that bindStream names as normal and fullscreen.
     */
    public final void updateScaleType() {
        if (multiProcessRefactor && ready) {
            return;
        }
        MainHandler5.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable because the controller or stream may have changed
                // before it runs.
                if (scaleController == null || stream == null) {
                    return;
                }

                videoRender.setScalingType(
                        RendererCommon.ScalingType.valueOf(scaleController.getMatchScaleType(stream, true).name()),
                        RendererCommon.ScalingType.valueOf(scaleController.getMisMatchScaleType(stream, true).name()),
                        RendererCommon.ScalingType.valueOf(scaleController.getMatchScaleType(stream, false).name()),
                        RendererCommon.ScalingType.valueOf(scaleController.getMisMatchScaleType(stream, false).name()));
            }
        });
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Setting mode 1 or 2 stops the inner renderers from copying the stream's mirror flag on each
     * frame.
     */
    @Override
    public void setMirror(boolean mirror) {
        videoRender.setMirror(mirror);
        mirrorMode = mirror ? 1 : 2;
    }

    /**
     * Returns false in the unset mode 0 even when the stream itself is mirrored.
     */
    @Override
    public boolean isMirror() {
        return mirrorMode == 1;
    }

    /**
     * Null clears the stream; a non-null RtcStream that is not an McsStream is ignored and leaves
     * all state unchanged.
     */
    @Override
    public void setStream(RtcStream stream, VideoSubscription streamOptions) {
        McsStream stream1 = null;
        if (stream instanceof McsStream) {
            stream1 = (McsStream) stream;
        } else if (stream != null) {
            return;
        }

        // In the loader flow the stream counts as changed when the instance or the subscription
        // differs; the listener sees the old and new stream before the fields change, and bind or
        // unbind happens only while active.
        if (multiProcessRefactor) {
            if (this.stream != stream1 || !VideoSubscription.isSameSubscription(streamOptions, this.streamOptions)) {
                if (streamChangeListener != null) {
                    streamChangeListener.onStreamChange(this.stream, stream1);
                }

                this.stream = stream1;
                this.streamOptions = streamOptions;

                if (activated) {
                    if (this.stream != null) {
                        bindStream();
                    } else {
                        unbindStream();
                    }
                }
            }
            return;
        }

        // Same stream: only new, differing, enabled options are stored and restart loading; null
        // or disabled options are dropped and the old ones are kept.
        if (this.stream == stream1) {
            if (streamOptions != null
                    && !VideoSubscription.isSameSubscription(streamOptions, this.streamOptions)
                    && streamOptions.enabled) {
                this.streamOptions = streamOptions;
                if (activated) {
                    logDebug("update resolution for stream: " + StreamLogUtils.toLogString(stream1));
                    startLoad();
                }
            }
            return;
        }

        logDebug("set stream, pre: " + StreamLogUtils.toLogString(this.stream) + ", new: " + StreamLogUtils.toLogString(stream1));

        // 有可能是刷新，也有可能是替换
        boolean isChanged = this.stream != stream1;

        // The old stream is detached, unobserved and stopped before the field is replaced, because
        // stopLoad reads this.stream.
        if (this.stream != null) {
            // detach srcStream first
            logDebug("start detach to stream on set" + this.stream.getId());
            videoRender.detach(this.stream.getStream());
            this.stream.removeTrackObserver(this);
            stopLoad();
        }

        if (streamChangeListener != null) {
            streamChangeListener.onStreamChange(this.stream, stream1);
        }
        this.stream = stream1;
        this.streamOptions = streamOptions;

        // 如果 renderer 已经初始化过，则需要释放已有资源
        if (rendererInitialized && isChanged) {
            videoRender.reset();
            dispatchRenderState(RenderState.Prepared);
        }

        // 如果已激活，需要监听新 stream 的 track 变化
        if (activated) {
            // The track observer is registered before loading and attaching, so track changes on
            // the new stream reach onTrackUpdate.
            if (this.stream != null) {
                this.stream.addTrackObserver(this);
            }

            // 如果未初始化，则需要先创建渲染对象
            startLoad();
            attachStream();
        }

    }

    /**
     * Needs a non-null stream and scaleController, since both are dereferenced while building the
     * options; isLocal is true only for MoziLocalStream.
     */
    private void bindStream() {
        StreamLoader.LoadOptions options = new StreamLoader.LoadOptions();
        options.scalingTypeMatchOrientation = RendererCommon.ScalingType.valueOf(scaleController.getMatchScaleType(stream, true).name());
        options.scalingTypeMismatchOrientation = RendererCommon.ScalingType.valueOf(scaleController.getMisMatchScaleType(stream, true).name());
        options.scalingTypeFullscreenMatch = RendererCommon.ScalingType.valueOf(scaleController.getMatchScaleType(stream, false).name());
        options.scalingTypeFullscreenMismatch = RendererCommon.ScalingType.valueOf(scaleController.getMisMatchScaleType(stream, false).name());
        options.streamOptions = streamOptions;
        options.isLocal = stream instanceof MoziLocalStream;

        // The loader's success callback may run on any thread, so init is posted to the main
        // thread and rechecks activation and stream there; failures are not handled.
        streamLoader.bind(stream, videoRender, options, shouldLoadOnStart(), new DDCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean shouldInit) {
                if (shouldInit) {
                    MainHandler5.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!activated || stream == null) {
                                return;
                            }
                            initRender();
                        }
                    });
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {

            }
        });
    }

    /**
     * Releases first because releaseRender must see rendererInitialized while the renderer is
     * still bound, then unbinds using the stop policy.
     */
    private void unbindStream() {
        releaseRender();
        streamLoader.unbind(videoRender, shouldLoadOnStop());
    }

    /**
     * A second call while active returns at once, so the observer is not added twice.
     */
    @Override
    public void activate() {
        if (activated) {
            return;
        }
        activated = true;

        if (multiProcessRefactor) {
            if (this.stream != null) {
                bindStream();
            }
            return;
        }

        if (this.stream != null) {
            this.stream.addTrackObserver(this);
        }
        // 如果未初始化，则需要先创建渲染对象
        startLoad();
        attachStream();
    }

    /**
     * Attaches only when active with a stream that has video; every other case detaches any stream
     * and releases the renderer, which is how inactivate and track loss tear it down.
     */
    private void attachStream() {
        if (activated && stream != null && stream.hasVideo()) {
            logDebug("start render and attach to stream " + stream.getId());
            initRender();
            videoRender.attach(stream.getStream(), stream instanceof MoziLocalStream);
        } else {
            if (stream != null) {
                logDebug("start detach to stream " + stream.getId());
                videoRender.detach(stream.getStream());
            }
            releaseRender();
        }
    }

    /**
     * activated is cleared first so that attachStream takes the detach-and-release branch; loading
     * stops after the detach.
     */
    @Override
    public void inactivate() {
        if (!activated) {
            return;
        }
        activated = false;

        if (multiProcessRefactor) {
            unbindStream();
            return;
        }

        if (this.stream != null) {
            this.stream.removeTrackObserver(this);
        }

        attachStream();
        stopLoad();
    }

    /**
     * Policy 1 means load, so without an enabled strategy this returns true.
     */
    private boolean shouldLoadOnStart() {
        int policy = (strategyEnabled && streamLoadStrategy != null) ?
                streamLoadStrategy.getStreamStartLoadPolicy() :
                1;
        return policy == 1;
    }

    /**
     * The stop policy defaults to 0, so without an enabled strategy this returns false.
     */
    private boolean shouldLoadOnStop() {
        int policy = (strategyEnabled && streamLoadStrategy != null) ?
                streamLoadStrategy.getStreamStopLoadPolicy() :
                0;
        return policy == 1;
    }

    // 尝试启动订阅流
    private void startLoad() {
        // Without a loader or a stream there is nothing to start, and the call is skipped
        // silently.
        if (streamLoader == null || stream == null) {
            return;
        }
        int policy = (strategyEnabled && streamLoadStrategy != null)
                ? streamLoadStrategy.getStreamStartLoadPolicy()
                : 1;

        logDebug("start load with policy: " + policy + ", " + StreamLogUtils.toLogString(stream));
        streamLoader.start(stream, streamOptions, policy == 1);
    }

    // 尝试停止订阅流
    private void stopLoad() {
        if (streamLoader == null || stream == null) {
            return;
        }

        // Same defaulting as shouldLoadOnStop, with the value logged before the stop.
        int policy = (strategyEnabled && streamLoadStrategy != null) ? streamLoadStrategy.getStreamStopLoadPolicy() : 0;
        logDebug("stop load with policy: " + policy + ", " + StreamLogUtils.toLogString(stream));
        streamLoader.stop(stream, policy == 1);
    }

    // 初始化渲染器
    public final void initRender() {
        ThreadUtils.checkIsOnMainThread();
        if (rendererInitialized) {
            return;
        }

        videoRender.init(eglContext, new RendererCommon.RendererEvents() {
            @Override
            public void onFirstFrameRendered() {
                dispatchRenderState(RenderState.Rendering);
            }

            @Override
            public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                int rotatedWidth = (rotation == 0 || rotation == 180) ? videoWidth : videoHeight;
                int rotatedHeight = (rotation == 0 || rotation == 180) ? videoHeight : videoWidth;

                if (stream != null) {
                    stream.setFrameSize(rotatedWidth, rotatedHeight);
                }

                updateScaleType();
                notifyFrameSizeChange(rotatedWidth, rotatedHeight);
            }
        });

        // Monitoring starts with whatever stream is current when the renderer initializes.
        for (McsRender.VideoMonitorListener listener : videoMonitorListeners) {
            listener.startMonitoring(stream, getRenderType());
        }

        // A process-wide count of initialized renderers; at or above its initial threshold it logs
        // an error, throws in debug mode, and otherwise reports the leak once before disabling
        // further reports.
        ResourceCounter counter = ResourceCounter.getInstance();
        counter.count++;
        if (counter.count >= ResourceCounter.initialCount) {
            DDLog.error("RenderMonitor", "render leaking " + counter.count);

            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw new IllegalStateException("Mcs Render leak " + counter.count);
            } else if (counter.enabled) {
                ClientMonitor.reportError(McsError.McsRenderLeak);
                counter.enabled = false;
            }
        }
        // Set after the leak check, so a debug-mode throw leaves the renderer marked
        // uninitialized.
        rendererInitialized = true;
        dispatchRenderState(RenderState.Prepared);
    }

    /**
     * Applied on the main thread and deduplicated, e.g. two Prepared dispatches in a row produce a
     * single listener call.
     */
    public final void dispatchRenderState(final RenderState state) {
        MainHandler5.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (renderState != state) {
                    renderState = state;
                    if (renderListener != null) {
                        renderListener.onRenderStateChange(state);
                    }
                }
            }
        });
    }

    @Override
    public RenderState getRenderState() {
        return renderState;
    }

    @Override
    public boolean isSurfaceRender() {
        return renderPolicy == McsRender.RenderPolicy.SurfaceView;
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        videoRender.setZOrderMediaOverlay(isMediaOverlay);
    }

    @Override
    public void setStreamLoadStrategy(StreamLoadStrategy streamLoadStrategy) {
        this.streamLoadStrategy = streamLoadStrategy;
    }

    /**
     * Mirror of initRender: main thread only, a no-op when not initialized, and it decrements the
     * shared counter that initRender increments.
     */
    private void releaseRender() {
        ThreadUtils.checkIsOnMainThread();
        if (!rendererInitialized) {
            return;
        }

        for (McsRender.VideoMonitorListener listener : videoMonitorListeners) {
            listener.stopMonitoring(stream, getRenderType());
        }

        videoRender.release();
        ResourceCounter.getInstance().decrement();
        rendererInitialized = false;
        dispatchRenderState(RenderState.Released);
    }

    @Override
    public void clearImage() {
        videoRender.clearImage();
    }

    @Override
    public RtcStream getStream() {
        return stream;
    }

    @Override
    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    @Override
    public void setStreamChangeListener(StreamChangeListener streamChangeListener) {
        this.streamChangeListener = streamChangeListener;
    }

    /**
     * Called by the stream when its tracks change; reattaching on the main thread lets a video
     * track that appears start rendering and one that disappears release the renderer.
     */
    @Override
    public void onTrackUpdate() {
        MainHandler5.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                attachStream();
            }
        });
    }

    /**
     * Null and duplicate listeners are ignored, so each listener receives each event once.
     */
    public final void addVideoMonitorListener(McsRender.VideoMonitorListener listener) {
        if (listener != null && !videoMonitorListeners.contains(listener)) {
            videoMonitorListeners.add(listener);
        }
    }

    /**
     * Reports to every monitor, then to the stream's data channel when the stream has one; a null
     * stream only skips the channel.
     */
    public final void notifyFrameReceived(VideoFrameType type) {
        for (McsRender.VideoMonitorListener listener : videoMonitorListeners) {
            listener.onNewFrame(stream, getRenderType(), type);
        }
        StreamDataChannel channel = stream != null ? stream.renderHolder : null;
        if (channel != null) {
            channel.onFrameReceived();
        }
    }

    public final void notifyFrameRendered(VideoFrameType type) {
        for (McsRender.VideoMonitorListener listener : videoMonitorListeners) {
            listener.onNewFrameRendered(stream, getRenderType(), type);
        }
        StreamDataChannel channel = stream != null ? stream.renderHolder : null;
        if (channel != null) {
            channel.onFrameRendered();
        }
    }

    /**
     * Receives rotated dimensions when called from the resolution-change callback in initRender.
     */
    public final void notifyFrameSizeChange(int width, int height) {
        for (McsRender.VideoMonitorListener listener : videoMonitorListeners) {
            listener.onFrameSizeChange(stream, getRenderType(), width, height);
        }
    }


    /**
     * Texture buffers are checked first, then I420; any other buffer type maps to OTHER.
     */
    public static VideoFrameType toVideoFrameType(VideoFrame frame) {
        return (frame.getBuffer() instanceof VideoFrame.TextureBuffer) ? VideoFrameType.TEXTURE :
                (frame.getBuffer() instanceof VideoFrame.I420Buffer ? VideoFrameType.I420 : VideoFrameType.OTHER);
    }

    private static void logDebug(String str) {
        DDLog.d("McsRenderImpl", "[McsRenderImpl] " + str);
    }

    /**
     * Identity-based label used in log messages.
     */
    @Override
    public String toString() {
        return "McsRenderImpl@" + Integer.toHexString(hashCode());
    }

}

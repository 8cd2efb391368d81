/*
 * Extends the EGL renderer to report two things to an optional RendererEvents listener: the first
 * rendered frame, and each change of rotated size or rotation. It also tracks the view size and a
 * pending surface size. The frame-state fields share one lock because onFrame and the setters may
 * be called from different threads, while initialize asserts the main thread. When the inherited
 * dropWhenInactive flag is set, initialize, waitForIdle and release do not simply init and
 * release. They keep the EGL renderer alive across cycles, steered by recreatePending.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.render.McsEglRenderer;

import java.util.concurrent.CountDownLatch;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.ThreadUtils;
import org.webrtc.mozi.VideoFrame;

public class FrameReportingEglRenderer extends McsEglRenderer {
    private RendererCommon.RendererEvents rendererEvents;
    volatile int viewHeight;
    volatile int viewWidth;
    private final Object lock = new Object();
    /**
     * Set when the fps reduction is exactly zero; while set, onFrame skips first-frame and
     * resolution reports but still passes frames to the superclass.
     */
    private boolean paused = false;
    private int lastWidth;
    private int lastHeight;
    private int lastRotation;
    private boolean firstFrameReported;
    private final String logTag;
    /**
     * Set by initialize in dropWhenInactive mode; release clears it once, and waitForIdle uses it
     * to choose between waiting and releasing.
     */
    private boolean recreatePending;
    /**
     * Size the caller wants the surface to have; updateSurfaceSize compares it with the view size.
     */
    private volatile int pendingWidth;
    private volatile int pendingHeight;
    /**
     * Cleared whenever the view or pending size changes, so updateSurfaceSize checks the surface
     * once per change.
     */
    private volatile boolean sizeApplied;

    public FrameReportingEglRenderer(String name, String logTag) {
        super(name);
        this.logTag = logTag;
    }

    public final void initialize(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        ThreadUtils.checkIsOnMainThread();
        this.rendererEvents = rendererEvents;
        // Zeroing the last size makes the first frame with a nonzero rotated size count as a
        // resolution change.
        synchronized (lock) {
            firstFrameReported = false;
            lastWidth = 0;
            lastHeight = 0;
            lastRotation = 0;
        }

        // With dropWhenInactive the EGL setup runs only if not yet initialized and rendering is
        // re-enabled, so a repeat call reuses the existing renderer.
        if (dropWhenInactive) {
            recreatePending = true;
            if (!isInitialized()) {
                super.init(sharedContext, configAttributes, drawer);
            }
            enableRender();
        } else {
            super.init(sharedContext, configAttributes, drawer);
        }
    }

    public final void resetFrameState() {
        synchronized (lock) {
            firstFrameReported = false;
            lastWidth = 0;
            lastHeight = 0;
            lastRotation = 0;
        }
    }

    @Override
    public final void init(final EglBase.Context context, final int[] array, RendererCommon.GlDrawer drawer) {
        // Routes the base init through initialize with no listener, so plain init callers also get
        // the frame-state reset and dropWhenInactive handling; initialize calls super.init, so
        // this does not recurse.
        initialize(context, null, array, drawer);
    }

    @Override
    public final void setFpsReduction(final float fps) {
        synchronized (lock) {
            // Exact zero comparison: any positive reduction, however small, leaves reporting on.
            paused = (fps == 0.0);
        }
        super.setFpsReduction(fps);
    }

    @Override
    public void onFrame(final VideoFrame videoFrame) {
        synchronized (lock) {
            if (!paused) {
                if (!firstFrameReported) {
                    firstFrameReported = true;
                    log("Reporting first rendered frame.");
                    if (rendererEvents != null) {
                        rendererEvents.onFirstFrameRendered();
                    }
                }
                // Compares rotated dimensions but reports the unrotated buffer size plus rotation,
                // e.g. a 640x480 buffer at rotation 90 is stored as 480x640 and reported as 640,
                // 480, 90.
                if (lastWidth != videoFrame.getRotatedWidth() || lastHeight != videoFrame.getRotatedHeight() || lastRotation != videoFrame.getRotation()) {
                    log("Reporting frame resolution changed to " + videoFrame.getBuffer().getWidth() + "x" + videoFrame.getBuffer().getHeight() + " with rotation " + videoFrame.getRotation());
                    if (rendererEvents != null) {
                        rendererEvents.onFrameResolutionChanged(videoFrame.getBuffer().getWidth(), videoFrame.getBuffer().getHeight(), videoFrame.getRotation());
                    }
                    lastWidth = videoFrame.getRotatedWidth();
                    lastHeight = videoFrame.getRotatedHeight();
                    lastRotation = videoFrame.getRotation();
                }
            }
        }
        // Runs outside the lock and for paused frames too, so the superclass decides whether to
        // draw or drop.
        super.onFrame(videoFrame);
    }

    public final void setViewSize(int width, int height) {
        // Only a real change clears sizeApplied; setting the same size again keeps the applied
        // state.
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;
            sizeApplied = false;
        }
    }

    public final void setPendingSize(int width, int height) {
        if (pendingWidth != width || pendingHeight != height) {
            pendingWidth = width;
            pendingHeight = height;
            sizeApplied = false;
        }
    }

    // Returns true while the pending size still differs from the view size.
    public final boolean updateSurfaceSize(EglBase eglBase) {
        // The surface is checked only when pending and view sizes agree. E.g. pending 1280x720,
        // view 1280x720 and a 1920x1080 EGL surface swap buffers once. Later calls then return
        // false without touching EGL until a size changes.
        if (pendingWidth == viewWidth && pendingHeight == viewHeight) {
            if (!sizeApplied) {
                if (eglBase.surfaceWidth() != pendingWidth || eglBase.surfaceHeight() != pendingHeight) {
                    eglBase.swapBuffers();
                }
                sizeApplied = true;
            }
            return false;
        }
        return true;
    }

    public final void waitForIdle() {
        if (dropWhenInactive) {
            // This path blocks until the render thread has released the EGL surface. If the
            // renderer is initialized and no recreate is pending, it is released instead.
            if (recreatePending || !isInitialized()) {
                final CountDownLatch latch = new CountDownLatch(1);

                // The latch is counted down by the runnable handed to runAfterDetach;
                // awaitUninterruptibly keeps waiting through thread interrupts.
                runAfterDetach(latch::countDown);

                ThreadUtils.awaitUninterruptibly(latch);
            } else {
                releaseRenderer(true);
            }
        } else {
            // Without dropWhenInactive every call waits for the detach callback.
            final CountDownLatch latch = new CountDownLatch(1);

            runAfterDetach(latch::countDown);

            ThreadUtils.awaitUninterruptibly(latch);
        }
    }

    private void log(final String msg) {
        // Appends the instance hash code so logs from several renderers with the same name can be
        // told apart.
        Logging.d(logTag, name + ": " + msg + ", " + hashCode());
    }


    @Override
    public final void release() {
        // In dropWhenInactive mode release only disables rendering. The renderer itself is
        // released only on the first release after initialize, and only if no surface is attached.
        if (dropWhenInactive) {
            disableRender();
            if (recreatePending) {
                recreatePending = false;
                if (getSurface() == null) {
                    releaseRenderer(true);
                }
            }
        } else {
            super.release();
        }
    }
}

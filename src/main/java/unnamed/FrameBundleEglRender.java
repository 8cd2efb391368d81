/*
 * Renders bundles of ref-counted video frames with OpenGL ES on a render thread owned by an
 * EglController from a pool. initialize must run first, on the main thread: it creates the
 * controller and handler and posts the surface task. The subclasses feed a Surface or
 * SurfaceTexture from view callbacks, and the surface task turns it into an EGL surface. Each
 * bundle is posted to the render thread, cleared to the background color, and drawn frame by frame
 * by each frame's sink, which draws through the drawers this object provides. lock guards
 * renderHandler, whose null value means not initialized or already released; releaseRenderer and
 * releaseSurface block the caller until the render thread finishes cleanup.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.alibaba.android.mozisdk.mozi.client.render.frame.McsVideoFrameBundle;
import com.alibaba.android.mozisdk.mozi.client.render.frame.McsVideoFrameBundleSink;
import com.alibaba.android.mozisdk.mozi.client.render.frame.McsVideoFrameSink;
import com.alibaba.android.mozisdk.mozi.client.render.frame.drawer.FrameGlDrawer;
import com.alibaba.android.mozisdk.mozi.client.render.frame.drawer.IFrameDrawer;
import com.alibaba.android.mozisdk.mozi.client.render.frame.drawer.IFrameDrawerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.ThreadUtils;
import org.webrtc.mozi.VideoFrameDrawer;

import owt.conference.egl.EglController;
import owt.conference.egl.EglPool;

public abstract class FrameBundleEglRender implements McsVideoFrameBundleSink, IFrameDrawerProvider {

    /**
     * When true, bundles render without holding EglBase.lock, and renderBundle instead stops as
     * soon as the surface task's surface becomes null.
     */
    public boolean skipEglLock;
    /**
     * When true, releaseRenderer lets the waiting caller continue before the EGL context is
     * detached and released.
     */
    public boolean detachEglOnRelease;
    /**
     * Optional draw order for a bundle's frames; frames later in the sorted order are drawn over
     * earlier ones.
     */
    public Comparator<RefCountedVideoFrame> frameComparator;

    private EglController eglController;
    /**
     * Used by initialize, so setEglPool only takes effect when called before initialize.
     */
    private EglPool eglPool = EglControllerPool.getInstance();
    private Handler renderHandler;
    private final Object lock = new Object();
    /**
     * A single reused instance, so removeCallbacks can cancel any pending post of it.
     */
    private final SurfaceRenderTask surfaceTask = new SurfaceRenderTask();
    private RendererCommon.RendererEvents rendererEvents;
    private boolean firstFrameReported;
    private FrameGlDrawer frameGlDrawer;
    /**
     * One drawer per tag, created on demand by getFrameDrawer; a ConcurrentHashMap because drawers
     * remove themselves while release iterates over it.
     */
    private Map<String, IFrameDrawer> frameDrawers;
    private final String tag;
    /**
     * False after a bundle was drawn and true after a clear or release, so a run of empty
     * notifications clears the surface only once.
     */
    private AtomicBoolean renderPending = new AtomicBoolean();
    /**
     * RGBA background color; the surface task holds the same array, so later changes to its
     * elements also reach it.
     */
    public final float[] clearColor = new float[4];
    /**
     * Scratch list reused for sorting, touched only on the render thread.
     */
    private final List<RefCountedVideoFrame> sortedFrames = new ArrayList<>();

    protected abstract Rect getSurfaceRect();

    public FrameBundleEglRender(String tag) {
        this.tag = tag;
    }

    public final void setEglPool(EglPool eglPool) {
        if (eglPool != null) {
            this.eglPool = eglPool;
        }
    }

    public final void initialize(EglBase.Context context, RendererCommon.RendererEvents rendererEvents, int[] configAttributes) {
        // A second initialize before releaseRenderer throws, because renderHandler is still set.
        ThreadUtils.checkIsOnMainThread();
        synchronized (lock) {
            if (renderHandler != null) {
                throw new IllegalStateException(tag + "Already initialized");
            }
            log("Initializing FrameBundleEglRender");
            this.firstFrameReported = false;
            this.rendererEvents = rendererEvents;
            this.eglController = eglPool.create(context, configAttributes);
            this.renderHandler = eglController.getRenderHandler("McsFrameEglRender");

            surfaceTask.setEglController(eglController);
            surfaceTask.setClearColor(clearColor);
            frameGlDrawer = new FrameGlDrawer();
            frameDrawers = new ConcurrentHashMap<>();
            // Creates the EGL surface right away if a surface was supplied before initialize;
            // otherwise the task does nothing until a surface arrives.
            postToRenderThread(surfaceTask);
        }
    }

    // --------------------------- Surface ---------------------------------------------

    public final void setSurface(Surface surface) {
        setSurfaceObject(surface);
    }

    public final void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        setSurfaceObject(surfaceTexture);
    }

    /**
     * Before initialize the post is dropped, but the surface stays stored, so the post in
     * initialize picks it up.
     */
    private void setSurfaceObject(Object surfaceObject) {
        surfaceTask.setSurface(surfaceObject);
        postToRenderThread(surfaceTask);
    }

    /**
     * The next accepted bundle calls onFirstFrameRendered again.
     */
    public final void resetFirstFrame() {
        synchronized (lock) {
            this.firstFrameReported = false;
        }
    }

    public final void releaseRenderer() {
        final CountDownLatch latch = new CountDownLatch(1);
        synchronized (lock) {
            log("release FrameBundleEglRender");
            if (renderHandler == null) {
                log("Already released");
                return;
            }
            // Clearing the controller makes any later run of the surface task a no-op, so it
            // cannot create a surface during teardown.
            surfaceTask.setEglController(null);
            renderHandler.removeCallbacks(surfaceTask);
            // Placed ahead of queued bundle runnables; those then find eglController null and only
            // release their bundles.
            renderHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    log("release FrameBundleEglRender on renderThread");
                    if (frameGlDrawer != null) {
                        frameGlDrawer.release();
                        frameGlDrawer = null;
                    }
                    if (frameDrawers != null) {
                        // Releasing a BundleFrameDrawer runs its callback, which removes it from
                        // this map while it is being iterated; ConcurrentHashMap iterators
                        // tolerate that.
                        for (IFrameDrawer iFrameDrawer : frameDrawers.values()) {
                            // Already on the render thread, so GL resources are freed directly.
                            if (iFrameDrawer instanceof BundleFrameDrawer) {
                                ((BundleFrameDrawer) iFrameDrawer).releaseResources();
                            } else {
                                iFrameDrawer.release();
                            }
                        }
                        frameDrawers.clear();
                        frameDrawers = null;
                    }
                    // Fast path: the latch is counted down before the EGL detach and release, so
                    // releaseRenderer returns while teardown continues on the render thread.
                    if (detachEglOnRelease) {
                        // 快速释放
                        EglController ec = eglController;
                        eglController = null;
                        renderPending.set(true);
                        latch.countDown();
                        detachAndRelease(ec);
                        return;
                    }
                    detachAndRelease(eglController);
                    eglController = null;
                    renderPending.set(true);
                    latch.countDown();
                }

                private void detachAndRelease(EglController ec) {
                    if (ec != null) {
                        log("eglBase detach and release.");
                        ec.detachCurrent();
                        ec.release();
                    }
                }
            });

            // Cleared under lock right after posting, so later posts, bundles and clears are
            // dropped.
            renderHandler = null;
        }

        // Waits, ignoring interrupts, until the render thread has dropped the drawers and the
        // controller.
        ThreadUtils.awaitUninterruptibly(latch);
    }

    /**
     * Creates the EGL surface for the stored surface object, clears it once to the background
     * color and makes the context current on the render thread.
     */
    static final class SurfaceRenderTask implements Runnable {
        /**
         * Volatile because renderBundle reads it on the lock-free path without this task's
         * monitor.
         */
        private volatile Object surface;
        private EglController eglController;
        private float[] clearColor;

        public synchronized void setSurface(Object surface) {
            this.surface = surface;
        }

        public synchronized void setEglController(EglController eglController) {
            this.eglController = eglController;
        }

        public synchronized void setClearColor(float[] clearColor) {
            this.clearColor = clearColor;
        }

        @Override
        public synchronized void run() {
            // Runs only while the controller has no surface, so repeated posts are harmless; with
            // no surface or controller nothing happens.
            if (surface != null && eglController != null && !eglController.hasSurface()) {
                if (surface instanceof Surface) {
                    eglController.createSurface((Surface) surface);
                } else if (surface instanceof SurfaceTexture) {
                    eglController.createSurface((SurfaceTexture) surface);
                } else {
                    // Any object other than a Surface or SurfaceTexture makes this throw on the
                    // render thread.
                    throw new IllegalStateException("Invalid surface: " + surface);
                }
                eglController.makeCurrent();

                // Shows the background color on the new surface before the first bundle; skipped
                // unless the array has exactly four RGBA values.
                if (clearColor != null && clearColor.length == 4) {
                    GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    eglController.swapBuffers();
                }

                // Byte alignment for pixel uploads, so texture rows of any width are read without
                // padding.
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            }
        }
    }

    // ------------------------------------- 渲染 ------------------------------------

    // Clear Surface

    @Override
    public void onMcsFrameEmpty() {
        // Only the first empty notification after a drawn bundle clears; for example, three empty
        // notifications in a row post one clear.
        if (!renderPending.getAndSet(true)) {
            clearSurfaceColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
        }
    }

    @Override
    public void onMcsFrameBundle(final McsVideoFrameBundle bundle) {
        // Frameless bundles are released here and never reach the render thread; every path below
        // likewise releases the bundle.
        if (CollectionUtils5.isEmpty(bundle.frames)) {
            bundle.release();
            return;
        }

        synchronized (lock) {
            if (renderHandler == null) {
                bundle.release();
                log("Dropping frame - Not initialized or already released.");
                return;
            }

            // first render
            if (!firstFrameReported) {
                firstFrameReported = true;
                log("Reporting first rendered frame.");
                if (rendererEvents != null) {
                    rendererEvents.onFirstFrameRendered();
                }
            }

            // render in render thread
            postToRenderThread(new Runnable() {

                @Override
                public void run() {
                    // Runs later, by which time release may have nulled the controller or the
                    // surface may be gone.
                    if (eglController == null || !eglController.hasSurface()) {
                        // has no surface
                        log("Dropping frame - No surface");
                        bundle.release();
                        return;
                    }

                    // Without skipEglLock, drawing holds the global EglBase.lock.
                    if (skipEglLock) {
                        renderBundle(eglController, bundle);
                    } else {
                        synchronized (EglBase.lock) {
                            renderBundle(eglController, bundle);
                        }
                    }

                    // Re-arms onMcsFrameEmpty so the next empty notification clears the surface.
                    renderPending.set(false);
                    bundle.release();
                }
            });
        }
    }

    /**
     * Clears the surface, draws the frames in order and swaps once per bundle; it runs only on the
     * render thread.
     */
    private void renderBundle(EglController eglController, McsVideoFrameBundle bundle) {
        // On the lock-free path a concurrent releaseSurface may have removed the surface, so
        // drawing stops early, here and before each frame.
        if (skipEglLock && surfaceTask.surface == null) return;

        // draw
        eglController.makeCurrent();
        // Fill the surface with the background color.
        GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        final List<RefCountedVideoFrame> frames;
        final List<RefCountedVideoFrame> displayFrames = bundle.frames;
        // Sorts a copy so the bundle's own list order stays unchanged.
        if (frameComparator != null) {
            sortedFrames.clear();
            sortedFrames.addAll(displayFrames);
            Collections.sort(sortedFrames, frameComparator);
            frames = sortedFrames;
        } else {
            frames = displayFrames;
        }
        for (final RefCountedVideoFrame frame : frames) {
            if (skipEglLock && surfaceTask.surface == null) return;

            final McsVideoFrameSink frameSink = frame.frameSink;
            if (frameSink != null) {
                final Rect surfaceRect = getSurfaceRect();
                // Each frame gets the full surface as its destination, for example 0,0,1280,720
                // for a 1280x720 surface; its sink decides the placement within it.
                frame.dstRect.set(0, 0, surfaceRect.width(), surfaceRect.height());
                frameSink.onRenderFrame(frame, FrameBundleEglRender.this);
            }
        }
        eglController.swapBuffers();
    }


    // ----------------------------------------------------------------------------------------

    @Override
    public FrameGlDrawer getFrameGlDrawer() {
        // Created again on demand after releaseRenderer has nulled it.
        if (frameGlDrawer == null) {
            log("frameGlDrawer is null, create it");
            frameGlDrawer = new FrameGlDrawer();
        }
        return frameGlDrawer;
    }

    @Override
    public IFrameDrawer getFrameDrawer(String tag) {
        if (frameDrawers == null) {
            log("frameDrawers is null, create it");
            frameDrawers = new ConcurrentHashMap<>();
        }
        IFrameDrawer iFrameDrawer = frameDrawers.get(tag);
        if (iFrameDrawer == null) {
            // Captures the current renderHandler; a drawer made while that handler is null ignores
            // release calls.
            iFrameDrawer = new BundleFrameDrawer(renderHandler, new Runnable() {
                @Override
                public void run() {
                    if (frameDrawers != null) {
                        IFrameDrawer remove = frameDrawers.remove(tag);
                        log("release frameDrawer: " + (remove == null ? 0 : remove.hashCode()));
                    }
                }
            });
            log("create frameDrawer for: " + tag + ", " + iFrameDrawer.hashCode());
            frameDrawers.put(tag, iFrameDrawer);
        }
        return iFrameDrawer;
    }

    /**
     * Draws a frame into its own offscreen framebuffer texture at the frame's rotated size, then
     * draws that texture into the target rectangle.
     */
    static final class BundleFrameDrawer implements IFrameDrawer {

        private final VideoFrameDrawer videoFrameDrawer = new VideoFrameDrawer();
        private final GlTextureHolder textureFrameBuffer = new GlTextureHolder();
        private boolean released = false;
        private final Handler handler;
        private final Runnable onReleased;

        public BundleFrameDrawer(Handler handler, Runnable onReleased) {
            this.handler = handler;
            this.onReleased = onReleased;
        }

        @Override
        public void drawFrame(RefCountedVideoFrame refFrame, FrameGlDrawer frameGlDrawer, Matrix drawMatrix,
                              final int frameX, final int frameY, final int frameWidth, final int frameHeight, boolean mirror) {
            if (released) return;
            final GlTextureHolder textureFrameBuffer = this.textureFrameBuffer;
            final VideoFrameDrawer videoFrameDrawer = this.videoFrameDrawer;
            final int width = refFrame.getRotatedWidth();
            final int height = refFrame.getRotatedHeight();
            // Draw the frame into an offscreen texture first, unless the frame is already released.
            if (!refFrame.released.get()) {
                // Sized to the frame's rotated width and height, not to the target rectangle.
                textureFrameBuffer.frameBuffer.setSize(width, height);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, textureFrameBuffer.frameBuffer.getFrameBufferId());
                videoFrameDrawer.drawFrame(refFrame, frameGlDrawer, drawMatrix, 0, 0, width, height);
                // Rebinds the default framebuffer so drawTexture draws to the window surface.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
            frameGlDrawer.drawTexture(textureFrameBuffer.frameBuffer.getTextureId(), textureFrameBuffer.textureMatrix,
                    frameX, frameY, frameWidth, frameHeight, mirror);
        }

        @Override
        public void release() {
            final Handler handler = this.handler;
            if (handler == null) return;
            // GL objects must be freed on the render thread: directly when already on it,
            // otherwise posted to the front of its queue.
            if (handler.getLooper().getThread() == Thread.currentThread()) {
                releaseResources();
            } else {
                handler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        releaseResources();
                    }
                });
            }
        }

        /**
         * Runs once because of the released flag, which also stops drawFrame afterwards.
         */
        private void releaseResources() {
            if (!released) {
                videoFrameDrawer.release();
                textureFrameBuffer.frameBuffer.release();
                if (onReleased != null) {
                    onReleased.run();
                }
                released = true;
            }
        }
    }


    /**
     * Drops the EGL surface and blocks until the render thread has done so, or returns at once
     * when not initialized.
     */
    public final void releaseSurface() {
        log("Releasing elgSurface.");
        final CountDownLatch latch = new CountDownLatch(1);
        // Cleared first, so a pending or later surface task cannot recreate the EGL surface and
        // lock-free rendering stops.
        surfaceTask.setSurface(null);
        synchronized (lock) {
            if (renderHandler != null) {
                renderHandler.removeCallbacks(surfaceTask);
                renderHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        log("Releasing elgSurface on renderThread.");
                        if (eglController != null) {
                            eglController.detachCurrent();
                            eglController.releaseSurface();
                        }
                        latch.countDown();
                    }
                });
            } else {
                latch.countDown();
            }
        }
        ThreadUtils.awaitUninterruptibly(latch);
        log("Releasing elgSurface done.");
    }

    /**
     * Silently drops the task when not initialized or already released.
     */
    private void postToRenderThread(Runnable runnable) {
        synchronized (lock) {
            if (renderHandler != null) {
                renderHandler.post(runnable);
            }
        }
    }

    /**
     * Clears to transparent black, whatever clearColor holds.
     */
    public final void clear() {
        clearSurfaceColor(0, 0, 0, 0);
    }

    private void clearSurfaceColor(final float r, final float g, final float b, final float a) {
        synchronized (lock) {
            if (renderHandler == null) {
                return;
            }
            // Front of the queue, so the clear runs before any bundles still waiting.
            renderHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    final EglController eglController = FrameBundleEglRender.this.eglController;
                    if (eglController == null || !eglController.hasSurface()) return;

                    log("clearSurface");
                    eglController.makeCurrent();
                    GLES20.glClearColor(r, g, b, a);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    eglController.swapBuffers();
                }
            });
        }

    }

    /**
     * Logs at error level under a fixed tag, with the instance tag as prefix and the hash code as
     * suffix.
     */
    protected final void log(String msg) {
        Logging.e(tag2, tag + msg + ", BundleEglRender: " + hashCode());
    }

    private static final String tag2 = "FrameBundleEglRender";

    /**
     * Takes its surface and size from TextureView listener callbacks.
     */
    public static final class TextureViewEglRender extends FrameBundleEglRender implements TextureView.SurfaceTextureListener {
        /**
         * Set on the main thread by the callbacks and read by renderBundle on the render thread.
         */
        private final Rect clipRect = new Rect();

        public TextureViewEglRender(String tag) {
            super(tag);
        }

        @Override
        public Rect getSurfaceRect() {
            return clipRect;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            log("surfaceCreated");
            clipRect.set(0, 0, width, height);
            setSurfaceTexture(surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            log("surfaceTextureChanged, width: " + width + ", height: " + height);
            clipRect.set(0, 0, width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            releaseSurface();
            // Returning true tells TextureView that it may release the SurfaceTexture after this
            // callback.
            return true;
        }

        /**
         * Buffer updates need no action here.
         */
        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }

    /**
     * Takes its surface and size from SurfaceHolder callbacks.
     */
    public static final class SurfaceViewEglRender extends FrameBundleEglRender implements SurfaceHolder.Callback {
        private final Rect clipRect = new Rect();

        public SurfaceViewEglRender(String tag) {
            super(tag);
        }

        @Override
        protected Rect getSurfaceRect() {
            return clipRect;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            log("surfaceCreated");
            // The initial size comes from the holder's surface frame until surfaceChanged reports
            // new dimensions.
            clipRect.set(holder.getSurfaceFrame());
            setSurface(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            log("surfaceChanged, format: " + format + ", width: " + width + ", height: " + height);
            clipRect.set(0, 0, width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            log("surfaceDestroyed");
            // Blocks until the EGL surface is gone, so the render thread no longer uses the
            // Surface once this callback returns.
            releaseSurface();
        }
    }

}

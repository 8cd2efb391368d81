/*
 * Receives video frames as a VideoSink and draws them onto an Android Surface or SurfaceTexture
 * through an EglController taken from a pool, doing all GL work on that controller's render
 * handler. init creates the controller and handler, posts SurfaceCreator to build the EGL surface
 * once a surface object is known, and starts a stats log that repeats every four seconds. onFrame
 * keeps only the newest frame and posts a task that drops, rate-limits or intercepts it, then
 * draws it with an aspect and mirror matrix, swaps, and serves queued bitmap captures.
 * releaseRenderer posts its cleanup ahead of queued work and blocks until that cleanup has run.
 * Separate locks guard the handler (lock), the pending frame (frameLock), layout, fps settings and
 * stats.
 */
package com.alibaba.android.mozisdk.mozi.client.render;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.view.Surface;

import com.alibaba.android.mozisdk.utils.DDLog;

import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.GlTextureFrameBuffer;
import org.webrtc.mozi.GlUtil;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.ThreadUtils;
import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoFrameDrawer;
import org.webrtc.mozi.VideoSink;

import owt.conference.egl.EglController;
import owt.conference.egl.EglPool;

import unnamed.EglControllerPool;

public class McsEglRenderer implements VideoSink {
    private static final String TAG = "McsEglRenderer";
    private static final long LOG_INTERVAL_SEC = 4;
    protected final String name;

    EglController eglController;
    /**
     * Defaults to the shared EglControllerPool; setEglPool only takes effect if called before
     * init, which is where the pool is used.
     */
    private EglPool eglPool = EglControllerPool.getInstance();
    /**
     * While true, each frame task remembers the controller that was current when it was posted and
     * drops the frame if eglController has been replaced by the time the task runs.
     */
    private boolean shareEglContext = true;

    // Optional hooks called on the render thread.
    public RenderInterceptor renderInterceptor;
    public FrameRenderListener frameRenderListener;

    // These variables are synchronized on |lock|.
    private final Object lock = new Object();
    /**
     * Consumed by the frame task after drawing; requests marked skipWhenDropped stay queued across
     * frames that were not rendered, and releaseRenderer clears the list without invoking their
     * listeners.
     */
    private final ArrayList<CaptureRequest> pendingCaptures = new ArrayList<>();
    /**
     * Non-null exactly between init and releaseRenderer; every post to the render thread checks it
     * under lock, so calls made after release are silently ignored.
     */
    private Handler renderHandler;

    private final SurfaceCreator surfaceCreator;

    private final Object fpsLock = new Object();
    /**
     * 0 (the default) means no limit, Long.MAX_VALUE means rendering is paused, and any other
     * value is the minimum time in ns between rendered frames.
     */
    private long frameIntervalNs;
    /**
     * Earliest time the next frame may be rendered while a frame interval is set.
     */
    private long lastFrameTimeNs;

    // These variables are synchronized on |layoutLock|.
    private final Object layoutLock = new Object();
    /**
     * 0 (the default) makes the render matrix use the frame's own aspect ratio, so nothing is
     * cropped.
     */
    private float layoutAspectRatio;

    /**
     * Holds at most one retained frame; a newer frame releases and replaces it, so a slow render
     * thread only ever sees the latest frame.
     */
    private VideoFrame pendingFrame;
    private final Object frameLock = new Object();
    private RendererCommon.GlDrawer glDrawer;
    /**
     * Volatile because it is written by enable/disableRender on the caller's thread and read on
     * the render thread in shouldDropFrame.
     */
    private volatile boolean renderEnabled;
    private final VideoFrameDrawer frameDrawer = new VideoFrameDrawer();

    // y 翻转、镜像、按sink比例分显示控制
    private boolean mirror;
    /**
     * Reused for every frame and every capture; it is only touched on the render thread.
     */
    private final Matrix renderMatrix = new Matrix();
    private final GlTextureFrameBuffer captureFrameBuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);

    // These variables are synchronized on |statsLock|.
    private final Object statsLock = new Object();
    private int framesReceived;
    private int framesDropped;
    private int framesRendered;
    private long statsStartTimeNs;
    private long renderTimeNs;
    private long swapBufferTimeNs;

    /**
     * When true, frames are released without drawing while rendering is disabled or no surface
     * object is set, checked both before and after drawing.
     */
    public boolean dropWhenInactive;
    /** Set by the view that owns the renderer to ask every frame be drawn. */
    public boolean forceRender;
    public boolean paused;

    // Used for bitmap capturing.
    // Creates a one-time request to save a bitmap of the next frame.
    static final class CaptureRequest {
        // The size to capture the frame at.
        public float scale;
        // The requested drawer for making the bitmap for each frame.
        public RendererCommon.GlDrawer glDrawer;
        // The callback for sending the bitmap.
        public FrameListener listener;
        // Skip this capture request when frame is dropped.
        public boolean skipWhenDropped;
    }

    // Frame listener.
    public interface FrameListener {
        /** Delivers a captured frame, or null if the scaled size is empty. Called on the render thread. */
        void onFrame(Bitmap frame);
    }


    /**
     * Returning true skips drawing for that frame. It is only called for frames that passed the
     * fps check, with the controller's context current.
     */
    public interface RenderInterceptor {
        boolean intercept(VideoFrame frame, EglBase eglBase);
    }
    
    /**
     * Called on the render thread after a frame has been drawn and swapped; it is not called for
     * frames that were skipped or intercepted.
     */
    public interface FrameRenderListener {
        void onRenderFrame(VideoFrame frame);
    }

    /**
     * Logs the counters gathered since statsStartTimeNs, resets them, then reschedules itself for
     * as long as the renderer holds a handler.
     */
    private final Runnable statsRunnable = new Runnable() {
        @Override
        public void run() {
            DecimalFormat fpsFormat = new DecimalFormat("#.0");
            final long nowNs = System.nanoTime();
            synchronized (statsLock) {
                long elapsedNs = nowNs - statsStartTimeNs;
                // Skip logging if no time has passed, but keep the timer running.
                if (elapsedNs > 0) {
                    // Update fps even when there is no frame.
                    float renderFps = (float) (framesRendered * TimeUnit.SECONDS.toNanos(1)) / elapsedNs;
                    Logging.d(TAG, "Duration: " + TimeUnit.NANOSECONDS.toMillis(elapsedNs) + " ms."
                                    + " Frames received: " + framesReceived + ". Dropped: " + framesDropped
                                    + ". Rendered: " + framesRendered + ". Render fps: "
                                    + fpsFormat.format(renderFps) + ". Average render time: "
                                    + formatAverageMicros(renderTimeNs, framesRendered)
                                    + ". Average swapBuffer time: "
                                    + formatAverageMicros(swapBufferTimeNs, framesRendered)
                                    + ". " + McsEglRenderer.this.hashCode());
                    resetStats(nowNs);
                }
            }
            synchronized (lock) {
                if (renderHandler != null) {
                    // Removing any queued instance before posting keeps a single stats task
                    // pending, even when enableRender has also scheduled one.
                    renderHandler.removeCallbacks(statsRunnable);
                    renderHandler.postDelayed(
                            statsRunnable, TimeUnit.SECONDS.toMillis(LOG_INTERVAL_SEC));
                }
            }
        }
    };

    public McsEglRenderer(String name) {
        // logD prepends name directly to each message, so it identifies this renderer in the log.
        this.name = name;

        surfaceCreator = new SurfaceCreator();
    }

    public final void setEglPool(EglPool eglPool) {
        if (eglPool != null) {
            this.eglPool = eglPool;
        }
    }

    public void init(final EglBase.Context sharedContext, final int[] configAttributes,
            RendererCommon.GlDrawer drawer) {
        synchronized (lock) {
            if (renderHandler != null) {
                throw new IllegalStateException(name + "Already initialized");
            }
            logD("Initializing McsEglRenderer");
            this.glDrawer = drawer;

            // The pool supplies both the EGL controller and the handler that runs every GL call in
            // this class.
            eglController = eglPool.create(sharedContext, configAttributes);
            renderHandler = eglController.getRenderHandler("McsEglRender");

            // The controller is set before SurfaceCreator is posted so that its run can create the
            // EGL surface if a surface object was already supplied.
            surfaceCreator.setEglController(eglController);
            postToRenderThread(surfaceCreator);

            enableRender();
        }
    }

    /**
     * Requires an initialized renderer, because renderHandler is dereferenced without a null
     * check. It restarts the stats window and schedules the periodic log.
     */
    public final void enableRender() {
        logD("enableRender");
        renderEnabled = true;
        resetStats(System.nanoTime());
        renderHandler.removeCallbacks(statsRunnable);
        renderHandler.postDelayed(statsRunnable, TimeUnit.SECONDS.toMillis(LOG_INTERVAL_SEC));
    }

    /**
     * Only stops the stats log and flips renderEnabled. Frames keep being drawn unless
     * dropWhenInactive is set.
     */
    public final void disableRender() {
        logD("disableRender");

        renderEnabled = false;
        renderHandler.removeCallbacks(statsRunnable);
    }

    public final void setSurface(Surface surface) {
        applySurface(surface);
    }

    public final void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        applySurface(surfaceTexture);
    }

    /**
     * Stores the surface object, then posts SurfaceCreator. Before init the post is ignored, and
     * init posts the creator itself later; once the controller has an EGL surface, reposting does
     * nothing.
     */
    private void applySurface(Object surface) {
        surfaceCreator.setSurface(surface);
        postToRenderThread(surfaceCreator);
    }

    public final Object getSurface() {
        return surfaceCreator.surface;
    }

    public final boolean isInitialized() {
        return renderHandler != null;
    }

    public void release() {
        releaseRenderer(false);
    }

    /**
     * Must not be called on the render thread: it waits for a task queued on that thread, so the
     * wait could never end. Passing true also forgets the surface object and releases the EGL
     * surface.
     */
    public final void releaseRenderer(boolean releaseSurface) {
        logD("Releasing. ");
        final CountDownLatch eglCleanupBarrier = new CountDownLatch(1);
        synchronized (lock) {
            if (releaseSurface) {
                surfaceCreator.setSurface(null);
            }
            if (renderHandler == null) {
                logD("Already released");
                return;
            }

            // Clearing the creator's controller and removing its queued run keeps a late
            // SurfaceCreator from building a surface on a controller that is about to be released.
            surfaceCreator.setEglController(null);

            // Detach current EglBase from render thread.
            renderHandler.removeCallbacks(surfaceCreator);
            disableRender();

            // Posted at the front so it runs before queued frame tasks; those tasks then find
            // eglController null and release their frames without drawing.
            renderHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (glDrawer != null) {
                        glDrawer.release();
                        glDrawer = null;
                    }
                    frameDrawer.release();
                    captureFrameBuffer.release();

                    EglController controller = eglController;
                    if (controller != null) {
                        logD("eglBase detach and release.");
                        controller.detachCurrent();
                        if (releaseSurface) {
                            controller.releaseSurface();
                        }
                        controller.release();
                    }
                    eglController = null;

                    pendingCaptures.clear();
                    eglCleanupBarrier.countDown();
                }
            });
            // Cleared inside lock so that onFrame calls from now on drop their frames immediately.
            renderHandler = null;
        }
        // Wait for the EGL cleanup on the render thread.
        ThreadUtils.awaitUninterruptibly(eglCleanupBarrier);

        // Make sure the pending frame is released.
        synchronized (frameLock) {
            // A frame stored by onFrame but not yet taken by a render task is released here, so no
            // retained frame leaks.
            if (pendingFrame != null) {
                pendingFrame.release();
                pendingFrame = null;
            }
        }
        logD("Releasing done.");
    }

    // Reset the statistics used by the periodic stats log.
    private void resetStats(long nowNs) {
        synchronized (statsLock) {
            statsStartTimeNs = nowNs;
            framesReceived = 0;
            framesDropped = 0;
            framesRendered = 0;
            renderTimeNs = 0;
            swapBufferTimeNs = 0;
        }
    }

    // Mirror the image horizontally.
    public final void setMirror(boolean isMirrored) {
        // Logs only when the value actually changes, but always stores it.
        if (mirror != isMirrored) {
            logD("setMirror: " + isMirrored);
        }
        synchronized (layoutLock) {
            this.mirror = isMirrored;
        }
    }

    // Aspect ratio the frame is fitted into; 0 uses the frame's own ratio.
    public final void setLayoutAspectRatio(float layoutAspectRatio) {
        logD("setLayoutAspectRatio: " + layoutAspectRatio);
        synchronized (layoutLock) {
            this.layoutAspectRatio = layoutAspectRatio;
        }
    }

    // Limits the render fps; fps <= 0 pauses rendering.
    public void setFpsReduction(float fps) {
        logD("setFpsReduction: " + fps);
        synchronized (fpsLock) {
            final long previousRenderPeriodNs = frameIntervalNs;
            if (fps <= 0) {
                frameIntervalNs = Long.MAX_VALUE;
            } else {
                frameIntervalNs = (long) (TimeUnit.SECONDS.toNanos(1) / fps);
            }
            if (frameIntervalNs != previousRenderPeriodNs) {
                // Since fps reduction is needed, reset frame time immediately.
                lastFrameTimeNs = System.nanoTime();
            }
        }
    }

    @Override
    public void onFrame(VideoFrame frame) {
        boolean dropOldFrame;
        synchronized (statsLock) {
            framesReceived++;
        }
        synchronized (lock) {
            if (renderHandler == null) {
                logD("Dropping frame - Not initialized or already released.");
                return;
            }
            synchronized (frameLock) {
                // A frame still pending here was never drawn, so it is released and counted as
                // dropped.
                dropOldFrame = (pendingFrame != null);
                if (dropOldFrame) {
                    pendingFrame.release();
                }
                pendingFrame = frame;
                pendingFrame.retain();
                // Remember the controller so frames queued for a previous EGL group are dropped.
                EglController controller = shareEglContext ? eglController : null;
                // Each call posts a task, but a task that runs after another has already taken the
                // latest frame finds pendingFrame null and returns.
                renderHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        VideoFrame videoFrame;
                        synchronized (frameLock) {
                            if (pendingFrame == null) {
                                logD("Dropping frame - No pending frame");
                                return;
                            }
                            videoFrame = pendingFrame;
                            pendingFrame = null;
                        }
                        EglController current = eglController;
                        // Covers both a released renderer (controller null) and a controller whose
                        // EGL surface has not been created or was released by runAfterDetach.
                        if (current == null || !current.hasSurface()) {
                            logD("Dropping frame - No surface");
                            videoFrame.release();
                            return;
                        }

                        if (controller != null && controller != eglController) {
                            logD("Dropping frame - Egl group changed");
                            videoFrame.release();
                            return;
                        }

                        // shouldDropFrame has already released the frame, so this path must return
                        // without releasing it again.
                        if (shouldDropFrame(videoFrame)) {
                            return;
                        }

                        eglController.makeCurrent();

                        boolean shouldRenderFrame = true;
                        // Lock |fpsLock| so the fps settings don't change while checking.
                        synchronized (fpsLock) {
                            // Check if fps reduction is active.
                            if (frameIntervalNs != Long.MAX_VALUE) {
                                // An interval of 0 (never set) renders every frame.
                                if (frameIntervalNs > 0) {
                                    final long nowNs = System.nanoTime();
                                    if (nowNs < lastFrameTimeNs) {
                                        logD("Skipping frame rendering - fps reduction is active.");
                                        shouldRenderFrame = false;
                                    } else {
                                        // Account for clock drift.
                                        lastFrameTimeNs += frameIntervalNs;
                                        // Guard against frame "burst" if the CPU had paused for some time, or some
                                        // weird video timestamps were provided or a clock drift is accumulated.
                                        lastFrameTimeNs = Math.max(lastFrameTimeNs, nowNs);
                                    }
                                }
                            } else {
                                logD("Skipping frame rendering - render pause.");
                                // Skipped frames are not counted as dropped. They still reach the
                                // capture step, where requests without skipWhenDropped are served.
                                shouldRenderFrame = false;
                            }
                        }

                        RenderInterceptor interceptor = renderInterceptor;
                        if (shouldRenderFrame && interceptor != null) {
                            if (interceptor.intercept(videoFrame, eglController.getEglBase())) {
                                logD("Skipping frame rendering - render intercept.");
                                shouldRenderFrame = false;
                            }
                        }

                        long startTimeNs = System.nanoTime();

                        // Prepare the render matrix, fitting the frame into the layout aspect ratio.
                        float drawnFrameWidth = videoFrame.getRotatedWidth();
                        float drawnFrameHeight = videoFrame.getRotatedHeight();
                        float frameAspectRatio = drawnFrameWidth / drawnFrameHeight;
                        final float drawnAspectRatio;
                        synchronized (layoutLock) {
                            drawnAspectRatio = layoutAspectRatio != 0f
                                    ? layoutAspectRatio
                                    : frameAspectRatio;
                        }

                        float scaleX;
                        float scaleY;
                        if (frameAspectRatio > drawnAspectRatio) {
                            scaleX = drawnAspectRatio / frameAspectRatio;
                            scaleY = 1f;
                        } else {
                            scaleX = 1f;
                            scaleY = frameAspectRatio / drawnAspectRatio;
                        }
                        renderMatrix.reset();
                        renderMatrix.preTranslate(0.5f, 0.5f);
                        // 镜像
                        if (mirror) {
                            renderMatrix.preScale(-1f, 1f);
                        }
                        renderMatrix.preScale(scaleX, scaleY);
                        renderMatrix.preTranslate(-0.5f, -0.5f);

                        if (shouldRenderFrame) {
                            GLES20.glClearColor(0f, 0f, 0f, 0f);
                            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                            frameDrawer.drawFrame(videoFrame, glDrawer, renderMatrix, 0, 0,
                                    eglController.surfaceWidth(), eglController.surfaceHeight());
                            // Checked again after drawing, because rendering may have been
                            // disabled or the surface cleared meanwhile; the frame is then
                            // released without swapping buffers.
                            if (shouldDropFrame(videoFrame)) {
                                return;
                            }
                            final long swapBuffersStartTimeNs = System.nanoTime();
                            eglController.swapBuffers();
                            final long currentTimeNs = System.nanoTime();
                            // The render time covers the span from the matrix setup to the end of
                            // swapBuffers, and the swap time covers swapBuffers alone; both are
                            // averaged per rendered frame in the log.
                            synchronized (statsLock) {
                                framesRendered++;
                                renderTimeNs += (currentTimeNs - startTimeNs);
                                swapBufferTimeNs += (currentTimeNs - swapBuffersStartTimeNs);
                            }
                        }

                        // Notify the render listener.
                        FrameRenderListener listener = frameRenderListener;
                        if (shouldRenderFrame && listener != null) {
                            listener.onRenderFrame(videoFrame);
                        }

                        if (!pendingCaptures.isEmpty()) {
                            // Download the pixels in the texture as a Bitmap.
                            // OpenGL defaults to lower left origin.
                            // Invert y.
                            renderMatrix.reset();
                            renderMatrix.preTranslate(0.5f, 0.5f);
                            if (mirror) {
                                renderMatrix.preScale(-1f, 1f);
                            }
                            renderMatrix.preScale(1f, -1f);
                            renderMatrix.preTranslate(-0.5f, -0.5f);
                            Iterator<CaptureRequest> iterator = pendingCaptures.iterator();
                            while (iterator.hasNext()) {
                                CaptureRequest captureRequest = iterator.next();
                                // The request is left in the list for a later rendered frame.
                                if (!shouldRenderFrame && captureRequest.skipWhenDropped) {
                                    continue;
                                }
                                iterator.remove();
                                // For example, scale 0.5 on a 1280×720 frame gives 640×360; a
                                // scale small enough to truncate either side to 0 sends null to
                                // the listener.
                                int scaledWidth = (int) (captureRequest.scale * videoFrame.getRotatedWidth());
                                int scaledHeight =
                                        (int) (captureRequest.scale * videoFrame.getRotatedHeight());
                                if (scaledWidth == 0 || scaledHeight == 0) {
                                    captureRequest.listener.onFrame(null);
                                    continue;
                                }

                                captureFrameBuffer.setSize(scaledWidth, scaledHeight);

                                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, captureFrameBuffer.getFrameBufferId());
                                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                                        GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                                        captureFrameBuffer.getTextureId(), 0);
                                GLES20.glClearColor(0 /* red */, 0 /* green */, 0 /* blue */, 0 /* alpha */);
                                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                                frameDrawer.drawFrame(videoFrame, captureRequest.glDrawer, renderMatrix, 0, 0,
                                        scaledWidth, scaledHeight);

                                // Four bytes per pixel, so 640×360 needs 921,600 bytes.
                                final ByteBuffer bitmapBuffer = ByteBuffer.allocateDirect(
                                        scaledWidth * scaledHeight * 4 /*RGBA_8888*/);
                                GLES20.glViewport(0, 0, scaledWidth, scaledHeight);
                                GLES20.glReadPixels(0, 0, scaledWidth, scaledHeight, GLES20.GL_RGBA,
                                        GLES20.GL_UNSIGNED_BYTE, bitmapBuffer);

                                // Rebinding the default framebuffer makes the next frame draw to
                                // the window surface again.
                                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                                GlUtil.checkNoGLES2Error("McsEglRenderer.notifyCallbacks");

                                final Bitmap bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                                bitmap.copyPixelsFromBuffer(bitmapBuffer);
                                captureRequest.listener.onFrame(bitmap);
                            }
                        }
                        videoFrame.release();
                    }
                });
            }
        }
        // Counted after all locks are released, which keeps statsLock from nesting inside lock and
        // frameLock.
        if (dropOldFrame) {
            synchronized (statsLock) {
                framesDropped++;
            }
        }
    }

    // Can be called by any thread.
    public final void runAfterDetach(final Runnable runnable) {
        surfaceCreator.setSurface(null);
        synchronized (lock) {
            if (renderHandler != null) {
                // Detach current EglBase from render thread.
                renderHandler.removeCallbacks(surfaceCreator);
                renderHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        EglController controller = eglController;
                        if (controller != null) {
                            controller.detachCurrent();
                            controller.releaseSurface();
                        }
                        runnable.run();
                    }
                });
                return;
            }
        }
        runnable.run();
    }

    /**
     * Does nothing when the renderer is not initialized or already released.
     */
    protected void postToRenderThread(Runnable runnable) {
        synchronized (lock) {
            if (renderHandler != null) {
                renderHandler.post(runnable);
            }
        }
    }

    /**
     * Drops only when dropWhenInactive is set. It releases the frame itself, so callers must not
     * release it again after a true result.
     */
    private boolean shouldDropFrame(VideoFrame frame) {
        if (dropWhenInactive && (!renderEnabled || surfaceCreator.surface == null)) {
            logD("Dropping frame - render disabled or surface destroyed");
            frame.release();
            return true;
        }
        return false;
    }

    /**
     * Returns "NA" for zero frames to avoid dividing by zero. For example, 8,000,000 ns over 4
     * frames gives 2,000,000 ns, formatted as "2000 μs".
     */
    private static String formatAverageMicros(long totalNs, int frames) {
        if (frames <= 0) {
            return "NA";
        }
        long avgTimeNs = totalNs / frames;
        return TimeUnit.NANOSECONDS.toMicros(avgTimeNs) + " \u03bcs";
    }

    private void logD(String log) {
        DDLog.d(TAG, name + log + ", " + hashCode());
    }

    // Clears the surface to transparent black.
    public final void clearSurface() {
        synchronized (lock) {
            if (renderHandler == null) {
                return;
            }
            renderHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    EglController controller = eglController;
                    if (controller != null) {
                        if (!controller.hasSurface()) {
                            return;
                        }
                        logD("clearSurface");
                        controller.makeCurrent();
                        GLES20.glClearColor(0f, 0f, 0f, 0f);
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                        controller.swapBuffers();
                    }
                }
            });
        }
    }

    // Creates the EGL surface for the current surface object on the render thread.
    static final class SurfaceCreator implements Runnable {
        private EglController eglController;
        /**
         * Volatile because getSurface and shouldDropFrame read it without taking the monitor.
         */
        private volatile Object surface;

        public final synchronized void setSurface(Object surface) {
            this.surface = surface;
        }

        public final synchronized void setEglController(EglController eglController) {
            this.eglController = eglController;
        }

        @Override
        public synchronized void run() {
            if (surface != null && eglController != null && !eglController.hasSurface()) {
                if (surface instanceof Surface) {
                    eglController.createSurface((Surface) surface);
                } else if (surface instanceof SurfaceTexture) {
                    eglController.createSurface((SurfaceTexture) surface);
                } else {
                    throw new IllegalStateException("Invalid surface: " + surface);
                }
                // Making the new surface current ensures the pixel store setting below applies to
                // this context.
                eglController.makeCurrent();

                // Necessary for YUV frames with odd width.
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            }
        }
    }
}

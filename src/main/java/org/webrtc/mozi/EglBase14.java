package org.webrtc.mozi;

/** EGL 1.4 context. Stand-in: holds the shared context and the configuration, draws nothing. */
public class EglBase14 implements EglBase {
    private final Context context;
    private final Context sharedContext;
    private final int[] configAttributes;

    public EglBase14(Context sharedContext, int[] configAttributes) {
        this.context = new Context() {
        };
        this.sharedContext = sharedContext;
        this.configAttributes = configAttributes;
    }

    /** A second surface on the same context as other (drawing shares its textures). */
    public EglBase14(EglBase14 other) {
        this.context = other.context;
        this.sharedContext = other.sharedContext;
        this.configAttributes = other.configAttributes;
    }

    @Override
    public Context getEglBaseContext() {
        return context;
    }

    public static boolean isEGL14Supported() {
        return true;
    }

    private boolean hasSurface;
    private int surfaceWidth;
    private int surfaceHeight;
    private int swaps;

    /** A Surface, SurfaceTexture or SurfaceHolder; its size is read where it tells one. */
    @Override
    public void createSurface(Object surface) {
        if (hasSurface) {
            throw new RuntimeException("Already has an EGLSurface");
        }
        hasSurface = true;
        if (surface instanceof android.view.SurfaceHolder && ((android.view.SurfaceHolder) surface).getSurfaceFrame() != null) {
            surfaceWidth = ((android.view.SurfaceHolder) surface).getSurfaceFrame().width();
            surfaceHeight = ((android.view.SurfaceHolder) surface).getSurfaceFrame().height();
        }
    }

    @Override
    public void createDummyPbufferSurface() {
        hasSurface = true;
        surfaceWidth = 1;
        surfaceHeight = 1;
    }

    @Override
    public boolean hasSurface() {
        return hasSurface;
    }

    @Override
    public int surfaceWidth() {
        return surfaceWidth;
    }

    @Override
    public int surfaceHeight() {
        return surfaceHeight;
    }

    @Override
    public void releaseSurface() {
        hasSurface = false;
        surfaceWidth = 0;
        surfaceHeight = 0;
    }

    @Override
    public void makeCurrent() {
    }

    @Override
    public void detachCurrent() {
    }

    /** Counts the frames presented. */
    @Override
    public void swapBuffers() {
        swaps++;
    }

    @Override
    public void swapBuffers(long presentationTimeStampNs) {
        swaps++;
    }

    public int getSwapCount() {
        return swaps;
    }

    @Override
    public void release() {
        releaseSurface();
    }
}

package org.webrtc.mozi;

/**
 * EGL context of the media engine. Stand-in: no EGL display is opened; the context only carries
 * identity so that renderers can share it.
 */
public interface EglBase {
    Object lock = new Object();
    int[] CONFIG_PLAIN = new int[]{0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3040, 4, 0x3038};
    int[] CONFIG_RGBA = new int[]{0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3021, 8, 0x3040, 4, 0x3038};

    interface Context {
    }

    Context getEglBaseContext();

    /** A root context, shared with nothing. */
    static EglBase create() {
        return create(null, CONFIG_PLAIN);
    }

    static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase14(sharedContext, configAttributes);
    }

    static EglBase create(Context sharedContext) {
        return new EglBase14(sharedContext, CONFIG_PLAIN);
    }

    void createSurface(Object surface);

    void createDummyPbufferSurface();

    boolean hasSurface();

    int surfaceWidth();

    int surfaceHeight();

    void releaseSurface();

    void makeCurrent();

    void detachCurrent();

    void swapBuffers();

    void swapBuffers(long presentationTimeStampNs);

    void release();
}

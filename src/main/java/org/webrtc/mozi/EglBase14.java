package org.webrtc.mozi;

/** EGL 1.4 context. Stand-in: holds the shared context and the configuration, draws nothing. */
public class EglBase14 implements EglBase {
    private final Context context = new Context() {
    };
    private final Context sharedContext;
    private final int[] configAttributes;

    public EglBase14(Context sharedContext, int[] configAttributes) {
        this.sharedContext = sharedContext;
        this.configAttributes = configAttributes;
    }

    @Override
    public Context getEglBaseContext() {
        return context;
    }

    public static boolean isEGL14Supported() {
        return true;
    }
}

package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import org.webrtc.mozi.EglBase;

/** An EGL controller with an EGL context of its own, sharing textures with sharedContext. */
public final class EglControllerImpl extends EglControllerBase {
    private HandlerThread renderThread;
    private Handler renderHandler;

    public EglControllerImpl(EglBase.Context sharedContext, int[] configAttributes) {
        eglBase = EglBase.create(sharedContext, configAttributes);
    }

    @Override
    public synchronized Handler getRenderHandler(String name) {
        if (renderHandler == null) {
            renderThread = new HandlerThread(name);
            renderThread.start();
            renderHandler = new Handler(renderThread.getLooper());
        }
        return renderHandler;
    }

    @Override
    public synchronized void release() {
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        if (renderThread != null) {
            renderThread.quitSafely();
            renderThread = null;
            renderHandler = null;
        }
    }
}

package owt.conference.egl;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import org.webrtc.mozi.EglBase;

/** An EGL context with its surface, as the renderers drive it. */
public interface EglController {
    void createSurface(Surface surface);
    void createSurface(SurfaceTexture surfaceTexture);
    boolean hasSurface();
    int surfaceWidth();
    int surfaceHeight();
    void releaseSurface();
    void makeCurrent();
    void detachCurrent();
    void swapBuffers();
    void swapBuffers(long presentationTimeStampNs);
    EglBase getEglBase();

    /** The handler of the thread this context renders on, started under name on first ask. */
    android.os.Handler getRenderHandler(String name);

    /** Releases the context and ends its render thread. */
    void release();
}

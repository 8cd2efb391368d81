/*
 * EGL controller that builds its own EglBase14 on the EGL context of a wrapped controller and
 * borrows that controller's render handlers. On release it frees its surface and then notifies an
 * optional callback.
 */
package owt.conference.egl;

import android.os.Handler;

import org.webrtc.mozi.EglBase14;

import unnamed.EglControllerBase;

public final class EglSharedController extends EglControllerBase {
    public interface ReleaseCallback {
        void onRelease(EglSharedController controller);
    }
    public ReleaseCallback releaseCallback;
    private EglController eglController;

    public EglSharedController(EglController eglContext) {
        eglController = eglContext;
        // Only EGL14 bases are supported; any other type makes the constructor throw.
        if (eglContext.getEglBase() instanceof EglBase14) {
            this.eglBase = new EglBase14((EglBase14) eglContext.getEglBase());
        } else {
            throw new IllegalArgumentException("eglResource should have an EglBase14");
        }
    }

    @Override
    public final void release() {
        // The surface is freed before the callback runs, so the callback sees a controller that
        // has no surface.
        releaseSurface();
        if (releaseCallback != null) {
            releaseCallback.onRelease(this);
        }
    }

    @Override
    public final Handler getRenderHandler(String name) {
        // Handlers come from the wrapped controller, so work posted here runs on that controller's
        // threads.
        return eglController.getRenderHandler(name);
    }
}

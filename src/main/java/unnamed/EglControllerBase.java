/*
 * Forwards the EglController surface, context and buffer-swap calls to a protected EglBase that
 * subclasses assign, and turns each call into a no-op when that EglBase is null. Queries on a
 * missing EglBase report no surface and a size of zero instead of failing.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.webrtc.mozi.EglBase;

import owt.conference.egl.EglController;

public abstract class EglControllerBase implements EglController{
    /**
     * Left for subclasses to assign, and every method here checks it for null, so a controller
     * without an EglBase can be called in any order without throwing.
     */
    protected EglBase eglBase;
    @Override
    public void createSurface(Surface surface) {
        if(eglBase != null){
            eglBase.createSurface(surface);
        }
    }

    @Override
    public void createSurface(SurfaceTexture surfaceTexture) {
        if(eglBase != null){
            eglBase.createSurface(surfaceTexture);
        }
    }

    @Override
    public boolean hasSurface() {
        return eglBase != null && eglBase.hasSurface();
    }

    @Override
    public int surfaceWidth() {
        // Width and height both fall back to 0 when no EglBase exists, so a caller can't tell a
        // missing EglBase from a zero-sized surface.
        if (eglBase == null)
            return 0;
        return eglBase.surfaceWidth();
    }

    @Override
    public int surfaceHeight() {
        if (eglBase == null)
            return 0;
        return eglBase.surfaceHeight();
    }

    @Override
    public void releaseSurface() {
        if(eglBase != null){
            eglBase.releaseSurface();
        }
    }

    @Override
    public void makeCurrent() {
        if(eglBase != null){
            eglBase.makeCurrent();
        }
    }

    @Override
    public void detachCurrent() {
        if(eglBase != null){
            eglBase.detachCurrent();
        }
    }

    @Override
    public void swapBuffers() {
        if(eglBase != null){
            eglBase.swapBuffers();
        }
    }

    @Override
    public void swapBuffers(long presentationTimeStampNs) {
        if(eglBase != null){
            eglBase.swapBuffers(presentationTimeStampNs);
        }
    }

    @Override
    public EglBase getEglBase() {
        return eglBase;
    }

}

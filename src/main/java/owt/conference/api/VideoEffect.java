/*
 * Contract for a video effect that is bound to a camera, filters texture frames, can be switched
 * on or off, and is released.
 */
package owt.conference.api;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.SurfaceTextureHelper;

public interface VideoEffect {
    void bindCamera(ICameraVideoCapture camera);
    void filter(boolean isFrontCamera, EglBase eglBase, SurfaceTextureHelper.TextureInfo textureInfo);
    void setWorking(boolean isWorking);
    boolean isWorking();
    void release();
}

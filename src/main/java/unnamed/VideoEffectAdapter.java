/*
 * Exposes a McsTextureFilter through the VideoEffect interface, forwarding working state, frames
 * and release to it.
 */
package unnamed;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.SurfaceTextureHelper;

import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.VideoEffect;
import owt.conference.videoeffect.McsTextureFilter;

public final class VideoEffectAdapter implements VideoEffect {

    /**
     * Each forwarding method dereferences it without a null check.
     */
    private McsTextureFilter filter;

    public VideoEffectAdapter(McsTextureFilter filter) {
        this.filter = filter;
    }

    @Override
    public void setWorking(boolean working) {
        filter.setWorking(working);
    }

    @Override
    public boolean isWorking() {
        return filter.isWorking();
    }

    @Override
    public void filter(boolean isFrontCamera, EglBase eglContext, SurfaceTextureHelper.TextureInfo textureInfo) {
        // The camera facing is dropped, so through this adapter the wrapped filter never learns
        // which camera a frame came from.
        filter.filter(eglContext, textureInfo);
    }

    @Override
    public void release() {
        filter.release();
    }

    @Override
    public void bindCamera(ICameraVideoCapture capture) {
    }

}

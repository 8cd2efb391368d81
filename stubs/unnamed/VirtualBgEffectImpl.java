// Stand-in for the native virtual-background segmentation engine: initialises at once, segments nothing.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.SurfaceTextureHelper;

import owt.conference.api.ICameraVideoCapture;

import owt.conference.api.VirtualBgEffect;

public final class VirtualBgEffectImpl implements VirtualBgEffect {
    private boolean working;

    public VirtualBgEffectImpl(Context context, VirtualBgOptions options) {
    }

    @Override
    public void initialise(String configJson, InitialCallback callback) {
        if (callback != null) {
            callback.onInitSuccess();
        }
    }

    @Override
    public void setWorking(boolean working) {
        this.working = working;
    }

    @Override
    public boolean isWorking() {
        return working;
    }

    @Override
    public void setBackground(Bitmap background) {
    }

    @Override
    public void bindCamera(ICameraVideoCapture camera) {
    }

    @Override
    public void filter(boolean isFrontCamera, EglBase eglBase, SurfaceTextureHelper.TextureInfo textureInfo) {
    }

    @Override
    public void release() {
        working = false;
    }
}

/*
 * Implements the conference beautify effect by forwarding working state, frames, parameters and
 * release to one FallbackBeautifyFilter created in the constructor, which picks and drives the
 * concrete filter. Its own logic is camera tracking: it remembers the facing of the last frame
 * and, when a frame comes from the other camera, resets the filter and passes it the new facing
 * before filtering. A FilterStatsObserver is attached at construction, so timing is gathered from
 * the first frame.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.SurfaceTextureHelper;

import owt.base.OwtSessionConfig;
import owt.conference.api.BeautifyEffect;
import owt.conference.api.BeautifyStrategy;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.videoeffect.beautify.BeautyFilterOption;

public class BeautifyEffectImpl implements BeautifyEffect {

    private FallbackBeautifyFilter fallbackFilter;
    /**
     * Null until the first frame, so the first frame never triggers a reset; after that it holds
     * the facing of the previous frame.
     */
    private Boolean lastFrontFacing;

    public BeautifyEffectImpl(Context context, BeautifyStrategy strategy, OwtSessionConfig properties) {
        this.fallbackFilter = new FallbackBeautifyFilter(context, strategy, properties);
        this.fallbackFilter.setObserver(new FilterStatsObserver());
    }

    @Override
    public final void setWorking(boolean working) {
        fallbackFilter.setWorking(working);
    }

    @Override
    public final boolean isWorking() {
        return fallbackFilter.isWorking();
    }

    @Override
    public final void filter(boolean isFrontCamera, EglBase eglContext, SurfaceTextureHelper.TextureInfo textureInfo) {
        if(lastFrontFacing != null && lastFrontFacing.booleanValue() != isFrontCamera) {
            fallbackFilter.onReset();
            fallbackFilter.onFrontFacingChange(isFrontCamera);
        }
        lastFrontFacing = Boolean.valueOf(isFrontCamera);

        fallbackFilter.filter(eglContext, textureInfo);
    }

    @Override
    public final void release() {
        fallbackFilter.release();
    }

    @Override
    public final void setBeautifyParams(Map<BeautyFilterOption, Object> beautyParams) {
        fallbackFilter.setParams(beautyParams);
    }

    @Override
    public final void updateBeautifyParam(BeautyFilterOption param, Object value) {
        fallbackFilter.setParam(param, value);
    }

    @Override
    public final void bindCamera(ICameraVideoCapture capture) {

    }
}

/*
 * Chooses and creates the concrete beautify filter lazily on the first frame while working, then
 * forwards frames, working state, facing, reset and parameters to it. Observer, parameters, facing
 * and working state are also kept here, so each newly created delegate gets the same settings
 * before its first frame. Turning the Race option off while the Race filter is active only sets a
 * flag. The next filter() call releases that delegate and selects a replacement, which skips Race
 * because the cached option is now false.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES30;
import android.os.Build;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.EglBase14;
import org.webrtc.mozi.SurfaceTextureHelper;

import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.base.utils.ConvertUtil;
import owt.conference.api.BeautifyStrategy;
import owt.conference.videoeffect.McsTextureFilter;
import owt.conference.videoeffect.beautify.BeautifyTextureFilterRace;
import owt.conference.videoeffect.beautify.BeautifyTextureFilterV2;
import owt.conference.videoeffect.beautify.BeautifyTextureFilterV2P1;
import owt.conference.videoeffect.beautify.BeautyFilterFeature;
import owt.conference.videoeffect.beautify.BeautyFilterOption;

/**
 *
 * 美颜适配器，兼容Android4，以及OpenGL兼容性不好的设备
 *
 */
public final class FallbackBeautifyFilter extends FilterBase {

    /**
     * Null until the first working frame with a usable choice, and null again after release or a
     * Race disable.
     */
    private volatile FilterBase delegate;
    /**
     * Set by setParam and consumed by filter(), which alone releases the Race delegate.
     */
    private volatile boolean raceDisabled;

    private Context context;
    private BeautifyStrategy strategy;
    private final OwtSessionConfig config;
    private McsTextureFilter.FilterObserver observer2;
    /**
     * Every option set so far, replayed as a copy onto each new delegate.
     */
    private final Map<BeautyFilterOption, Object> options =
            Collections.synchronizedMap(new HashMap<BeautyFilterOption, Object>());

    public FallbackBeautifyFilter(Context context, BeautifyStrategy strategy, OwtSessionConfig config) {
        this.context = context;
        this.strategy = strategy;
        this.config = config;
    }

    @Override
    public final void setObserver(McsTextureFilter.FilterObserver observer) {
        if (delegate != null) {
            delegate.setObserver(observer);
        }

        this.observer2 = observer;
    }

    @Override
    public final void filter(EglBase eglContext, SurfaceTextureHelper.TextureInfo textureInfo) {
        if (!isWorking()) {
            return;
        }

        if (raceDisabled) {
            if (delegate != null) {
                // The flag is cleared only when a delegate was actually released; its replacement
                // is built below in the same call.
                raceDisabled = false;
                delegate.release();
                delegate = null;
            }
        }

        if (delegate == null) {
            FilterBase filter = null;

            // Selection order, e.g. PreferRace with the Race option false on API 28 and GL 3: not
            // Race, not Legacy, not PreferV2, so the version check picks V2P1.
            if (strategy == BeautifyStrategy.PreferRace &&
                    ConvertUtil.parseBoolean(options.get(BeautyFilterFeature.Race)) &&
                    EglBase14.isEGL14Supported()) {
                BeautifyTextureFilterRace r = new BeautifyTextureFilterRace(context);
                r.rotationEnabled = this.config != null && this.config.getProperty(OwtSessionConfig.GrayKey.RACE_BEAUTIFY_DETECT_ROTATION);
                filter = r;

            } else if (strategy == BeautifyStrategy.Legacy || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                filter = new LegacyBeautifyFilter();

            } else if (strategy == BeautifyStrategy.PreferV2) {
                filter = new BeautifyTextureFilterV2(context);

            } else {
                // The GL version can only be read with a current context, so a null eglContext
                // creates no delegate, this frame passes through unfiltered, and the choice is
                // retried next frame.
                if (eglContext != null) {
                    eglContext.makeCurrent();
                    int[] glVersion = new int[1];
                    GLES30.glGetIntegerv(GLES30.GL_MAJOR_VERSION, glVersion, 0);

                    if (glVersion[0] >= 3) {
                        filter = new BeautifyTextureFilterV2P1(context);
                    } else {
                        filter = new BeautifyTextureFilterV2(context);
                    }
                }
            }

            this.delegate = filter;
            if (delegate != null) {
                delegate.setWorking(isWorking());
                delegate.setObserver(observer2);
                // Copying iterates the synchronized map, so the map's lock is held to keep
                // setParam and setParams from changing it mid-copy.
                synchronized (options) { delegate.setParams(new HashMap<>(options)); }
                delegate.onFrontFacingChange(this.isFrontFacing());
                delegate.setSkipEglLock(this.config != null && this.config.getProperty(OwtSessionConfig.GrayKey.REMOVE_BEAUTIFY_EGL_BASE_LOCK));
                OwtLog.e("FallbackBeautifyTextureFilter", "create beautify " + delegate.getFilterName());
            }
        }

        if (delegate != null) {
            delegate.filter(eglContext, textureInfo);
        }
    }

    @Override
    public final void setWorking(boolean working) {
        super.setWorking(working);

        if (delegate != null) {
            delegate.setWorking(working);
        }
    }

    @Override
    public void release() {
        if (delegate != null) {
            OwtLog.i("FallbackBeautifyTextureFilter", "release beauty filter by: " + delegate.getFilterName());
            delegate.release();
            this.delegate = null;
        }
    }

    @Override
    public final void onReset() {
        if (delegate != null) {
            delegate.onReset();
        }
    }

    @Override
    public final void onFrontFacingChange(boolean isFrontFacing) {
        // Stored in the base so isFrontFacing can seed a delegate created later.
        super.onFrontFacingChange(isFrontFacing);

        if (delegate != null) {
            delegate.onFrontFacingChange(isFrontFacing);
        }
    }

    @Override
    public final void setParams(Map<BeautyFilterOption, Object> params) {
        if (params != null) {
            // Null maps are ignored. The cache merges the new entries, but the delegate receives
            // only the map passed in.
            options.putAll(params);
            if (delegate != null) {
                delegate.setParams(params);
            }
        }
    }

    @Override
    public void setParam(BeautyFilterOption option, Object value) {
        options.put(option, value);
        // The volatile field is read once so the checks and the call below use the same delegate.
        FilterBase delegate = this.delegate;
        if (delegate != null) {
            // Turning Race off while the Race filter runs is not forwarded. The value is still
            // cached, so the replacement will not pick Race.
            if (option == BeautyFilterFeature.Race &&
                    (!(ConvertUtil.parseBoolean(value)) && "Race".equals(delegate.getFilterName()))) {
                // Race 滤镜不在这里直接释放，而是在下一次 filter() 中释放
                OwtLog.i("FallbackBeautifyTextureFilter", "race filter not available, release it");
                raceDisabled = true;
                return;
            }

            delegate.setParam(option, value);
        }
    }

    @Override
    public final String getFilterName() {
        return "Fallback";
    }

}

/*
 * Conference policy for the "audio_conf" business type: same as the base delegate, except the
 * camera is never enabled or opened by default and media is published in parallel.
 */
package unnamed;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;

public final class AudioConfDelegate extends BaseConfBizDelegate {

    public AudioConfDelegate(EngineType engineType, SessionConfig config) {
        super(engineType, config);
    }

    @Override public boolean isCameraDefaultOpen() {
        return false;
    }

    @Override public boolean checkBizType(String bizType) {
        return "audio_conf".equals(bizType);
    }

    @Override public boolean isCameraEnabled() {
        return false;
    }

    @Override
    public boolean isPublishMediaParallel() {
        return true;
    }
}

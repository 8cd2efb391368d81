/*
 * Mutable bag of client settings with public defaults. In the shown code, cacheConfigs feeds the
 * cache-pool controller setup and useAudioMute selects device-level muting of audio.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.mozi.client.render.McsRender;

import java.util.ArrayList;
import java.util.List;

import owt.base.cache.OwtCacheConfig;
import owt.conference.api.BeautifyStrategy;

/**
 * Client configuration
 */
public final class ClientOptions {

    public boolean enableDebug = false;
    public boolean enableAudio;
    public boolean enableVideo;
    /**
     * Timeout lists are written as seconds times 1000, so 5 * 1000 is 5000.
     */
    public int[] connectTimeouts = new int[] { 5 * 1000, 5 * 1000 };
    public int[] retryTimeouts = new int[] { 5 * 1000, 10 * 1000, 20 * 1000 };
    public int[] reconnectTimeouts = new int[] { 5 * 1000, 10 * 1000, 20 * 1000 };
    public boolean enableCache = false;
    public BeautifyStrategy beautifyStrategy = BeautifyStrategy.PreferV2;
    public boolean enableHardwareAccel = true;
    public boolean enableBeautify = false;
    public boolean enableAutoGain = true;
    public VideoResolution videoResolution;

    /**
     * When true and an audio device controller exists, disabling audio silences recorded data
     * instead of stopping audio capture.
     */
    public boolean useAudioMute = false;
    public boolean renderLocal = false;
    public McsRender.RenderPolicy renderPolicy = McsRender.RenderPolicy.TextureView;

    /**
     * Starts empty and is handed directly to the cache-pool controller's setup.
     */
    public List<OwtCacheConfig> cacheConfigs = new ArrayList<>();

    public boolean enableFallback = false;
    public String deviceModel = "unknown";

    public int maxCount = -1;

    /** The lowest local port of each subscribe attempt, in order; none: one attempt on any port. */
    public int[] minPorts;
}

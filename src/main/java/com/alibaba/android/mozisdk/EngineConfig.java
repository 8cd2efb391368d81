package com.alibaba.android.mozisdk;

import com.alibaba.android.mozisdk.conf.config.VideoResolution;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import owt.base.utils.GrayField;
import owt.conference.api.BeautifyStrategy;

/**
 * Engine-wide settings: plain fields that the app fills when it creates the config, and feature
 * flags read through a gray provider. As in SessionConfig, a flag read through the provider is
 * kept, and a flag without a provider is its default.
 */
public class EngineConfig {

    /** Reads the app's remote switches. */
    public interface GrayProvider {
        boolean getGray(String key, GrayField.Platform platform, boolean defaultValue);

        String getGrayString(String key, GrayField.Platform platform, String defaultValue);
    }

    public enum GrayKey {
        COMPAT_BITRATE_ADJUSTER("compat_bitrate_adjuster", false),
        CONF_LIVE_ENABLED("conf_live_enabled", true),
        CONF_FEATURE_SWITCH("conf_feature_switch", false),
        CONF_NEED_MEDIA_READY_BEFORE_RUNNING("conf_need_media_ready_before_running", false),
        ENABLE_ENGINE_JOIN_CONF_INNER_OPT("enable_engine_join_conf_inner_opt", false),
        ENABLE_LARGE_CONF("enable_large_conf", false),
        ENABLE_LARGE_CONF_CREATE("enable_large_conf_create", false),
        EXTERNAL_USER_ENABLED("external_user_enabled", false),
        FIX_LOST_PUSH_EVENT("fix_lost_push_event", true),
        GRAY_CONFIG_ENABLED("gray_config_enabled", false),
        HOOK_FD_CHECK("hook_fd_check", false),
        LEAKING_MONITOR_ENABLE("leaking_monitor_enable", false),
        LIMIT_FAST_RPC_LOCALLY("limit_fast_rpc_locally", true),
        MEMBER_BUILDER_ENABLE("member_builder_enable", false),
        OPT_CONF_LOCK("opt_conf_lock", true),
        P2P_CALL_EACH_ENABLE("p2p_call_each_enable", false),
        ROTATE_CAMERA_WITH_SENSOR("rotate_camera_with_sensor", false),
        SEPARATE_ALIRTC_CONF_SESSION("separate_alirtc_conf_session", false),
        USE_BLUETOOTH_DETECTOR_V3("use_bluetooth_detector_v3", false);

        final String key;
        final boolean defaultValue;

        GrayKey(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }
    }

    public boolean isSkipInitMcsInAliRtc;
    public boolean isCheckAudioRecordPermission = true;
    public boolean isReportSelfStatusLocalOnlyEnable;
    public boolean isBatchReportSelfStatusWhenPstnMode;
    public boolean isBeautifyDefault;
    public boolean isReleaseRenderAwait;
    public boolean isAudioVolumeMonitorEnabled;
    /** A remote member with an open mic whose media is cut off ends the conference. */
    public boolean isRemoteMediaTimeoutEnabled;
    public boolean useTextureMode;
    public int minOsVersionModifyFDSize;
    public int maxOsVersionModifyFDSize = Integer.MAX_VALUE;
    public int maxChannelCount;
    public BeautifyStrategy beautifyStrategy;
    public String[] openslesBlacklist = new String[0];
    public String[] preferSoftDecodeWhitelist = new String[0];
    public String audioDeviceDefaultConfig;
    /** Connect timeouts of the media server, in ms. */
    public int[] sfuTimeouts = new int[] {5 * 1000, 5 * 1000};
    /** Retry timeouts of the media server, in ms. */
    public int[] mcuTimeouts = new int[] {5 * 1000, 10 * 1000, 20 * 1000};
    public VideoResolution minCaptureResolution;

    private final GrayProvider grayProvider;
    private final Map<String, Boolean> cached = new ConcurrentHashMap<>();

    public EngineConfig() {
        this(null);
    }

    public EngineConfig(GrayProvider grayProvider) {
        this.grayProvider = grayProvider;
    }

    public boolean getProperty(GrayKey key) {
        Boolean value = cached.get(key.key);
        if (value != null) {
            return value;
        }
        if (grayProvider == null) {
            return key.defaultValue;
        }
        boolean v = grayProvider.getGray(key.key, GrayField.Platform.Gaea, key.defaultValue);
        cached.put(key.key, v);
        return v;
    }

    @Override
    public String toString() {
        return "EngineConfig{textureMode=" + useTextureMode + ", maxChannelCount=" + maxChannelCount
                + ", opensles blacklist=" + Arrays.toString(openslesBlacklist) + ", flags=" + cached + "}";
    }
}

/*
 * Per-instance feature-flag store for a session, resolved from preset values, a
 * GrayConfigProvider, or the defaults on GrayKey. Unlike the client config, every value fetched
 * from the provider is cached and logged, so later reads of a key are served from the map unless
 * setProperty overwrites it. Keys flagged needSetBeforeUse are expected to be set through
 * setProperty before they are read, and reads pass that expectation to CheckCondition.DCHECK. The
 * provider is transient, while the cache map is part of the serialised state.
 */
package owt.base;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import owt.base.log.OwtLog;
import owt.base.utils.GrayField;

public class OwtSessionConfig implements Serializable {

    private static final String TAG = "OwtSessionConfig";

    /**
     * There are three constructor forms: a boolean default, a boolean default with
     * needSetBeforeUse, and a string default. String keys get defaultValue false, and boolean keys
     * get an empty defaultValueString.
     */
    public enum GrayKey {

        PREFER_EXTERNAL_STAT_INTERVAL("is_prefer_external_stat_interval", GrayField.Platform.Gaea, false),
        IS_MCS_SUPPORT_IPV6("mcs_support_ipv6_common_v2", GrayField.Platform.Gaea, false),

        FIX_CONSISTENCY_PROTECTOR("fix_consistency_protector_v6", GrayField.Platform.Gaea, false),
        IS_AUDIO_VAD_REPORT_ENABLE("enable_audio_vad_report_android", GrayField.Platform.Gaea, true),
        IS_ASYNC_CONF_INFO_ENABLE("enable_async_conf_info_android", GrayField.Platform.Gaea, false),
        IS_BLUETOOTH_USE_AUDIO_DEFAULT("bluetooth_use_audio_default", GrayField.Platform.Gaea, false),
        ENABLE_SIGNAL_LOOP_POP_OLDEST_MSG_LOOP("enable_signal_pop_oldest_msg_loop_android", GrayField.Platform.Gaea, false),
        SIGNAL_TRANSPORT_NOT_USE_SENDING_LIST("signal_transport_not_use_sending_list", GrayField.Platform.Gaea, false),
        SIGNAL_TRANSPORT_DISCONNECT_CALLBACK("signal_transport_disconnect_callback", GrayField.Platform.Gaea, false),
        IS_PREFER_AUDIO_RECORD_OPTION_CLEAR("is_prefer_audio_record_option_clear", GrayField.Platform.Gaea, true),
        WEBSOCKET_TRANSPORT_ENABLE("websocket_transport_enable_v2", GrayField.Platform.Gaea, true),
        ENABLE_SIGN_QUALITY_TRACKER("enable_sign_quality_tracker_v2", GrayField.Platform.Gaea, false),
        FIX_GET_CAMERA_NUMBER_ANR("fix_get_camera_number_anr", GrayField.Platform.Gaea, true),
        FIX_OWT_SWITCH_CAMERA("fix_owt_switch_camera", GrayField.Platform.Gaea, true),
        IS_FIX_PERFORMANCE("fix_performance", GrayField.Platform.Gaea, false),
        IS_FIX_CAMERA_ERROR("is_fix_camera_error", GrayField.Platform.Gaea, false),
        AV_BURYING_POINT_ENABLE("av_buring_point_enable_gaea", GrayField.Platform.Gaea, false),
        IS_VIDEO_FRAME_TRACK_ENABLE("is_video_frame_track_enable", GrayField.Platform.Gaea, true),
        CAMERA_RESOLUTION_IMPROVE("camera_resolution_improve_v5", GrayField.Platform.Gaea, false),
        OPT_SUBSCRIBE_TASK("opt_subscribe_task", GrayField.Platform.Gaea, false),
        IS_CAPTURE_MONITOR_ENABLE("is_capture_monitor_enable", GrayField.Platform.Gaea, true),
        /**
         * Two keys share this line; both carry string defaults that are read through
         * getPropertyString.
         */
        VIDEO_FRAME_DISPATCHER_INTERVAL("video_frame_dispatcher_interval", GrayField.Platform.Gaea, "24"),VOICE_ACTIVE_HEART_BEAT_TIMEOUT("voice_active_heart_beat_timeout", GrayField.Platform.Gaea, "1500"),
        LAZY_CREATE_RENDER_VIEW("lazy_create_render_view", GrayField.Platform.Gaea, false),SHOW_STREAM_RENDER_INFO("show_stream_render_info_android", GrayField.Platform.Gaea, false),
        /**
         * An empty default means getPropertyString returns the empty string when there is no
         * provider or preset value.
         */
        KEY_AUDIO_DEVICE_CONFIG("owt_audio_device_config", GrayField.Platform.Gaea, ""),
        FIX_OPENSL_PLAYER_CRASH("mcs_fix_opensl_player_crash", GrayField.Platform.Gaea, false),
        SUPPORT_AUDIO_MODE_OPTION("mcs_support_audio_mode_option_android", GrayField.Platform.Gaea, true),
        FIX_OWT_THREAD_MODEL("fix_owt_thread_model_v3", GrayField.Platform.Gaea, false),
        CAMERA_RESOLUTION_CONFIG("owt_camera_resolution_config", GrayField.Platform.Gaea, ""),
        AUDIO_TRACK_PLAY_CALLBACK_EXCEPTION_RETRY_ENABLE("owt_audio_track_play_callback_exception_retry", GrayField.Platform.Gaea, false),
        FIX_P2P_TERMINATE("fix_p2p_terminate", GrayField.Platform.Gaea, false),
        FIX_AUDIO_OPTION_SWITCH_ANR("fix_audio_option_switch_anr", GrayField.Platform.Gaea, false),
        FIX_SIGNAL_CLIENT_DISCONNECT("fix_signal_client_disconnect", GrayField.Platform.Gaea, false),
        /**
         * needSetBeforeUse is true here, so getProperty hands CheckCondition.DCHECK a false
         * condition if no Boolean was set first.
         */
        IS_LARGE_CONF("is_large_conf", GrayField.Platform.Gaea, false, false),
        IS_LARGE_CONF_UNIFY("is_large_conf_unify", GrayField.Platform.Gaea, false),
        FIX_LOCAL_STREAM_THREAD("fix_local_stream_thread", GrayField.Platform.Gaea, false),
        FIX_CAMERA_FPS("fix_camera_fps", GrayField.Platform.Gaea, false),
        FIX_RENDER_DEFAULT_SIZE("is_fix_render_default_size", GrayField.Platform.Gaea, false),
        CHECK_OWT_THREAD("check_owt_thread", GrayField.Platform.Gaea, false),
        CONF_INFO_PROTECTOR_LEGACY_SUPPORT_FROZEN("conference_info_protector_support_frozen_v2", GrayField.Platform.Gaea, false),
        CONF_INFO_PROTECTOR_SIMPLE("conference_info_protector_simple_v2", GrayField.Platform.Gaea, false),
        FIX_OWT_DATA_DUPLICATE("fix_owt_data_duplicate", GrayField.Platform.Gaea, false),
        RESET_INTENT_BEFORE_START_CAPTURE("reset_intent_before_start_capture", GrayField.Platform.Gaea, true),
        /**
         * The second boolean is needSetBeforeUse, not a cache switch as it is in OwtClientConfig.
         */
        FIX_JSON_SPLITER("fix_json_spliter", GrayField.Platform.Gaea, true, true),
        ENABLE_EGL_AUTO_FIT_SURFACE_VIEWPORT("enable_egl_auto_fit_surface_viewport_v2", GrayField.Platform.Gaea, false),
        ENABLE_EGL_AUTO_FIT_SURFACE_VIEWPORT_MIN_SDK("enable_egl_auto_fit_surface_viewport_min_sdk", GrayField.Platform.Gaea, "26"),
        FIX_MCU_COMMON_STREAM("fix_mcu_common_stream", GrayField.Platform.Gaea, false,true),
        OPT_EGL_RENDER_LIFECYCLE("opt_egl_render_lifecycle", GrayField.Platform.Gaea, false,true),
        OPT_BUNDLE_RENDER_PERFORMANCE("opt_bundle_render_performance_v2", GrayField.Platform.Gaea, false),
        RACE_BEAUTIFY_DETECT_ROTATION("race_beautify_detect_rotation", GrayField.Platform.Gaea, false),
        MULTI_PROCESS_ALLOW_FRAME_CALLBACK("multi_process_allow_frame_callback", GrayField.Platform.Gaea, false),
        REMOVE_BEAUTIFY_EGL_BASE_LOCK("remove_beautify_egl_base_lock", GrayField.Platform.Gaea, false),
        FIX_SUBSCRIBE_UPDATE("fix_subscribe_update", GrayField.Platform.Gaea, false),
        RELEASE_FILTER_IGNORE_WORKING_STATE("release_filter_ignore_working_state", GrayField.Platform.Gaea, false),
        SUBSCRIBE_RESULT_RETRY("subscribe_result_retry", GrayField.Platform.Gaea, false),
        ENABLE_VIDEO_CODEC_EVENT_TRACKER("enable_video_codec_event_tracker", GrayField.Platform.Gaea, false),
        DROP_FRAME_WHEN_SURFACE_INVALID("drop_frame_when_surface_invalid", GrayField.Platform.Gaea, false),
        WAKE_MAIN_THREAD_BEFORE_EGL_RELEASED("wake_main_thread_before_egl_released", GrayField.Platform.Gaea, false),
        FIX_SIGNALING_LOGOUT("fix_signaling_logout", GrayField.Platform.Gaea, false),
        FIX_SCREENCAST_RESOLUTION("fix_screencast_resolution", GrayField.Platform.Gaea, false),
        QUALITY_MONITOR_PROCESS("quality_monitor_process", GrayField.Platform.Gaea, false),
        FIX_SUBSCRIBE_THREAD("fix_subscribe_thread", GrayField.Platform.Gaea, false),
        ;

        /**
         * This is the lookup name shared by the cache map and the provider.
         */
        public String key;
        public GrayField.Platform platform;
        public final boolean defaultValue;
        public final String defaultValueString;

        /**
         * Defaults to false; only the four-argument constructor sets it.
         */
        boolean needSetBeforeUse;

        GrayKey(String key, GrayField.Platform platform, boolean defaultValue) {
            this.key = key;
            this.platform = platform;
            this.defaultValue = defaultValue;
            this.defaultValueString = "";
        }

        GrayKey(String key, GrayField.Platform platform, boolean defaultValue, boolean needSetBeforeUse) {
            this.key = key;
            this.platform = platform;
            this.defaultValue = defaultValue;
            this.defaultValueString = "";
            this.needSetBeforeUse = needSetBeforeUse;
        }

        GrayKey(String key, GrayField.Platform platform, String defaultValue) {
            this.key = key;
            this.platform = platform;
            this.defaultValue = false;
            this.defaultValueString = defaultValue;
        }


    }

    /**
     * Transient, so after deserialisation only cached values and defaults are available until a
     * provider is set again.
     */
    private transient GrayConfigProvider mGrayConfigProvider;

    public void setGrayConfigProvider(GrayConfigProvider grayConfigProvider) {
        this.mGrayConfigProvider = grayConfigProvider;
    }

    /**
     * Keys are the GrayKey.key strings and values are Boolean or String. As a ConcurrentHashMap it
     * rejects null values, so setProperty with a null string throws NullPointerException.
     */
    protected Map<String, Object> mCachedField = new ConcurrentHashMap<>();

    public void setProperty(GrayKey key, boolean v) {
        mCachedField.put(key.key, v);
    }

    /**
     * Stored strings are only read by getPropertyString; getProperty ignores them.
     */
    public void setProperty(GrayKey key, String v) {
        mCachedField.put(key.key, v);
    }

    public boolean getProperty(GrayKey key) {
        Object fv = mCachedField.get(key.key);
        if (key.needSetBeforeUse) {
            CheckCondition.DCHECK(fv instanceof Boolean);
        }
        // A String under this key does not count here; the lookup falls through to the provider
        // and replaces it with the Boolean result.
        if (fv instanceof Boolean) {
            return (boolean) fv;
        }

        // The result is cached for every key, so a provider change after the first read does not
        // affect keys already resolved. Example: with a provider returning true for
        // IS_LARGE_CONF_UNIFY, the first call stores true and later calls read the map.
        if (mGrayConfigProvider != null) {
            final boolean property = mGrayConfigProvider.getBoolean(key.key, key.platform, key.defaultValue);
            mCachedField.put(key.key, property);
            OwtLog.i(TAG, key.key + " : " + property);
            return property;
        }

        // Reached only with no cached Boolean and no provider. Nothing is cached here, so a
        // provider set later still takes effect for this key.
        return key.defaultValue;
    }

    /**
     * Same resolution as getProperty but for string keys. For example,
     * VIDEO_FRAME_DISPATCHER_INTERVAL with no provider and nothing preset returns "24".
     */
    public String getPropertyString(GrayKey key) {
        Object fv = mCachedField.get(key.key);
        if (key.needSetBeforeUse) {
            CheckCondition.DCHECK(fv instanceof String);
        }
        if (fv instanceof String) {
            return (String) fv;
        }

        if (mGrayConfigProvider != null) {
            final String property = mGrayConfigProvider.getString(key.key, key.platform, key.defaultValueString);
            // Logging happens only on this provider path, each time the cache is filled.
            mCachedField.put(key.key, property);
            OwtLog.i(TAG, key.key + " : " + property);
            return property;
        }

        return key.defaultValueString;
    }
}

/*
 * Answers feature-switch queries for a session, each switch being a GrayKey constant that carries
 * a remote key, a platform and a boolean or string default. Reads look in a ConcurrentHashMap
 * cache first. On a miss they ask the GrayConfigProvider, if one has been set, then store and log
 * the answer. With no provider they return the constant's default without caching it. Values put
 * through setProperty go straight into the cache and win over the provider for every later read. A
 * provider set late only affects keys not cached yet, because cached values are never refreshed.
 */
package com.alibaba.android.mozisdk;

import com.alibaba.android.mozisdk.utils.DDLog;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import owt.base.GrayConfigProvider;
import owt.base.utils.GrayField;

public class SessionConfig implements Serializable {
    private static final String TAG = "SessionConfig";
    /**
     * Name of the setting that carries the status-report retry count; the note on
     * IS_STATUS_REPORT_RETRY points here.
     */
    public static final String KEY_STATUS_REPORT_RETRY_TIMES = "status_report_retry_times";

    /**
     * Kept as text with a default of five; this class only declares and initialises it.
     */
    public String statusReportRetryTimes = "5";

    /**
     * Each constant picks its constructor by the type of its third argument. Boolean constants get
     * an empty defaultValueString, and string constants get a false defaultValue. So calling the
     * getter of the other kind returns that filler default, unless the provider or cache supplies
     * a value.
     */
    public enum GrayKey {
        IS_P2P_MEDIA_KEEP_ALIVE_ENABLED(
                "p2p_media_keep_alive_enabled", GrayField.Platform.Gaea, false),
        INSULATE_SERVICE_BY_ENGINE("insulate_service_by_engine",
                GrayField.Platform.Gaea,false),

        VOLUME_INTELLIGIBILITY_ENABLE(
                "volume_intelligibility_enable", GrayField.Platform.Gaea, false),


        /* conf related */
        FEATURE_FIX_SIP_USERID("feature_fix_sip_user_id_android", GrayField.Platform.Gaea,
                true),
        IS_FIX_CAMERA_DISCONNECT("is_fix_camera_disconnect", GrayField.Platform.Gaea,
                true),
        //公共
        ENABLE_AUDIO_SHARE("enable_audio_share_v3", GrayField.Platform.Gaea, true),
        IS_FIX_PSTN_INTERRUPT("fix_pstn_interrupt", GrayField.Platform.Gaea, true),
        IS_MCS_ABTEST_STATS_ENABLE("is_mcs_abtest_stats_enable", GrayField.Platform.Gaea, true),
        /**
         * 语音活动检测总开关
         */
        IS_VOICE_ACTIVE_DETECT_ENABLE("voice_active_detect_enable_v8", GrayField.Platform.Gaea, true),

        /**
         * Android L 到 Android N 的频响数据接口
         */
        IS_VOICE_ACTIVE_DETECT_ENABLE_ANDROIDL_TO_ANDROIDN(
                "voice_active_detect_enable_compat_l_to_n_v2", GrayField.Platform.Gaea, false),
        /**
         * Android L以下的音量大小的频响数据接口
         */
        IS_VOICE_ACTIVE_DETECT_ENABLE_BELOW_ANDROIDL(
                "voice_active_detect_enable_on_legacy_device_v2", GrayField.Platform.Gaea, false),
        IS_FLASH_MINUTES_AND_CLOUD_RECORD_OLD_ENABLED("enable_flash_minutes_android", GrayField.Platform.Gaea, false),
        IS_FLASH_MINUTES_AND_CLOUD_RECORD_ENABLED("enable_flash_minutes_0816_android", GrayField.Platform.Gaea, false),
        OPT_CONF_FLOW_WITHOUT_PRE_PUBLISH("opt_conf_flow_without_pre_publish", GrayField.Platform.Gaea, false),
        /**
         * String default read through getPropertyString; with no provider and no cached value, the
         * caller gets "21".
         */
        USE_SURFACE_RENDER_MIN_SDK_VERSION("use_surface_render_min_sdk_version", GrayField.Platform.Gaea, "21"),
        RUNTIME_CHECK_STRICT("runtime_check_strict", GrayField.Platform.Gaea, false),
        SHOW_COHOST_ENTRY("show_cohost_entry_v2", GrayField.Platform.Gaea, false),
        IS_JOIN_ALERT_DIALOG_V2("join_alert_dialog_v2", GrayField.Platform.Gaea, true),
        IS_STATUS_REPORT_RETRY("is_status_report_retry_v2", GrayField.Platform.Gaea, false),//重试次数从配置相应里取 KEY_STATUS_REPORT_RETRY_TIMES
        IS_STATUS_REPORT_RETRY_ALL_CONF_STATE("is_status_report_retry", GrayField.Platform.Gaea, false),
        IS_FIX_SCREENCAST_OVER_RENDER("is_fix_screencast_over_render", GrayField.Platform.Gaea, true),
        IS_STRICT_SHARE_EGL_CONFIG_ATTRIBUTES("is_strict_share_egl_config_attributes", GrayField.Platform.Gaea, true),
        IS_VIRTUAL_BACKGROUND_ENABLED("virtual_background_enabled_v4", GrayField.Platform.Gaea, false),
        IS_VIRTUAL_BACKGROUND_BUFFER_SIZE_CHECK("virtual_background_buffer_size_check", GrayField.Platform.Gaea, false),
        VIRTUAL_BACKGROUND_SECURITY_REVIEW_ENABLED("virtual_background_security_review_enabled_android", GrayField.Platform.Gaea, false),
        IS_DUMP_OPEN_MEDIA_STACK("dump_open_media_stack", GrayField.Platform.Gaea, false),
        IS_UPDATE_RENDER_WHEN_P2P_WINDOW_VISIBILITY_CHANGE("is_update_render_when_p2p_window_visibility_change", GrayField.Platform.Gaea, true),
        IS_FIX_P2P_LANDSCAPE("is_fix_p2p_landscape_v2", GrayField.Platform.Gaea, false),
        ENABLE_PERFORMANCE_EVALUATOR("enable_performance_evaluator_v3", GrayField.Platform.Gaea, false),
        BLOCK_RENDER_SUB_BEFORE_RUNNING("block_render_sub_before_running", GrayField.Platform.Gaea, false),
        ENABLE_CONF_AUTO_MUTE("enable_conf_auto_mute_android", GrayField.Platform.Gaea, false),
        IS_PAUSE_RENDER_WHEN_P2P_SMALL_WINDOW_GONE("is_pause_render_when_p2p_small_window_gone", GrayField.Platform.Gaea, true),
        P2P_CALLER_CONNECT_WITH_FIRST_PACKET("p2p_caller_connect_with_first_packet",GrayField.Platform.Gaea,false),
        MULTI_STREAM_ENABLED("multi_stream_enabled_v2_gaea",GrayField.Platform.Gaea,true),
        SWITCH_AUDIO_RECORD_BY_REC_LEVEL("switch_audio_record_by_rec_level",GrayField.Platform.Gaea,false),
        ENABLE_INVITE_SIP("enable_invite_sip",GrayField.Platform.Gaea,true),
        FIX_AUDIO_SHARE_MUTE("fix_audio_share_mute",GrayField.Platform.Gaea,true),
        P2P_RECEIVE_RECOVER_INVITE("p2p_receive_recover_invite",GrayField.Platform.Gaea,true),
        MCU_MUTE_ENABLE("mcu_mute_enable_android",GrayField.Platform.Gaea,true),
        OPT_PUBLISH_FLOW("opt_publish_flow",GrayField.Platform.Gaea,true),
        OPTIMIZE_OVERDRAW("optimize_overdraw",GrayField.Platform.Gaea,false),
        OPT_SESSION_NEWER_GUIDER("opt_session_newer_guider",GrayField.Platform.Gaea,false),
        REMOVE_UNUSED_AUDIO_CONTROL("remove_unused_audio_control",GrayField.Platform.Gaea,false),
        INVOKE_FREQUENT_OPTIMIZE_V1_ENABLE("invoke_frequent_optimize_v2_android",GrayField.Platform.Gaea,true),
        CLIENT_DATA_OPTMIZE_V2_ENABLE("client_data_optimize_v2_android",GrayField.Platform.Gaea,false),
        CLOUD_CALL_PUB_AND_SUB_AFTER_MCS_JOIN("cloud_call_pub_and_sub_after_mcs_join",GrayField.Platform.Gaea,false),
        TEL_ITEMVIEW_RECYCLE_ENABLE("tel_decorview_recycle_enable_android",GrayField.Platform.Gaea,false),
        ADD_DECORVIEW_LATE_EANBLE("add_decorview_late_enable_v2_android",GrayField.Platform.Gaea,false),
        FIX_DECORVIEW_HIDE_EANBLE("fix_decorview_hide_enable_android",GrayField.Platform.Gaea,false),
        CALL_LIMIT_NO_SPREAD_ENABLE("call_limit_no_spread_enable_v2_android",GrayField.Platform.Gaea,false),
        CONF_MUTE_OPTIMIZE_ENABLE("tel_mute_optimize_enable_v2_android",GrayField.Platform.Gaea,false),
        FIX_OWT_THREAD_MODEL("fix_owt_thread_model",GrayField.Platform.Gaea,true),
        FIX_UNRELIABLE_CONF_INFO("fix_unreliable_conf_info",GrayField.Platform.Gaea,false),
        ACTIVATE_FRAME_BUNDLE_RENDER_WHEN_USE("activate_frame_bundle_render_when_use_v2",GrayField.Platform.Gaea,false),
        ENHANCE_NOISE_MUSIC_MODE_ENABLE("enhance_noise_music_mode_enable",GrayField.Platform.Gaea,true),
        IS_ENHANCE_NOISE_MUSIC_MODE_OPTIMIZE_CPU("is_enhance_noise_music_mode_optimize_cpu",GrayField.Platform.Gaea,false),
        /**
         * Empty string default, so without a provider or cached value getPropertyString returns ""
         * for this key.
         */
        NETWORK_DIAGNOSIS_YUNSU_INTERVAL_MS("network_diagnosis_yunsu_interval_ms",GrayField.Platform.Gaea,""),
        ENABLE_STREAM_LOAD_STRATEGY("enable_stream_load_strategy",GrayField.Platform.Gaea,false),
        START_PERFORMANCE_EVALUATOR_AFTER_JOIN("start_performance_evaluator_after_join_v2",GrayField.Platform.Gaea,false),
        APPLAY_SPEAKER_ENABLE("apply_speaker_enable_android",GrayField.Platform.Gaea,false),
        SESSION_EXTRA_LIFECYCLE("session_extra_lifecycle_android",GrayField.Platform.Gaea,false),
        MEMBERS_OPTIMIZE_V2_ENABLE("members_opt_v2_enable_android",GrayField.Platform.Gaea,false),
        ROOMS_CODE_ENABLE("rooms_code_enable_android",GrayField.Platform.Gaea,false),
        FIX_TERMINATE_BY_PSTN_AFTER_ENDED("fix_terminate_by_pstn_after_ended_android",GrayField.Platform.Gaea,false),
        BIZ_FUNCTION_CONTROL_ENABLE("commercialization_function_control_enable_android",GrayField.Platform.Gaea,false),
        FIX_SPEAKER_SCREENCAST_COMPETE("fix_speaker_screencast_compete_2_android",GrayField.Platform.Gaea,false),
        OFFLINE_MEMBER_NODE_LISTENER("offline_member_node_listener_android",GrayField.Platform.Gaea,false),
        ENABLE_VIDEO_DECODER_CACHE_POOL("enable_video_decoder_cache_pool_v2",GrayField.Platform.Gaea,false),
        ENABLE_MEMBER_NODE_BUCKET("enable_member_node_bucket",GrayField.Platform.Gaea,false),
        VB_USE_NV12("vb_use_nv12_android",GrayField.Platform.Gaea,false),
        VB_OPT_JNI_ANDROID("vb_opt_jni_v2_android",GrayField.Platform.Gaea,true),
        VB_FIX_DIR_ANDROID("vb_fix_dir_android",GrayField.Platform.Gaea,false),
        VB_USE_64BIT_DIR_ANDROID("vb_use_64bit_dir_android",GrayField.Platform.Gaea,false),
        VB_PRINT_RUN_LOG_ANDROID("vb_print_run_log_android",GrayField.Platform.Gaea,false),
        FIX_LEAVE_KICKED("fix_leave_kicked",GrayField.Platform.Gaea,false),
        /**
         * Textual default "30", returned as-is by getPropertyString when nothing else supplies a
         * value.
         */
        LOCAL_BAD_NETWORK_TIME_OUT("local_bad_network_out_times_android",GrayField.Platform.Gaea,"30"),
        ENABLE_SPEAKER_LAYOUT_FOR_ALL_DEVICE("enable_speaker_layout_for_all_device",GrayField.Platform.Gaea,false),
        FIX_CAMERA_ERROR_STATE("fix_camra_error_state",GrayField.Platform.Gaea,false),
        FIX_P2P_MODE_SCREENCAST_SCALE("fix_p2p_mode_screencast_scale", GrayField.Platform.Gaea,false),
        FIX_JOIN_FAIL_NO_CALLBACK("fix_join_fail_no_callback", GrayField.Platform.Gaea,false),
        OPTIMIZE_VAD_RENDER_PERFORM("optimize_vad_render_perform",GrayField.Platform.Gaea,false),
        SUPPORT_MULTI_PROCESS_INCOMING("support_multi_process_incoming_trunk",GrayField.Platform.Gaea,false),
        SUPPORT_MULTI_PROCESS_JOINING("support_multi_process_join_trunk",GrayField.Platform.Gaea,false),
        SUPPORT_MULTI_PROCESS_CALL("support_multi_process_call_trunk",GrayField.Platform.Gaea,false),
        SUPPORT_MULTI_PROCESS_BIZ("support_multi_process_biz",GrayField.Platform.Gaea,""),
        FIX_AUTO_MUTE_MEMBER_NUM("fix_auto_mute_member_num_v2", GrayField.Platform.Gaea, false),
        /**
         * Textual default "26", read via getPropertyString like the other string-default
         * constants.
         */
        RACE_BEAUTIFY_MIN_SDK("race_beautify_min_sdk", GrayField.Platform.Gaea, "26"),
        USE_RACE_BEAUTIFY("use_race_beautify_v3", GrayField.Platform.Gaea, false),
        ENABLE_VIDEO_STREAM_STATE_TRACKER("enable_video_stream_state_tracker", GrayField.Platform.Gaea, false),
        USE_RACE_BEAUTIFY_FOR_CLASSROOM("use_race_beautify_for_classroom_v2", GrayField.Platform.Gaea, false),
        FIX_DEFAULT_MIX_STREAM_VIEW("fix_default_mix_view", GrayField.Platform.Gaea, true),
        FIX_OTHER_PUBLISH_CHECK_TO_RUNNING("fix_other_publish_check_to_running", GrayField.Platform.Gaea, false),
        ENABLE_MEMBER_SEARCH_FEATURE("enable_member_search_feature", GrayField.Platform.Gaea, false),
        DEVICE_MAGIC_WINDOW_FLAGS("device_magic_window_flags", GrayField.Platform.Gaea, ""),
        REPORT_AUDIO_SHARING_STATUS("report_audio_sharing_status", GrayField.Platform.Gaea, false),

        OPT_JOINING_CONF_UI("opt_joining_conf_ui", GrayField.Platform.Gaea, false),
        OPT_JOINING_CONF_UI_HIDE_AUDIO_BTN("opt_joining_conf_ui_hide_audio_btn", GrayField.Platform.Gaea, true),
        /**
         * The lone semicolon closes the constant list, which the language requires because fields
         * and constructors follow.
         */
        ;


        /**
         * Used both as the cache map key and as the name passed to the provider, so the cache is
         * keyed by this string rather than by the enum constant.
         */
        String key;
        GrayField.Platform platform;
        /**
         * Default passed to the provider and returned when no provider is set; always false for
         * string-default constants.
         */
        boolean defaultValue;

        GrayKey(String name, GrayField.Platform platform, boolean defaultValue) {
            this.key = name;
            this.platform = platform;
            this.defaultValue = defaultValue;
            // Set to "" so a boolean constant read through getPropertyString yields an empty
            // string rather than null when no provider exists.
            defaultValueString = "";
        }
        String defaultValueString;
        GrayKey(String name, GrayField.Platform platform, String defaultValue) {
            this.key = name;
            this.platform = platform;
            // String-default constants fall back to false if read through getProperty.
            this.defaultValue = false;
            defaultValueString = defaultValue;
        }
    }

    /**
     * Null until setGrayConfigProvider is called; while null, getters return enum defaults and
     * write nothing to the cache.
     */
    private GrayConfigProvider mGrayConfigProvider;

    public void setGrayConfigProvider(GrayConfigProvider provider) {
        mGrayConfigProvider = provider;
    }

    /**
     * One map holds both Boolean and String values, so each getter checks the runtime type of what
     * it finds. The check-then-put in the getters is not atomic: two threads missing the same key
     * may both query the provider, and the last put stays.
     */
    Map<String, Object> mCachedField = new ConcurrentHashMap<>();

    /**
     * Overrides any provider value: getProperty checks the cache first, so this value is returned
     * from then on.
     */
    public void setProperty(GrayKey key, boolean value) {
        mCachedField.put(key.key, value);
    }

    /**
     * ConcurrentHashMap rejects null values, so passing null here throws NullPointerException.
     */
    public void setProperty(GrayKey key, String value) {
        mCachedField.put(key.key, value);
    }

    /**
     * Example: IS_FIX_PSTN_INTERRUPT has default true and the provider returns false. The first
     * call misses the cache and asks the provider with true. It stores false, logs
     * "fix_pstn_interrupt : false" and returns false. Later calls return the cached false without
     * asking again.
     */
    public boolean getProperty(GrayKey key) {
        Object value = mCachedField.get(key.key);
        // A missing entry (null) and a String cached under the same key both fail this test and
        // fall through to the provider; the put below then replaces the String with a Boolean.
        if (value instanceof Boolean) {
            return (boolean) value;
        }

        if (mGrayConfigProvider != null) {
            boolean v = mGrayConfigProvider.getBoolean(key.key, key.platform, key.defaultValue);
            // Caching the provider answer means later changes on the provider side are not seen by
            // this instance.
            mCachedField.put(key.key, v);
            DDLog.d(TAG, key.key + " : " + v);
            return v;
        }

        // Not cached here, so a provider set later is still consulted on the next call.
        return key.defaultValue;
    }

    /**
     * Counterpart of getProperty for string-valued switches. It uses defaultValueString as the
     * fallback and shares the same cache map.
     */
    public String getPropertyString(GrayKey key) {
        Object value = mCachedField.get(key.key);
        // A Boolean cached under this key fails the test, so the provider is asked and its String
        // overwrites the Boolean.
        if (value instanceof String) {
            return (String) value;
        }

        if (mGrayConfigProvider != null) {
            // Example: with the provider returning nothing special for
            // use_surface_render_min_sdk_version, it yields the default "21". That value is then
            // cached and logged.
            String v = mGrayConfigProvider.getString(key.key, key.platform, key.defaultValueString);
            mCachedField.put(key.key, v);
            DDLog.d(TAG, key.key + " : " + v);
            return v;
        }

        // Without a provider, a boolean constant returns "" and a string constant returns its
        // declared default, such as "30" for LOCAL_BAD_NETWORK_TIME_OUT.
        return key.defaultValueString;
    }
}

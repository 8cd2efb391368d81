/*
 * Answers live-feature questions, mostly by reading boolean keys from the "live" config namespace
 * through three helpers that differ in their defaults. isLiveFeatureOn and
 * isLiveFeatureOnNonCached default to false, while isLiveFeatureNotOff defaults to true. A missing
 * key therefore leaves On-style features off and NotOff-style features on. Some checks also
 * combine cloud settings, contact settings, the run mode and device facts. isLiveEnabled chains
 * many of these into one decision, and setHardwareAvCodec uses DeviceCodecLists to choose the
 * encoder mode.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.dingtalk.feedback.FeedbackInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.im.Conversation;
import unnamed.LiveResources.AppString;

public final class LiveGrayUtils {
    /**
     * These three fields are computed once in the static block when the class loads. Later config
     * changes are not reflected in them.
     */
    public static boolean headerLiveNewUi;
    public static boolean commerceV2Enabled;
    public static boolean crashStatisticsOpt;
    static {
        headerLiveNewUi = isLiveFeatureOn("header_live_new_ui_v3_android");
        // Requires both its own key and isUniformLiveEnabled, each read once at class load.
        commerceV2Enabled = isLiveFeatureOn("enable_commerce_v2_android") && isUniformLiveEnabled();
        crashStatisticsOpt = isLiveFeatureNotOff("enable_crash_statistican_opt_android");
    }

    /**
     * Checks run in a fixed order, and the first decisive one wins. The order is the anchor
     * switch, the low-API gate, gray anchors, the release-mode entry block, the overseas-open
     * shortcut and the overseas-user branch. Last come the contact settings lv_entry_full_enable
     * (default true) and live_enabled.
     */
    public static boolean isLiveEnabled(boolean disableCheckApi) {
        boolean liveForeign;
        if (!isLiveFeatureNotOff("enable_live_anchor_android")) {
            return false;
        }
        // 低版本 API 开放主播权限
        if (!disableCheckApi && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH && !isLiveFeatureOnNonCached("anchor_enabled_low_version")) {
            return false;
        }
        // The gray-anchor check comes after the API gate. A gray anchor on API 20 or lower is
        // still refused unless disableCheckApi is true or anchor_enabled_low_version is on.
        if (isAnchorGray()) {
            return true;
        }

        // The lv_entry_disabled setting can close the entry only in release mode. Other run modes
        // skip it.
        boolean releaseMode = Doraemon.getRunningMode() == Doraemon.MODE_RELEASE;

        if (releaseMode && ContactInterface.getInstance().getBooleanSetting("lv_entry_disabled", false)) {
            return false;
        }

        // 海外开关，直接开
        if (isLiveFeatureNotOff("oversea_open_live_android_v2_enabled")) {
            // This shortcut needs both the key and the is_live_check_visible_in_oversea flag. If
            // either is false, the checks continue.
            if (ConfigUtils.getBoolean(AppString.is_live_check_visible_in_oversea, false)) {
                return true;
            }
        }

        if (isLiveFeatureNotOff("enable_live_oversea_android")) {
            Application application = AppContextHolder3.getInstance().getApplication();
            // For overseas users the answer is final here: the foreign-live key or
            // im_foreign_live_enable decides, and the later settings are never read.
            if (ContactInterface.getInstance().isOverseasUser(application, true)) {
                liveForeign = isLiveFeatureOnNonCached("enable_foreign_live_android") ||
                        ContactInterface.getInstance().getBooleanSetting("im_foreign_live_enable", false);
                return liveForeign;
            }
        }

        // The default is true, so a user who reaches this point gets live when the setting is
        // absent. live_enabled is read only when this setting is explicitly false.
        if (ContactInterface.getInstance().getBooleanSetting("lv_entry_full_enable", true)) {
            return true;
        }

        return ContactInterface.getInstance().getBooleanSetting("live_enabled", false);
    }

    public static boolean isLiveEnabledFor(Conversation conversation, boolean disableCheckApi) {
        // Only conversations whose type() is 2 qualify. A null conversation or any other type
        // returns false before the general check runs.
        if (conversation == null
                || conversation.type() != 2) {
            return false;
        }
        return isLiveEnabled(disableCheckApi);
    }

    public static void setConversationLiveSwitch(Conversation conversation, boolean isChecked) {
        if (conversation == null) {
            return;
        }

        // The value sent is the inverse of isChecked: checked sends "0" and unchecked sends "1".
        // No callback is passed.
        String enableLiveStr = isChecked ? "0" : "1";
        LiveRpcClient.getInstance().setGroupLiveSwitch(conversation.conversationId(),
                enableLiveStr, null);
    }

    public static boolean isLiveRestricted() {
        // Gray anchors always get true. Otherwise the result is true for any user not reported as
        // overseas.
        if (isAnchorGray()) {
            return true;
        }

        Application application = AppContextHolder3.getInstance().getApplication();
        return !ContactInterface.getInstance().isOverseasUser(application, true);
    }

    public static boolean isLiveRecordAllowed(Conversation conversation) {
        // Passing disableCheckApi true skips the low-API gate. A liveRecordSwitcher extension
        // equal to "1" allows recording even when the first check fails.
        return isLiveEnabledFor(conversation, true) || (conversation != null && TextUtils.equals(conversation.extension("liveRecordSwitcher"), "1"));
    }

    public static boolean isNormalGroupLiveEnabled() {
        return isAnchorGray() || ContactInterface.getInstance().getBooleanSetting("config_switch_live_normal_group_enabled", false);
    }

    public static boolean isLiveViewerEnabled() {
        return isLiveFeatureNotOff("enable_live_viewer_android");
    }

    public static boolean isFaceBeautyDisabled() {
        return !isLiveFeatureNotOff("enable_live_face_beauty_android");
    }

    // Returns true when the device runs below the configured minimum SDK for HD beauty.
    public static boolean isHdBeautySupported() {
        // The minimum is 24 when the setting is empty. A non-numeric value throws, is caught, and
        // gives false. Example: setting "26" gives true on API 25 and false on API 26.
        String val = CloudSettingMemCache.getInstance().getValue("dt_live", "hd_beauty_min_sdk");
        int minSdk = 24;
        try {
            if(!TextUtils.isEmpty(val)) {
                minSdk = Integer.valueOf(val);
            }
            if(android.os.Build.VERSION.SDK_INT < minSdk) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isLinkMicEnabled() {
        // True in debug mode or when either contact setting is on. The inner parentheses do not
        // change the result.
        return (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG || ContactInterface.getInstance().getBooleanSetting("im_link_mic_enable_new", false)) ||
                ContactInterface.getInstance().getBooleanSetting("im_link_mic_anchor_enable_v2", false);
    }

    public static boolean isReplayShareLinkEnabled() {
        // Debug mode forces this on. Otherwise the contact setting, which defaults to false,
        // decides.
        return (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG || ContactInterface.getInstance().getBooleanSetting("lv_replay_share_link_enabled", false));
    }

    private static boolean isAnchorGray() {
        // Only the exact string "1" marks a gray anchor. Null or any other value gives false.
        String value = CloudSettingMemCache.getInstance().getValue("dt_live", "gray_anchor");
        return TextUtils.equals(value, "1");
    }

    public static boolean isReplayRenameEnabled() {
        return isLiveFeatureNotOff("enable_replay_rename_android") || Doraemon.getRunningMode() == Doraemon.MODE_DEBUG;
    }

    public static boolean isArtpUrlEnabled() {
        // Either the live key or the im switch turns this on, whereas isLiveStreamOpened below
        // needs both of its sources.
        return isLiveFeatureOnNonCached("support_live_artp_url_android")
                || GaeaSwitchHelper.isSwitchOn("im", "support_live_artp_url");
    }

    public static boolean isLiveStreamOpened() {
        return isLiveFeatureOnNonCached("open_live_stream_enabled_android")
                && GaeaSwitchHelper.isSwitchOn("im", "open_live_stream_enabled");
    }

    public static boolean isLiveCommentDegraded() {
        // Read from the "im" namespace through MainModuleInterface with default false, not through
        // the live helpers.
        return MainModuleInterface.getInstance().getBoolean("im", "live_comment_degrade", false);
    }

    public static boolean isIpRefreshEnabled() {
        return isLiveFeatureNotOff("refresh_ip_time2");
    }

    public static boolean isShareLiveUpgradeEnabled() {
        return isLiveFeatureOnNonCached("share_live_upgrade_enabled_and_v2_android");
    }

    public static boolean isLinkMicSwitchOn() {
        // && binds tighter than ||, so debug mode alone gives true. Otherwise both
        // isLinkMicEnabled and LINKMIC_SWITCH_ANDROID (default true) must hold.
        return (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG || (isLinkMicEnabled()) &&
                ConfigHelper.getConfigFlag(ConfigKey.LINKMIC_SWITCH_ANDROID, true));
    }

    public static boolean isGravityRotationEnabled() {
        return isLiveFeatureOnNonCached("enable_live_gravity_screen_rotation_v2_android");
    }

    public static boolean isProjectionEnabled() {
        return isLiveFeatureNotOff("projection_and_enable_v4_android");
    }

    public static boolean isShowErrorUi() {
        return isLiveFeatureOnNonCached("show_error_ui");
    }

    public static boolean isIgnorePowerMsg() {
        return isLiveFeatureOnNonCached("ignore_power_msg_for_player_v2");
    }

    public static boolean isMiniAppEntranceEnabled() {
        return isLiveFeatureNotOff("conversation_entrance_miniapp_enabled_android");
    }

    public static boolean isAudioDeviceSwitchEnabled() {
        return isLiveFeatureNotOff("enable_audio_device_switch_v2_android");
    }

    public static boolean isLinkMicAutoAgree() {
        // Read through ConfigHelper with default false, so auto-agree stays off when the flag is
        // absent.
        return ConfigHelper.getConfigFlag(ConfigKey.LINK_MIC_AUTO_AGREE, false);
    }

    public static boolean isFloatWindowShared() {
        return isLiveFeatureNotOff("share_float_window_among_other_app_v3_android");
    }

    /**
     * An empty key throws in debug mode and gives false in other modes. A non-empty key goes
     * through the instance getBoolean with default false and an extra true argument, unlike the
     * static form used by the NonCached variant.
     */
    public static boolean isLiveFeatureOn(String featureKey){
        if (TextUtils.isEmpty(featureKey)) {
            if(Doraemon.getRunningMode() == Doraemon.MODE_DEBUG){
                throw new RuntimeException("isGaeGrayFeatureOpenConstant null key");
            }
            return false;
        }

        return GaeaConfigInterface.getInstance().getBoolean("live", featureKey,false, true);
    }

    public static boolean isLiveFeatureOnNonCached(String featureKey) {
        if (TextUtils.isEmpty(featureKey)) {
            if(Doraemon.getRunningMode() == Doraemon.MODE_DEBUG){
                throw new RuntimeException("isGaeGrayFeatureOpen null key");
            }
            return false;
        }

        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "live", featureKey, false);
    }

    /**
     * Handles empty keys like the two helpers above, but both the fallback and the config default
     * are true, so an absent key reads as enabled.
     */
    public static boolean isLiveFeatureNotOff(String featureKey) {
        if (TextUtils.isEmpty(featureKey)) {
            if(Doraemon.getRunningMode() == Doraemon.MODE_DEBUG){
                throw new RuntimeException("isGaeGrayFeatureOpen null key");
            }
            return true;
        }
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "live", featureKey, true);
    }


    /**
     * Only ever sets mode to 1, so when no branch picks it the caller's existing mode stays. Below
     * Lollipop nothing changes. A special-list model wins when hardware_white_special_android is
     * not off, skipping the use_hardware_av_codec_v4 switch and the black list. Otherwise the
     * switch must be on, the CPU whitelisted and the model not blacklisted. Example: switch on,
     * CPU msm8998 and a model outside the black list give mode 1.
     */
    public static void setHardwareAvCodec(HardwareCodecParams encodeParams) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
            String cpuName = DeviceInfo2.getCpuName();
            if (isLiveFeatureNotOff("hardware_white_special_android") && DeviceCodecLists.isHardwareWhiteSpecial()) {//优先使用硬编的机型
                LogHelper.logLive("LiveGrayUtils-setHardwareAvCodec: special cpu = ", cpuName, "; model = ",
                        com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL());
                // 1 selects the hardware codec
                encodeParams.mode = 1;
                return;
            }

            boolean enable = isLiveFeatureOnNonCached("use_hardware_av_codec_v4");
            if (!enable) return;
            if (DeviceCodecLists.isHardwareAvcWhite(cpuName)) {
                LogHelper.logLive(cpuName, "is in white list");
                if (!DeviceCodecLists.isHardwareAvcBlack()) {
                    LogHelper.logLive(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL(), "is not in black list");
                    encodeParams.mode = 1;
                    return;
                }
                LogHelper.logLive(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL(), "is in black list");
            }
            else {
                LogHelper.logLive(cpuName, "is not in white list");
            }
        } catch (Throwable thrown) {
            // isHardwareAvcBlack and the Build getters declare Throwable. sneakyThrow rethrows the
            // original exception unchanged, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    public static boolean isSoftwareRenderRequired() {
        try {
            // True only on API 19 with release "4.4.2" or "4.4.4" and the switch on. Other 4.4
            // releases give false.
            if (Build.VERSION.SDK_INT==Build.VERSION_CODES.KITKAT &&
                    (TextUtils.equals("4.4.2", com.alibaba.wireless.security.aopsdk.replace.android.os.Build.VERSION.getRELEASE()) ||
                            TextUtils.equals("4.4.4", com.alibaba.wireless.security.aopsdk.replace.android.os.Build.VERSION.getRELEASE())) &&
                    isLiveFeatureOnNonCached("software_render_for_play_enable")) {
                return true;
            }
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static boolean isAnchorPunchDisabled() {
       return !isLiveFeatureNotOff("anchor_punch_enable_v3_android");
    }

    public static boolean isLinkMicManageListUpgraded() {
        return isLiveFeatureNotOff("linkmic_manage_list_upgrade_enable_android");
    }

    public static boolean isLinkMicCalledWinEnabled() {
        return isLiveFeatureOnNonCached("linkmic_called_win_show_opt");
    }

    public static boolean isManageListUpgradeLandscape() {
        // Landscape also needs the manage-list upgrade key, so turning that key off disables both
        // features.
        return isLiveFeatureNotOff("linkmic_manage_list_upgrade_enable_android") &&
                isLiveFeatureNotOff("layout_show_adapte_landscape");
    }

    public static boolean isTabletUiAdapt() {
        return isLiveFeatureNotOff("tablet_ui_adapt");
    }

    public static boolean isMsgFromCommentService() {
        // Any one of three routes is enough: the split-channel flag together with the oversea key,
        // the general key, or pm_msg_use_gae_android.
        return (ConfigUtils.getBoolean(AppString.is_msg_split_channel, false) && isLiveFeatureOnNonCached("oversea_send_msg_from_comment_service_v5_android"))
                || (isLiveFeatureOnNonCached("send_msg_from_comment_service_v5_android"))
                || (isLiveFeatureOnNonCached("pm_msg_use_gae_android"));
    }

    public static boolean isMcsV7Enabled(){
        // The key alone is not enough; McsSupportChecker must also report support.
        return isLiveFeatureOnNonCached("use_mcs_v7_android") && McsSupportChecker.isSupported();
    }

    /**
     * 投屏小端改版
     */
    public static boolean isProjectionSmallEndShown() {
        return isLiveFeatureNotOff("projection_show_small_end_android");
    }

    public static boolean isPmSdkEnabled() {
        // The oversea key counts only when its resource flag is set, while the services key works
        // alone. Both keys default to on.
        return (ConfigUtils.getBoolean(AppString.is_use_pm_sdk_oversea, false) && isLiveFeatureNotOff("pm_sdk_oversea_v2_android"))
                || (isLiveFeatureNotOff("pm_sdk_services_v2_android"));
    }

    public static boolean isArtEntranceShown() {
        return isLiveFeatureNotOff("art_show_entrance_enable_v2_android");
    }

    public static boolean isTeleInAnchorLiving() {
        return isLiveFeatureNotOff("tele_in_anchor_living_v2_android");
    }

    /**
     * 推流开关 软编/硬编
     */
    public static boolean isPushStreamSoftwareEncode() {
        // Debug mode always returns false, whatever the key says.
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) return false;
        return isLiveFeatureOnNonCached("enable_push_stream_software_encode_android");
    }

    /**
     * 美颜状态下切换摄像头开关
     */
    public static boolean isBeautySwitchCameraSupported() {
        return isLiveFeatureNotOff("open_beauty_and_switch_camera_support_v2_android");
    }

    public static boolean isRecommendRemoved() {
        return isLiveFeatureNotOff("remove_recommend_android");
    }

    /**
     * 控制直播详情页是否支持上下滑动
     */
    public static boolean isVideoPlayPageSlide() {
        // Defaults to true through ConfigHelper, so sliding stays on unless the flag is set to
        // false.
        return ConfigHelper.getConfigFlag(ConfigKey.VIDEO_PLAY_PAGE_SLIDE, true);
    }

    public static boolean isPublicAndGroupOneContainer() {
        return isLiveFeatureOnNonCached("public_and_group_live_use_one_container_v3_android");
    }

    public static boolean isVideoKitWidgetEnabled() {
        return ConfigHelper.getConfigFlag(ConfigKey.LIVE_ENABLE_USE_VIDEO_KIT_WIDGET, false);
    }

    /**
     * 创建直播横屏
     */
    public static boolean isCreateLiveLandscapeEnabled() {
        return isLiveFeatureNotOff("enable_create_live_landscape_mode_android");
    }

    /** 开播权限出错时，发起页已关闭则在顶部页面提示 */
    public static boolean isTopActivityFallbackEnabled() {
        return isLiveFeatureNotOff("enable_start_live_top_activity_fallback_android");
    }

    /** 开播引导在发起页已关闭时显示在顶部页面 */
    public static boolean isGuideTopActivityFallbackEnabled() {
        return isLiveFeatureNotOff("enable_start_live_guide_top_activity_fallback_android");
    }

    /** 创建直播页沉浸式 */
    public static boolean isImmersiveModeEnabled() {
        return isLiveFeatureNotOff("enable_create_live_immersive_mode_android");
    }

    public static boolean isLinkMicCloseCameraEnabled() {
        return isLiveFeatureNotOff("link_mic_close_camera_v2_android");
    }

    public static boolean isLivePluginEnabled() {
        // False when ContactPluginManager.getInstance() returns null, even if the key is on.
        return isLiveFeatureOnNonCached("enable_live_module_plugin_android") && (ContactPluginManager.getInstance() != null);
    }

    public static boolean isUpdateLiveMediaUrlEnabled() {
        return isLiveFeatureNotOff("enable_update_live_media_url_android");
    }

    public static boolean isPortraitLiveOpen() {
        return isLiveFeatureNotOff("enable_open_live_portrait_android");
    }

    public static boolean isClassroomEnabled() {
        return isLiveFeatureNotOff("enable_live_classroom_android");
    }

    /**
     * 是否开启直播冲突判断
     */
    public static boolean isLiveConflictCheckEnabled() {
        return isLiveFeatureNotOff("enable_check_live_conflict_before_play_android");
    }

    public static boolean isClassroomNotDetached() {
        return isLiveFeatureNotOff("classroom_not_detach_from_video_parent_android");
    }

    // 是否开启H265播放
    public static boolean isHevcEnabled() {
        return isLiveFeatureOnNonCached("enable_hevc_android");
    }

    /**
     * Null means the value has not been read yet. The first call to isVideoPlayerCacheEnabled
     * stores the config value, and later calls return it, so changes after that are not seen.
     */
    private static Boolean videoPlayerCacheFlag;

    public static boolean isVideoPlayerCacheEnabled() {
        if (videoPlayerCacheFlag == null) {
            videoPlayerCacheFlag = GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.ENABLE_VIDEO_PLAYER_CACHE_KEY, true);
        }

        return videoPlayerCacheFlag;
    }

    public static boolean isPlayerStartBufferEnabled() {
        return isLiveFeatureNotOff("lv_player_start_buffer_android");
    }

    public static boolean isPlayerBufferEnabled() {
        return isLiveFeatureNotOff("lv_player_buffer_android");
    }

    public static boolean isInteractionEnterRoomEnabled() {
        return isLiveFeatureNotOff("enable_interaction_enter_room_android");
    }

    public static boolean isLiveRtsEnabled() {
        return isLiveFeatureNotOff("enable_live_rts_android");
    }

    public static boolean isReplayFloatWindowEnabled() {
        return isLiveFeatureNotOff("enable_replay_float_window_android");
    }

    public static boolean isUniformLiveEnabled() {
        // This part is true outside the channel that PlayServicesChecker reports. On that channel,
        // enable_uniform_live_gp_android must be on. The common key is required in both cases.
        boolean gpAbLiveUi = !PlayServicesChecker.isGooglePlayChannel()
                || isLiveFeatureOnNonCached("enable_uniform_live_gp_android");

        return gpAbLiveUi && isLiveFeatureOnNonCached("enable_uniform_live_v4_common");
    }

    public static boolean isAnchorSubscribeEnabled() {
        return isLiveFeatureNotOff("enable_new_anchor_subscribe_android");
    }

    public static boolean isLiveCommerceEnabled() {
        return isLiveFeatureNotOff("enable_live_commerce_android");
    }

    public static boolean isFullscreenAdDisabled() {
        return isLiveFeatureOnNonCached("disable_display_live_fullscreen_ad_android");
    }

    public static boolean isWatchScaleGestureEnabled() {
        return isLiveFeatureNotOff("enable_watch_scale_gesture_android");
    }

    public static boolean isWatchRotationGestureEnabled() {
        return isLiveFeatureNotOff("enable_watch_rotation_gesture_android");
    }

    public static boolean isPlayerScreenshotEnabled() {
        return isLiveFeatureOnNonCached("enable_player_screenshot_v2_android");
    }

    public static boolean isPushInstanceInitOnce() {
        return isLiveFeatureOnNonCached("enable_push_instance_init_once_android");
    }

    public static boolean isCloudConfigEnabled() {
        return isLiveFeatureOnNonCached("enable_cloud_config_android");
    }

    public static boolean isBackgroundPlayEnabled() {
        return isLiveFeatureOnNonCached("enable_background_play_android");
    }

    public static boolean isSendLiveStateEnabled() {
        return isLiveFeatureNotOff("enable_send_live_state_android");
    }

    public static boolean isMcsReplaceRtmpEnabled() {
        return isLiveFeatureNotOff("enable_mcs_replace_rtmp_v3_android");
    }


    public static boolean isCreateLiveBeforeLiving() {
        // Also requires enable_mcs_replace_rtmp_v3_android, the key behind
        // isMcsReplaceRtmpEnabled, so turning that key off turns this off too.
        return isLiveFeatureOnNonCached("enable_create_live_before_living_v2_android")
                && isLiveFeatureNotOff("enable_mcs_replace_rtmp_v3_android");
    }

    public static boolean isCompatFloatPlayEnabled() {
        return isLiveFeatureOnNonCached("enable_video_compat_float_play_android");
    }

    public static boolean isAbandonAudioFocusEnabled() {
        return isLiveFeatureOnNonCached("enable_live_abandon_audio_focus");
    }

    public static boolean isForegroundServiceEnabled() {
        return isLiveFeatureOnNonCached("enable_live_foreground_service_android");
    }

    public static boolean isPlayerLoadingOnClickEnabled() {
        return isLiveFeatureOnNonCached("enable_player_show_loading_when_click_v3_android");
    }

    public static boolean isInteractionMuteUserEnabled() {
        return isLiveFeatureNotOff("enable_interaction_control_mute_user_android");
    }

    public static boolean isInteractionTopBarrageEnabled() {
        return isLiveFeatureNotOff("enable_interaction_control_top_barrage_v2_android");
    }

    public static boolean isReplayStartPlayOpt() {
        return isLiveFeatureOnNonCached("enable_replay_start_play_opt_android");
    }

    public static boolean isHolmesPoorNetworkOpt() {
        return isLiveFeatureOnNonCached("enable_holmes_opt_for_poor_network_android");
    }

    public static boolean isChoppyHintOptEnabled() {
        return isLiveFeatureOnNonCached("enable_live_choppy_hint_opt_android");
    }

    public static boolean isCompatBackgroundPlayDisabled() {
        return isLiveFeatureOnNonCached("disable_video_compat_background_play_android");
    }

    public static boolean isIpIndexResetEnabled() {
        return isLiveFeatureOnNonCached("enable_reset_ip_index_android");
    }

    public static boolean isUiUpgradeEnabled() {
        // Either the audience key or the replay upgrade key turns this on.
        return isLiveFeatureOnNonCached("audience_ui_upgrade_v4_android")
                || isLiveFeatureOnNonCached("replay_ui_upgrade_v2_android");
    }

    public static boolean isNewUiHeaderEnabled() {
         // Reads the key on every call, while headerLiveNewUi keeps the value from class load, so
         // the two can differ after a config update.
         return isLiveFeatureOn("header_live_new_ui_v3_android");
    }

    public static boolean isReplayLiveConfigEnabled() {
        return isLiveFeatureOnNonCached("enable_replay_get_live_config_v2_android");
    }

    public static boolean isFeedbackV2Enabled() {
        // Also requires FeedbackInterface to report itself enabled.
        return isLiveFeatureOnNonCached("enable_feedback_v2_android")
                && FeedbackInterface.getInstance().isEnabled();
    }

    public static boolean isQuickNoteEnabled() {
        return isLiveFeatureOnNonCached("enable_quick_note_v3_android");
    }

    public static boolean isStartLiveSettingEnabled() {
        return isLiveFeatureNotOff("enable_start_live_setting_android");
    }

    public static boolean isIpv6TimeoutTipsEnabled() {
        return isLiveFeatureOnNonCached("enable_ipv6_timeout_tips_android");
    }

    public static boolean isLiveHttpDnsDisabled() {
        return isLiveFeatureOnNonCached("disable_live_http_dns_android");
    }

    public static boolean isLiveDetailOptimized() {
        return isLiveFeatureOnNonCached("optimize_get_live_detail_android");
    }

    public static boolean isBugFix0505Enabled() {
        return isLiveFeatureOnNonCached("enable_bug_fix_0505_android");
    }

    public static boolean isMultiLinkMicAnchorEnabled() {
        // Needs three conditions: the isMultiLinkMicPushEnabled field, this key (default off) and
        // isUniformLiveEnabled. The audience variant below uses a key that defaults to on instead.
        return GaeaFeatureUtils.isMultiLinkMicPushEnabled && isLiveFeatureOnNonCached("enable_multi_link_mic_anchor_v3_android")
                && isUniformLiveEnabled();
    }

    public static boolean isMultiLinkMicAudienceEnabled() {
        return GaeaFeatureUtils.isMultiLinkMicPushEnabled && isLiveFeatureNotOff("enable_multi_link_mic_audience_v2_android")
                && isUniformLiveEnabled();
    }

    public static boolean isCameraFixedRotationEnabled() {
        return isLiveFeatureOnNonCached("enable_camera_fixed_rotation_android");
    }

    public static boolean isBugFix0526Enabled() {
        return isLiveFeatureOnNonCached("enable_bug_fix_0526_android");
    }

    public static boolean isPreResolveOptimized() {
        return isLiveFeatureOnNonCached("optimize_pre_resolve_occasion_android");
    }

    public static boolean isDoubleClickReplayExitOpt() {
        return isLiveFeatureOnNonCached("enable_optimize_double_click_replay_back_exit_android");
    }

    public static boolean isAnchorNavBarHidden() {
        return isLiveFeatureOnNonCached("enable_anchor_page_hide_navigation_bar_android");
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Java infers T as RuntimeException at each call site, so no throws clause is needed. The
        // cast is unchecked and the method never returns normally, which lets callers write throw
        // sneakyThrow(...) to end a branch.
        throw (T) thrown;
    }
    // The player session's switches below have no key named in any file: each stays off.
    public static boolean isIpDispatchCenterEnabled() {
        return false;
    }

    public static boolean isIpDispatchDisabled() {
        return false;
    }

    public static boolean isIpv6AutoSwitchEnabled() {
        return false;
    }

    public static boolean isExtraPlayerConfigEnabled() {
        return false;
    }

    public static boolean isLiveEndCheckEnabled() {
        return false;
    }

    public static boolean isMediaCodecEnabled() {
        return false;
    }

    public static boolean isSubscribeDisabled() {
        return false;
    }

    public static boolean isWaterMaskEnabled() {
        return false;
    }

    public static boolean usePrepareOptions() {
        return false;
    }

    /** Whether the live session's conversation is read from the device only; no file names its switch, so no. */
    public static boolean isForceLocalConversationEnabled() {
        return false;
    }
}

/*
 * Answers feature questions for conference and VoIP code by reading configuration and turning the
 * stored value into a boolean, number, string or string array. Each method goes to one store:
 * GaeaConfigInterface or MainModuleInterface under a module name such as "conf", "voip" or
 * "sdevice", ContactInterface switches, flags and settings, FeatureToggle2 feature keys,
 * PreferenceUtils or ConfigUtils. Some methods also test the Android SDK level, a declared system
 * feature, device support, run mode or login state before or instead of the lookup. The class
 * keeps one piece of state, the cached answer of isHandleClassroomSceneEarly; every other lookup
 * method asks its store again on each call, so a changed value is seen on the next call. Numeric
 * readers hand the parser a fallback number, and a run of methods near the end return constants
 * with no lookup at all.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.rimet.exclusive.ExclusiveInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;

/**
 * Final, and used only through static calls; no method needs an instance, and no call order is
 * required apart from the classroom-scene cache below.
 */
public  final class ConfFeatureSwitches extends ConfigSwitchBase {

    /**
     * Null until isHandleClassroomSceneEarly first runs; the boxed Boolean lets null mean not yet
     * read, so a stored false still counts as a cached answer. It is never cleared, so that switch
     * keeps its first value for the life of the process.
     */
    private static Boolean classroomSceneEarlyCache;

    /**
     * 是否开启Audio Talk P2P模式.
     */
    public static  boolean isAudioTalkP2pMode() {
        // Read through the static GaeaConfigInterface helper with the instance, the module "conf",
        // the key and false as the last argument; most methods below use this same four-argument
        // shape, so a switch's default is its last argument.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "audio_talk_use_p2p_mode",
                false);
    }

    /**
     * 允许使用摄像头
     */
    public static  boolean isVideoConfCameraAllowed() {
        // The stored key closes the camera, so the answer is its negation: an unset switch reads
        // false and the camera is allowed, while true blocks it.
        return !ContactInterface.getInstance().getBooleanSwitch("video_conf_close_camera_all_funciton", false);
    }

    /** Whether the conference page's presenter follows the page's start and stop. */
    public static  boolean isPresenterLifecycleEnabled() {
        // MainModuleInterface reads are grouped by module name and carry their default last; here
        // an unset key leaves the presenter bound to the page lifecycle.
        return MainModuleInterface.getInstance().getBoolean("conf", "conf_presenter_lifecycle_enabled", true);
    }

    public static  boolean isPowerfulFloatEnabled() {
        // Under module "voip" with a true default, so the float stays on unless the key is set
        // false.
        return MainModuleInterface.getInstance().getBoolean("voip", "powerful_float_enabled", true);
    }

    /**
     * 是否使用新的voip来电铃声
     */
    public static  boolean isVoipRingtoneUpdate() {
        // A ContactInterface switch, held apart from the module-based keys; off unless set true.
        return ContactInterface.getInstance().getBooleanSwitch("voip_ringtone_update", false);
    }

    public static  boolean isVoipOptP563Enabled() {
        // The key passes through stripVoipKeyPrefix first, so "voip_opt_p563_enable" is looked up
        // as "opt_p563_enable" under module "voip"; the module name already carries the prefix.
        return MainModuleInterface.getInstance().getBoolean("voip", stripVoipKeyPrefix(
                "voip_opt_p563_enable"), false);
    }

    public static  boolean isVoipRnnNoiseEnabled() {
        // Looked up as "opt_RNNNoise_enable" under "voip"; stripping cuts only the leading "voip_"
        // and keeps the rest, letter case included.
        return MainModuleInterface.getInstance().getBoolean("voip", stripVoipKeyPrefix(
                "voip_opt_RNNNoise_enable"),
                        false);
    }

    /**
     * 弱网情况下，音频呼叫(含来电)是否展示弱网提示
     */
    public static  boolean isWeakNetworkAudioTipsEnabled() {
        // ContactInterface switch with default false, so the weak-network tip needs it turned on.
        return ContactInterface.getInstance().getBooleanSwitch("voip_weak_network_audio_tips_enable", false);
    }

    public static  boolean isVoipAgcEnabled() {
        // Stripped to "opt_agc_enable" under "voip"; because a key without the prefix is passed
        // through unchanged, writing either form here reaches the same stored name.
        return MainModuleInterface.getInstance().getBoolean("voip", stripVoipKeyPrefix(
                "voip_opt_agc_enable"), false);
    }

    public static  boolean isPictureInPictureSupported() {
        // Takes the package manager from the shared app context holder so the system can be asked
        // whether the device declares picture-in-picture.
        PackageManager pm = AppContextHolder3.getInstance().getContext().getPackageManager();
        boolean isSysSupported = pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
        // Version gate at API 28 (P) and above; a device at API 26 that declares the feature still
        // gets false.
        boolean isVersionSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        boolean isSupported;
        // The getInstance result is not kept; the check itself is the static isFeatureEnabled
        // call, the same pattern every FeatureToggle2 reader in this class follows.
        FeatureToggle2.getInstance();
        // The remote toggle, default true, is tested first; when it is off the answer is false
        // whatever the device supports, so config can turn the feature off on every device.
        if ((FeatureToggle2.isFeatureEnabled("f_conf_video_pip_enable", true))) {
            // Both device conditions must hold: API 29 with the feature gives true, API 29 without
            // it gives false, API 27 with it gives false.
            isSupported = isVersionSupported && isSysSupported;
        } else {
            isSupported = false;
        }
        return isSupported;

    }

    public static  boolean isConferenceAdListShown() {
        // ContactInterface switch, off by default.
        return ContactInterface.getInstance().getBooleanSwitch("conference_ad_list_show_enable", false);
    }

    public static  boolean isExternContactShown() {
        // ContactInterface switch, off by default; external contacts stay hidden until it is set.
        return ContactInterface.getInstance().getBooleanSwitch("conf_show_extern_contact", false);
    }

    /**
     * 通话详情信息卡片开关
     */
    public static  boolean isConfInfoCardEnabled() {
        return ContactInterface.getInstance().getBooleanSwitch("conf_info_card", false);
    }

    public static  boolean isVoipConfOpen() {
        // Off by default, read with getBooleanSwitch like the other ContactInterface switches
        // here.
        return ContactInterface.getInstance().getBooleanSwitch("voip_conf_open", false);
    }

    public static  boolean isConfCloudContactEnabled() {
        // ContactInterface switch, default false.
        return ContactInterface.getInstance().getBooleanSwitch("conf_cloud_contact", false);
    }

    public static  boolean isConfCallShortcutEnabled() {
        return ContactInterface.getInstance().getBooleanSwitch("conf_call_shortcut", false);
    }

    /**
     * 视频共享是否支持zoom
     */
    public static  boolean isVideoShareZoomEnabled() {
        FeatureToggle2.getInstance();
        // FeatureToggle2 key with a true default, so zoom in video share stays on unless the
        // toggle is turned off.
        return FeatureToggle2.isFeatureEnabled("f_conf_video_share_zoom_enable", true);
    }

    public static  boolean isConfShortPhoneNumberEnabled() {
        // Uses getBooleanSetting rather than getBooleanSwitch, a separate ContactInterface lookup,
        // so the key has to be set in that store to take effect.
        return ContactInterface.getInstance().getBooleanSetting("conf_short_phone_number_enable", false);
    }

    /**
     * 获取vconf的usgid
     */
    public static  String getVconfSdkUsgid() {
        // Returns the raw string, empty when unset; a caller has to handle the empty id itself.
        return MainModuleInterface.getInstance().getString("voip", "vconf_sdk_usgid2", "");
    }

    public static  boolean isGrayRingtoneCallModeOff() {
        // The preference holds whether the gray ringtone call mode is on, so the answer is
        // inverted: no stored value reads false and the mode counts as off.
        return !PreferenceUtils.getBoolean("gray_ringtone_call_mode", false);
    }

    public static  boolean isLockscreenNotificationEnabled() {
        FeatureToggle2.getInstance();
        // FeatureToggle2 default true, so lock-screen notifications stay on unless the toggle
        // turns them off.
        return FeatureToggle2.isFeatureEnabled("f_conf_lockscreen_notification_enable", true);
    }

    public static  boolean isVoipConfReenterEnabled() {
        FeatureToggle2.getInstance();
        // FeatureToggle2 default true; re-entering a VoIP conference is allowed unless turned off.
        return FeatureToggle2.isFeatureEnabled("f_conf_voipconf_reenter_enable", true);
    }

    public static  boolean isVoipQuickReplyEnabled() {
        // ContactInterface switch, default false.
        return ContactInterface.getInstance().getBooleanSwitch("voip_quick_reply_enable", false);
    }

    public static  boolean isVoipFailRingUnblockEnabled() {
        FeatureToggle2.getInstance();
        // Unlike most FeatureToggle2 reads here, this one defaults to false, so the behaviour
        // needs the toggle turned on.
        return FeatureToggle2.isFeatureEnabled("f_conf_voip_fail_ring_unblock_enable", false);
    }

    public static  boolean isVideoUiV2Enabled() {
        // Module "conf", default off, so the older video UI is used until set.
        return MainModuleInterface.getInstance().getBoolean("conf", "video_ui_v2", false);
    }

    private static String stripVoipKeyPrefix(String key) {
        // An empty or null key yields null, which would then go to getBoolean as the key; the
        // three callers in this class pass non-empty literals, so they never take this branch.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        // The prefix is formed from "voip" and "_" through StringUtils2.concat and matched only
        // against the start of the key.
        String prefix = StringUtils2.concat(new String[]{"voip", "_"});
        // Only a leading prefix is cut: "voip_opt_agc_enable" becomes "opt_agc_enable", while
        // "opt_voip_x" comes back unchanged because the prefix is not at its start.
        return key.startsWith(prefix) ? key.substring(prefix.length()) : key;
    }

    /**
     * 外部系统来电优化开关
     *
     * @return true, 优化；否则，不优化.
     */
    public static  boolean isSysCallOptEnabled() {
        FeatureToggle2.getInstance();
        // FeatureToggle2 key with a true default, so the optimisation applies unless turned off.
        return FeatureToggle2.isFeatureEnabled("f_conf_sys_call_opt_enable", true);
    }

    /**
     * 会话消息卡片是否显示通话状态
     */
    public static  boolean isConversationCellConfStatusShown() {
        // Module "conf", default off.
        return MainModuleInterface.getInstance().getBoolean("conf", "conversation_cell_conf_status",
                false);
    }

    /**
     * 是否按成员数计算布局（会中人数取自成员计数，而非成员列表）
     */
    public static  boolean isMemberCountEnabled() {
        // Module "voip", default off.
        return MainModuleInterface.getInstance().getBoolean("voip", "member_count_enable",
                false);
    }

    /**
     * 是否开启焦点功能（焦点视图按成员计数切换）
     */
    public static  boolean isFocusFeatureEnabled() {
        // Module "voip", default off; read on its own, not tied to isMemberCountEnabled.
        return MainModuleInterface.getInstance().getBoolean("voip", "focus_feature_enable",
                false);
    }

    /**
     * 是否支持“@我”
     */
    public static  boolean isRemindMeEnabled() {
        // Module "voip", default off.
        return MainModuleInterface.getInstance().getBoolean("voip", "remind_me",
                false);
    }

    /**
     * 是否隐藏二维码界面hostuser
     */
    public static  boolean isQrHideHostUser() {

        // Read from module "sdevice" rather than "conf" or "voip", so it is configured with the
        // device-side keys.
        return MainModuleInterface.getInstance().getBoolean("sdevice", "qr_videoconf_hide_hostuser",
                false);
    }

    /**
     * 邀请主叫时，对端响铃时是否显示tips.
     */
    public static  boolean isRemoteReceivePstnTipsShown() {
        // Module "voip", default off.
        return MainModuleInterface.getInstance().getBoolean("voip", "remote_receive_pstn_show_tips",
                false);
    }

    public static  boolean isIncomingServiceEnabled() {
        FeatureToggle2.getInstance();
        // FeatureToggle2 key, default true.
        return FeatureToggle2.isFeatureEnabled("f_conf_incoming_service_enable", true);
    }

    public static  boolean isTCallEachOther() {
        // Module "voip", default off.
        return MainModuleInterface.getInstance().getBoolean("voip", "t_call_each_other",
                false);
    }

    /**
     * 音频会议是否支持第一帧.
     */
    public static  boolean isTeleAudioFirstFrameEnabled() {
        FeatureToggle2.getInstance();
        // FeatureToggle2 key, default true.
        return FeatureToggle2.isFeatureEnabled("f_teleconf_enable_audio_first_frame", true);
    }

    /**
     * 是否允许开启后台开关, Android 10版本默认关闭后台开关.
     */
    public static  boolean isBackgroundIncomingAllowed() {
        // Devices that DeviceFeatureChecker does not support get false at once, before any version
        // or toggle check.
        if (DeviceFeatureChecker.isSupported(AppContextHolder3.getInstance().getContext())) {
            // Below API 29 a supported device keeps this true.
            boolean allowed = true;
            // From API 29 (Q) the toggle decides, inverted: its default true makes the answer
            // false, so Android 10 and later start with background incoming off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) // Android 10版本默认不开启
            {
                FeatureToggle2.getInstance();
                // Example: API 30 with the toggle unset reads true and returns false; with the
                // toggle set false it returns true.
                allowed = !FeatureToggle2.isFeatureEnabled("f_teleconf_background_incoming_opt",
                        true);
            }

            return allowed;
        }

        return false;

    }

    /**
     * 群选人界面，底部默认选中“群聊”或者 “已选择”
     */
    public static  boolean isGroupSelectTypeFirst() {

        // Module "conf", default false.
        return MainModuleInterface.getInstance().getBoolean("conf", "group_select_type_first",
                false);
    }

    public static  boolean isTeleNotifySwitchEnabled() {
        // Gaea key whose "_v2" suffix is part of the stored name, so another version of it would
        // be a separate switch; default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "tele_notify_switch_v2", true);
    }

    public static  boolean isTeleVoipDingEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "f_tele_voip_ding_v2", true);
    }

    public static  boolean isMainlandStateCodeRemoved() {
        // Module "conf" through MainModuleInterface, default off, so the mainland state code is
        // kept unless set.
        return MainModuleInterface.getInstance().getBoolean("conf", "remove_mainland_state_code_enabled", false);
    }

    public static  boolean isVirtualVolumeEnabled() {
        // Module "voip", default off.
        return MainModuleInterface.getInstance().getBoolean("voip", "virtual_volume_enabled", false);
    }

    public static  boolean isTeleAudioDeviceAutoSwitch() {
        FeatureToggle2.getInstance();
        // FeatureToggle2 key, default true.
        return FeatureToggle2.isFeatureEnabled("f_tele_audio_device_auto_switch", true);
    }

    public static  boolean isInterStateCodeNecessary() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "inter_state_code_necessary", true);
    }

    public static  boolean isAvCallPrioritizedInMenu() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "prioritize_avcall_in_call_menu_v2", true);
    }

    public static  boolean isUpdatePhoneContactsLimited() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "update_phone_contacts_limited_v2", true);
    }

    public static  boolean isConnectTimeoutVipAlarmRemoved() {
        // Goes through GaeaConfigInterface but under module "voip", not "conf"; default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "voip", "tele_voip_connect_timeout_remove_vip_alarm_v2", true);
    }

    public static  boolean isOptimizeNotifyWhenFloating() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "optimize_notify_when_floating_v2", false);
    }

    // 未接来电检测开关
    public static  boolean isMissedCallMonitorEnabled() {
        // Gaea key under module "voip", default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "voip", "missed_call_monitor", true);
    }

    public static  boolean isXpnServiceEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "xpn_service_enabled_v2", true);
    }

    public static  boolean isUnjoinedMembersHidden() {
        // MainModuleInterface key, default off; isNotJoinedMemberHidden reads a different Gaea
        // key, so the two are set separately.
        return MainModuleInterface.getInstance().getBoolean("conf", "hide_unjoined_members", false);
    }

    /**
     * 电话会议支持从contact接口获取用户信息
     */
    public static  boolean isAddMemberFromContactEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "tele_conf_add_member_from_contact_v2", true);
    }

    public static  boolean isMoziPstnShareEnabled() {
        // The "_v3_gaea" suffix is part of the key; default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "mozi_pstn_share_enabled_v3_gaea", true);
    }

    public static  boolean isAddMemberLimitOptEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "add_member_limit_opt_v2", false);
    }

    public static  boolean isRecordPermissionCheckOpt() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "record_permission_check_opt_v2", false);
    }

    public static  boolean isCloseConfMemberCheckEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "close_conf_member_check_android", false);
    }

    public static  boolean isVoipToBizCallEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "voip_to_biz_call_v2_android", false);
    }

    /**
     * Android 接入口令会议
     */
    public static  boolean isJoinWithPasswordEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "join_with_password_enabled", true);
    }

    public static  boolean isMcsAudioConfEnabled() {
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "mcs_audio_conf_gaea", true);
    }

    public static  boolean isConfMenuOrderOpt() {
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_conf_menu_order_v2", true);
    }

    public static  int getMinOsVersionToIncreaseFd() {
        // The store default is the string "19"; an unset key gives that string.
        String minVersion = MainModuleInterface.getInstance().getString("conf", "min_os_version_to_increase_fd",
                "19");

        // The fallback handed to the parser is also 19, so unset and unparsable values are meant
        // to land on the same number; a configured "23" returns 23.
        return NumberUtils.parseInt(minVersion, 19);
    }

    /**
     * 主流程支持墨子SFU分房能力
     * @return 如果有配置限制，则返回配置值；否则默认支持12个房间
     */
    public static  int getMoziSfuChannelLimit() {
        // Unset gives "12", which parses to 12, the same as the parse fallback; a configured "8"
        // returns 8.
        String roomMaxCount = MainModuleInterface.getInstance().getString("conf", "mozi_sfu_channel_limit", "12");
        return NumberUtils.parseInt(roomMaxCount, 12);
    }

    /**
     * Mozi粘滞模式开关，默认开启
     */
    public static  boolean isMoziStickyEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "mozi_sticky_enabled_gaea", true);
    }

    /**
     * Mozi强制禁麦开关，默认开启
     */
    public static  boolean isMoziForceMuteEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "mozi_force_mute_enabled_gaea", true);
    }

    /**
     * 会议直播按钮开关
     */
    public static  boolean isConfLiveEntryShown() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "show_conf_live_entry_v2", true);
    }

    public static  boolean isMoziBeautifyEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "mozi_use_beautify_v2p1_android_gaea", true);
    }

    public static  String[] getMoziOpenslesBlacklist(String[] defaultValue) {
        // An unset key reads as an empty string, which sends the caller's own array back.
        String value = MainModuleInterface.getInstance().getString("conf", "mozi_opensles_blacklist", "");
        if (TextUtils.isEmpty(value)) {
            // defaultValue is returned as passed, not copied, and is null if the caller passed
            // null.
            return defaultValue;
        }

        // Entries are split on ";": "a;b" gives ["a", "b"]; String.split drops trailing empty
        // entries, so "a;b;" gives the same two, while ";a" keeps a leading empty string. Nothing
        // is trimmed, so "a; b" yields " b".
        return value.split(";");
    }

    public static  boolean isMoziShareDialogEnabled() {
        // Both must hold and the check short-circuits: when the ConfigUtils flag is false the Gaea
        // key, default true, is not read.
        return ConfigUtils.getBoolean(ConfigKeys.Flags.is_conf_inter_share_enable, false) &&
                GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "mozi_share_dialog_v3_gaea", true);
    }

    public static  boolean isFixPhoneConfMemberAddEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_phone_conf_member_add_v2", true);
    }

    /**
     * Mozi 是否开启啸叫检测
     */
    public static  boolean isMoziHowlingDetectEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "mozi_howling_detect_enabled_gaea", true);
    }

    public static  boolean isMultiProMuteAllEnabled() {
        // Module "conf", default off.
        return MainModuleInterface.getInstance().getBoolean("conf", "multi_pro_mute_all_enabled",
                false);
    }

    /**
     * 视频会议详情页面开关.
     *
     * @return true, 开启; false, 关闭.
     */
    public static  boolean isVideoConfDetailShown() {
        // Android 7.0 以下不支持，直接返回
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Below API 24 (N) the page is never shown, whatever the config holds.
            return false;
        }

        // The result-page flag, default true, must also be on.
        boolean isConfResultPageEnable = ConfigUtils.getBoolean(ConfigKeys.Flags.is_conf_result_page_enable, true);
        // When that flag is off the module key below is not consulted.
        if (!isConfResultPageEnable) {
            return false;
        }

        // The last gate defaults to false, so on API 24 and up the page shows only when this key
        // is set true and the result-page flag is not off.
        return MainModuleInterface.getInstance().getBoolean("conf", "show_video_conf_detail_android", false);
    }

    /**
     * 群组视频电话会议成员优化
     */
    public static  boolean isGroupConfMemberAddOpt() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_group_conf_member_add_v2", false);
    }

    public static  boolean isHomeCodeEntryEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "home_code_entry_enabled_gaea", true);
    }

    public static  String[] getPreferSoftDecoderWhitelist(String[] defaultValue) {
        // Same shape as getMoziOpenslesBlacklist: an empty value returns the caller's array,
        // otherwise the value is split on ";".
        String value = MainModuleInterface.getInstance().getString("conf", "prefer_soft_decoder_whitelist", "");
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        return value.split(";");
    }

    public static  boolean isMoziPermissionCheckOpt() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_mozi_permission_check_v2", true);
    }

    /**
     * 入会toast次数限制
     */
    public static  int getEntryConfToastLimitCount() {
        // An unset key reads as an empty string; the fallback passed to the parser is 0.
        String limit = GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "conf", "entry_conf_toast_limit_cnt_v2_android", "");
        return NumberUtils.parseInt(limit, 0);
    }

    public static  boolean isOpenCameraOnVideoTalkIncoming() {
        // Default true: the camera opens on an incoming video talk.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "open_camera_when_video_talk_incoming_v2", true);
    }

    public static  boolean isCloseCameraOnVideoConfIncoming() {
        // Default true as well, but this one closes the camera on an incoming video conference, so
        // the two incoming kinds behave oppositely by default.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "close_camera_when_video_conf_incoming", true);
    }

    public static  boolean shouldQueryVoipEngineIndex() {
        // Gaea key under module "voip", default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "voip", "should_query_voip_engine_index_common", false);
    }

    /**
     * mozi 音频电话
     */
    public static  boolean isMoziAudioTalkEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "mozi_audio_talk_enable_v2_android", true);
    }

    public static  boolean isScreenOffNotificationEnabled() {
        // Module "voip" through MainModuleInterface, default off.
        return MainModuleInterface.getInstance().getBoolean("voip", "screen_off_notification_android",
                false);
    }

    public static  boolean isEnterVideoTalkByVideoEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "mozi_enter_video_talk_by_video_enable_v2_android", true);
    }

    public static  boolean isTeleConfNoiseSuppressEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "is_tele_conf_noise_suppress_enable_android_gaea", true);
    }

    public static  boolean isProjectionInVideoConfEnabled() {
        // Module "sdevice", default off.
        return MainModuleInterface.getInstance().getBoolean("sdevice", "config_projection_in_videoconf_v3_android",
                false);
    }

    public static  boolean isPickupCallPreviewSelfEnabled() {
        // Each pickup-screen switch from here on is its own key and all of them default false, so
        // each part of the new pickup screen has to be turned on by itself.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_pickup_call_preview_self_v2_android", false);
    }

    public static  boolean isPickupCallNewUiEnabled() {
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_pickup_call_new_ui_android", false);
    }

    public static  boolean isPickupShowCallerInfoEnabled() {
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enbale_pickup_show_caller_info_android", false);
    }

    public static  boolean isPickupCallNavigationNewUiEnabled() {
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_pickup_call_navigation_new_ui_android", false);
    }

    public static  boolean isPickupButtonNewUiEnabled() {
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_pickup_button_new_ui_android", false);
    }

    public static  boolean isGroupConfPermissionEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "group_conf_permission_v2_android", true);
    }

    public static  boolean isRunningControlHangupMiddleEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "running_contol_hangup_middle_android_gaea", true);
    }

    public static  boolean isConfDurationDisplayOpt() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_conf_duration_display_v2_android", true);
    }

    public static  boolean isConfControlViewStyleOpt() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_conf_control_view_style_v2", true);
    }

    public static  boolean isJumpConfDetailViaMiniApp() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "jump_conf_detail_via_miniApp_v2_android", false);
    }

    public static  boolean isProximitySensorOptEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "proximity_sensor_opt_v2", false);
    }

    /***
     * 判断是否需要voip用户注册的优化
     */
    public static  boolean isVoipUserRegisterOpt() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_voip_user_register_v2", true);
    }

    public static  boolean isRoomEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "room_enabled_gaea", false);
    }

    public static  boolean isConfIncomingRingEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_conf_incoming_ring", true);
    }


    /**
     * 墨子门禁
     */
    public static  boolean isMoziDoorGuardEnabled() {
        // MainModuleInterface key under "conf", default false.
        return MainModuleInterface.getInstance().getBoolean("conf", "mozi_door_guard_enable", false);
    }

    public static  boolean isRecordNickProtected() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "record_nick_protected_v3", true);
    }

    public static  boolean isAudioDeviceSwitchEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "audio_device_switch_enable_v2_gaea", true);
    }

    public static  boolean isRingtoneModeWhenRinging() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "use_ringtone_mode_when_ringing_v2", false);
    }

    public static  boolean isConferenceControlEnsured() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "conference_control_ensure_v2", true);
    }

    public static  boolean isStatisticBatteryEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "statistic_battery_enabled", true);
    }

    public static  boolean isConfModeEntryConfigured() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "config_conf_mode_entry_gaea", true);
    }

    public static  boolean isHomeBizEntryConfigured() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "config_home_biz_entry_gaea", true);
    }

    /***
     * mcs告警优化
     */
    public static  boolean isMcsAlertOptimised() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "mcs_alert_optimised", false);
    }

    public static  boolean isMcsSpeakerAlertOptimised() {
        // Gaea key, default false; set apart from isMcsAlertOptimised.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "mcs_speaker_alert_optimised_v2", false);
    }

    public static  boolean isSelfPermissionCheckEnabled() {
        // Below API 23 (M) the answer is false without reading the key; from API 23 the key,
        // default true, decides.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_check_self_permission", true);
    }

    /**
     * 是否弹窗展示VIP Alarm
     */
    public static  boolean isVipAlarmAlertEnabled() {
        // In release run mode the alert is always off, whatever the config says.
        if (Doraemon.getRunningMode() == Doraemon.MODE_RELEASE) {
            return false;
        }
        // Any other run mode reads the key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "alert_vip_alarm", false);
    }

    /***
     * 流量提示
     */
    public static  boolean isUseCellularTipsEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "use_cellular_tips_enabled", true);
    }

    public static  boolean isMcsDurationSummaryEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "mcs_duration_summary_statistic", true);
    }

    /***
     * 统计app内存变化
     */
    public static  boolean isAppMemoryStatisticEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "dingtalk_app_memory_statistic", true);
    }

    /**
     * app内存统计采样周期
     */
    public static  long getAppMemorySamplingPeriod() {
        String samplingPeriod = GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "conf", "dingtalk_app_memory_sampling_period", "");
        // An empty value means unset and goes straight to 0 without parsing.
        if (!TextUtils.isEmpty(samplingPeriod)) {
            // A set value is parsed with fallback 0L.
            return NumberUtils.parseLong(samplingPeriod, 0L);
        }
        return 0;
    }

    public static  long getPstnRingingTipsDuration() {
        String duration = GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "conf", "pstn_ringing_tips_duration", "");
        // Parsed with fallback 0, so an unset key lands on 0.
        long value = NumberUtils.parseLong(duration, 0L);
        // Any value not above zero, the fallback and negative numbers included, is replaced below.
        if (value > 0) {
            return value;
        }
        // 15 * 1000 = 15000; a configured "8000" returns 8000 instead.
        return 15 * 1000;
    }

    public static  boolean isRemotePoorNetworkShown() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "show_remote_poor_network", true);
    }

    /***
     * 接听较慢展示
     */
    public static  boolean isAcceptSlowTipsShown() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "show_accept_slow_tips", true);
    }

    /***
     * 隐藏悬浮球
     */
    public static  boolean isFloatActionButtonHidden() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "hide_float_action_button", true);
    }

    /***
     * 是否开启预入会开关
     */
    public static  boolean isPreJoinConfEnabled() {
        // Login state picks both the store and the key, and the two have different defaults.
        AppContextHolder3 appContextHolder = AppContextHolder3.getInstance();
        if (!appContextHolder.account.isLogin()) {
            // Signed out: the ContactInterface flag, default false.
            return isPreJoinConfEnabledLegacy();

        } else {
            // Signed in: the Gaea key, default true, so pre-join is on for signed-in users unless
            // set false.
            return isPreJoinConfEnabledLogined();
        }
    }

    public static  boolean isPreJoinConfEnabledLegacy() {
        // Public, so callers can ask this store directly and skip the login check.
        return ContactInterface.getInstance().getBooleanFlag("enable_pre_join_conf_v4_v2", false);
    }

    public static  boolean isPreJoinConfEnabledLogined() {
        // Also public; reads the signed-in key whatever the login state.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_pre_join_conf_v4_logined_v3_android", true);
    }

    /***
     * 是否启用Detect network进行网络告警上传
     */
    public static  boolean isAlarmWithDetectNetwork() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "alarm_with_detect_network_v2", false);
    }

    /***
     * 启用Detect network后是否过滤WIFI/4G告警
     */
    public static  boolean isAlarmFilteredByDetectNetwork() {
        // Read on its own; it does not check isAlarmWithDetectNetwork, so a caller has to combine
        // the two.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "alarm_filtered_by_detect_network_v2", false);
    }

    /***
     * 默认是否上传WIFI/4G告警
     */
    public static  boolean isAlarmDefaultReportNetwork() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "alarm_default_report_network_v2", true);
    }

    /**
     * 会议结束后是否探测网络类型
     */
    public static  boolean isDetectNetworkAfterConfEnd() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "detect_network_after_conf_end_v2", false);
    }

    /***
     * 会中网络诊断
     */
    public static  boolean isNetworkDiagnosisEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "network_diagnosis_v10_android", false);
    }

    /***
     * 会中网络诊断推送
     */
    public static  boolean isNetworkDiagnosisPushEnabled() {
        // Separate key from isNetworkDiagnosisEnabled, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "network_diagnosis_push_v10_android", false);
    }

    /***
     * 是否需要收集网络诊断日志
     */
    public static  boolean isNetworkDiagnosisLogEnabled() {
        // Separate key as well, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "network_diagnosis_log_v10_android", false);
    }

    /***
     * PSTN振铃时VOIP打入是否打断PSTN振铃
     */
    public static  boolean isPstnInterruptRingtoneEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_pstn_interrupt_ringtone", false);
    }

    /***
     * PSTN通话时是否展示当前状态
     */
    public static  boolean isPstnStatusInVideoConfShown() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "show_pstn_status_in_video_conf", true);
    }

    public static  boolean isStatisticChannelStateEnabled() {
        // Uses the instance method getBooleanValue with a fourth argument, true, instead of the
        // static getBoolean helper; the default is false.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "statistic_channel_state", false, true);
    }

    public static  boolean isProximityBackgroundDisabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "disable_proximity_background", true);
    }

    public static  boolean isDropMcsLogToAppServer() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "drop_mcs_log_app_server_android", false);
    }

    /**
     * 会议历史可分页加载
     */
    public static  boolean isConfHistoryLoadMoreEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_conf_history_load_more", true);
    }

    /**
     * 首页菜单中展示正在进行中的会议
     */
    public static  boolean isMenuShowRunningConf() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "menu_show_running_conf", true);
    }

    /**
     * 预入会时展示输入框，让用户输入自己的昵称
     */
    public static  boolean isPreJoinInputNick() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "pre_join_input_nick", false);
    }

    /**
     * 上报lwp网络状态
     */
    public static  boolean isLwpNetStatUploadEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "lwp_net_stat_upload", false);
    }

    public static  boolean isCloudCallUserInfoDisplayed() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_cloud_call_user_info_display", true);
    }

    /**
     * 获取码可输入的长度信息
     *
     */
    public static  String getRoomCodeLengthInfo() {
        // Returns the raw stored string, empty when unset; any parsing of the length info is left
        // to the caller.
        String value = GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "conf", "room_code_length_info", "");
        return value;
    }

    public static  boolean isAutoRequestRoomCode() {
        // ContactInterface flag, default true.
        return ContactInterface.getInstance().getBooleanFlag("auto_request_room_code", true);
    }

    public static  boolean isCloudCallRecordDisplayed() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_cloud_call_record_display_V2", false);
    }

    public static  boolean isConfPstnInterruptEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_conf_pstn_interrupt", true);
    }

    public static  boolean isCheckDisplayStateEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "check_display_state_enabled", true);
    }

    /*
     *  用户点击时是否校验输入的码长度
     * */
    public static  boolean isRoomCodeLengthCheckedOnClick() {
        // ContactInterface flag, default false.
        return ContactInterface.getInstance().getBooleanFlag("check_room_code_length_on_user_click", false);
    }

    /**
     * home 消息/通话 tab切换开关
     */
    public static  boolean isHomeTabSwitchEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "home_tab_switch_android", false);
    }

    public static  boolean isProximityInConfOpened() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "open_proximity_in_conf", true);
    }

    public static  boolean isCallActionListActivityEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "call_action_list_activity_enabled", false);
    }

    /**
     * 优化发起新通话逻辑
     */
    public static  boolean isNewCreateConfEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "use_new_create_conf_android", true);
    }

    /**
     *  会议记录页面改版
     */
    public static  boolean isConfRecordDetailV2Enabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "use_conf_record_detail_v2_android", true);
    }

    public static  boolean isToastAboveEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "use_toast_above", true);
    }

    public static  boolean isSingleTalkRingtoneAfterRunning() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "single_talk_ringtone_after_running", true);
    }

    public static  String getAudioDeviceDefaultConfigLabel() {
        // Raw label string, empty when unset.
        return GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "conf", "audio_device_default_config_label", "");
    }

    public static  boolean isMiuiAudioErrorAlertEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "miui_audio_error_alert", true);
    }

    public static  boolean isAudioErrorRingEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "audio_error_ring_enable", false);
    }

    public static  boolean isSystemMicMutedCheckEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "check_system_mic_muted_v2", true);
    }

    public static  boolean isRecallFeedbackEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "recall_feedback_enable", false);
    }

    public static  String getQuickRecallInterval() {
        // Returned as a string, default "15000"; callers parse it.
        return GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "conf", "quick_recall_interval", "15000");
    }

    public static  String getVideoTalkQuickRecallInterval() {
        // Default "30000", twice the audio default, also returned unparsed.
        return GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "conf", "video_talk_quick_recall_interval", "30000");
    }

    public static  int getVideoTalkRedialFeedbackCount() {
        // The stored string defaults to "3" while the fallback passed to the parser is 0, so an
        // unset key gives 3 but the fallback path gives 0.
        return NumberUtils.parseInt(GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "conf", "video_talk_redail_feedback_count", "3"), 0);
    }

    public static  int getAudioTalkRedialFeedbackCount() {
        // Same defaults as the video count: "3" when unset, parser fallback 0.
        return NumberUtils.parseInt(GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "conf", "audio_talk_redail_feedback_count", "3"), 0);
    }

    /***
     * 保存md5到联系人
     */
    public static  boolean isSavePhoneMd5Enabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "save_phone_md5_v2", true);
    }

    public static  boolean isPhoneNumberDuplicateRemovalEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "phone_number_duplicate_removal", true);
    }

    public static  boolean isProximitySensorContinueEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "proximity_sensor_continue", true);
    }

    /***
     * 麦克风占用失败提示
     */
    public static  boolean isMicOccupyFailAlertEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "alert_mic_occupy_fail", false);
    }

    public static  boolean isLocalContactShownAtHome() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "show_local_contact_at_home", true);
    }

    public static  boolean isMultiFrameRenderForPagerEnabled() {
        // The switch and a configurable minimum SDK must both pass; the minimum defaults to "14"
        // with parse fallback 14. Example: minimum "26" on an API 24 device gives false even with
        // the switch on. With the switch false the minimum key is not read.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "use_multi_frame_render_for_pager_v3", true)
                && Build.VERSION.SDK_INT >= NumberUtils.parseInt(GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "conf", "support_multi_frame_render_min_sdk", "14"), 14);
    }

    public static  boolean isMultiFrameRenderForP2pEnabled() {
        // Shares the minimum-SDK key with the pager check, so one setting moves both; this switch
        // itself defaults false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "use_multi_frame_render_for_p2p_v4", false)
                && Build.VERSION.SDK_INT >= NumberUtils.parseInt(GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "conf", "support_multi_frame_render_min_sdk", "14"), 14);
    }

    public static  boolean isConfPushNotificationEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_conf_push_notification", false);
    }

    public static  boolean isUnifiedConfEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_unified_conf_v2", false);
    }

    public static  boolean isConfFloatActionButtonHidden() {
        // Gaea key, default false; a separate key from isFloatActionButtonHidden.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "hide_conf_float_action_button", false);
    }

    public static  boolean isOffscreenWithoutCameraClose() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "offscreen_without_camera_close", false);
    }

    public static  boolean isConfLightingCaptureEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_conf_lighting_capture", false);
    }

    public static  boolean isTeleVideoTalkRecallFeedbackEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "tele_video_talk_recall_feedback_enable", false);
    }

    public static  int getTeleAudioConfFeedbackRatio() {
        // The "_v2" key is read first and answers whenever it is non-empty.
        String ratioV2 = GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "conf", "tele_audio_conf_common_feedback_ratio_v2", "");

        // Only an empty v2 value falls back to the older key, default "0": v2 unset and old key
        // "20" gives 20, while v2 "5" gives 5 whatever the old key holds.
        String ratio = TextUtils.isEmpty(ratioV2) ?
                GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "conf", "tele_audio_conf_common_feedback_ratio", "0") : ratioV2;

        // A v2 value that is set but unparsable does not fall back to the old key; it goes to the
        // parser fallback 0.
        return NumberUtils.parseInt(ratio, 0);
    }

    public static  int getTeleVideoConfFeedbackRatio() {
        // Same v2-then-old order as the audio ratio, with the video conference keys.
        String ratioV2 = GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "conf", "tele_video_conf_common_feedback_ratio_v2", "");

        String ratio = TextUtils.isEmpty(ratioV2) ?
                GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "conf", "tele_video_conf_common_feedback_ratio", "0") : ratioV2;

        return NumberUtils.parseInt(ratio, 0);
    }

    public static  int getTeleVideoTalkFeedbackRatio() {
        // Same order again, with the video talk keys.
        String ratioV2 = GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "conf", "tele_video_talk_common_feedback_ratio_v2", "");

        String ratio = TextUtils.isEmpty(ratioV2) ?
                GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "conf", "tele_video_talk_common_feedback_ratio", "0") : ratioV2;

        return NumberUtils.parseInt(ratio, 0);
    }

    public static  boolean isDocumentCustomResolutionEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "document_support_custom_resolution_0816_android", false);
    }

    public static  boolean isConfSummaryEntryEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_conf_summary_entry_0816_android", false);
    }

    /**
     * 视频会议网络状态感知
     */
    public static  boolean isVideoConfNetworkTipsEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "video_conf_network_tips_enabled", false);
    }

    /**
     * 服务端强制退出tips
     */
    public static  boolean isServerExceptionQuitAlertEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "server_exception_quit_alert_enbled", true);
    }

    /***
     * 打开所有用户Holmes日志上传
     */
    public static  boolean isHolmesAllUserUploadEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_holmes_all_user_upload_v3", false);
    }

    public static  boolean isTeleWindowOnResumeLandscape() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "tele_window_on_resume_use_landscape", false);
    }

    public static  boolean isConfHistoryInitOptEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_conf_history_initialization_optimization", true);
    }

    public static  boolean isConfDanmakuEnabled() {
        // ConfigCheck.isEnabled() must be true first; when it is false the Gaea key, default true,
        // is not read.
        return ConfigCheck.isEnabled() && GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "tele_conf_enable_danmaku_v2_android", true);
    }

    public static  boolean isControlStatWithAccessInfo() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "control_stat_with_access_info_v2", false);
    }


    public static  boolean isForceRequestBizNumberInfoOnce() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "is_force_request_biz_number_info_once", false);
    }

    public static  boolean isSdkBelow24A() {
        // True below API 24 (N), with no config read.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    public static  boolean isSdkBelow24B() {
        // The identical test; both methods always agree.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    public static  boolean isThreadTimeMonitorEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "thread_time_monitor_enabled", false);
    }

    public static  boolean isCoHostInternalConfEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "co_host_internal_conf_enable", true);
    }

    public static  boolean isFlashSeriesGuideEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_flash_series_guide", true);
    }

    public static  boolean isSipMcuPassportEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "sip_mcu_passport_enable_android", false);
    }

    public static  boolean isVideoUseCellularEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "video_use_cellular_enabled", false);

    }

    public static  boolean isFloatWindowPermissionOpt() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_float_window_permission", false);
    }

    public static  boolean isReleaseWakeLockInBackground() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "release_wake_lock_in_background", false);
    }

    public static  boolean isConfDanmakuEnabledCompat() {
        // Delegates, so it carries the same ConfigCheck gate and key as isConfDanmakuEnabled.
        return isConfDanmakuEnabled();
    }

    public static  boolean isDumpAbortedLogcatEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "dump_aborted_logcat", false);
    }

    public static  boolean isPreCreateViewEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "pre_create_view", false);
    }

    public static  boolean isSendConfStateBroadcastEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_send_conf_state_broadcast_android", true);
    }

    /**
     * 主线程ANR监控
     */
    public static  boolean isWatchAnrEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "watch_anr", false);
    }

    public static  boolean isRemindSpeedModeInCommonStyle() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "remind_speed_mode_in_common_style_v2", false);
    }


    public static  String getCommonConfFeedbackMaxTimes() {
        // Returned as a string, default "1"; the caller parses it.
        return GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "conf", "common_conf_feedback_max_times", "1");
    }

    public static  boolean isTelNewSharePanelEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "tel_new_share_panel_enable_android", false);
    }

    public static  boolean isTelSipSupportFocusEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "tel_sip_support_focus_android", false);
    }

    public static  boolean isShareScreenNoticeOptEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "share_screen_notice_opt_enable_android", false);
    }

    public static  boolean isDialPrivacyOptEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_dial_privacy_opt_android", false);
    }

    public static  boolean isFixDialPrivacyPhoneCallEnabled() {
        // Gaea key, default false; read apart from isDialPrivacyOptEnabled.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_fix_dial_privacy_phone_call_android", false);
    }

    public static  boolean isCallLimitStringEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_call_limit_string_android", false);
    }

    public static  boolean isCallLimitTipsOptEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_call_limit_tips_opt_android", false);
    }

    public static  boolean isMcuOrderAndMuteEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "mcu_order_and_mute_android", false);
    }

    public static  boolean isMcuUnmuteOnMuteAllEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "mcu_unmute_on_muteall_android", false);
    }

    public static  boolean isDefraudTipsMaxLinesOptEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "defraud_tips_max_lines_optimize_android", false);
    }

    public static  boolean isOptPullConferenceConfigEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_pull_conf_config", false);
    }

    /** Whether the member sheet words a member's tags in the conference's wording (UiTemplate); no file names its config key, so it stays off. */
    public static  boolean useTemplateMemberTag() {
        return false;
    }

    /**
     * 成员列表侧边栏，没有入会的用户不显示
     */
    public static  boolean isNotJoinedMemberHidden() {
        // Gaea key, default false; independent of the MainModuleInterface key behind
        // isUnjoinedMembersHidden.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "hide_not_joined_member_android", false);
    }

    public static  boolean isSelfSignalLevelOptEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_self_signal_level_v2", false);
    }

    public static  boolean isConfResultPageDisabledOnBadPerf() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "disable_conf_result_page_when_performance_bad", false);
    }

    public static  boolean isFixVadLayoutParamsCrashEnabled() {
        // Gaea key, one of the few here that defaults to true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_vad_layout_params_crash", true);
    }

    public static  boolean isCodeGeneratedViewUsed() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "use_code_generated_view", false);
    }

    public static  boolean isConfReminderViewV2Enabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_conf_reminder_view_v2", false);
    }

    public static  boolean isTalkReminderViewV2Enabled() {
        // Gaea key, default false; set apart from the conference reminder view.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_talk_reminder_view_v2", false);
    }

    public static  boolean isFixShareDialogDismissCrashEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_share_dialog_dismiss_crash", false);
    }

    public static  boolean isFixShareDialogNotFullyShownEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_share_dialog_not_fully_shown", false);
    }

    public static  boolean isConfMemberManagementOptEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_opt_conf_member_management", false);
    }

    public static  boolean isFixGridModeFragmentContextEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_grid_mode_fragment_context", false);
    }

    public static  boolean isFixGalleryAnimationHeightEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_gallery_animation_height", false);
    }

    public static  boolean isFixControlBarNotShownEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_control_bar_not_shown", false);
    }

    public static  boolean isFixRotateButtonNotShownEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_rotate_button_not_shown", false);
    }

    public static  boolean isFixVirtualBgReviewMemLeakEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_virtual_bg_review_mem_leak", false);
    }

    public static  boolean isDisableUseFlashMeetingEnabled() {
        // True disables flash meeting use; the default false leaves it usable.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "disable_use_flash_meeting_0505_android", false);
    }

    public static  boolean isConfHomeBannerEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_conf_home_banner", false);
    }

    public static  boolean isVideoConfLiveSyncEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_video_conf_live_sync_android", true);
    }

    public static  boolean isRingerThreadV2Enabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_ringer_thread_v2", false);
    }

    public static  boolean isFixMenuDialogTextSizeEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_menu_dialog_text_size", false);
    }


    public static  boolean isFixAudioTalkStatusBarWhiteBlockEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_audio_talk_status_bar_white_block", false);
    }

    public static  boolean isClassroomEntranceDisabled() {
        // True disables the classroom entrance; default false keeps it.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "disable_classroom_entrance_android", false);
    }

    public static  boolean isFixFocusToastNotFullyShownEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_focus_toast_not_fully_shown", false);
    }

    public static  boolean isFixPsntDialogNullContextEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_psnt_dialog_null_context_android", false);
    }

    public static  boolean isFixConfToLiveDialogScrollEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_conf_to_live_dialog_scroll", false);
    }

    /**
     * 底部Tab导航宽度异常修复
     */
    public static  boolean isFixBottomTabWidthEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_bottom_tab_width_android", false);
    }

    public static  boolean isInitPushAfterInitEngineEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_init_push_after_init_eigine_android", false);
    }

    /** On: a remote participant's uid is its user id; off: its participant id. */
    public static  boolean isUserIdEnabled() {
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "mozi_participant_user_id_enabled", false);
    }

    public static  boolean isIgnoreClassRoomAbortHolmes() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "ignore_class_room_abort_holmes", true);
    }

    public static  boolean isTipPopupLazyCreateViewEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "tip_popup_lazy_create_view_v2_android", false);
    }

    public static  boolean isWeakNetworkNoticeOptEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_weak_network_notice_0328_android", false);
    }


    public static  boolean isFixLimitDialogEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_limit_dialog_0328_android", false);
    }

    public static  boolean isItemViewClickRegionOptEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_item_view_click_region_android", false);
    }

    public static  boolean isMinorQueryRoomsRpcEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "minor_query_rooms_rpc_android", false);
    }

    /**
     * 首次读取后缓存结果
     */
    public static  boolean isHandleClassroomSceneEarly() {
        // Only the first call reads the store; later calls skip the lookup and ignore any later
        // config change.
        if (classroomSceneEarlyCache == null) {
            // The key is two literals joined at compile time into one name; default false.
            classroomSceneEarlyCache = GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "handle_classroom_scene_earl" + "y_android", false);

        }
        // Unboxes the cached value, which the branch above has filled by now.
        return classroomSceneEarlyCache;
    }


    public static  boolean isOppoOlkNetworkOpt2Enabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_oppo_olk_network_opt_2", false);
    }

    public static  boolean isFoldStatusLogEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_fold_status_log_android", false);
    }

    public static  boolean isFixProfileBizCallAreaCodeEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_profile_biz_call_input_area_code_android", false);
    }

    public static  boolean isVideoConfNpsFeedbackEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "video_conf_use_nps_feedback_android", false);
    }

    public static  boolean isNetworkDisconnectJudgeOptEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_network_disconnect_judge_android", false);
    }


    public static  boolean isFixManageHimConditionEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_manage_him_confdition_android", false);
    }


    public static  boolean isFixTranslationNotShownEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_translation_not_shown", false);
    }

    /**
     * 修复屏幕共享加载图标交叠问题
     */
    public static  boolean isFixScreenshareLoadingOverlappedEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_screenshare_loading_overlapped", false);
    }

    public static  boolean isMemberManagerRefreshOptEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "member_manager_refresh_opt_v2_android", false);
    }

    /***
     * 增加新年老虎到背景图中
     */
    public static  boolean isVbAddTigerNewYearEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "vb_add_tiger_new_year", false);
    }

    /**
     * 当小画面收起时，不渲染小画面
     */
    public static  boolean isStopRenderWhenSpeakerGalleryHidden() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "stop_render_when_speaker_gallery_not_visible", false);
    }


    public static  boolean isIgnoreBatteryOptEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_ignore_battery_opt", false);
    }

    public static  boolean isFixVbGuideEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_vb_guide", true);
    }

    public static  boolean isDisableAudioShareMemory() {
        // True turns audio shared memory off; the default true means it is off unless set false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "disable_audio_share_memory", true);
    }

    public static  boolean isFixNotificationIconV2Enabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_notification_icon_v2", true);
    }

    /**
     * 离线拉取会议列表
     */
    public static  boolean isOfflinePullConferenceListEnabled() {
        // Instance getBooleanValue with a trailing true, as in isStatisticChannelStateEnabled;
        // default false.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "offline_pull_conference_list", false, true);
    }


    public static  boolean isCalleeRejectTipsOptEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_callee_reject_tips_android", true);
    }

    public static  boolean isAcceptTimeAllUploadEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "accept_time_all_upload", false);
    }


    public static  boolean isTextureViewForBundleRenderEnabled() {
        // Only API 26 to 28 inclusive (O to P) can return true, and outside that range the key is
        // not read: API 27 with the key true gives true, API 29 gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                && GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "use_texture_view_for_bundle_render", false);
    }

    public static  boolean isOptAudioTalkBottomTabInflate() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_audio_talk_bottom_tab_inflate", false);
    }

    public static  boolean isLoadMessageWithoutLocal() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "load_message_without_local", false);
    }

    public static  boolean isOptimizeRunningFragmentCreateEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "optimize_running_fragment_create_android", false);
    }

    public static  boolean isOptimizeCancelRestoreEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "optimize_optimize_cancel_restore_android", false);
    }

    /**
     * 学院号入口隐藏
     */
    public static  boolean isClassroomEntryHidden() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "hide_classroom_entry_android", false);
    }


    public static  boolean isForbiddenEntranceShakePage() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "forbidden_entrance_shake_page", false);
    }

    public static  boolean isHookSelfProcessKillingEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "hook_self_process_killing_v2", false);
    }


    public static  boolean isFixJoinScheduleConfErrorTips() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_join_shcedule_conf_error_tips", false);
    }


    public static  boolean isFixStatisticToolsLeakEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_stastic_tools_leak", false);
    }

    public static  boolean isMicStateBehaviorForAllBizEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_mic_state_behavior_for_all_biz", false);
    }

    public static  boolean isNewAudioTalkControlBtnStyleEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_new_audio_talk_control_btn_style", false);
    }

    public static  boolean isVoipKeepLiveTipsEnabled() {
        // The getInstance result is not kept; isExclusive is the static call that matters.
        ExclusiveInterface.getInstance();
        // isExclusive picks the key: "enable_voip_keep_live_tips_exclusive" or
        // "enable_voip_keep_live_tips_normal", each default false, so the two cases are configured
        // separately.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_voip_keep_live_tips_" + (ExclusiveInterface.isExclusive() ? "exclusive" : "normal"), false);
    }

    public static  boolean isFixPhoneStateListenerEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "fix_phone_state_listener", false);
    }

    public static  boolean isStopListenPhoneServiceRebootAlarmEnabled() {
        // Instance getBooleanValue with a trailing true; default false.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "stop_listen_phone_service_reboot_alarm_android", false, true);
    }

    public static  boolean isMcsProcessWarmUpEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "mcs_process_warm_up", false);
    }

    public static  boolean isDefaultCameraOff() {
        // The negation of isDefaultCameraOn over the same preference, default true, so an unset
        // preference gives false here and true there.
        return !PreferenceUtils.getBoolean("default_camera", true);
    }

    public static  boolean isDefaultCameraOn() {
        // The same preference read directly; the two methods always give opposite answers.
        return PreferenceUtils.getBoolean("default_camera", true);
    }

    /**
     * These return constants and read no store; changing one means editing its return value.
     */
    public static  boolean alwaysEnabledA() { return true; }

    public static  boolean alwaysEnabledB() { return true; }

    public static  boolean alwaysDisabledF() { return false; }

    public static  boolean alwaysDisabledL() { return false; }

    public static  boolean alwaysEnabledN() { return true; }

    public static  boolean alwaysDisabledT() { return false; }

    public static  boolean alwaysEnabledAN() { return true; }

    public static  boolean alwaysEnabledAY() { return true; }

    public static  boolean alwaysEnabledAA() { return true; }

    public static  boolean alwaysEnabledAF() { return true; }

    public static  boolean alwaysEnabledAM() { return true; }

    /**
     * Constant false on every call, no lookup.
     */
    public static  boolean alwaysDisabledAn() { return false; }

    public static  boolean alwaysEnabledBP() { return true; }

    public static  boolean alwaysDisabledBs() { return false; }

    public static  boolean alwaysEnabledCJ() { return true; }

    public static  boolean alwaysEnabledCO() { return true; }

    public static  boolean alwaysEnabledEB() { return true; }

    public static  boolean alwaysDisabledEe() { return false; }

    public static  boolean alwaysDisabledH() { return false; }

    public static  boolean alwaysEnabledK() { return true; }

    public static  boolean alwaysDisabledLl() { return false; }

    public static  boolean alwaysEnabledM() { return true; }

    /**
     * Constant true on every call, no lookup.
     */
    public static  boolean alwaysEnabledW() { return true; }

    /** Above this many members no join or leave notice is shown; 0 or less means no limit. */
    public static  int getMemberLimit() {
        // The store default is "50" and the parse fallback is 50, so an unset key gives 50 and
        // "200" gives 200.
        return NumberUtils.parseInt(MainModuleInterface.getInstance().getString("conf", "member_notify_limit", "50"), 50);
    }

    /** Whether no dialog is built on a context that is no longer active. */
    public static  boolean isDialogContextCheckEnabled() {
        // Module "conf", default true.
        return MainModuleInterface.getInstance().getBoolean("conf", "dialog_context_check", true);
    }

    /** Whether self is told that the conference paused or recovered for them. */
    public static  boolean isConfPauseNoticeEnabled() {
        // Module "conf", default true.
        return MainModuleInterface.getInstance().getBoolean("conf", "conf_pause_notice", true);
    }

    /** Whether the members in the conference count by attend state rather than the whole list. */
    public static  boolean isActiveMemberCountEnabled() {
        // Module "conf", default true.
        return MainModuleInterface.getInstance().getBoolean("conf", "active_member_count", true);
    }

    /** First flag the conference push subscription is sent with. */
    public static  boolean getConfPushFirstFlag() {
        // Defaults true while the second flag defaults false, so with nothing configured the
        // subscription gets true then false.
        return MainModuleInterface.getInstance().getBoolean("conf", "conf_push_first_flag", true);
    }

    /** Second flag the conference push subscription is sent with. */
    public static  boolean getConfPushSecondFlag() {
        // Module "conf", default false.
        return MainModuleInterface.getInstance().getBoolean("conf", "conf_push_second_flag", false);
    }

    /** The conference's global switch bits, as configured (0 when unset). */
    public static  long getGlobalSwitchValue() {
        // Unset gives "0".
        String value = MainModuleInterface.getInstance().getString("conf", "conf_global_switch_value", "0");
        try {
            // Long.parseLong takes an optional sign and decimal digits only: "8" gives 8, while
            // "0x8" or "1.5" throws.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            // Any NumberFormatException, a null string included, gives 0L, the same value as an
            // unset key.
            return 0L;
        }
    }

    /** Reads the password service switch so that it is cached before a conference asks for it. */
    public static  void checkPasswordServiceSwitch() {
        // The returned boolean is not used; only the lookup itself matters here.
        MainModuleInterface.getInstance().getBoolean("conf", "ding_password_service_enabled", false);
    }

    /** The running meeting screen's newer layout (with the second reminder view). */
    public static  boolean isNewLayoutEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_conf_running_layout_v3_2", false);
    }

    public static  boolean isMultiLanguageEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_conf_multi_language", false);
    }

    public static  boolean isReminderViewEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_conf_reminder_view", true);
    }

    /** Members are counted by the member utils rather than by copying the member list. */
    public static  boolean isMemberCountOptEnabled() {
        // Gaea key, default true.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_member_count_opt", true);
    }

    public static  boolean isLandscapeLockEnabled() {
        // Gaea key, default false.
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_conf_landscape_lock", false);
    }

    /**
     * Whether the layout counts the meeting's members as the member utilities do (rather than the
     * session's member list). No file names its switch, so it is off.
     */
    public static boolean isUseMemberCountCompat() {
        return false;
    }
}

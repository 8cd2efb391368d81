/*
 * Answers whether each chat-related feature is on, through static lookups that read values from
 * several config sources: module configs, keyed remote configs, feature switches, contact and task
 * modules and app resource booleans. Each lookup supplies a default for when its source holds no
 * value. Many checks join two sources with &&, so both must agree, while some use || so that
 * either source, or a non-release run mode, turns the feature on. A few methods read numeric
 * limits and raise values that are too small to a floor. Two methods keep their first usable
 * answer in volatile static fields; apart from that, calls share no state and can come in any
 * order.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.FeatureSwitchInterface;
import com.alibaba.android.dingtalkim.base.config.ConversationPlusConfig;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.imtools.EduGroupUtils;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.task.base.interfaces.TaskInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.alibaba.wukong.im.Conversation;

/**
 * Every member is static, so callers use the class as a set of lookups. Apart from the two cache
 * fields below, each call reads its sources again, so a config change shows on the next call.
 */
public final class ImGrayUtil {

    /**
     * Holds the video shooting config string once a non-empty value has been read. While the field
     * is null or empty, every call to getVideoShootingConfigObject queries the config again, so an
     * empty answer is never kept. Being volatile, a written value is seen by other threads; two
     * threads that start together may both query and write.
     */
    private static volatile String cachedVideoConfig;

    /**
     * Null means the height-change fix switch has not been read yet. After the first read the
     * Boolean stays set for the rest of the process, so a later change to that key does not reach
     * isEnterChatPageHeightChangeFixEnabled until the process restarts.
     */
    private static volatile Boolean cachedHeightChangeFix;

    /**
     * Shared reader for the "im" module. A null or empty key returns false at once without
     * touching config, even when defaultValue is true: getImFlag("", true, true) gives false.
     * Otherwise defaultValue is the answer when the module has no value for the key, and withKaola
     * is passed on unchanged to getModuleBoolean.
     */
    public static boolean getImFlag(String key, boolean defaultValue, boolean withKaola) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return GaeaConfigInterface.getInstance().getModuleBoolean("im", key, defaultValue, withKaola);
    }

    /**
     * Always reads with default false and true as the third argument, so an unset key means off.
     * Only when DebugFlags reports a debug build is the key and its value written to the log at
     * error level under the tag "IMGrayUtil"; release builds log nothing.
     */
    public static boolean getImFlagWithLog(String key) {
        boolean value = getImFlag(key, false, true);
        if (DebugFlags.isDebug()) {
            Log.e("IMGrayUtil", "getBoolean: key = " + key + ",value = " + value);
        }
        return value;
    }

    /**
     * Three conditions must all hold. Because && stops at the first false, if ActivityUtils2
     * reports the chat guide unavailable, neither the "im" module value nor the feature switch is
     * read.
     */
    public static boolean isGuideChatWithEmotionForHybridEnabled() {
        return ActivityUtils2.isChatGuideAvailable() && MainModuleInterface.getInstance().getBoolean("im", "guide_chat_with_emotion_enabled", false) && FeatureSwitchInterface.getInstance().isOn("f_im_group_chat_guide_enable");
    }

    public static boolean isWelcomeColleagueEnabled() {
        return ConfigInterface.getInstance().getBoolean(ConfigKey.WELCOME_COLLEAGUE, false);
    }

    /**
     * Returns true without consulting any config, so callers always take the enabled path.
     */
    public static boolean isChatroomHeadersAdapterDataSetObserverOptimizeEnabled() {
        return true;
    }

    /**
     * Joins a contact-module boolean, default false, with a feature switch; both must be on. The
     * switch is read only when the contact value is true.
     */
    public static boolean isCustomApnSoundEnabled() {
        return ContactInterface.getInstance().getBoolean("im_group_custom_apn_sound_enabled", false)
                && FeatureSwitchInterface.getInstance().isOn("f_im_group_ring_enable");
    }

    /**
     * Both the module switch "support_dui_emotion" and the doutu feature switch must be on; if the
     * module switch is off the feature switch is not checked.
     */
    public static boolean isDuiEmotionEnabled() {
        return ContactInterface.getInstance().isModuleSwitchOn("im", "support_dui_emotion")
                && FeatureSwitchInterface.getInstance().isOn("f_im_emotion_doutu");
    }

    /**
     * Reads the "im" module boolean with default false and requires the floating-window switch
     * too, so an unset module value keeps the feature off whatever the switch says.
     */
    public static boolean isApprovalGroupEnabled() {
        return MainModuleInterface.getInstance().getBoolean("im", "approval_group_enabled", false)
                && FeatureSwitchInterface.getInstance().isOn("f_im_approval_float_window");
    }

    /** Whether a long press on an emotion offers its skins. */
    public static boolean isEmotionSkinEnabled() {
        return MainModuleInterface.getInstance().getBoolean("im", "emotion_skin_enabled", false);
    }

    public static boolean isMessageFineCardForwardEnabled() {
        return MainModuleInterface.getInstance().getBoolean("im", "message_fine_card_forward", false);
    }

    /**
     * Same two-source pattern: the "im" module value gives permission and the named feature switch
     * must also be on.
     */
    public static boolean isChatSafetyUeOptEnabled() {
        return MainModuleInterface.getInstance().getBoolean("im", "chat_safety_ue_opt", false)
                && FeatureSwitchInterface.getInstance().isOn("f_switch_chat_security_ue_opt_enable");
    }

    public static boolean isChatGroupBillEnabled() {
        return MainModuleInterface.getInstance().getBoolean("im", "chat_group_bill_setting", false)
                && FeatureSwitchInterface.getInstance().isOn("f_im_group_bill_switch_enable");
    }

    public static boolean isProfileOnlySpecificOrgEnabled() {
        return ConfigInterface.getInstance().getBoolean(ConfigKey.PROFILE_ONLY_SPECIFIC_ORG_ANDROID, false);
    }

    public static boolean isThumbIdInvalidCompEnabled() {
        // Uses only a feature switch, with no module config check, unlike the paired checks around
        // it.
        return FeatureSwitchInterface.getInstance().isOn("f_thumb_id_invalid_comp_enable");
    }

    public static boolean isMsgOaForwardPermissionEnabled() {
        return MainModuleInterface.getInstance().getBoolean("im", "msg_oa_forward_permission", false)
                && FeatureSwitchInterface.getInstance().isOn("f_msg_oa_forward_permission");
    }

    public static boolean isBurnChatOptimizeEnabled() {
        return MainModuleInterface.getInstance().getBoolean("im", "burn_chat_optimize", false)
                && FeatureSwitchInterface.getInstance().isOn("f_burn_chat_optimize");
    }

    /**
     * Returns the size limit above which an image is compressed. An empty config string gives
     * 1048576 (1024 * 1024). A non-empty string is parsed with 0 as the fallback, and any result
     * below 153600 is raised to 153600: "200000" stays 200000, while "1000" or a parse result of 0
     * becomes 153600. The floor applies only to a configured value; the default is above it.
     */
    public static long getImageCompressLimitSize() {
        String mms = MainModuleInterface.getInstance().getString("im", "msg_image_need_compress_limit_size", "");
        if (!TextUtils.isEmpty(mms)) {
            long limit = NumberUtils.parseLong(mms, 0L);
            if (limit < 153600) {
                limit = 153600;
            }
            return limit;
        }
        return 1024 * 1024;
    }

    /**
     * Same shape as getImageCompressLimitSize with a different floor and default. A non-empty
     * string parsed as "2000000" stays 2000000, "500000" is raised to 1048576, and a 0 parse
     * result also becomes 1048576. When the config string is empty the method returns 3698688,
     * which is larger than the floor.
     */
    public static long getImageWithAttachmentLimitSize() {
        String mms = MainModuleInterface.getInstance().getString("im", "msg_image_with_attachment_limit_size", "");
        if (!TextUtils.isEmpty(mms)) {
            long limit = NumberUtils.parseLong(mms, 0L);
            if (limit < 1024 * 1024) {
                limit = 1024 * 1024;
            }
            return limit;
        }
        return 3698688L;
    }

    /**
     * The banner needs the "im" module value and the mark-read feature switch; both default to
     * off, so neither alone enables it.
     */
    public static boolean isEnterpriseRedEnvelopeBannerEnabled() {
        return MainModuleInterface.getInstance().getBoolean("im", "enterprise_redenvelope_banner_tips", false)
                && FeatureSwitchInterface.getInstance().isOn("f_im_zxhb_mark_readed");
    }

    public static boolean isAndMessageAtStatusOptimizeEnabled() {
        return MainModuleInterface.getInstance().getBoolean("im", "and_message_at_status_optimize", false);
    }

    public static boolean isScreenShotShareEnabled() {
        return ConfigInterface.getInstance().getBoolean(ConfigKey.SCREEN_SHOT_SHARE, false);
    }

    public static boolean isCombineVideoMsgNoPreviewImageFixEnabled() {
        // Reads the "im" module directly with default false and true as the last argument, the
        // same call getImFlag makes for this argument set but without its empty-key guard.
        return GaeaConfigInterface.getInstance().getModuleBoolean("im", "combine_video_msg_no_preview_image_fix_android", false, true);
    }

    public static boolean isChatToolbarBadgeAnimationV2Enabled() {
        // getModuleFlag takes the config instance as an argument. The default here is true, so the
        // badge animation stays on unless the "im" module sets the key to false.
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "im", "chat_toolbar_badge_animation_v2_android", true);
    }

    public static boolean isChatToolbarPreloadEnabled() {
        // Default true: toolbar preloading stays on unless the "im" module sets the key off.
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "im", "chat_toolbar_preload_android", true);
    }

    public static boolean isTipsViewOpenV2Enabled() {
        // Default true, like the two toolbar flags above, so an absent key leaves the tips view
        // on.
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "im", "enable_tips_view_open_v2_android", true);
    }

    public static boolean isLiveShowInputBoardOptEnabled() {
        // Default false, unlike the three module flags just above, so this optimisation needs an
        // explicit on value.
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "im", "live_show_input_board_opt_android", false);
    }

    public static boolean isO2oCoolAppEnabled() {
        return GaeaConfigInterface.getInstance().getModuleBoolean("im", "o2o_cool_app_android", false, true);
    }

    public static boolean isCheckAudioConflictEnabled() {
        // Goes through getImFlag with default false and true as the third argument; the key is a
        // non-empty literal, so the empty-key guard never applies.
        return getImFlag("check_audio_conflict_android", false, true);
    }

    public static boolean isMarkdownUnsupportLinkOptEnabled() {
        // The feature switch is checked first; the "im" module value is read only when the switch
        // is on, and both must be true.
        return FeatureSwitchInterface.getInstance().isOn("f_im_markdown_unsupport_link_opt_enable") && MainModuleInterface.getInstance().getBoolean("im", "markdown_unsupport_link_optimization", false);
    }

    /**
     * Dragging is allowed on any vendor ROM, large-screen device or tablet. On other devices it is
     * allowed only when CompatChecker's device-maker check passes and the model string from the
     * imported Build wrapper contains "SM-F9" or "SM-W202". Then API level 24 (N) or higher and
     * DRAG_ENABLED, default true, are both needed. Example: non-vendor phone, model containing
     * "SM-F9", maker check true, API 30, key unset gives true; the same phone on API 23 gives
     * false.
     */
    public static boolean isDragEnabled() {
        try {
            boolean isTablet = CompatChecker.isTabletDevice();
            boolean canDrag;
            if (!CompatChecker.isVendorRom() && !DeviceChecker.isLargeScreen() && !isTablet) {
                boolean isFoldModel = Build.getMODEL().contains("SM-F9") || Build.getMODEL().contains("SM-W202");
                canDrag = CompatChecker.isSamsungDevice() && isFoldModel;
            } else {
                canDrag = true;
            }
            // The fully qualified android.os.Build is needed here because the import maps the
            // short name Build to the wrapper used for the model string.
            return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && canDrag &&
                    ConfigInterface.getInstance().getBoolean(ConfigKey.DRAG_ENABLED, true);
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; writing throw before it lets the compiler treat
            // this path as ending, so no return value is needed after the catch.
            throw sneakyThrow(thrown);
        }
    }

    public static boolean isAtAllToGroupAnnouncementEnabled() {
        // ConfigInterface key with default true: @all to group announcement stays available unless
        // the config turns it off. The @all-to-DING check below follows the same rule.
        return ConfigInterface.getInstance().getBoolean(ConfigKey.AT_ALL_2_GROUP_ANNOUNCEMENT, true);
    }

    public static boolean isAtAllToDingEnabled() {
        return ConfigInterface.getInstance().getBoolean(ConfigKey.AT_ALL_2_DING, true);
    }

    public static boolean isPictureChooseUseAlbumV2Enabled() {
        return ConfigInterface.getInstance().getBoolean(ConfigKey.PICTURE_CHOOSE_USE_ALUBM_V2, false);
    }

    /**
     * The degrade flag in the "general" module decides first: when true the method returns false,
     * even if shooting is forced. Otherwise a forced setting from ActivityUtils2 returns true on
     * any API level. Only then do API level 21 (LOLLIPOP) and the upgrade key, default false, both
     * have to hold.
     */
    public static boolean isTaopaiSdkUpgradeForShootingEnabled() {
        if (GaeaConfigInterface.getInstance().getModuleBoolean("general", "taopai_camera_degrade_android", false, true)) {
            // Continue to use legacy camera
            return false;
        }
        if (ActivityUtils2.isTaopaiShootingForced()) {
            return true;
        }
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP &&
                ConfigInterface.getInstance().getBoolean(ConfigKey.TAOPAI_SDK_UPGRADE_FOR_SHOOTING_ENABLE, false);
    }

    public static boolean isTaopaiCameraV2UpgradeEnabled() {
        // Any run mode other than release counts as debug here, so all non-release builds get true
        // without reading the config; release builds follow the "general" module key with default
        // false.
        boolean isDebug = Doraemon.getRunningMode() != Doraemon.MODE_RELEASE;
        return isDebug || GaeaConfigInterface.getInstance().getModuleBoolean("general", "taopai_camera_v2_upgrade_v2_android", false, true);
    }

    public static boolean isTaopaiSdkFullScreenOptEnabled() {
        return ConfigInterface.getInstance().getBoolean(ConfigKey.TAOPAI_SDK_FULL_SCREEN_OPT, false);
    }

    /**
     * Returns the cached string when it is non-empty; otherwise reads
     * VIDEO_SHOOTING_VIDEO_CONFIG_OBJECT with default "" and stores it. An empty result is stored
     * too but still counts as missing, so the next call asks the config again.
     */
    public static String getVideoShootingConfigObject() {
        if (TextUtils.isEmpty(cachedVideoConfig)) {
            cachedVideoConfig = ConfigInterface.getInstance().getString(ConfigKey.VIDEO_SHOOTING_VIDEO_CONFIG_OBJECT, "");
        }
        return cachedVideoConfig;
    }

    /**
     * An empty config string gives 0 without parsing. A non-empty string is parsed with 0 as the
     * fallback: "2" gives 2.
     */
    public static int getVideoShootingPixelsRecordLevel() {
        String levelJson = ConfigInterface.getInstance().getString(ConfigKey.VIDEO_SHOOTING_VIDEO_PIXELS_RECORD_LEVEL, "");
        if (!TextUtils.isEmpty(levelJson)) {
            return NumberUtils.parseInt(levelJson, 0);
        } else {
            return 0;
        }
    }

    public static boolean isVideoShootingLandscapeAdaptEnabled() {
        // Default true, so landscape adaptation for video shooting stays on unless the config
        // turns it off.
        return ConfigInterface.getInstance().getBoolean(ConfigKey.VIDEO_SHOOTING_LANDSCAPE_ADAPT_ENABLE, true);
    }

    public static boolean isTaopaiCompositorDowngradeEnabled() {
        // Uses a typed GaeaConfigKey with isEnabled and default false; this is the keyed remote
        // config source, not the "im" module.
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.TAOPAI_COMPOSITOR_DOWNGRADE, false);
    }

    public static boolean isMarkdownBubbleBtnEnabled() {
        // Two keys must both be true: the feature key defaults to true and the bubble-button key
        // to false, so with neither set the result is false, and setting only the button key to
        // true is enough.
        return ConfigInterface.getInstance().getBoolean(ConfigKey.FEATURE_MARKDOWN_BUBBLE_BTN, true)
                && ConfigInterface.getInstance().getBoolean(ConfigKey.MARKDOWN_BUBBLE_BTN, false);
    }

    /**
     * Only the debug run mode is excluded; other non-release modes follow the SECRETARY_ROBOT key,
     * default false. The config is read before the run-mode test, so it is queried in every mode.
     */
    public static boolean isSecretaryRobotEnabled() {
        boolean isSwitchEnabled = ConfigInterface.getInstance().getBoolean(ConfigKey.SECRETARY_ROBOT, false);
        return Doraemon.getRunningMode() != Doraemon.MODE_DEBUG && isSwitchEnabled;
    }

    public static boolean isEmotionLoadByUrlEnabled() {
        return ConfigInterface.getInstance().getBoolean(ConfigKey.EMOTION_LOAD_BY_URL, false);
    }

    public static boolean isEncryptFileTransSingleChatDecryptOptEnabled() {
        return ConfigInterface.getInstance().getBoolean(ConfigKey.ENCRYPT_FILE_TRANS_SINGLE_CHAT_DECRYPT_OPT, true);
    }

    public static boolean isInteractiveCardAggregationV2Enabled() {
        // Goes through getImFlagWithLog, so the value is logged in debug builds and defaults to
        // false.
        return getImFlagWithLog("interactive_card_aggregation_v2_enable_android");
    }

    public static boolean isClearCommonResponseAtMapEnabled() {
        return ConfigInterface.getInstance().getBoolean(ConfigKey.CLEAR_COMMON_RESPONSE_ATMAP, false);
    }

    public static boolean isRealmVoiceAssistantEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.REALM_VOICE_ASSISTANT_ENABLE, false);
    }

    public static boolean isCheckLoginWhen3rdPartyAuthEnabled() {
        // Default true: the login check during third-party authorisation stays on unless the
        // config disables it.
        return ConfigInterface.getInstance().getBoolean(ConfigKey.CHECK_LOGIN_WHEN_3RD_PARTY_AUTH, true);
    }

    public static boolean isImFilePlaceholderEnabled() {
        // Default true, so the file placeholder shows unless the remote key is turned off.
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_FILE_PLACEHOLDER_ENABLE, true);
    }

    public static boolean shouldShowGroupMainOrgName() {
        // Inverts the hide key. With the key unset (default false) the method returns true and the
        // main org name is shown; only an explicit true hides it.
        return !ConfigInterface.getInstance().getBoolean(ConfigKey.GROUP_CONVERSATION_HIDE_MAIN_ORGNAME, false);
    }

    public static boolean isChatCheckDarkThemeEnabled() {
        // Either source turns the dark-theme check on: the remote key or the "im" module value.
        // Both default to false, and the module is read only when the remote key is off.
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_CHAT_ENABLE_CHECK_DARK_THEME, false) ||
                MainModuleInterface.getInstance().getBoolean("im", "chat_enable_chat_check_dark_theme", false);
    }

    public static boolean isChatFixDarkThemeEnabled() {
        // Same either-source rule as the dark-theme check above, with its own pair of keys for the
        // fix.
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_CHAT_ENABLE_FIX_DARK_THEME, false) ||
                MainModuleInterface.getInstance().getBoolean("im", "chat_enable_chat_fix_dark_theme", false);
    }

    public static boolean isMeChatOwnerFlagEnabled() {
        // Needs ME_CHAT_OWNER_FLAG, default false, and its feature key, default true; in practice
        // the first key turns it on and the second can veto.
        return ConfigInterface.getInstance().getBoolean(ConfigKey.ME_CHAT_OWNER_FLAG, false) &&
                ConfigInterface.getInstance().getBoolean(ConfigKey.FEATURE_ME_CHAT_OWNER_FLAG, true);
    }

    public static boolean isRichTextEntranceOptEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_RICH_TEXT_ENTRANCE_OPT_ENABLE, false);
    }

    /**
     * Delegates to EduGroupUtils.isEduClassGroup; the result is its class-group test.
     */
    public static boolean isEduGroupChat(Conversation conversation) {
        return EduGroupUtils.isEduClassGroup(conversation);
    }

    /**
     * The remote key is checked first; the conversation is examined by ConversationUtils only when
     * the key is on.
     */
    public static boolean isAttendanceWeexToNativeEnabled(Conversation conversation) {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.ATTENDANCE_WEEX_TO_NATIVE, false) &&
                ConversationUtils.isAttendanceConversation(conversation);
    }

    public static boolean isAddMemberNoLocalContactForCooperationGroupEnabled() {
        // Default true, so adding members without local contacts in cooperation groups stays
        // allowed unless the config turns it off.
        return ConfigInterface.getInstance().getBoolean(ConfigKey.ADD_MEMBER_NO_LOCAL_CONTACT_FOR_COOPERATION_GROUP_ENABLE, true);
    }

    public static boolean isExclusiveTrailTipEnabled() {
        return ConfigInterface.getInstance().getBoolean(ConfigKey.EXCLUSIVE_TRAIL_TIP_ENABLE, true);
    }

    public static boolean isAiTranslateUpgradeEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.AI_TRANSLATE_UPGRADE, false);
    }

    public static int getForwardBatchSize() {
        // Parses FORWARD_BATCH_BATCHES_SIZE with 30 as the fallback, so an empty string gives 30.
        // A parsed value of 0 or less is also replaced with 30: "0" or "-5" gives 30, "50" gives
        // 50. The result is always at least 1.
        int batchSize = NumberUtils.parseInt(ConfigInterface.getInstance().getString(ConfigKey.FORWARD_BATCH_BATCHES_SIZE, ""), 30);
        if (batchSize <= 0) {
            batchSize = 30;
        }
        return batchSize;
    }

    public static boolean isImTopInteractionRedPacketEnabled() {
        return ConfigInterface.getInstance().getBoolean(ConfigKey.IM_TOP_INTERACTION_RED_PACKET, true);
    }

    public static boolean isSpaceAndFileEntryEnabled() {
        // Space and File entries must both pass ConversationEntryGate; the File entry is checked
        // only when Space passes.
        return ConversationEntryGate.isEnabled(ConversationPlusConfig.EntryType.Space) &&
                ConversationEntryGate.isEnabled(ConversationPlusConfig.EntryType.File);
    }

    public static boolean isDynamicEmotionEnabled() {
        return ConfigInterface.getInstance().getBoolean(ConfigKey.DYNAMIC_EMOTION, false);
    }

    public static boolean isAiSettingActivityV2Enabled() {
        return MainModuleInterface.getInstance().getBoolean("im", "ai_setting_activity_use_v2_android", false);
    }

    public static boolean isTransactionTooLargeExceptionAvoidEnabled() {
        // Default true, so the large-transaction avoidance stays active unless the config turns it
        // off.
        return ConfigInterface.getInstance().getBoolean(ConfigKey.TRANSACTION_TOO_LARGE_EXCEPTION_AVOID, true);
    }

    public static boolean isLargeTextMsgNoBgEnabled() {
        // Unlike most getImFlag callers, this passes true as the default, so the flag is on when
        // the "im" module holds no value.
        return getImFlag("large_text_msg_no_bg_android", true, true);
    }

    public static boolean isChatProfileFlickerOptEnabled() {
        // Passes false as the third argument to getImFlag, while many neighbours pass true; the
        // value is handed to getModuleBoolean unchanged.
        return getImFlag("chat_profile_flicker_opt_android", false, false);
    }

    public static boolean isNav2ConversationOptV2Enabled() {
        return getImFlag("nav2conversation_opt_v2_android", false, false);
    }

    public static boolean isHomeAttendanceSwitch2DocGuideEnabled() {
        return getImFlag("home_attendance_switch2doc_guide_android", false, true);
    }

    public static boolean isRichTextNewEditPageEnabled() {
        return getImFlag("rich_text_new_edit_page_android", false, false);
    }

    public static boolean isRichTextEditorOfflineEnabled() {
        return getImFlag("enable_richtext_editor_offline_android", false, false);
    }

    /**
     * 非release环境下默认打开
     */
    public static boolean isChatListViewStackFromBottomEnabled() {
        // Both values are computed before the ||, so CHAT_LISTVIEW_STACK_FROM_BOTTOM_OPT is read
        // even in non-release modes, where it cannot change the result.
        boolean isDebug = (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE);
        boolean isGray = ConfigInterface.getInstance().getBoolean(ConfigKey.CHAT_LISTVIEW_STACK_FROM_BOTTOM_OPT, false);
        return isDebug || isGray;
    }

    public static boolean isEduMsgAllShowReadDisabled(long uid) {
        // Returns the negation of a per-uid check on EDU_MSG_ALL_SHOW_READ_DISABLE with default
        // false. With the key not enabled for that uid the method returns true; with it enabled
        // for the uid it returns false.
        return !GaeaConfigInterface.getInstance().isEnabledFor(GaeaConfigKey.EDU_MSG_ALL_SHOW_READ_DISABLE, uid, false);
    }

    /**
     * An edu group with EDU_GROUP_NOTE_INPUT_ENABLE on returns true at once, skipping the type and
     * restriction checks. Otherwise GROUP_NOTE_INPUT_ENABLE must be on, the conversation non-null,
     * its type 2 and not restricted. Example: a non-edu type-2 unrestricted group with the key on
     * gives true; the same with type 1 gives false.
     */
    public static boolean isGroupNoteInputEnabled(Conversation conversation) {
        if (EduGroupUtils.isEduGroup(conversation) &&
                ConfigInterface.getInstance().getBoolean(ConfigKey.EDU_GROUP_NOTE_INPUT_ENABLE, false)) {
            return true;
        }
        // The null test comes before conversation.type(), so a null conversation gives false here
        // instead of throwing on this line.
        return ConfigInterface.getInstance().getBoolean(ConfigKey.GROUP_NOTE_INPUT_ENABLE, false)
                && conversation != null && 2 == conversation.type()
                && !ConversationUtils.isRestrictedGroup(conversation);
    }

    /**
     * Same edu shortcut as for note input, but with no general config key: any non-null,
     * unrestricted conversation of type 2 qualifies on its own.
     */
    public static boolean isGroupNoteTextEnabled(Conversation conversation) {
        if (EduGroupUtils.isEduGroup(conversation) &&
                ConfigInterface.getInstance().getBoolean(ConfigKey.EDU_GROUP_NOTE_TEXT_ENABLE, false)) {
            return true;
        }
        return (conversation != null && 2 == conversation.type()
                && !ConversationUtils.isRestrictedGroup(conversation));
    }

    public static boolean isMixTextLinkCardEnabled() {
        // The link card itself defaults to off while its read variant below defaults to on, so the
        // two remote keys behave differently when unset.
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_MIX_TEXT_LINK_CARD, false);
    }
    public static boolean isMixTextLinkCardReadEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_MIX_TEXT_LINK_CARD_READ, true);
    }

    public static boolean isGroupRoleFeatureEnabled() {
        // Either key turns the group role feature on; the second defaults to true, so with neither
        // key set the result is true.
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.GROUP_ROLE_FEATURE_ENABLE, false)
                || GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.GROUP_ROLE2_WITH_ORG_FEATURE_ENABLE, true);
    }

    /**
     * Same first key as isGroupRoleFeatureEnabled, but the fallback is the per-conversation check
     * isGroupRole2Enabled instead of the global with-org key.
     */
    public static boolean isGroupRoleEnabledFor(Conversation conversation) {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.GROUP_ROLE_FEATURE_ENABLE, false)
                || isGroupRole2Enabled(conversation);
    }

    /**
     * The org id is taken before the edu test. Edu groups use the edu key per org with default
     * false, whatever the org id. Other conversations with an org id above 0 use the with-org key
     * per org, default true; an org id of 0 or below uses the no-org key, default true. Example: a
     * non-edu conversation with org id 0 reads GROUP_ROLE2_NO_ORG_FEATURE_ENABLE.
     */
    public static boolean isGroupRole2Enabled(Conversation conversation) {
        long orgId = ConversationUtils.getOrgId(conversation);
        if (EduGroupUtils.isEduGroup(conversation)) {
            return GaeaConfigInterface.getInstance().isEnabledFor(GaeaConfigKey.GROUP_ROLE2_EDU_FEATURE_ENABLE, orgId, false);
        }
        if (orgId > 0) {
            return GaeaConfigInterface.getInstance().isEnabledFor(GaeaConfigKey.GROUP_ROLE2_WITH_ORG_FEATURE_ENABLE, orgId, true);
        } else {
            return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.GROUP_ROLE2_NO_ORG_FEATURE_ENABLE, true);
        }
    }

    public static boolean isConversationAliasEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.CONVERSATION_ALIAS, false);
    }

    public static boolean isTaskReady() {
        // Reports whether the task module says it is ready; no config is read.
        return TaskInterface.getInstance().isReady();
    }

    public static boolean isEmotionReplyOptEnabled() {
        // The config key is read first; a non-release run mode returns true whatever the key says.
        return ConfigInterface.getInstance().getBoolean(ConfigKey.EMOTION_REPLY_OPT, false) || Doraemon.getRunningMode() != Doraemon.MODE_RELEASE;
    }

    public static boolean isHwConfControlBannerEnabled() {
        return MainModuleInterface.getInstance().getBoolean("im", "hw_conf_control_banner_enable", false);
    }

    public static boolean isChatTopInteractionFoldEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_CHAT_TOP_INTERACTION_FOLD, false);
    }

    public static boolean isClassroomOnlineCoachSinglechatEntryEnabled() {
        // Reads from the "conf" module instead of "im", default false; the space-file entry check
        // below uses the same module.
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "conf", "classroom_online_coach_singlechat_entry_android", false);
    }

    public static boolean isClassroomOnlineCoachSpaceFileEntryEnabled() {
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "conf", "classroom_online_coach_space_file_entry_android", false);
    }

    public static boolean isForwardAppendSupportAtEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.FORWARD_APPEND_SUPPORT_AT, false);
    }

    public static boolean isForwardSelectGroupOrderByCreateEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.FORWARD_SELECT_GROUP_ORDER_BY_CREATE, false);
    }

    public static boolean isEnterpriseGroupExtraInviteEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.ENTERPRISE_GROUP_EXTRA_INVITE_ENABLE, false);
    }

    public static boolean isLongTextTransferToDocEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.LONG_TEXT_TRANSFER_TO_DOC, false);
    }

    public static boolean isEnterGroupSecurityEnabled() {
        // Passes the key's string value to ImSwitchUtils instead of querying GaeaConfigInterface
        // with the key object.
        return ImSwitchUtils.isSwitchEnabled(GaeaConfigKey.IM_ENTER_GROUP_SECURITY.getValue());
    }

    public static boolean isChatLongClickMenuOptimizeEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_CHAT_LONG_CLICK_MENU_OPTIMIZE, false);
    }

    public static boolean isChatTemplateEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_CHAT_TEMPLATE_ENABLE, false);
    }

    public static boolean isEduGroupTemplateEnabled(Conversation conversation) {
        // Needs the chat template key and an edu class group; the conversation is checked only
        // when templates are on.
        return isChatTemplateEnabled() && EduGroupUtils.isEduClassGroup(conversation);
    }

    public static boolean isTaopaiSoRelinkEnabled() {
        return getImFlagWithLog("taopai_so_relink_android");
    }

    public static boolean isSystemShareToDingtalkOptEnabled() {
        // Default true, so the system-share optimisation stays on unless the remote key disables
        // it.
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_SYSTEM_SHARE_TO_DINGTALK_OPT, true);
    }

    public static boolean isCombineConsecutiveClickEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.COMBINE_CONSECUTIVE_CLICK, false);
    }

    public static boolean isCombineChatSceneEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.COMBINE_CHAT_SCENE, false);
    }

    public static boolean isChatSceneBirthdayAnimatorEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.CHAT_SCENE_BIRTHDAY_ANIMATOR, false);
    }

    public static boolean isSessionItemTimeDisplayV2Enabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.SESSION_ITEM_TIME_DISPLAY_V2, false);
    }

    public static boolean isDingtalkXInteractiveCardStrokeUpdateEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_DINGTALK_X_INTERACTIVE_CARD_STROKE_UPDATE_ENABLE, false);
    }

    public static boolean isGroupCategoryTabsEnabled() {
        // The resource boolean is_show_smart_group, default true, gates the tabs key;
        // isShowSmartGroupEnabled below reads the same resource on its own.
        return ConfigUtils.getBoolean(AppResources5.bool.is_show_smart_group, true) &&
                GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_GROUP_CATEGORY_SUPPORT_TABS, false);
    }

    public static boolean isShowSmartGroupEnabled() {
        return ConfigUtils.getBoolean(AppResources5.bool.is_show_smart_group, true);
    }

    public static boolean isSmartCategoryEnabled() {
        return ConfigUtils.getBoolean(AppResources5.bool.is_smart_category_enable, true);
    }

    public static boolean isNotificationCountLimitEnabled() {
        // Only vendor ROMs qualify; for them the "general" module key, default true, decides, so
        // an unset key limits the count.
        return CompatChecker.isVendorRom() && GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "general",
                "is_limit_notification_count", true);
    }

    public static boolean isRealmForwardAccurateRangeEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.REALM_FORWARD_ACCURATE_RANGE, false);
    }

    /**
     * True on API level 23 (M) and above; no config involved.
     */
    public static boolean isAndroidMarshmallowOrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    public static boolean isMessageCardOpenSpaceFolderEnabled() {
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "im", "message_card_show_open_space_folder_android", false);
    }

    public static boolean isMessageMenuOpenSpaceFolderEnabled() {
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "im", "message_menu_show_open_space_folder_android", false);
    }

    public static boolean isShowCheckStatusReceivedFileEnabled() {
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "im", "show_check_status_received_file_android", false);
    }

    public static boolean isGifSearchReplaceEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.GIF_SEARCH_REPLACE, false);
    }

    public static boolean isOneImageUnifiedGuideEnabled() {
        // Default true, so the unified image guide shows unless the remote key turns it off.
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.ONE_IMAGE_UNIFIED_GUIDE, true);
    }

    public static boolean isChatNotificationGuideEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_CHAT_NOTIFICATION_GUIDE, false);
    }

    public static boolean isGroupRoleOpt419Enabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.GROUP_ROLE_OPT_419, false);
    }

    public static boolean isGroupIconUpgradeEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.GROUP_ICON_UPGRADE, false);
    }

    public static boolean isSearchRecommendGroupMemberV3Enabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.SEARCH_RECOMMEND_GROUP_MEMBER_V3, false);
    }

    public static boolean isNotifyManageEntranceEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.NOTIFY_MANAGE_ENTRANCE, false);
    }

    public static boolean isFuncAccountV3NoticeEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.FUNC_ACCOUNT_V3_NOTICE, false);
    }

    public static boolean isFuncAccountV3OrgEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.FUNC_ACCOUNT_V3_ORG, false);
    }

    public static boolean isFuncAccountV3OfflineWorkEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.FUNC_ACCOUNT_V3_OFFLINE_WORK, false);
    }

    public static boolean isFuncAccountClosePushSysMsgEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.FUNC_ACCOUNT_CLOSE_PUSH_SYS_MSG, false);
    }

    public static boolean isNewMessageFavoriteSupportEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.NEW_MESSAGE_FAVORITE_SUPPORT_0422, false);
    }

    public static boolean isGroupRoleSysMsgCombineEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.GROUP_ROLE_SYS_MSG_COMBINE, false);
    }

    public static boolean isNotificationSettingV2Enabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_NOTIFICATION_SETTING_V2, false);
    }

    public static boolean isCooperationAddMemberEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_COOPERATION_ADD_MEMBER, false);
    }

    public static boolean isRedPacketMsgCanShieldEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.RED_PACKET_MSG_CAN_SHIELD, false);
    }

    public static boolean isHomeMiniappUnset() {
        // The realm int "home_miniapp" defaults to 0 and is read before the version test. The
        // result is true only on API level 23 or above with a stored value of 0; any non-zero
        // value gives false.
        int value = RealmInterface.getInstance().getInt("home_miniapp", 0);
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && value == 0;
    }

    public static boolean isLargeGroupReadStatusEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_LARGE_GROUP_READ_STATUS, false);
    }

    public static boolean isForwardNavToTargetConvEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_FORWARD_NAV_TO_TARGE_CONV, false);
    }

    public static boolean isUploadLargeSpaceFileConfirmEnabled() {
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "im", "upload_large_space_file_confirm_android", false);
    }

    public static boolean isChatGroupManageBaikeEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.CHAT_GROUP_MANAGE_BAIKE_ENABLE, false);
    }

    public static boolean isRichTextFeatureEnabled() {
        return ConfigCheck.isRichTextEnabled();
    }

    public static boolean isMessageTransformToDxCardEnabled() {
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "im", "message_transform_to_dx_card_android", false);
    }

    /**
     * The debug run mode returns true at once. Other modes need either the leave-encrypt-org key
     * or the recovery key; the recovery key is read only when the first is off.
     */
    public static boolean shouldRecoverChatHistory() {

        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            return true;
        }
        return isLeaveEncryptOrgKeepChatHistoryEnabled() ||
                GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.CHAT_MSG_HISTORY_RECOVERY, false);
    }

    public static boolean isLeaveEncryptOrgKeepChatHistoryEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.LEAVE_ENCRYPT_ORG_KEEP_CHAT_HISTORY, false);
    }

    public static boolean isEnterChatPageHeightChangeFixEnabled() {
        // The first call reads the remote key with default false and boxes the result into the
        // cache; later calls return that value without reading config.
        if (cachedHeightChangeFix == null) {
            cachedHeightChangeFix = GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_ENTER_CHAT_PAGE_HEIGHT_CHANGE_FIX, false);
        }
        // Unboxes the cached Boolean; the field has just been set when it was null.
        return cachedHeightChangeFix;
    }

    public static boolean isGetFilePathFromUriOptimizeEnabled() {
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "im", "get_file_path_from_uri_optimize_android", false);
    }

    public static boolean isImAlipayGroupSettingEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_ALIPAY_GROUP_SETTING_ENABLE, false);
    }

    public static boolean isChangeTextTodoToTaskEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.CHANGE_TEXT_TODO_TO_TASK, false);
    }

    public static boolean isEncryptMsgLeaveOrgOptEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.ENCRYPT_MSG_LEAVE_ORG_OPT, false);
    }

    public static boolean isChatGroupSettingsBotsCacheEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.CHAT_GROUP_SETTINGS_BOTS_CACHE_ENABLE, false);
    }

    public static boolean isFileExpiredEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.FILE_EXPIRED, false);
    }

    public static boolean isNoteSupportMultiEnabled() {
        return getImFlagWithLog("note_support_multi_android");
    }

    public static boolean isMsgToNoteUpgradeEnabled() {
        return getImFlagWithLog("msg_to_note_upgrade_android");
    }

    public static boolean isSessionFragmentStateFixEnabled() {
        return getImFlagWithLog("session_fragment_state_fix_android");
    }

    public static boolean isUpgradeConversationMsgFilterEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.UPGRADE_CONVERSATION_MSG_FILTER, false);
    }

    public static boolean isHomeAutolaunchGuideSessionHeaderEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.HOME_AUTOLAUNCH_GUIDE_SESSION_HEADER_ENABLE, false);
    }

    public static boolean isMessageAuditEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_MESSAGE_AUDIT_ENABLE, false);
    }

    public static boolean isNewStreamRpcBatchProfileEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.ENABLE_NEW_STREAM_RPC_BATCH_PROFILE, false);
    }

    public static boolean isFixCspaceMessagePreviewCenterEnabled() {
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "im", "fix_cspace_message_preview_center_android", false);
    }

    public static boolean isMailAttachmentTransferSnackbarEnabled() {
        // Default true, so the snackbar stays on unless the "im" module sets the key off.
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "im", "mail_attachment_transfer_snackbar_missing_android", true);
    }

    public static boolean isSearchUpgradeMsgRecallTypeEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.SEARCH_UPGRADE_MSG_RECALL_TYPE, false);
    }

    public static boolean isForwardPageAddRecentForwardEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.FORWARD_PAGE_ADD_RECENT_FORWARD, false);
    }

    public static boolean isChatCloudDraftEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_CHAT_CLOUD_DRAFT_ENABLE, false);
    }

    public static boolean isSelectEmotionDialogMultiSkinEnabled() {
        // The device support check from DeviceCompatConfig runs first; the "im" module flag is
        // read only on devices that pass.
        return DeviceCompatConfig.isMultiSkinSupported() && GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "im", "select_emotion_dialog_multi_skin_gray_android", false);
    }

    public static boolean isMiniAppShareCardTypeV2Enabled() {
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "im", "mini_app_share_card_type_v2_android", false);
    }

    public static boolean isMiniAppShareCardInCurrentEnabled() {
        // The debug run mode returns true; other modes follow the "im" module flag, whose default
        // is also true.
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            return true;
        }
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "im", "mini_app_share_card_in_current_android", true);
    }

    public static boolean isQueryLatestImageModifyOrderEnabled() {
        // CompatChecker must report support for the modified-order query before the "im" module
        // key is read.
        return CompatChecker.supportsModifiedOrderQuery() && GaeaConfigInterface.getInstance().getModuleBoolean("im", "query_latest_image_use_modify_order_android", false, true);
    }

    public static boolean isRobotConvDisableReadEnabled() {
        return getImFlagWithLog("robot_conv_disable_read_android");
    }

    public static boolean isForwardPageQueryDataOptEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.FORWARD_PAGE_QUERY_DATA_OPT, false);
    }

    public static boolean isGroupPicMsgRpcEnabled() {
        // Either of two keys turns this on; the v2 key is read, and logged in debug builds, only
        // when the first key is false.
        return getImFlagWithLog("group_pic_msg_rpc_android") || getImFlagWithLog("group_pic_msg_rpc_v2_android");
    }

    public static boolean isOrgEmotionEnabled() {
        // Same two-key rule as the group picture check: the v2 key is a second way to turn the
        // feature on.
        return getImFlagWithLog("org_emotion_android") || getImFlagWithLog("org_emotion_v2_android");
    }

    public static boolean isUnsafeSpaceFileCheckEnabled() {
        return getImFlag("enable_unsafe_space_file_check_android", false, false);
    }

    public static boolean isCombineForwardMessagePreviewEnabled() {
        return getImFlagWithLog("combine_forward_message_preview_android");
    }

    public static boolean isMeChatTipsEnabled() {
        return getImFlag("me_chat_tips_android", false, false);
    }

    public static boolean isForwardDialogPreviewEnabled() {
        return getImFlagWithLog("forward_dialog_preview_android");
    }

    public static boolean isIntentRecognizeEnabled() {
        // Falls back to isIntentRecognizeV2Enabled, so turning on the v2 key also turns this check
        // on.
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.SEARCH_ENABLE_INTENT_RECOGNIZE, false) || isIntentRecognizeV2Enabled();
    }

    public static boolean isIntentRecognizeV2Enabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.SEARCH_ENABLE_INTENT_RECOGNIZE_V2, false);
    }

    public static boolean isImgReplyClickToEmoFixEnabled() {
        return getImFlagWithLog("img_reply_click_to_emo_fix_android");
    }

    public static boolean isPlzSupportEnabled() {
        // Delegates to FeatureSwitch4.isSupported; no key is read here.
        return FeatureSwitch4.isSupported();
    }

    public static boolean isForwardDialogVideoPreviewEnabled() {
        return getImFlagWithLog("forward_dialog_video_preview_android");
    }

    public static boolean isAddChatAppDingDocEnabled() {
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "im", "enable_add_chat_app_ding_doc_android", false);
    }

    public static boolean isImEmotionReplyFailNoticeEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.IM_EMOTION_REPLY_FAIL_NOTICE, false);
    }

    public static boolean isPcStateFeatureEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.ENABLE_PC_STATE_FEATURE_ANDROID, false);
    }

    public static boolean isImWeakNetworkOptEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.ENABLE_IM_WEAK_NETWORK_OPT_ANDROID, false);
    }

    public static boolean isChatSceneAnimatorEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.CHAT_SCENE_ANIMATOR_ENABLE, false);
    }

    public static boolean isGroupSettingNewStyleEnabled() {
        return getImFlagWithLog("group_setting_new_style_enable_android");
    }

    public static boolean isAddAppSortEnabled() {
        return getImFlagWithLog("add_app_sort_enable_android");
    }

    public static boolean isAddSingleChatDelEnterpriseHomeEnabled() {
        return getImFlag("add_single_chat_del_enterprise_home_enable_android", false, false);
    }

    public static boolean isAddGroupChatDelVoteEnabled() {
        return getImFlag("add_group_chat_del_vote_enable_android", false, false);
    }

    public static boolean isTextEmotionV4Enabled() {
        return getImFlag("text_emotion_v4_enable_android", false, true);
    }

    public static boolean isTextEmotionTopicEnabled() {
        return getImFlag("text_emotion_topic_enable_android", false, true);
    }

    public static boolean isTopicDetailPageV3Enabled() {
        return getImFlag("topic_detail_page_v3_enable_android", false, true);
    }

    public static boolean isTopicMoreNewPageEnabled() {
        // Needs the topic flag and the ImSwitchUtils value, default true, so an unset switch
        // leaves the page on once topics are enabled.
        return isTextEmotionTopicEnabled() && ImSwitchUtils.getSwitchValue("topic_more_new_page_enable_android", true, true);
    }

    public static boolean isInteractiveCardTopicEnabled() {
        // The interactive card support check comes first; the topic key is read only when it
        // passes.
        return FeatureSwitch4.isInteractiveCardSupported() && getImFlag("interactive_card_topic_enable_android", false, true);
    }

    public static boolean isRichTextAtEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.RICH_TEXT_AT_ENABLE, false);
    }

    public static boolean isTextEmotionGifEnabled() {
        // Default true through getImFlag, so text emotion GIFs are on unless the "im" module sets
        // the key off.
        return getImFlag("text_emotion_gif_enable_android", true, true);
    }

    public static boolean isShowNpsByAddMemberEnabled() {
        return getImFlag("show_nps_by_add_member_enable_android", false, true);
    }

    public static boolean isShowNpsByMoreMemberEnabled() {
        return getImFlag("show_nps_by_more_member_enable_android", false, true);
    }

    public static boolean isMsgMenuExtConfigV1Enabled() {
        return getImFlagWithLog("msg_menu_ext_config_v1_android");
    }

    public static boolean isForwardDialogLinkPreviewEnabled() {
        return getImFlagWithLog("forward_dialog_link_preview_android");
    }

    public static boolean isSysFuncAccountPushCloseV3Enabled() {
        return getImFlagWithLog("sys_func_account_push_close_v3_android");
    }

    public static boolean isSynEfficientAndTimeV3Enabled() {
        return getImFlagWithLog("syn_efficient_and_time_v3_android");
    }

    public static boolean isMsgSendingOrFailAllowForwardEnabled() {
        return getImFlag("msg_sending_or_fail_allow_forward_and_del_android", false, false);
    }

    public static boolean isMsgSendWeakNetworkTipEnabled() {
        return getImFlag("msg_send_mgs_weak_network_tip_android", false, false);
    }

    public static boolean isForwardSupportHideNewChatEnabled() {
        return getImFlag("forward_support_hide_new_chat_android", false, false);
    }

    public static boolean isUpdateSendDocFileEnabled() {
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "im", "enable_update_send_doc_file_android", false);
    }

    public static boolean isOrgWikiSwitchEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.KEY_ENABLE_ORG_WIKI_SWITCH, false);
    }

    public static boolean isOrgWikiPersonalEnabled() {
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "general", "org_wiki_personal_enable", true);
    }

    /**
     * Delegates to isMemberListItemViewOptEnabled, so all three member-list methods always agree.
     */
    public static boolean isMemberListItemViewOptEnabledCompat() {
        return isMemberListItemViewOptEnabled();
    }

    public static boolean isMemberListItemViewOptEnabledAlt() {
        return isMemberListItemViewOptEnabled();
    }

    public static boolean isMemberListItemViewOptEnabled() {
        return getImFlag("member_list_item_view_opt_android", false, false);
    }

    public static boolean isEduGroupSearchMemberViewOptEnabled() {
        return getImFlagWithLog("edu_group_search_member_view_opt_android");
    }

    public static boolean isServiceGroupQuickOperateMenuEnabled() {
        return getImFlagWithLog("service_group_show_quick_operate_menu_android");
    }

    public static boolean isGroupMemberExceptionAlarmEnabled() {
        return getImFlag("group_member_exception_alarm_android", false, true);
    }

    public static boolean isGroupMemberExceptionAlarmStatisticEnabled() {
        return getImFlag("group_member_exception_alarm_statistic_android", false, true);
    }

    public static boolean isPluginForwardPageHeaderEnabled() {
        return getImFlag("plugin_forward_page_header_android", false, true);
    }

    public static boolean isMemberVersionSupportCmdEnabled() {
        return getImFlagWithLog("member_version_support_cmd_android");
    }

    public static boolean isSmartCategory0307OptEnabled() {
        return getImFlag("smart_category_0307_opt_android", false, true);
    }

    public static boolean isAtMemberMultiSelectAvatarOptEnabled() {
        return getImFlagWithLog("at_member_multi_select_avatar_opt_android");
    }

    public static boolean isMsgEnableTransDocEnabled() {
        return getImFlag("msg_enable_trans_doc_android", false, false);
    }

    public static boolean isSpaceMsgSaveOptimizeEnabled() {
        return getImFlag("space_msg_save_optimize_android", false, true);
    }

    public static boolean isMsgEnableFileContentStatusCheckEnabled() {
        // Default true with false as the third argument, so the file content status check is on
        // unless the key is set off.
        return getImFlag("msg_enable_file_content_status_check_android", true, false);
    }

    public static boolean isShortcut0307OptEnabled() {
        return getImFlag("shortcut_0307_opt_android", false, true);
    }

    public static boolean isNavToConvPageOptV3Enabled() {
        return getImFlagWithLog("nav_to_conv_page_opt_v3_android");
    }

    public static boolean isMsgSendFailFirstRetryEnabled() {
        return getImFlag("msg_send_fail_first_retry_android", false, true);
    }

    public static boolean isAlwaysEnabledFlag() {
        // Returns true with no config read.
        return true;
    }

    public static boolean isEntranceTipsPreLoadEnabled() {
        return getImFlag("entrance_tips_pre_load_android", false, true);
    }

    public static boolean isDownloadAndSendFileCheckPermissionEnabled() {
        return getImFlag("download_and_send_file_check_permission_android", false, false);
    }

    public static boolean isSpaceFileMessageSetTopEnabled() {
        return getImFlag("can_space_file_message_set_top_android", false, false);
    }

    public static boolean isSpaceFileExpiredOptEnabled() {
        return getImFlag("is_space_file_expired_opt_android", false, false);
    }

    public static boolean isDisableAutoAdjustVoiceVolumeEnabled() {
        return GaeaConfigInterface.getInstance().getModuleBoolean("im", "disable_auto_adjust_voice_volume", false, true);
    }

    public static boolean isTeleConfHeaderFixEnabled() {
        return getImFlag("is_tele_conf_header_fix_android", false, true);
    }

    public static boolean isHideRealmFileHistoryEnabled() {
        return getImFlag("is_hide_realm_file_history_android", false, true);
    }

    public static boolean isCombinedMsgSenderInfoOptV2Enabled() {
        return getImFlag("combined_msg_sender_info_opt_v2_android", false, true);
    }

    public static boolean isCreateGroup0328OptEnabled() {
        return getImFlag("is_create_group_0328_opt_android", false, true);
    }

    public static boolean isMsgMoreMenuReportEnabled() {
        return getImFlag("is_msg_more_menu_report_enable_android", false, true);
    }

    public static boolean isRobotMarketSearchEnabled() {
        return getImFlag("robot_market_support_search_android", false, true);
    }

    public static boolean isExpiredFileMessageForbidDownloadEnabled() {
        return getImFlag("expired_file_message_forbid_download", false, true);
    }

    public static boolean isStatisticGroupMemberLoadEnabled() {
        return getImFlag("statistic_group_member_load_android", false, true);
    }

    public static boolean isFixGroupMemberExceptionEnabled() {
        return getImFlag("fix_group_member_exception_android", false, true);
    }

    public static boolean isOaConvNoCheckEnabled() {
        return getImFlagWithLog("is_oa_conv_no_check_android");
    }

    public static boolean isChatSendEmotionOptEnabled() {
        // Default true: the emotion send optimisation is on unless the "im" module turns it off.
        return getImFlag("is_chat_send_emotion_opt_android", true, true);
    }

    public static boolean isGetOffWorkModeNotificationV1Enabled() {
        return getImFlag("is_get_off_work_mode_notification_v1_android", false, true);
    }

    public static boolean isAtRoleDisplayStringFixEnabled() {
        return getImFlag("is_at_role_display_string_fix_android", false, true);
    }

    public static boolean isShotcutUrlOptEnabled() {
        return getImFlagWithLog("is_shotcut_url_opt_android");
    }

    public static boolean isMsgToHotV2Enabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.MSG_TO_HOT_V2, false);
    }

    public static boolean isProximitySensorDisabledOnPadEnabled() {
        return getImFlag("disable_proximity_sensor_on_pad_android", false, true);
    }

    public static boolean isGetEncrypAppIdFasterEnabled() {
        return getImFlag("get_encryp_appid_faster_android", false, true);
    }

    public static boolean isReplyPartOfTextEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.REPLY_PART_OF_TEXT, false);
    }

    public static boolean isUpAndDownOrgEnabled() {
        return getImFlag("up_and_down_org_android", false, true);
    }

    public static boolean isBurnChatUnreadCountFixEnabled() {
        return getImFlag("burn_chat_unread_count_fix_android", false, true);
    }

    public static boolean isFixRecyclerViewIobAEnabled() {
        return getImFlag("fix_recyclerView_Iob_A_android", false, true);
    }

    public static boolean isFixRecyclerViewIobBEnabled() {
        return getImFlag("fix_recyclerView_Iob_B_android", false, true);
    }

    public static boolean isCardMsgWatermarkEnabled() {
        return getImFlag("card_msg_watermark_enable_android", false, true);
    }

    public static boolean isCryptDirOptEnabled() {
        return getImFlag("is_crypt_dir_opt_android", false, true);
    }

    public static boolean isConvSafePreCheckEnabled() {
        return getImFlag("is_conv_safe_pre_check_enable_android", false, true);
    }

    public static boolean isSessionLoadingViewLazyInitEnabled() {
        return getImFlag("session_loading_view_lazy_init_v3_android", false, true);
    }

    public static boolean isSessionStickTopViewLazyInitEnabled() {
        return getImFlag("session_stick_top_view_lazy_init_android", false, true);
    }

    public static boolean isNotificationDesSupportMoreMsgEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.NOTIFICATION_DES_SUPPORT_MORE_MSG, false);
    }

    public static boolean isSearchFixVideoSearchEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.SEARCH_IS_FIX_VIDEO_SEARCH, false);
    }

    public static boolean isCreateGroupUrlOptEnabled() {
        return GaeaConfigInterface.getInstance().getModuleBoolean("im", "create_group_url_opt_android", false, true);
    }

    public static boolean isSupportAnthorHighlightEnabled() {
        return getImFlag("is_support_anthor_highlight_android", false, true);
    }

    public static boolean isRichTextPicForwardEnabled() {
        // The rich-text picture check from ConfigCheck must pass before the forward key is read.
        return ConfigCheck.isRichTextPicEnabled() && GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.RICH_TEXT_PIC_SUPPORT_FORWARD, false);
    }

    public static boolean isSlashCommandFeatureEnabled() {
        // Either the remote key or the "im" module key turns slash commands on; the module key is
        // read only when the remote key is off.
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.ENABLE_SLASH_COMMAND_FEATURE_ANDROID, false) || getImFlag("enable_slash_command_feature_0627_android", false, false);
    }

    public static boolean isChatMsgActivityForwardOptEnabled() {
        return getImFlag("chat_msg_activity_forward_opt_android", false, true);
    }

    public static boolean isPhotoObjectCidOptEnabled() {
        // Returns true whenever the chat message forward optimisation is on; otherwise its own
        // key, default false, decides.
        return isChatMsgActivityForwardOptEnabled() || getImFlag("photo_object_cid_opt_android", false, true);
    }

    public static boolean isAutoAudio2TextReminderEnabled() {
        return getImFlag("enable_auto_audio2text_reminder_android", false, true);
    }

    public static boolean isFixShieldMenuEnabled() {
        return getImFlag("fix_shield_menu_android", false, true);
    }

    public static boolean isGroupFrozenV2Enabled() {
        return getImFlag("group_frozen_v2_android", false, true);
    }

    public static boolean isConversationExpandEnabled() {
        return getImFlag("conversation_expand_android", false, true);
    }

    public static boolean isOnlineClassroomOfflineEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.ONLINE_CLASSROOM_OFFLINE, false);
    }

    public static boolean isRichTextV2AtOptEnabled() {
        return getImFlag("rich_text_v2_at_opt_android", false, false);
    }

    public static boolean isHeaderDocStickerEnabled() {
        return getImFlag("header_doc_sticker_android", false, true);
    }

    public static boolean isNormalGroupCreateOrgEnabled() {
        return getImFlag("normal_group_create_org_android", false, true);
    }

    public static boolean isLowPowerGuideEnabled() {
        return GaeaConfigInterface.getInstance().getModuleBoolean("general", "enable_low_power_guide_android", false, true);
    }

    public static boolean isGroupUpdateOptEnabled() {
        return getImFlag("group_update_opt_android", false, false);
    }

    public static boolean isSafeGroupEncryptEnabled() {
        return getImFlag("safe_group_encrypt_android", false, true);
    }

    public static boolean isOpenMenu0616FeatureEnabled() {
        return getImFlag("open_menu_0616_feature_android", false, false);
    }

    public static boolean isImmerseContainerV2Enabled() {
        return getImFlag("immerse_container_v2_android", false, true);
    }

    public static boolean isSettingV3LayoutEnabled() {
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.ENABLE_SETTING_V3_LAYOUT, false);
    }

    public static boolean isSettingV3MsgEnabled() {
        return GaeaConfigInterface.getInstance().getModuleBoolean("general", "enable_setting_v3_msg_android", false, true);
    }

    public static boolean isSpaceMsgShowSave2DocInBottomEnabled() {
        return GaeaConfigInterface.getInstance().getModuleBoolean("im", "enable_space_msg_show_save2doc_in_bottom_android", false, true);
    }

    public static boolean isMergeForwardRichTextV2RenderEnabled() {
        return getImFlag("enable_merge_forward_rich_text_v2_render_android", false, false);
    }

    public static boolean isRichTextImagePreOptEnabled() {
        return getImFlag("enable_rich_text_image_pre_opt_android", false, false);
    }

    public static boolean isVoiceRecordLazyInitEnabled() {
        return getImFlag("voice_record_lazy_init_android", false, true);
    }

    public static boolean isSettingV3LayoutEnabledAlt() {
        // Reads the same ENABLE_SETTING_V3_LAYOUT key with the same default as
        // isSettingV3LayoutEnabled, so the two always agree.
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.ENABLE_SETTING_V3_LAYOUT, false);
    }

    public static boolean isQuickOperateInYourMainOrgOptEnabled() {
        return getImFlag("quick_operate_in_your_main_org_opt_android", false, true);
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic types are erased at runtime, so this cast is never checked and any Throwable,
        // checked or not, is thrown as it is. At the call site T is inferred as RuntimeException,
        // so callers need no throws clause. A null argument makes the throw statement raise
        // NullPointerException instead.
        throw (T) thrown;
    }

    // The guide to a group's members, the org invite page of an inner group and the paging picture browser:
    // no file names a key for these switches, so they stay off.
    public static boolean isGroupMemberGuideEnabled(Conversation conversation) {
        // The conversation argument is never read, so every conversation gets false.
        return false;
    }

    public static boolean isOrgInnerGroupInviteEnabled() {
        return false;
    }

    public static boolean isPagingPhotoBrowserEnabled() {
        return false;
    }

    /** Whether a forwarded video's preview offers only "save to phone". No file names its switch: off. */
    public static boolean isForwardPreviewSaveEnabled() {
        return false;
    }

    /** Whether the save-to-space item reads "save to drive". No file names its switch: off. */
    public static boolean isSaveToDriveTextEnabled() {
        return false;
    }

    /** Notifications of calls, replies, rich text, chat records and DING cards with their words. No file names its switch: off. */
    public static boolean isExtendedNotificationContentEnabled() {
        return false;
    }
}

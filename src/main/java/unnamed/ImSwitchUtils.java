/*
 * Reads boolean feature switches for the IM module from the shared config service. Nearly every
 * accessor passes a fixed key, a sync-first flag and a default to getSwitchValue. That helper
 * returns false for an empty key; otherwise it reads the switch under the "im" namespace and logs
 * key and value in debug builds. Two accessors skip that helper: one reads a typed config key and
 * one reads the "general" namespace. One switch is kept in a static field after its first read,
 * and one accessor returns a constant without any lookup.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;

/**
 * IM开关工具
 */
public final class ImSwitchUtils {

    /**
     * 查询IM开关
     */
    public static boolean isSwitchEnabled(String switchKey) {
        // Passes true for both the sync-first flag and the default. So any accessor below that
        // also passes true, true behaves exactly like isSwitchEnabled called with its key.
        return getSwitchValue(switchKey, true, true);
    }

    /**
     * Returns false for a null or empty key regardless of defaultVal, so a blank key never reads
     * as enabled even where the default is true. Otherwise the result is whatever the config
     * service returns for this key.
     */
    public static boolean getSwitchValue(String switchKey, boolean shouldSyncFirst, boolean defaultVal) {
        if (TextUtils.isEmpty(switchKey)) {
            return false;
        }
        boolean value = GaeaConfigInterface.getInstance().getBooleanSwitch("im", switchKey, shouldSyncFirst, defaultVal);
        // Logs at error level and only in debug builds, so release builds do no string building
        // here.
        if (DebugFlags.isDebug()) {
            Log.e("ImSwitchUtils", "isSwitchEnabled: key = " + switchKey + ",value = " + value);
        }
        return value;
    }

    /**
     * at_role_in_real_com_message开关，首次读取后缓存
     */
    private static Boolean cachedAtRoleInRealCom;

    public static boolean isAtRoleInRealComMessage() {
        // Null means not yet read. The first call stores the value, and later calls return it even
        // if the remote switch changes, for as long as the class stays loaded.
        if (cachedAtRoleInRealCom == null) {
            // Unlike most switches in this class, it passes false as the default.
            cachedAtRoleInRealCom = getSwitchValue("at_role_in_real_com_message_android", true, false);
        }
        return cachedAtRoleInRealCom;
    }

    /**
     * 聊天优化方案：是否使用预加载数据
     */
    public static boolean isChatUsePreloadDataEnabled() {
        // One of four accessors that pass false for the sync-first flag. The others are the
        // session list load, group sport and emotion package switches.
        return getSwitchValue("chat_use_preload_data_enable", false, true);
    }

    /**
     * IM首页优化方案：会话列表加载优化
     */
    public static boolean isSessionListLoadOptimizeEnabled() {
        // Its key, like a few others here, has no _android suffix.
        return getSwitchValue("session_list_load_optimize_enable", false, true);
    }

    /**
     * 钉卡话题圆角修复
     */
    public static boolean isDingCardTopicCornerFixEnabled() {
        // Does not go through getSwitchValue: the key comes from a constant, no "im" namespace is
        // given, and there is no empty-key check or debug log.
        return GaeaConfigInterface.getInstance().getBooleanConfig(GaeaConfigKey.DING_CARD_TOPIC_CORNER_FIX, true);
    }

    /**
     * 是否启用转发到钉邮功能
     */
    public static boolean isTransferToDingMailEnabled() {
        // Reads from the "general" namespace through a static helper on the config interface
        // rather than through getSwitchValue, so nothing is debug-logged for it.
        return GaeaConfigInterface.readBooleanSwitch(GaeaConfigInterface.getInstance(), "general", "transfer_to_ding_mail_enabled_android", true);
    }

    /**
     * 是否启用视频使用内存缓存
     */
    public static boolean isVideoUseMemoryCacheEnabled() {
        // Sync-first with a true default, which makes it the same as isSwitchEnabled on this key.
        // Its key also lacks the _android suffix.
        return getSwitchValue("video_use_memory_cache", true, true);
    }

    public static boolean isEmotionAppendSplitEnabled() {
        // Passes false as the default, unlike the true-default switches on either side of it.
        return getSwitchValue("emotion_append_split_android", true, false);
    }

    /**
     * 团队运动逻辑
     */
    public static boolean isGroupSportEnabled() {
        // Passes false for sync-first, like isChatUsePreloadDataEnabled.
        return getSwitchValue("is_group_sport_0606_enable_android", false, true);
    }

    /**
     * 群待办逻辑
     */
    public static boolean isGroupTodoEnabled() {
        // Its key follows the group sport pattern, but unlike that switch it passes true for
        // sync-first.
        return getSwitchValue("is_group_todo_0606_enable_android", true, true);
    }

    /**
     * 折叠UI问题修复
     */
    public static boolean isFoldUiFixEnabled() {
        return getSwitchValue("is_fold_ui_fix_enable_android", true, true);
    }

    /**
     * 菜单项装饰优化
     */
    public static boolean isMenuItemDecorationOptEnabled() {
        return getSwitchValue("is_menu_item_decoration_opt_enable_android", true, true);
    }

    /**
     * 表情包管理优化
     */
    public static boolean isEmotionPackageMgrOptEnabled() {
        // The last of the four accessors that skip sync-first.
        return getSwitchValue("is_emotion_package_mgr_opt_enable_android", false, true);
    }

    /**
     * 话题表情优化
     */
    public static boolean isTopicEmotionOptEnabled() {
        return getSwitchValue("is_topic_emotion_opt_enable_android", true, true);
    }

    /**
     * 大群发送已读回执
     */
    public static boolean isLargeGroupMsgSendReadEnabled() {
        return getSwitchValue("large_group_msg_send_read_android", true, true);
    }

    /**
     * 会话列表进入时是否使用预布局
     */
    public static boolean isSessionLayoutPreloadEnabled() {
        return getSwitchValue("session_layout_preload_1125_android", true, true);
    }

    /**
     * 未读列表加载成员优化
     */
    public static boolean isUnreadListLoadMemberOptEnabled() {
        // Starts a run of false-default switches that lasts through tango_topic_reply_opt_android.
        // The exceptions are large_group_read_opt and function_toolbar_notify_manage, which pass
        // true.
        return getSwitchValue("unread_list_load_member_opt_android", true, false);
    }

    /**
     * 大群已读流程优化
     */
    public static boolean isLargeGroupReadOptEnabled() {
        return getSwitchValue("large_group_read_opt_1125_android", true, true);
    }

    public static boolean isMenuMoreLuginOptEnabled() {
        return getSwitchValue("menu_more_lugin_opt_android", true, false);
    }

    public static boolean isSendTextMsgParamsEnabled() {
        // Its key has no _android suffix, and its default is false.
        return getSwitchValue("send_text_msg_params_enable", true, false);
    }

    /**
     * 聊天刷新消息RPC异常修复
     */
    public static boolean isChatRefreshMsgRpcExceptionFixEnabled() {
        return getSwitchValue("chat_refresh_msg_rpc_exception_fix_android", true, false);
    }

    public static boolean isRealTimeComMsgAnimationEnabled() {
        return getSwitchValue("real_time_com_msg_animation_enable_android", true, false);
    }

    /**
     * 功能工具栏通知管理
     */
    public static boolean isFunctionToolbarNotifyManageEnabled() {
        return getSwitchValue("function_toolbar_notify_manage_android", true, true);
    }

    /**
     * 文件助手搜索消息锚点
     */
    public static boolean isFileHelperSearchMsgAnchorEnabled() {
        return getSwitchValue("file_helper_search_msg_anchor_android", true, false);
    }

    public static boolean isTangoTopicReplyOptEnabled() {
        return getSwitchValue("tango_topic_reply_opt_android", true, false);
    }

    public static boolean isClosePushSysMsgDaysOptEnabled() {
        // From here to the last config read, every accessor passes true, true, so each one matches
        // isSwitchEnabled for its key.
        return getSwitchValue("close_push_sys_msg_days_opt_android", true, true);
    }

    /**
     * 点击通知进入会话
     */
    public static boolean isNotificationClickToConEnabled() {
        return getSwitchValue("notification_click_to_con_android", true, true);
    }

    /**
     * 选择会话支持反选
     */
    public static boolean isEnableInverseChooseConversationEnabled() {
        return getSwitchValue("enable_inverse_choose_conversation_android", true, true);
    }

    /**
     * 服务号入口会话最后一条消息优化
     */
    public static boolean isFuncAccountEntrConvLastMsgOptEnabled() {
        return getSwitchValue("func_account_entr_conv_last_msg_opt_android", true, true);
    }

    /**
     * 机器人设置页开关变更优化
     */
    public static boolean isRobotSettingPageToggleChangeOptEnabled() {
        return getSwitchValue("robot_setting_page_toggle_change_opt_android", true, true);
    }

    public static boolean isMemberDiffOptEnabled() {
        return getSwitchValue("member_diff_opt_android", true, true);
    }

    /**
     * 服务号通知推送配置更新
     */
    public static boolean isFuncAccountNotifyPushCfgUpdateEnabled() {
        return getSwitchValue("func_account_notify_push_cfg_update_android", true, true);
    }

    /**
     * 服务号白名单优化
     */
    public static boolean isFuncAccountWhiteListOptEnabled() {
        return getSwitchValue("func_account_white_list_opt_android", true, true);
    }

    /**
     * 二级会话列表页优化
     */
    public static boolean isSecondarySessionListPageOptEnabled() {
        return getSwitchValue("secondary_session_list_page_opt_android", true, true);
    }

    public static boolean isTransFirstSettingFixEnabled() {
        return getSwitchValue("trans_first_setting_fix_android", true, true);
    }

    /**
     * 成员预加载
     */
    public static boolean isMemberPreloadEnabled() {
        // The key ends in _enable_android, unlike the plain _android suffix on its neighbours.
        return getSwitchValue("member_preload_enable_android", true, true);
    }

    /**
     * 转发最近会话项修复
     */
    public static boolean isForwardRecentItemFixEnabled() {
        return getSwitchValue("forward_recent_item_fix_android", true, true);
    }

    /**
     * 公共会话设置ui优化
     */
    public static boolean isPublicConvSettingMenuUiOptEnabled() {
        return getSwitchValue("public_conv_setting_menu_ui_opt_android", true, true);
    }

    /**
     * 消息翻译表情修复
     */
    public static boolean isMsgTranslationEmotionFixEnabled() {
        return getSwitchValue("msg_translation_emotion_fix_android", true, true);
    }

    /**
     * 拼音搜索优化
     */
    public static boolean isPinYinSearchOptEnabled() {
        return getSwitchValue("pin_yin_search_opt_android", true, true);
    }

    /**
     * 聊天拖拽优化
     */
    public static boolean isChatDragOptEnabled() {
        return getSwitchValue("chat_drag_opt_android", true, true);
    }

    public static boolean isBaseReplyMsgPreImageEnabled() {
        return getSwitchValue("base_reply_msg_pre_image_android", true, true);
    }

    public static boolean isForwardHandleCodeOptEnabled() {
        return getSwitchValue("forward_handle_code_opt_android", true, true);
    }

    /**
     * 群标签安全图标优化
     */
    public static boolean isGroupTagSafeIconOptEnabled() {
        return getSwitchValue("group_tag_safe_icon_opt_android", true, true);
    }

    public static boolean isEnableHomeTabConfigurationOptEnabled() {
        return getSwitchValue("enable_home_tab_configuration_opt_android", true, true);
    }

    public static boolean isEnableDragImageREnabled() {
        return getSwitchValue("enable_drag_image_r_android", true, true);
    }

    public static boolean isLoadPresenterMemEnabled() {
        return getSwitchValue("load_presenter_mem_android", true, true);
    }

    /**
     * 还原原始音量
     */
    public static boolean isRestoreToOriginalVolumeIndexEnabled() {
        return getSwitchValue("restore_to_original_volume_index_android", true, true);
    }

    public static boolean isFixScreenShotSavePhoneEnabled() {
        return getSwitchValue("fix_screen_shot_save_phone_android", true, true);
    }

    /**
     * 深色模式优化
     */
    public static boolean isDarkMode0307OptEnabled() {
        return getSwitchValue("dark_mode_0307_opt_android", true, true);
    }

    /**
     * 下载视频内存泄漏修复
     */
    public static boolean isDownloadVideoMemLeakEnabled() {
        return getSwitchValue("download_video_mem_leak_android", true, true);
    }

    public static boolean isChatMsgListTouchSlopDxOptEnabled() {
        return getSwitchValue("chat_msg_list_touch_slop_dx_opt_android", true, true);
    }

    public static boolean isOneImageGuideOptV1Enabled() {
        return getSwitchValue("one_image_guide_opt_v1_android", true, true);
    }

    /**
     * 快捷方式支持深色模式
     */
    public static boolean isShortcutSupportDarkModeEnabled() {
        return getSwitchValue("is_shortcut_support_dark_mode_android", true, true);
    }

    public static boolean isSecrecyImage0418Enabled() {
        return getSwitchValue("is_secrecy_image_0418_android", true, true);
    }

    public static boolean isCampusConversationCanRemoveEnabled() {
        return getSwitchValue("campus_conversation_can_remove_android", true, true);
    }

    /**
     * 是否忽略通讯录匹配引导
     */
    public static boolean isIgnoreContactMatchGuideEnabled() {
        return getSwitchValue("ignore_contact_match_guide_android", true, true);
    }

    public static boolean isStatisticDoc0606Enabled() {
        return getSwitchValue("is_statistic_doc_0606_android", true, true);
    }

    public static boolean isFixTranslate42028091Enabled() {
        return getSwitchValue("is_fix_translate_42028091_android", true, true);
    }

    /**
     * 表情位置查找优化
     */
    public static boolean isFindEmotionPosOptEnabled() {
        // The last accessor that reads config.
        return getSwitchValue("find_emotion_pos_opt_android", true, true);
    }

    /** Whether a download's listener is bound to its screen's life. No file names its switch: off. */
    public static boolean isListenerWrapEnabled() {
        return false;
    }
}

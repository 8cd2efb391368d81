/*
 * Answers feature switches for contact, profile, settings and related screens through static
 * methods, each returning a boolean (or, in a few cases, a URL string) read from one or more
 * config sources: remote switches, Gaea config groups, the main module and ConfigInterface stores,
 * resource booleans, a preference, and ConfigFlags checks. Several switches combine a config read
 * with session state such as sign-in, org membership, mobile region, UI language, running mode or
 * SDK level. The && and || operators decide which of those sources are actually read. The only
 * shared state is six private static Boolean fields that their methods fill on first call and
 * never reset, so those switches keep their first value. Apart from profileMineAndTaEnabled
 * calling profileMineAndTaV5Enabled and mineDiscoveryCombineEnabled delegating to
 * shouldCombineMineDiscovery, the methods are independent and may be called in any order.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开关控制，直接通过方法提供。
 *
 */
public final class ContactSwitches {

    // 永远开启
    public static boolean isAlwaysEnabled() {
        // Constant true with no config read, so a call site gated on it always takes the enabled
        // branch and cannot be switched off remotely.
        return true;
    }

    // 永远关闭
    public static boolean isAlwaysDisabled() {
        // Constant false with no config read, so any branch guarded by this method never runs
        // unless the code itself is changed.
        return false;
    }

    /**
     * Returns false only when UserUtils.isSignedIn(true) fails, or when the org check below passes while
     * the per-org flag is off. Every other path returns true, including a missing extension
     * object.
     */
    public static boolean hideHomepageInContact() {
        // The sign-in check comes before any org data is fetched, so a signed-out session never
        // reaches getCurrentOrgEmployeeExtension.
        if (!UserUtils.isSignedIn(true)) {
            return false;
        }
        OrgEmployeeExtensionObject orgEmployeeExtensionObject = ContactInterface.getInstance().getCurrentOrgEmployeeExtension();
        // Without an extension object there is no orgId to pass to either org lookup, so neither
        // ConfigFlags nor isSwitchOnForOrg is consulted on this path.
        if (orgEmployeeExtensionObject == null) {
            return true;
        }
        // Read before the branch even though only the switch-on branch uses it. Both lookups take
        // the same key and orgId. Example: for an org where isSwitchOnForOrg is true and
        // isEnabledForId is true the result is true; when isSwitchOnForOrg is false the value read
        // here is discarded.
        boolean isControlOpenInMainGroup = ConfigFlags.isEnabledForId("hide_homepage_in_contactvc", orgEmployeeExtensionObject.orgId);
        if (ContactInterface.getInstance().isSwitchOnForOrg("hide_homepage_in_contactvc", orgEmployeeExtensionObject.orgId)) {
            return isControlOpenInMainGroup;
        } else {
            return true;
        }
    }

    public static boolean hideContactSmartDeviceEntry (long myUserId) {
        // Either source can make the result true. The per-id ConfigFlags check runs first, and
        // only when it is false is the main module asked for the same key scoped to myUserId, with
        // false as the fallback. Example: flag off and module value true gives true.
        return ConfigFlags.isEnabledForId("hide_contact_smart_device_entry", myUserId) ||
                MainModuleInterface.getInstance().getBoolean("contact", "hide_contact_smart_device_entry", myUserId, false);
    }

    /**
     * All three must hold. The resource flag is inverted and falls back to false, so the entry
     * stays shown unless a resource sets it true. The TelConf lookup is skipped when UserUtils.isMainlandMobile()
     * is false.
     */
    public static boolean showDingSimCard() {
        // 钉钉企业流量卡入口控制
        return UserUtils.isMainlandMobile() && TelConfInterface.getInstance().isSimCardValid() &&
                !ConfigUtils.getBoolean(ResourceIds4.bool.is_profile_hide_dingsimcard, false);
    }

    public static boolean homeNoOrgDingGroupEnabled() {
        // Same either-source pattern as the entry above but not scoped to a user: the global
        // ConfigFlags flag first, then the main module's "contact" key with fallback false.
        return ConfigFlags.isFlagOn("home_no_org_enable_ding_group_android")
                || MainModuleInterface.getInstance().getBoolean("contact", "home_no_org_enable_ding_group_android", false);
    }

    public static boolean externalCrmUpgradeGuideEnabled() {
        // Single ConfigInterface read; off unless the store sets the key.
        return ConfigInterface.getInstance().getBoolean(ConfigKey.EXTERNAL_CRM_UPGRADE_GUIDE_ENABLE, false);
    }

    /**
     * Unlike most switches here the fallback is true, so the check stays on when the "conf" group
     * holds no value for the key.
     */
    @Deprecated
    public static boolean verifyDingCardUrl() {
        return (MainModuleInterface.getInstance().getBoolean("conf", "verify_ding_card_url", true));
    }

    @Deprecated
    public static boolean showHealthyCodeInMyPage() {
        // All three must hold. When UserUtils.isForeignMobile() is true, neither UserUtils.isSignedIn(false) nor the
        // config key is evaluated.
        boolean shouldCodeShow = !UserUtils.isForeignMobile() && UserUtils.isSignedIn(false)
                && MainModuleInterface.getInstance().getBoolean("contact", "show_my_page_healthy_code", true);
        // Returning here skips the language check entirely, so a user who fails the first gate
        // gets false even with a Chinese UI.
        if (!shouldCodeShow) {
            return false;
        }

        // A Chinese UI passes alone. Otherwise the all-language key, whose fallback is false, must
        // be set. Example: an English UI with the key unset gives false.
        return ActivityUtils2.isChineseLanguage() ||
                MainModuleInterface.getInstance().getBoolean("contact", "healthy_code_all_language", false);
    }


    /**
     * 策略开关，我的主页健康码卡片
     */
    public static boolean miniProfileHealthCodeEnabled(String userId) {

        // 控制我的主页和用户主页的卡片是否显示
        boolean userProfileHealthCodeEnabled = ConfigFlags.isSwitchOn("enable_mini_profile_health_code_android");
        // Master switch: when it is off, none of the user, sign-in or language checks below runs.
        if (!userProfileHealthCodeEnabled) {
            return false;
        }

        // Returns false for a userId that passes UserUtils.isCurrentUser while UserUtils.isOrgUser() is false. Every
        // other id falls through to the next check.
        if (UserUtils.isCurrentUser(userId) && !UserUtils.isOrgUser()) {
            return false;
        }

        // False when UserUtils.isForeignMobile() and the mobile key are both true, or when UserUtils.isSignedIn(false)
        // fails. The mobile key is read only when UserUtils.isForeignMobile() is true.
        boolean shouldCodeShow = !(UserUtils.isForeignMobile() && GaeaConfigInterface.getInstance().getBoolean("contact", "enable_show_healthy_code_by_mobile_android", false,true)) && UserUtils.isSignedIn(false);

        // Reached only after the master switch and the current-user check have passed.
        if (!shouldCodeShow) {
            return false;
        }

        // This fallback reads "healthy_code_all_language" through ConfigFlags.isSwitchOn, while
        // showHealthyCodeInMyPage reads a key of the same name through MainModuleInterface, so the
        // two methods can answer differently for the same user.
        return ActivityUtils2.isChineseLanguage() ||
                ConfigFlags.isSwitchOn("healthy_code_all_language");
    }


    public static boolean subManagerSettingMiniAppEnabled() {
        // Single Gaea read by constant key; off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.SUB_MANAGER_SETTING_MINI_APP, false);
    }

    @Deprecated
    public static boolean userProfileDbOptimizeV2() {
        // Deprecated; a plain "contact" group read from the main module, fallback false.
        return MainModuleInterface.getInstance().getBoolean("contact", "user_profile_db_optimize_v2", false);
    }

    public static boolean globalCreateClassGroupEnabled() {
        return ConfigInterface.getInstance().getBoolean(ConfigKey.GLOBAL_CREATE_CLASS_GROUP_ENABLE, false);
    }

    public static boolean managerShowInvite(long corpId) {
        // Same shape as hideContactSmartDeviceEntry, but both lookups are scoped to corpId: the
        // per-id flag first, then the main module key for that corpId.
        return ConfigFlags.isEnabledForId("manager_show_invite_android", corpId) ||
                MainModuleInterface.getInstance().getBoolean("contact", "manager_show_invite_android", corpId, false);
    }

    public static boolean exclusiveEntryInternationalizationEnabled() {
        return ConfigInterface.getInstance().getBoolean(ConfigKey.EXCLUSIVE_ENTRY_INTERNATIONALIZATION_ENABLE, false);
    }

    public static boolean connectionCircleEntryEnabled() {
        // Fallback true, so the entry stays on unless the "contact" group sets the key to false.
        return MainModuleInterface.getInstance().getBoolean("contact", "connection_circle_entry_switch", true);
    }

    public static boolean newCircleUrlCommon() {
        // Fallback true, like connectionCircleEntryEnabled.
        return MainModuleInterface.getInstance().getBoolean("contact", "new_circle_url_common", true);
    }

    public static boolean exclusiveDiscoveryEntryRedDot() {
        // ConfigInterface read with true as fallback, the opposite default to the other ConfigKey
        // switches in this class.
        return ConfigInterface.getInstance().getBoolean(ConfigKey.EXCLUSIVE_DISCOVERY_ENTRY_REDDOT, true);
    }

    public static boolean multiLoginEnabled() {
        // Kill switch checked first: when it is true the method returns false without reading
        // either enable source, so it overrides them. Example: disable true with multi_login on
        // gives false; disable false, flag off and module true gives true.
        if (GaeaConfigInterface.getInstance().getBoolean("general", "disable_multi_login_common", false, true)) {
            return false;
        }
        return ConfigFlags.isFlagOn("multi_login") ||
                MainModuleInterface.getInstance().getBoolean("contact", "multi_login", false);
    }

    /**
     * Because of the && order, the preference is read only when hasOrganization returns true.
     */
    public static boolean studentWorldEnabled() {
        // Needs UserUtils.hasOrganization(), the same check hasOrgAffiliation returns, and the parents-closed
        // preference unset. That preference falls back to false, so an absent key leaves the entry
        // open.
        return UserUtils.hasOrganization() &&
                !PreferenceUtils2.getBoolean("pref_student_world_close_by_parents", false);
    }

    public static boolean hasOrgAffiliation() {
        // Shares UserUtils.hasOrganization() with studentWorldEnabled, which adds the parents preference on top.
        return UserUtils.hasOrganization();
    }

    public static boolean addFriendPrivacySettingV2() {
        // Gaea read by constant key, off unless configured.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.ADD_FRIEND_PRIVACY_SETTING_V2_ANDROID, false);
    }

    public static boolean geoInviteSettingEnabled() {
        // Gaea read by constant key, off unless configured.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.GEO_INVITE_SETTING_ENABLED_ANDROID, false);
    }

    /**
     * Apad是否打开二次登陆
     */
    public static boolean apadMultiLoginEnabled() {
        // Fallback true, unlike remoteSwitch(String), so apad multi login stays enabled when the
        // remote key is absent.
        return RemoteSwitches.getInstance().getBoolean("enable_apad_multi_login", true);
    }


    // RemoteSwitches
    public static boolean remoteSwitch(String value) {
        // Generic accessor: whatever key string the caller passes is looked up in RemoteSwitches
        // with false as fallback, so an absent key reads as off.
        return RemoteSwitches.getInstance().getBoolean(value, false);
    }

    /**
     * 是否开启 baxia 拦截
     */
    public static boolean baxiaInterceptionEnabled() {
        // Both must hold. The resource boolean is read first; when it is false the remote switch
        // is not consulted. Example: resource true and remote unset gives false.
        return (ConfigUtils.getBoolean(ResourceIds4.bool.is_support_baxia_intercept, false)
                &&
                RemoteSwitches.getInstance().getBoolean("enable_baxia_interception_android", false));
    }

    /**
     * 是否开启个人主页勋章
     */
    public static boolean profileNewMedalEnabled() {
        // In debug running mode the Gaea read is skipped and the result is true; in any other mode
        // the "contact" key decides, fallback false.
        return (Doraemon.MODE_DEBUG == Doraemon.getRunningMode() ||
                GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_profile_new_medal_android", false));
    }

    /**
     * 企业空白引导页开启钉钉使用说明功能入口
     */
    public static boolean dingtalkManualEnabled() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.DINGTALK_MANUAL_ANDROID, false);
    }

    /**
     * 是否开启发现页招聘入口
     */
    public static boolean discoveryRecruitmentEnabled() {
        // First of three gates, each returning false on failure. The resource value falls back to
        // true, so only an explicit false closes the entry here.
        if (!ConfigUtils.getBoolean(ResourceIds4.bool.is_discovery_recruitment_enable, true)) {
            return false;
        }
        // Second gate; the Gaea key below is read only when both this and the resource gate pass.
        if (!ActivityUtils2.isRecruitmentAvailable()) {
            return false;
        }
        // Final gate, fallback false, so with the two earlier gates open the entry still stays off
        // until this key is set.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.DISCOVERY_RECRUITMENT_NEW_ENABLE, false);
    }

    /**
     * 是否替换群邀请链接
     */
    public static boolean replaceGroupInviteUrlCommon() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.REPLACE_GROUP_INVITE_URL_COMMON, false);
    }

    /**
     * 用户联系人搜索页本地结果在v2接口下面，拉取后滑动到联系人
     */
    public static boolean userContactSearchScrollToContact() {
        // Fallback true, so scrolling to contacts stays on unless the key is set to false.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.USER_CONTACT_SEARCH_V2_SCROLL_TO_CONTACT, true);
    }

    /*
     * 管理后台员工管理-提示文案统一
     */
    public static boolean manageStaffDeleteOaTipsCommon() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.MANAGE_STAFF_DELETE_OA_TIPS_COMMON, false);
    }
    public static boolean localContactV2Enabled() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.LOCAL_CONTACT_V2_ANDROID, false);
    }

    public static boolean notSuperAdminHideDisbandOrg() {
        // Uses the static readBoolean helper, which takes the config instance as its first
        // argument, then the group, key and fallback; here the fallback is true.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "not_super_admin_hide_disband_org", true);
    }

    public static boolean localContactPhoneCnValidate() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.LOCAL_CONTACT_PHONE_CN_VALIDATE,false);
    }

    public static boolean enterpriseGroupExtraInviteEnabled() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.ENTERPRISE_GROUP_EXTRA_INVITE_ENABLE,false);
    }
    /**
     * 通讯录添加编辑成员支持选择直属上级
     */
    public static boolean contactAddEditStaffAddLeaderEnabled() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.CONTACT_ADD_EDIT_STAFF_ADD_LEADER_ENABLE, false);
    }

    /**
     * 通讯录选人是否取消相关部门选择
     */
    public static boolean contactPickerDeptDisableRelated() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.CONTACT_PICKER_DEPT_DISABLE_RELATED_DEPARTMENT, false);
    }

    /**
     * 专属包推送引导功能开关
     */
    public static boolean exclusivePkgXpnGuideEnabled() {
        // Read from the "general" group rather than "contact", with fallback true.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "general", "exclusive_pkg_xpn_guide_in_user_enable_android", true);
    }

    /**
     * 是否开启通讯录圈子通知设置
     */
    public static boolean circleNotifySettingEnabled() {
        // Fallback true; the setting stays available unless the key is set to false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_circle_notify_setting_android", true);
    }

    /**
     * 通讯录新的朋友模块适配
     */
    public static boolean dintalkxNewFriendEnabled() {
        // Fallback true; the key name is spelled as it stands in config and must match exactly.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "dintalkx_new_friend_enable_android", true);
    }

    public static boolean contactHomeEntryMyGroupEnabled() {
        // Fallback true, unlike the org request and project entries below, which fall back to
        // false.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.CONTACT_HOME_ENTRY_MYGROUP_ENABLE, true);
    }

    public static boolean mineDiscoveryCombineEnabled() {
        // Pure alias with no logic of its own, so both names always give the same value and any
        // change belongs in shouldCombineMineDiscovery.
        return shouldCombineMineDiscovery();
    }

    /**
     * The main module's combined state is checked first and the config key only when it is false,
     * so config can turn combining on but cannot turn it off.
     */
    public static boolean shouldCombineMineDiscovery() {
        // 总开关打开 或 后台配置开关
        return MainModuleInterface.getInstance().isMineDiscoveryCombined() || ConfigFlags.isConfigOn("enable_mine_discovery_combine_android");
    }

    public static boolean friendPageSearchEntryEnabled() {
        // The search entry needs both the switch and FriendPageHelper; the helper is called only
        // when the switch is on.
        return ConfigFlags.isSwitchOn("enable_friend_page_search_entry") && FriendPageHelper.isSearchEntryAvailable();
    }

    public static boolean contactHomeEntryMyHomeEnabled() {
        // True whenever MainModuleInterface.getInstance().isMineDiscoveryCombined() is false. When o() is true, only the config
        // key decides. That same o() makes shouldCombineMineDiscovery true.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.CONTACT_HOME_ENTRY_MYHOME_ENABLE, false) || !MainModuleInterface.getInstance().isMineDiscoveryCombined();
    }

    public static boolean contactHomeEntryCreateOrgEnabled() {
        // Fallback true, so the create-org entry shows unless config turns it off.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.CONTACT_HOME_ENTRY_CREATEORG_ENABLE, true);
    }

    public static boolean contactHomeEntryOrgRequestEnabled() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.CONTACT_HOME_ENTRY_ORGREQUEST_ENABLE, false);
    }

    public static boolean contactHomeEntryProjectEnabled() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.CONTACT_HOME_ENTRY_PROJECT_ENABLE, false);
    }

    public static boolean imEfficientWorkEnabled() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.IM_EFFICIENT_WORK, false);
    }

    public static boolean dtOrgProVersionEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "dt_org_pro_version_android", false);
    }

    public static boolean manageSetBossEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "manage_set_boss_android", false);
    }

    public static boolean userOrgIdentityIconsEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "user_org_identity_icons_android", false);
    }

    /**
     * 通讯录生态关系管理
     */
    public static boolean contactEcologicalRelationEnabled() {
        // This and the next two ecological switches each read their own constant key with fallback
        // true, so all three stay on unless config turns them off individually.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.CONTACT_ECOLOGICAL_RELATION_ENABLE, true);
    }
    public static boolean contactScreenEcologicalOrgEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.CONTACT_SCREEN_ECOLOGICAL_ORG_ENABLE, true);
    }
    public static boolean contactEcologicalScreenCreateGroupRelationEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.CONTACT_ECOLOGICAL_SCREEN_CREATE_GROUP_RELATION_ENABLE, true);
    }

    /**
     * 联系人选人页大数据修复打bundle开关
     */
    public static boolean chooseLargeDataFixBundleEnabled() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "choose_large_data_fix_bundle_enable_android", false);
    }

    /**
     * 增加强制禁止退出组织的配置
     */
    public static boolean realmForbidExitOrg() {
        // Fallback true, so exiting an org is forbidden by this switch whenever the key is absent.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.REALM_ENABLE_FORBID_EXIT_ORG, true);
    }

    /**
     * im聊天背景设置开关
     */
    public static boolean imChatBgConfigEnabled() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.IM_CHAT_BG_CONFIG_ENABLE, false);
    }

    public static boolean groupNickFixEnabled() {
        // Fallback true in the "contact" group.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "group_nick_fix_android", true);
    }

    public static boolean imEnterGroupSecurity() {
        // Gaea read by constant key with fallback true.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.IM_ENTER_GROUP_SECURITY, true);
    }

    public static boolean faceSafeCheckEnabled() {
        // Remote switch, fallback false.
        return RemoteSwitches.getInstance().getBoolean("face_safe_check_enable_android", false);
    }

    /**
     * The remote key is inverted while the resource value falls back to true. Example: remote hide
     * unset and resource unset gives true; remote hide true gives false without reading the
     * resource.
     */
    public static boolean studentLoginEntryVisible() {
        // 支持是否显示学生登陆入口 两个开关同时打开才显示
        return !RemoteSwitches.getInstance().getBoolean("hide_student_login_entry_android", false)
                && ConfigUtils.getBoolean(ResourceIds4.bool.is_show_student_account_register, true);
    }

    public static boolean realmForwardAccurateRange() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.REALM_FORWARD_ACCURATE_RANGE, false);
    }

    public static boolean launcherStartupOptEnabled() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.LAUNCHER_STARTUP_OPT, false);
    }

    /**
     * 拉新h5链接变更开关
     */
    public static boolean studyEappChangeUrl() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.STUDY_EAPP_CHANGE_URL, false);
    }

    /**
     * 通讯录顶部banner入口开关
     */
    public static boolean homeContactBannerEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "home_contact_banner_enable_android", false);
    }

    /**
     * 个人主页朋友圈item开关
     */
    public static boolean profileMomentsCardEnabled() {
        // Only a realm value of exactly 1 for "quan_zi" forces false; the fallback 0 and every
        // other value go on to the Gaea key.
        if (RealmInterface.getInstance().getInt("quan_zi", 0) == 1) {
            return false;
        }

        // Reached only when the realm check did not return; fallback false, so the card also needs
        // this key set.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "profile_moments_card_enable_common", false);
    }

    /**
     * IM人身上的状态
     */
    public static boolean imPersonStatusV2() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.IM_PERSON_STATUS_V2, false);
    }

    /**
     * 联系人-企业页-我的圈子, 当用户没有加入组织时,点击组织名称,需要展示组织介绍
     */
    public static boolean myFriendOrgNameClickable() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_my_friend_org_name_clickable_android", false);
    }

    /**
     * 拉取通讯录的时候是否支持拉取备注信息
     */
    public static boolean getUserStreamingAddAlias() {
        // Fallback true, so alias data is requested unless the key is set to false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_get_user_streaming_add_alias_android", true);
    }
    
    /**
     * 访客&专属云无组织时，隐藏阿里组织入口
     */
    public static boolean choosePageAliDeptHide() {
        // Fallback true in the "contact" group.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_choose_page_ali_dept_hide_android", true);
    }

    /**
     * 进入我的主页时是否需要下发埋点
     */
    public static boolean myProfileEntryMyHomeEnabled() {
        // Fallback true in the "contact" group.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_my_profile_entry_my_home_android", true);
    }

    /**
     * 新消息通知设置UI
     */
    public static boolean imNotificationSettingV2() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.IM_NOTIFICATION_SETTING_V2, false);
    }

    public static boolean imCooperationAddMember() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.IM_COOPERATION_ADD_MEMBER, false);
    }
    
    public static boolean useManagerCertifyEappEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "use_manager_certify_eapp_android", false);
    }

    //通讯录 企业主页》部门列表-部门简介
    public static boolean deptIntroduceEnabled() {
        // readBoolean in the "contact" group; the key carries no platform suffix, unlike most keys
        // here.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "dept_introduce", false);
    }

    /**
     * 圈子优化：更新时移除最后一个面包屑
     */
    public static boolean removeLastCrumbOnUpdate() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_remove_last_crumb_on_update", false);
    }

    //企业主页意见反馈入口
    public static boolean alibabaFeedbackEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_alibaba_feedback_android", false);
    }

    //企业通讯录面包屑统一回退到根节点，字母选择器默认字母展开
    public static boolean contactBackStackEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_contact_back_stack_android",false);
    }

    /**
     * 通讯录:默认组织筛选
     */
    public static boolean contactDefaultOrgFilterEnabled() {
        // Fallback true, so the default org filter applies unless turned off.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_contact_default_org_filter_android",true);
    }

    /**
     * 通讯录:绑定手机失败文案补充
     */
    public static boolean bindMobileErrorTipsEnabled() {
        // Fallback true in the "contact" group.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_bind_mobile_error_tips_android",true);
    }

    /**
     * 通讯录：企业设置，超级管理员白名单
     */
    public static boolean contactSuperManagerWhiteListEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_contact_super_manager_white_list_android",false);
    }

    /**
     * 一人多岗的开关
     */
    public static boolean contactMultiPositionEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_contact_multi_position_android", false);
    }

    /**
     * 是否隐藏组织主页
     */
    public static boolean contactOrgHomeHideEnabled() {
        // Fallback true in the "contact" group.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_contact_org_home_hide_android", true);
    }

    public static boolean useNewExerciseUrl() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "key_use_new_exercise_url_android", false );
    }

    /**
     * 是否在主页查询组织邀请信息
     */
    public static boolean orgFrmQueryInviteInfoInMain() {
        // Fallback true in the "contact" group.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "key_enable_org_frm_query_invite_info_in_main_android", true);
    }

    /**
     * 我的页广场开关
     */
    public static boolean squareInMineCommon() {
        // readBoolean in the "contact" group; the key ends in "common" rather than a platform
        // suffix.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "square_in_mine_common", false);
    }

    /**
     * 用户登陆：新用户条款
     */
    public static boolean newUserLoginPrivacyEnabled() {
        // Each of the login privacy switches from here down reads its own remote key with true as
        // fallback, so each prompt stays on unless its own remote value turns it off.
        return RemoteSwitches.getInstance().getBoolean("key_new_user_login_privacy_enable_android", true);
    }

    /**
     * 用户登陆：手机认证登陆后弹出隐私协议
     */
    public static boolean phoneAuthLoginPrivacyEnabled() {
        return RemoteSwitches.getInstance().getBoolean("key_phone_auth_login_privacy_enable_android", true);
    }

    /**
     * 用户登陆：短信注册登陆后弹出隐私协议
     */
    public static boolean signUpLoginPrivacyEnabled() {
        return RemoteSwitches.getInstance().getBoolean("key_sign_up_login_privacy_enable_android", true);
    }

    /**
     * 用户登陆：账号密码注册登陆后弹出隐私协议
     */
    public static boolean signUpWithPwdLoginPrivacyEnabled() {
        return RemoteSwitches.getInstance().getBoolean("key_sign_up_with_pwd_login_privacy_enable_android", true);
    }
    /**
     * 隐私管理列表页
     */
    public static boolean privacyManagePageEnabled(){
        // Fallback true in the "contact" group.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "key_enable_privacy_manage_page", true);
    }

    public static boolean localContactNeverAskDialogEnabled() {
        // Fallback true in the "contact" group.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_local_contact_on_never_ask_dialog_android", true);
    }

    public static boolean addFriendDtssoCertifiedEnabled() {
        // Fallback true in the "contact" group.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_add_friend_dtsso_certified_android", true);
    }

    public static boolean myFriendPageLoadAddParams() {
        // Fallback true in the "contact" group.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_my_friend_page_load_add_params_android", true);
    }

    public static boolean useChinaAsMobileRegion() {
        // Four-argument getBoolean form: group, key, fallback true, then a further true flag
        // passed the same way by the other four-argument reads in this class.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_use_china_as_mobile_region", true, true);
    }

    public static boolean contentRecommendationSettingCommon() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "content_recommendation_setting_common", false);
    }

    public static boolean hideSchoolRecruitment() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "hide_school_recruitment_android", false, true);
    }

    public static boolean digitalShowCaseEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_digital_show_case_android", false, true);
    }

    public static boolean carbonEmissionsEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_carbon_emissions_android", false);
    }

    public static boolean newFunctionH5ShareEnabled() {
        // Remote switch with fallback true.
        return RemoteSwitches.getInstance().getBoolean("enable_new_function_h5_share_android", true);
    }

    // 忘记密码时是否使用新的接口
    public static boolean findPwdUseNewApi() {
        // Remote switch with fallback false, so the old API path is used while the key is absent.
        return RemoteSwitches.getInstance().getBoolean("enable_find_pwd_use_new_api_android", false);
    }

    public static boolean calendarSupportViewFreeBusy() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.CALENDAR_SUPPORT_VIEW_FREE_BUSY_ENABLE, false);
    }

    /**
     * 设置页面扩展点开关
     */
    public static boolean settingPageExtensionPointEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_setting_page_extension_point_android", false);
    }

    /**
     * 企业首页入口拉起服务窗功能控制
     */
    public static boolean mainOrgJumpServiceWindowEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_main_org_jump_service_window_android", false);
    }

    public static boolean profileExtensionPointEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "key_profile_extension_point_android", false);
    }

    public static boolean mineContentWeightFixEnabled() {
        // Fallback true in the "contact" group.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "mine_content_weight_fix_android", true);
    }

    public static boolean profileNewV4GrayEnabled() {
        // Lazy cache: the first call reads config and stores the result; every later call returns
        // the stored value without reading again, so a config change after the first call is not
        // seen by this method.
        if (grayV4Enabled == null) {
            grayV4Enabled = GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_profile_new_v4_gray_android", true);
        }

        // Unboxing cannot meet null here because the branch above has just filled the field.
        return grayV4Enabled;
    }
    /**
     * Null means not yet read; nothing in this class resets it once it is set.
     */
    private static Boolean grayV4Enabled = null;

    public static boolean profileNewPageLoadupV2Enabled() {
        if (pageLoadupV2Enabled == null) {
            // Same first-call cache as profileNewV4GrayEnabled, but with fallback false.
            pageLoadupV2Enabled = GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_profile_new_page_loadup_v2_android", false);
        }

        return pageLoadupV2Enabled;
    }
    /**
     * Null until the first call of profileNewPageLoadupV2Enabled; never reset afterwards.
     */
    private static Boolean pageLoadupV2Enabled = null;

    public static boolean calendarUserPrivilegeSettingsV2() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.CALENDAR_USER_PRIVILEGE_SETTINGS_V2, false);
    }

    public static boolean dingIndexNewCheck() {
        if (dingIndexNewEnabled == null) {
            // Caches enable && !blacklist. The blacklist key is read only when enable is true.
            // Example: enable true and blacklist true caches false; enable false caches false
            // without reading the blacklist.
            dingIndexNewEnabled = GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_ding_index_new_android", false)
                    && !GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "black_list_new_index_android", false);
        }
        // The cached value is passed to NumberUtils.toBoolean with false as its second argument
        // rather than unboxed directly.
        return NumberUtils.toBoolean(dingIndexNewEnabled, false);
    }
    /**
     * Null until the first call of dingIndexNewCheck; never reset afterwards.
     */
    private static Boolean dingIndexNewEnabled = null;

    public static boolean hrmWorkHomePageV2Enabled() {
        // Read from the "swork" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "swork", "enable_hrm_work_home_page_v2_android", false);
    }

    public static boolean efficientMiniAppCheck() {
        if (efficientMiniAppEnabled == null) {
            // Below API level 23 (Build.VERSION_CODES.M) the config is never read and false is
            // cached; on 23 and above the constant-key read decides. Either way the value is fixed
            // for the life of the loaded class.
            efficientMiniAppEnabled = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.IM_EFFICIENT_MINI_APP_ENABLE, false));
        }

        return efficientMiniAppEnabled;
    }
    /**
     * Null until the first call of efficientMiniAppCheck; never reset afterwards.
     */
    private static Boolean efficientMiniAppEnabled = null;

    /**
     * 家庭成长首页入口开关
     */
    public static boolean mineFamilyGrowingHomeEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_mine_family_growing_home_android", false);
    }

    public static boolean profileInnerWebViewForRealmEnabled() {
        // 测试环境、灰度环境默认打开
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG || Doraemon.getRunningMode() == Doraemon.MODE_GRAY) {
            return true;
        }
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_profile_inner_webView_for_realm_android", false);
    }

    public static boolean hideIcbuEnabled() {
        // Fallback true in the "contact" group.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_hide_icbu_android", true);
    }

    public static boolean unregisterOutsideEnabled() {
        // Fallback true in the "contact" group.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_unregister_outside_android", true);
    }

    public static boolean launchReadUploadContactControl() {
        // Four-argument getBoolean form with fallback true.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_launch_read_upload_contact_control_android", true, true);
    }

    public static boolean cacheProfileRpcMergeV2Enabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_cache_profile_rpc_merge_v2_android", false);
    }

    public static boolean asyncProfileRpcMergeEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_async_profile_rpc_merge_android", false);
    }

    public static boolean getUserEmployeeInfoOpt() {
        // Fallback true in the "contact" group.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "get_user_employee_info_opt_android", true);
    }

    public static boolean calendarOfflineV3Enabled() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.CALENDAR_OFFLINE_V3_ENABLE, false);
    }

    /**
     * 本地同步联系人，强制刷新联系人
     */
    public static boolean localContactForceUpdateContactEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_local_contact_force_update_contact_android", false);
    }

    /*
     * 关闭头像预览功能
     */
    public static boolean disableAvatarPreviewWidget() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "disable_avatar_preview_widget_android", false);
    }

    public static boolean userResumeInfoV2Enabled() {
        // Same first-call cache pattern. Its field is declared below another method, which does
        // not matter because the null initializer runs at class initialization, before any call.
        if (resumeInfoV2Enabled == null) {
            resumeInfoV2Enabled = GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "is_user_resume_info_v2_enabled_android", false);
        }
        return resumeInfoV2Enabled;
    }

    /*
     * 诊断入口的清除用户画像缓存功能
     */
    public static boolean diagnosticsClearUserProfileCache() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_diagnostics_clear_user_profile_cache_android", false);
    }
    /**
     * Null until the first call of userResumeInfoV2Enabled; never reset afterwards.
     */
    private static Boolean resumeInfoV2Enabled = null;

    public static boolean workingStatus1227Enabled() {
        // Read from the "im" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "im", "working_status_1227_android", false);
    }

    public static boolean naviChooseRegionFinalNodeV2Enabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_navi_choose_region_final_node_v2_android", false);
    }

    public static boolean mineItemCardEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_mine_item_card_android", false, true);
    }


    public static boolean profileMomentsSendTipsEnabled() {
        // First-call cache with fallback true, so the tips show unless the key is false at the
        // time of the first call.
        if (momentsSendTipsEnabled == null) {
            momentsSendTipsEnabled = GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "is_profile_moments_send_tips_enabled_android", true);
        }

        return momentsSendTipsEnabled;
    }

    /**
     * Null until the first call of profileMomentsSendTipsEnabled; never reset afterwards.
     */
    private static Boolean momentsSendTipsEnabled = null;

    /**
     * 是否记录主页访问
     */
    public static boolean profileRecordVisitEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "key_enable_profile_record_visit_android", false);
    }

    public static boolean discoveryMoreAddedServicesEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_discovery_more_added_services_android", false);
    }


    ///////////////////////////////////////////////////////////////////////////
    // 发现管控 租户级
    ///////////////////////////////////////////////////////////////////////////

    public static boolean discoveryActivitySquareEnabled() {
        // This and the next two discovery switches each read their own "contact" key with fallback
        // false, so each entry stays off until its own key is set.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_discovery_activity_square_android", false);
    }

    public static boolean discoveryPublicWelfareEnabled() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_discovery_public_welfare_android", false);
    }

    public static boolean discoveryAliAuctionEnabled() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "enable_discovery_ali_auction_android", false);
    }

    ///////////////////////////////////////////////////////////////////////////
    // End 发现管控 租户级
    ///////////////////////////////////////////////////////////////////////////

    public static boolean exclusivePhoneVisibleToOwnerOrg() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "is_exclusive_phone_visible_to_owner_org_android", false, true);
    }

    public static boolean teenModeV2Supported() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "is_teen_mode_v2_supported_android", false, true);
    }


    public static boolean discoveryPageH5Enabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_discovery_page_h5_android", false, true);
    }

    public static boolean replaceDiscoveryPageInTeenMode() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "replace_discovery_page_in_teen_mode_android", false, true);
    }

    public static boolean replaceEcologyTitleEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "replace_ecology_title_enabled_android", false, true);
    }

    public static boolean profileMineAndTaEnabled() {
        // Read into a local so both versions are always evaluated, with no short-circuit.
        boolean mineAndTaV2Enabled = GaeaConfigInterface.getInstance().getBoolean("contact", "enable_profile_mine_and_ta_v2_android", false, true);
        boolean mineAndTaV5Enabled = profileMineAndTaV5Enabled();
        // Either version enables the feature. Example: V2 false and V5 true gives true; both false
        // gives false.
        return mineAndTaV2Enabled || mineAndTaV5Enabled;
    }

    public static boolean profileMineAndTaV5Enabled() {
        // Also called by profileMineAndTaEnabled, so turning this key on enables both methods.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_profile_mine_and_ta_v5_android", false, true);
    }

    public static boolean newMinePageV4Enabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_new_mine_page_v4_android", false, true);
    }

    public static boolean newMinePageV2OldEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_new_mine_page_v2_old_android", false, true);
    }

    public static boolean workClientNewEnabled() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "work_client_new_android", false);
    }

    public static String workClientNewUrl() {
        // The default holds the placeholder tokens __corpId__ and __source__, which this method
        // returns unreplaced.
        String defaultUrl = "https://h5.example/worktab_setting/allPortalManage.html?corpId=__corpId__&source=__source__";
        // A configured string takes the default's place; nothing here checks or fills the result.
        return GaeaConfigInterface.readString(GaeaConfigInterface.getInstance(), "contact", "work_client_new_url_android", defaultUrl);
    }

    public static boolean replacePartnerSpaceResEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "replace_partner_space_res_enabled_android", false, true);
    }

    public static boolean contentRecommendationSettingManager() {
        // readBoolean in the "contact" group, fallback false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "contact", "content_recommendation_setting_manager_android", false);
    }

    public static boolean orgWikiSwitchEnabled() {
        // Gaea read by constant key with fallback true.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.KEY_ENABLE_ORG_WIKI_SWITCH, true);
    }

    /**
     * 家长管控入口V2
     */
    public static boolean parentalControlEntranceV2Enabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "setting_parental_control_entrance_v2_android", false, true);
    }

    /**
     * 个人版用户注销-实名认证文案
     */
    public static boolean personalResumeAuthSupported() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "personal_resume_auth_supported_android", false, true);
    }

    /**
     * 名片是否支持轻应用2.0
     */
    public static boolean busCard2LightAppSupported() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "is_bus_card_2_light_app_supported_android", false, true);
    }

    public static boolean fixRCookieEnabled() {
        // Read from the "hybrid" group with fallback true; the key is used exactly as written.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "hybrid", "6310x64_fix_r_cookie_android", true);
    }

    /**
     * 是否使用新组织邀请接口
     */
    public static boolean newOrgInviteApiEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_new_org_invite_api_android", false, true);
    }

    public static boolean settingLabEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "is_enable_setting_lab_android", false, true);
    }

    /**
     * 个人认证V2:是否进入新页面，跳转新的web页面
     */
    public static boolean personalResumeAuthV2Supported() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "personal_resume_auth_v2_supported_android", false, true);
    }

    public static boolean newContactPageV2Enabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_new_contact_page_v2_android", false, true);
    }

    /**
     * 联系人内存泄漏修复
     * 线上线下环境开关不一样
     */
    public static boolean memLeakUserFixEnabled() {
        // Any running mode other than release returns true, including gray, so only release builds
        // consult the key.
        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            return true;
        }
        return GaeaConfigInterface.getInstance().getBoolean("contact", "mem_leak_user_fix_0224_android", false, true);
    }

    /**
     * 组织图标为空时是否需要请求获取
     */
    public static boolean orgIconEmptyRequestEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "is_get_org_icon_empty_to_request_android", false, true);
    }

    public static boolean contactSelectAllBugfixEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_contact_select_all_bugfix_0224_android", false, true);
    }

    public static boolean mineCircleWeightBugfixEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_mine_page_circle_weight_bugfix_0224_android", false, true);
    }

    public static boolean filterInvalidOrgInviteMsg() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "filter_invalid_org_invite_msg_android", false, true);
    }

    public static boolean ecologicalOrgTagEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_ecological_org_tag_android", false, true);
    }

    /**
     * 退出组织优化
     */
    public static boolean exitOrgOptimizationEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_exit_org_optimization_android", false, true);
    }

    /**
     * 联系人actionbar按钮样式标准化
     */
    public static boolean contactActionbarStandardEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_contact_actionbar_standard_android", false, true);
    }

    /**
     * 发现新应用入口
     */
    public static boolean discoverNewAppsEntryEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "add_discover_new_apps_entry_android", false, true);
    }

    /**
     * 钉钉指数入口
     */
    public static boolean ddIndexEntryEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "add_dd_index_entry_android", false, true);
    }

    /**
     * 生态组织默认可见
     */
    public static boolean ecologicalOrgDefaultVisible() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_ecological_org_default_visible_android", false, true);
    }

    public static boolean convSafePreCheckEnabled() {
        // Read from the "im" group, fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("im", "is_conv_safe_pre_check_enable_android", false, true);
    }

    public static boolean userProfileChangeV2Enabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_user_profile_change_v2_android", false, true);
    }

    public static String profileCustomMakeAvatarUrl() {
        String defaultUrl = "https://h5.example/work-automation/avatar.html?ddtab=true&dd_mini_app_id=YOUR_MINI_APP_ID";
        // Returns the configured string when present, otherwise the default above; the result is
        // not validated.
        return GaeaConfigInterface.readString(GaeaConfigInterface.getInstance(), "contact", "profile_custom_make_avatar_url_android", defaultUrl);
    }
    
    public static boolean userProfileDynamicCardV2Enabled() {
        // When the current environment equals the test environment the card is always on, without
        // a config read.
        if (AppEnvironment.currentEnv == AppEnvironment.testEnv) {
            return true;
        }
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_user_profile_dynamic_card_v2_android", false, true);
    }

    /**
     * 组织页离线本地加载
     */
    public static boolean orgPageOfflineEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_org_page_offline_android", false, true);

    }

    public static boolean removeEcologicalOrgManageItems() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "remove_ecological_org_manage_items_android", false, true);
    }

    /**
     * 生态组织管理员权限设置
     */
    public static boolean ecologicalOrgManagerEnabled(long orgId) {
        // UserUtils.isInOrg(orgId) is checked first. When it is false, the config key is not read.
        return UserUtils.isInOrg(orgId) && GaeaConfigInterface.getInstance().getBoolean("contact", "enable_ecological_org_manager_android", false, true);
    }

    /**
     * Read from the "im" group, fallback false.
     */
    public static boolean createGroupTab0516Enabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "create_group_tab_0516_android", false, true);
    }

    /**
     * 用户级存储治理新需求 用户存储空间展示和主动清理功能
     */
    public static boolean userStorageGovernEnabled() {
        // Read from the "general" group, fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("general", "user_storage_govren_android", false, true);
    }

    public static boolean hideDeptMemberCountEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "hide_dept_member_count_enabled_android", false, true);
    }

    public static String customUrlEcologicalOrgSetting() {
        // The config value is expected to be a JSON object text; the fallback is an empty string.
        String visibleConfig = GaeaConfigInterface.getInstance().getString("contact", "key_custom_url_ecological_org_setting_visible_android", "", true);
        // TextUtils.isEmpty is true for both null and "", so neither reaches the parser.
        if (TextUtils.isEmpty(visibleConfig)) {
            return "";
        }

        try {
            // Text that is not a JSON object, such as an array, throws here and ends in the catch.
            JSONObject jsonObject = new JSONObject(visibleConfig);
            // A missing "url" key throws JSONException. Example: {"url":"a"} returns "a", while
            // {"link":"a"} returns "".
            String url = jsonObject.getString("url");
            return url;
        } catch (JSONException e) {
            e.printStackTrace();
            // Every parse or lookup failure collapses to "", the same result as an unset key.
            return "";
        }
    }

    /**
     * 低电量弹窗引导
     */
    public static boolean lowPowerGuideEnabled() {
        // Read from the "general" group, fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("general","enable_low_power_guide_android", false, true);
    }

    public static boolean settingV3EfficiencyToolsEnabled() {
        // Read from the "general" group, fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("general","enable_setting_v3_efficiency_tools_android", false, true);
    }

    public static boolean settingV3LayoutEnabled() {
        // The key comes from GaeaConfigKey.ENABLE_SETTING_V3_LAYOUT.getValue() instead of a
        // literal, so renaming that constant's value changes which key is read.
        return GaeaConfigInterface.getInstance().getBoolean("general",GaeaConfigKey.ENABLE_SETTING_V3_LAYOUT.getValue(), false, true);
    }

    public static boolean settingV3MsgEnabled() {
        // Read from the "general" group, fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("general","enable_setting_v3_msg_android", false, true);
    }

    public static boolean disableSettingHelpFeedback() {
        // Read from the "general" group, fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("general","disable_setting_help_feedback_android", false, true);
    }

    /**
     * 是否开启静默模式设置
     */
    public static boolean settingV3SilenceModeEnabled() {
        // Read from the "general" group, fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("general","enable_setting_v3_silence_mode_android", false, true);
    }

    public static boolean settingV3DefaultThemeEnabled() {
        // Read from the "general" group, fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("general","enable_setting_v3_default_theme_android", false, true);
    }

    public static boolean disableAudioAutoTranslate() {
        // Read from the "im" group; the key is spelled as written and must match exactly.
        return GaeaConfigInterface.getInstance().getBoolean("im","disable_settng_audio_auto_translate_android", false, true);
    }

    public static boolean o2oCoolAppEnabled() {
        // Read from the "im" group, fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("im","o2o_cool_app_android", false, true);
    }
    public static boolean homepageSettingEnabled() {
        // Gaea read by constant key, off by default.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.HOMEPAGE_SETTING_ENABLE, false);
    }

    /**
     * 是否打开字体大小设置页
     */
    public static boolean fontSizeSettingV2Enabled() {
        // Read from the "im" group, fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("im","enable_font_size_setting_v2_android", false, true);
    }

    /**
     * 是否开启我的页插件刷新能力
     */
    public static boolean refreshMinePagePluginEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact","enable_refresh_mine_page_plugin_android", false, true);
    }

    public static boolean dingStandardTagEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact","enable_ding_standard_tag_android", false, true);
    }

    public static boolean moveExerciseEntryToDiscovery() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact","enable_move_exercise_entry_to_discovery_android", false, true);
    }

    /**
     * 禁用看看时光家长控制
     */
    public static boolean disableKankanMomentsParentControl() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact","disable_kankan_moments_parent_control_android", false, true);
    }

    /**
     * 隐藏我的模块信息菜单
     */
    public static boolean hideMineInfoMenuEnabled() {
        // Four-argument getBoolean form with fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("contact","enable_hide_mine_info_menu_android", false, true);
    }


    /**
     * 是否打开设置指引
     */
    public static boolean settingGuideEnabled() {
        // Read from the "general" group, fallback false.
        return GaeaConfigInterface.getInstance().getBoolean("general","enable_setting_guide_android", false, true);
    }

    /** The page of an ecological org's visibility settings; empty when there is none. */
    public static String ecologicalVisibleSettingUrl() {
        // Three-argument getString form, unlike the four-argument one in
        // customUrlEcologicalOrgSetting; the value is returned without parsing.
        return GaeaConfigInterface.getInstance().getString("contact", "ecological_visible_setting_url", "");
    }

    /** Whether an org without a logo shows the default org icon's new form; no file names its key, so off. */
    public static boolean defaultOrgLogoEnabled() {
        // Constant; no config source is read, so only a code change alters the result.
        return false;
    }

    /**
     * Whether a profile opened through UserProfileLauncher starts its loads before the page opens
     * (the page takes them through PreloadBinder). No file names its key, so on: the launcher is
     * the profile's opener with preloading.
     */
    public static boolean isProfilePreloadEnabled() {
        // Constant; no config source is read, so only a code change alters the result.
        return true;
    }

    /** Whether the preload asks the user service for the profile (the page's own RPC); as above, on. */
    public static boolean isProfileRpcPreloadEnabled() {
        // Constant, independent of isProfilePreloadEnabled; neither method reads the other.
        return true;
    }
}

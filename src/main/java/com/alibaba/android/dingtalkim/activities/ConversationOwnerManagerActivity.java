/*
 * Builds the group-management settings screen for one group conversation taken from the launching
 * intent, and closes at once if that conversation is absent, cannot be wrapped for display, or
 * claims the MASTER role for a user who is not its owner. onCreate binds every row, shows or hides
 * each by role and feature flags, seeds toggles from the conversation's fields, extensions and
 * permission objects, and wires clicks that write through the IM conversation, a group service or
 * one of two presenters. Most writes are optimistic: the switch flips at once and a failure flips
 * it back with a toast. A change listener and a local receiver, registered last in onCreate and
 * removed in onDestroy, keep rows current afterwards.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.chat.toolbar.presenter.ToolbarSettingContract;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.models.GroupRingObject;
import com.alibaba.android.dingtalkim.plugin.extension.IChatSettingPlugin;
import com.alibaba.android.dingtalkim.plugin.host.IChatSettingHost;
import com.alibaba.android.dingtalkim.setting.ConversationSettingContract;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.permission.PermissionObject;
import com.alibaba.wukong.im.permission.PermissionStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.AppContextHolder3;
import unnamed.AppLogger;
import unnamed.AuthLevelDrawables;
import unnamed.BaikeQueryRunnable;
import unnamed.CallbackProxyFactory;
import unnamed.ChatSettingPluginHelper;
import unnamed.ClipboardUtils;
import unnamed.ConfigUtils;
import unnamed.ConversationChecker;
import unnamed.ConversationPermissions2;
import unnamed.ConversationSettingPresenter;
import unnamed.DisbandHelper;
import unnamed.FeatureToggle2;
import unnamed.GroupBillUtils;
import unnamed.GroupManageStatistics;
import unnamed.GroupRingService;
import unnamed.ImGrayUtil;
import unnamed.ImServiceProvider;
import unnamed.ImUtUtils;
import com.alibaba.android.rimet.R;
import unnamed.ResourceUtils4;
import unnamed.StringUtils2;
import unnamed.ToolbarSetting;
import unnamed.ToolbarSettingPresenter;
import unnamed.TrackerManager;

/**
 * Acts as the view for both the toolbar presenter and the conversation-setting presenter, and as
 * the host handed to ChatSettingPluginHelper, which is given several rows after their base
 * visibility is set.
 */
public class ConversationOwnerManagerActivity extends IMBaseActivity implements ToolbarSettingContract.View, IChatSettingHost, ConversationSettingContract.View {
    TextView liveTipsView;
    ToggleButton liveToggle;
    private TextView groupEmailTipsView;
    /**
     * Conversation read from the intent; several click handlers and refresh paths read it, while
     * others read dingtalkConversation.mConversation instead, and the two can differ once the
     * change listener swaps the wrapper.
     */
    Conversation conversation;
    /**
     * Display wrapper built from conversation in onCreate; onBanWordsChanged and
     * onAuthorityChanged replace it with a new wrapper around the updated conversation.
     */
    DingtalkConversation dingtalkConversation;
    /**
     * True when the group's owner id equals the logged-in account's uid at open time;
     * refreshAuthority closes the page when this is false and the role is not ADMIN.
     */
    boolean isOwner = false;
    /**
     * Stays ADMIN when no conversation arrives, becomes MASTER for the owner, otherwise comes from
     * the intent extra. It is passed to every canManage check and to the presenter's group-id
     * calls.
     */
    Member.RoleType roleType = Member.RoleType.ADMIN;
    /**
     * At most one dialog is kept: showProgress dismisses the previous one before creating the
     * next, and onDestroy drops the reference.
     */
    DDProgressDialog progressDialog;
    private ChatSettingPluginHelper settingItemHelper;
    private ToolbarSetting toolbarSetting;
    ToolbarSettingContract.Presenter toolbarSettingPresenter;
    ConversationSettingContract.Presenter conversationSettingPresenter; //群组设置Presenter
    private RelativeLayout groupAdminLayout;
    ToggleButton ownerModifyToggle;
    private TextView ownerModifyTipsView;
    private View chatAppLayout;
    private TextView chatAppHintView;
    private View chatAppManagerLayout;
    ToggleButton chatAppToggle;
    ToggleButton atAllRestrictedToggle;
    private RelativeLayout masterValidateLayout;
    ToggleButton masterValidateToggle;
    ToggleButton topMsgRestrictedToggle;
    ToggleButton sendDingRestrictedToggle;
    ToggleButton showHistoryToggle;

    private RelativeLayout enterGroupTypeLayout;
    private TextView enterGroupTypeView;

    private RelativeLayout groupSearchableLayout;
    ToggleButton groupIdSearchableToggle;
    private TextView groupIdSearchableTipsView;
    private View descLayout;
    private TextView descSubTitleView;
    private View syncFileCspaceLayout;
    ToggleButton syncFileToCspaceToggle;
    private TextView syncFileDetailView;
    private RelativeLayout banWordsLayout;
    private RelativeLayout expandLayout;
    private RelativeLayout transmitLayout;
    private TextView expandTipsView;
    /**
     * Kept current by loadGroupRing so the selector opened from the ring row receives the id now
     * in use.
     */
    String groupRingId;// 群提醒音id
    View groupBaikeLayout;
    private TextView groupBaikeTipsView;
    ToggleButton groupBaikeToggle;
    private TextView groupRingNameView;
    private TextView groupBillTipsView;
    private ToggleButton groupBillToggle;
    private TextView disbandView;
    private View disbandDivider;
    /**
     * Assigned only when setPrivateChatForbidden(true) runs, so it stays null while the
     * private-chat row has never been shown; updatePrivateChatForbidden is reached only through
     * its own listener.
     */
    ToggleButton privateChatForbiddenToggle; //是否禁止群员与管理员单聊
    /**
     * Assigned only when the add-friend row is shown; applyOnlyOwnerModifiable treats a null
     * toggle as not forbidden.
     */
    ToggleButton addFriendForbiddenToggle; //是否禁止群员私自添加其他群员为好友
    private View groupConfLayout;
    private TextView groupConfTipsView;
    ToggleButton groupConfToggle;
    private View groupCalendarLayout;
    private TextView groupCalendarTipsView;
    ToggleButton groupCalendarToggle;
    private View groupEmailLayout;
    ToggleButton groupEmailToggle;

    /**
     * Memo for isStrictMode: the first call computes the answer and every later call returns
     * strictModeEnabled unchanged, so strict mode is fixed for the life of the page.
     */
    private boolean strictModeResolved = false;
    private boolean strictModeEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_owner_manager);
        if (mActionBar != null) {
            mActionBar.setTitle(getString(R.string.dt_conversation_manager_setting_title));
        }
        Intent intent = getIntent();
        this.conversation = (Conversation) intent.getSerializableExtra("conversation");
        if (conversation != null){
            // Ownership comes from comparing the group owner id with the current account uid; an
            // owner is always treated as MASTER whatever the intent carries.
            this.isOwner = conversation.getOwnerId() == AppContextHolder3.getInstance().account.getCurrentUid();
            if (isOwner){
                roleType = Member.RoleType.MASTER;
            } else {
                // Non-owners take their role from the extra, with 0 as the fallback value handed
                // to Member.RoleType.fromValue.
                roleType = Member.RoleType.fromValue(intent.getIntExtra("intent_key_role_type",0));
            }
        }
        // With no conversation there is nothing to manage, and a MASTER role is accepted only when
        // the current user owns the group; either failure closes the page before any view is
        // bound.
        if (this.conversation == null || (roleType == Member.RoleType.MASTER && this.conversation.getOwnerId() != AppContextHolder3.getInstance().account.getCurrentUid())) {
            finish();
            return;
        } else {
            // castToDisplay can return null, and nearly every later step dereferences the wrapper,
            // so the page closes instead of continuing.
            this.dingtalkConversation = DingtalkConversation.castToDisplay(conversation, false);
            if (this.dingtalkConversation == null) {
                finish();
                return;
            }
        }
        // The helper and both presenters are created before any view lookup because the rest of
        // onCreate uses them and the presenters call back into this activity's view methods.
        settingItemHelper = new ChatSettingPluginHelper(this);
        this.conversationSettingPresenter = new ConversationSettingPresenter(this.conversation, this);
        this.toolbarSettingPresenter = new ToolbarSettingPresenter(this);
        this.chatAppToggle = (ToggleButton) findViewById(R.id.grp_chat_app_toggle);
        this.chatAppLayout = findViewById(R.id.rl_grp_chat_app);
        this.chatAppHintView = (TextView) findViewById(R.id.tv_grp_chat_app_hint);
        this.chatAppManagerLayout = findViewById(R.id.grp_chat_app_mgr);
        View enterpriseModifyLayout = findViewById(R.id.rl_enterprise_modify);
        // setViewVisible with true shows a row only when canManage(true) allows it; most rows
        // below follow this same rule.
        setViewVisible(enterpriseModifyLayout, true);
        this.ownerModifyToggle = (ToggleButton) findViewById(R.id.conversation_setting_owner_modify_toggle);
        this.ownerModifyTipsView = (TextView) findViewById(R.id.conversation_setting_owner_modify_tips);
        View atAllRestrictedLayout = findViewById(R.id.rl_at_all_restricted_admin);
        setViewVisible(atAllRestrictedLayout, true);
        this.atAllRestrictedToggle = (ToggleButton) findViewById(R.id.conversation_at_all_restricted_admin_toggle);

        // 群主管理 - 群置顶消息开关
        View topMsgRestrictedLayout = findViewById(R.id.rl_top_msg_restricted_admin);
        // updateViewVisibility hides the row outright when canSetTopMsg is false and otherwise
        // applies the canManage(true) rule.
        updateViewVisibility(topMsgRestrictedLayout, canSetTopMsg());
        this.topMsgRestrictedToggle = (ToggleButton) findViewById(R.id.conversation_top_msg_restricted_admin_toggle);

        // 群主管理 - 群发DING开关
        View sendDingRestrictedLayout = findViewById(R.id.rl_send_ding_restricted_admin);
        updateViewVisibility(sendDingRestrictedLayout, true);
        this.sendDingRestrictedToggle = (ToggleButton) findViewById(R.id.conversation_send_ding_restricted_admin_toggle);

        // 群类型设置
        this.enterGroupTypeLayout = (RelativeLayout) findViewById(R.id.rl_enter_group_type);
        this.enterGroupTypeView = (TextView) findViewById(R.id.tv_enter_group_type);

        // 进群验证
        masterValidateLayout = (RelativeLayout) findViewById(R.id.rl_only_master_validate);

        this.masterValidateToggle = (ToggleButton) findViewById(R.id.conversation_setting_only_master_validate_toggle);
        setViewVisible(masterValidateLayout, true);
        View showHistoryLayout = findViewById(R.id.rl_show_hirstory);
        setViewVisible(showHistoryLayout, true);

        this.showHistoryToggle = (ToggleButton) findViewById(R.id.conversation_show_history_toggle);

        groupSearchableLayout = (RelativeLayout) findViewById(R.id.rl_group_searchable);
        this.groupIdSearchableTipsView = (TextView) findViewById(R.id.conversation_setting_groupid_searchable_tips);
        this.groupIdSearchableToggle = (ToggleButton) findViewById(R.id.conversation_setting_groupid_searchable_toggle);

        View descLayout = findViewById(R.id.conversation_desc);
        setViewVisible(descLayout, true);

        this.descLayout = findViewById(R.id.conversation_desc);
        this.descSubTitleView = (TextView) findViewById(R.id.conversation_desc_sub_title);

        syncFileCspaceLayout = findViewById(R.id.rl_sync_file_cspace);
        syncFileToCspaceToggle = (ToggleButton) findViewById(R.id.toggle_sync_file_to_cspace);
        TextView contentTextView = (TextView) findViewById(R.id.tv_sync_file_to_cspace_content);
        contentTextView.setText(ResourceUtils4.getString(R.string.dt_im_conversation_sync_file_drive_tip));
        syncFileDetailView = (TextView) findViewById(R.id.tv_sync_file_to_cspace_detail);

        banWordsLayout = (RelativeLayout) findViewById(R.id.conversation_setting_ban_words);
        setViewVisible(banWordsLayout, true);

        expandLayout = (RelativeLayout) findViewById(R.id.conversation_setting_expand);
        expandTipsView = (TextView) findViewById(R.id.tv_expand_tips);

        transmitLayout = (RelativeLayout) findViewById(R.id.conversation_setting_transmit);
        // Passing false makes the transmit row depend on canManage(false) instead of
        // canManage(true).
        setViewVisible(transmitLayout,false);

        disbandView = (TextView) findViewById(R.id.conversation_setting_disban);
        disbandDivider = findViewById(R.id.divider_disband);
        // The disband row and its divider start hidden here; refreshDisband later decides their
        // final visibility.
        setViewVisible(disbandView, false);
        setViewVisible(disbandDivider, false);

        liveTipsView = (TextView) findViewById(R.id.conversation_setting_live_tips);
        liveToggle = (ToggleButton) findViewById(R.id.conversation_setting_live_toggle);
        View liveLayout = findViewById(R.id.conversation_setting_live);
        setViewVisible(liveLayout, true);

        groupConfLayout = findViewById(R.id.conversation_setting_group_conf);
        groupConfTipsView = (TextView)findViewById(R.id.conversation_setting_group_conf_tips);
        groupConfToggle = (ToggleButton)findViewById(R.id.conversation_setting_group_conf_toggle);

        groupCalendarLayout = findViewById(R.id.conversation_setting_group_calendar);
        groupCalendarTipsView = (TextView)findViewById(R.id.conversation_setting_group_calendar_tips);
        groupCalendarToggle = (ToggleButton)findViewById(R.id.conversation_setting_group_calendar_toggle);

        groupEmailLayout = findViewById(R.id.conversation_setting_group_email);
        groupEmailTipsView = (TextView) findViewById(R.id.conversation_setting_group_email_tips);
        groupEmailToggle = (ToggleButton) findViewById(R.id.conversation_setting_group_email_toggle);

        groupBaikeLayout = findViewById(R.id.conversation_setting_group_baike);
        groupBaikeTipsView = (TextView) findViewById(R.id.conversation_setting_group_baike_tips);
        groupBaikeToggle = (ToggleButton) findViewById(R.id.conversation_setting_group_baike_toggle);

        groupAdminLayout = (RelativeLayout) findViewById(R.id.rl_group_admin);
        // In admin-only groups the owner-modify title, the @all title and prompt, and the
        // join-validation prompt switch to their owner-and-admin resource strings.
        if (ConversationPermissions2.isAdminOnlyGroup(conversation)) {
            TextView masterItemTitle = (TextView) findViewById(R.id.conversation_setting_owner_modify);
            masterItemTitle.setText(R.string.dt_conversation_only_owner_admin_modify);
            TextView atAllRestrictedTitle = (TextView) findViewById(R.id.conversation_at_all_restricted_admin);
            atAllRestrictedTitle.setText(R.string.dt_im_conversation_owner_admin_at_all_title);
            TextView atAllAuthPrompt = (TextView) findViewById(R.id.tv_at_all_auth_prompt);
            atAllAuthPrompt.setText(R.string.dt_im_conversation_owner_admin_at_all_desc);
            TextView masterValidatePrompt = (TextView) findViewById(R.id.tv_master_validate_prompt);
            masterValidatePrompt.setText(R.string.dt_im_settings_join_group_settings_summary_v2);
        }
        // The ring row is shown and wired only when custom push sounds are enabled; otherwise
        // groupRingNameView stays null, which loadGroupRing and its callback both check for.
        if (ImGrayUtil.isCustomApnSoundEnabled() ) {
            RelativeLayout groupSoundLayout = (RelativeLayout) findViewById(R.id.conversation_group_ring);
            groupRingNameView = (TextView) findViewById(R.id.tv_group_ring_name);
            groupSoundLayout.setVisibility(View.VISIBLE);
            groupSoundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 打开群提醒铃声页面
                    GroupRingService.getInstance().openGroupRingSelector(conversation.conversationId(), groupRingId);
                }
            });
        }

        View groupBillLayout = findViewById(R.id.conversation_setting_bill);
        groupBillTipsView = (TextView) findViewById(R.id.conversation_setting_bill_tips);
        groupBillToggle = (ToggleButton) findViewById(R.id.conversation_setting_bill_toggle);
        // 有管理权限且配置中开启了群报表入口时显示该项，否则隐藏该项
        if (ImGrayUtil.isChatGroupBillEnabled() && canManage(true) &&
                ConfigUtils.getBoolean(R.string.is_group_owner_bill, true)) {
            groupBillLayout.setVisibility(View.VISIBLE);
        } else {
            groupBillLayout.setVisibility(View.GONE);
        }

        // The load is asynchronous; the presenter answers later through onShowToolbarSetting or
        // onUpdateToolbarStatus.
        loadToolbarSetting();

        if (this.dingtalkConversation != null && this.dingtalkConversation.mConversation != null) {
            // The toggle mirrors getOnlyOwnerModifiable; clicks go through
            // applyOnlyOwnerModifiable, which can force it back on.
            if (this.dingtalkConversation.mConversation.getOnlyOwnerModifiable()) {
                ownerModifyToggle.setChecked(true);
            } else {
                ownerModifyToggle.setChecked(false);
            }
            // The tip is picked from two flags, strict mode and whether robots are enabled, giving
            // four possible strings.
            if (isStrictMode()) {
                if (IMInterface.getInstance().isRobotEnabled()) {
                    ownerModifyTipsView.setText(R.string.and_conversation_only_owner_strict_modify_tips_with_robots);
                } else {
                    ownerModifyTipsView.setText(R.string.and_conversation_only_owner_strict_modify_tips);
                }
            } else {
                if (IMInterface.getInstance().isRobotEnabled()) {
                    ownerModifyTipsView.setText(R.string.conversation_only_owner_modify_tips_with_robots);
                } else {
                    ownerModifyTipsView.setText(R.string.conversation_only_owner_modify_tips);
                }
            }
        }

        ownerModifyToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true means a click that would turn this off while add-friend is
                // forbidden in a non-shared group is reverted with a toast and nothing is written.
                applyOnlyOwnerModifiable(true);
            }
        });

        // 设置@all开关
        if (dingtalkConversation != null && this.dingtalkConversation.mConversation != null
                && this.dingtalkConversation.mConversation.getAtAllType() == 1) {
            // Checked only when getAtAllType() returns 1; any other value, or a missing
            // conversation, leaves it unchecked.
            atAllRestrictedToggle.setChecked(true);
        } else {
            atAllRestrictedToggle.setChecked(false);
        }
        atAllRestrictedToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter receives the state shown after the click;
                // showAtAllRestrictedToAdmin is the view method that can later reset the toggle.
                conversationSettingPresenter.setAtAllRestrictedToAdmin(atAllRestrictedToggle.isChecked());
            }
        });

        // 群置顶消息
        if (canSetTopMsg()) {
            // The top-message row gets its state and listener only when canSetTopMsg allows;
            // otherwise the row was hidden above and stays without a listener.
            if (dingtalkConversation != null && this.dingtalkConversation.mConversation != null) {
                Conversation conversation = this.dingtalkConversation.mConversation;
                if (canSetTopMsg()) {
                    if (conversation != null){
                        PermissionObject onlyAdminCanSetMsgTop = conversation.getPermissionObject("onlyAdminCanSetMsgTop");
                        // Checked only when the onlyAdminCanSetMsgTop permission exists with OPEN
                        // status; a missing permission reads as unchecked.
                        if (onlyAdminCanSetMsgTop != null && onlyAdminCanSetMsgTop.status == PermissionStatus.STATUS_OPEN.typeValue()){
                            topMsgRestrictedToggle.setChecked(true);
                        } else {
                            topMsgRestrictedToggle.setChecked(false);
                        }
                    } else {
                        topMsgRestrictedToggle.setChecked(false);
                    }
                }
                topMsgRestrictedToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // status captures the new state at click time so the failure callback can
                        // restore its opposite; success does nothing because the toggle already
                        // shows the requested value.
                        final boolean status = topMsgRestrictedToggle.isChecked();
                        dingtalkConversation.mConversation.updatePermission(new PermissionObject("onlyAdminCanSetMsgTop", status ? PermissionStatus.STATUS_OPEN.typeValue() : PermissionStatus.STATUS_CLOSE.typeValue()),
                                TrackerManager.getInstance().newCallback(new Callback() {
                            @Override
                            public void onSuccess(Object data) {
                            }

                            @Override
                            public void onProgress(Object data, int progress) {
                            }

                            @Override
                            public void onException(String errorCode, String reason) {
                                AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat("updatePermission [ONLY_ADMIN_CAN_TOP_MSG] failed:", errorCode, ", ", reason));
                                topMsgRestrictedToggle.setChecked(!status);
                                ActivityUtils2.showToast(R.string.dt_operation_failed_try_later);
                            }
                        }, Callback.class, ConversationOwnerManagerActivity.this));
                    }
                });
            }
        }

        // 群发钉功能开关
        if (this.dingtalkConversation != null && this.dingtalkConversation.mConversation != null) {
            // refreshDingToggle also runs from onPermissionChange, so seeding and later updates
            // share one rule.
            refreshDingToggle(this.dingtalkConversation.mConversation);
            sendDingRestrictedToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final boolean status = sendDingRestrictedToggle.isChecked();
                    // Same optimistic pattern as the top-message toggle, writing the
                    // onlyAdminCanDING permission as OPEN or CLOSE.
                    dingtalkConversation.mConversation.updatePermission(new PermissionObject("onlyAdminCanDING", status ? PermissionStatus.STATUS_OPEN.typeValue() : PermissionStatus.STATUS_CLOSE.typeValue()),
                            TrackerManager.getInstance().newCallback(new Callback() {
                        @Override
                        public void onSuccess(Object data) {
                        }

                        @Override
                        public void onProgress(Object data, int progress) {
                        }

                        @Override
                        public void onException(String errorCode, String reason) {
                            AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat("updatePermission [ONLY_ADMIN_CAN_DING] failed:", errorCode, ", ", reason));
                            sendDingRestrictedToggle.setChecked(!status);
                            ActivityUtils2.showToast(R.string.dt_operation_failed_try_later);
                        }
                    }, Callback.class, ConversationOwnerManagerActivity.this));
                }
            });
        }

        // The entry-type row's visibility is set only by the plugin helper; nothing else in this
        // class changes it.
        settingItemHelper.applyManagerSettingVisibility(IChatSettingPlugin.ManagerSettingItem.GroupEnterType, enterGroupTypeLayout);

        if (ConversationUtils.needEntryGroupMode(conversation)){
            // The locally cached price is shown at once. The server's price replaces it and is cached
            // ($23: the server answers a GroupPriceResponse). Failures keep the local text.
            String remark = conversation.localExtras("groupPrice");
            showPayPrice(remark);
            ApiEventListener getEnterGroupType = new ConversationOwnerManagerActivity$23(this);
            ImServiceProvider.getInstance().getGroupService().getEntryGroupMode(conversation.conversationId(), CallbackProxyFactory.create(getEnterGroupType, ApiEventListener.class, this));
        }

        // 群验证
        masterValidateToggle = (ToggleButton) findViewById(R.id.conversation_setting_only_master_validate_toggle);
        if (this.dingtalkConversation != null && this.dingtalkConversation.mConversation != null) {
            // Checked only for ONLY_MASTER; any other join validation type shows unchecked.
            if (this.dingtalkConversation.mConversation.joinValidationType().equals(Conversation.JoinValidationType.ONLY_MASTER)) {
                masterValidateToggle.setChecked(true);
            } else {
                masterValidateToggle.setChecked(false);
            }
            // In strict mode the validation row and its splitter are hidden; the plugin helper is
            // then handed the row as well.
            if (isStrictMode()) {
                findViewById(R.id.rl_only_master_validate).setVisibility(View.GONE);
                findViewById(R.id.rl_only_master_validate_splitter).setVisibility(View.GONE);
            } else {
                findViewById(R.id.rl_only_master_validate).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_only_master_validate_splitter).setVisibility(View.VISIBLE);
            }
        }
        settingItemHelper.applyManagerSettingVisibility(IChatSettingPlugin.ManagerSettingItem.GroupValidate, masterValidateLayout);

        masterValidateToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean checked = masterValidateToggle.isChecked();
                // Checked maps to ONLY_MASTER and unchecked to VALIDATION; no other join type is
                // written from this handler.
                Conversation.JoinValidationType type = checked ? Conversation.JoinValidationType.ONLY_MASTER : Conversation.JoinValidationType.VALIDATION;
                dingtalkConversation.mConversation.setJoinValidationType(type, new Callback() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }

                    @Override
                    public void onException(String errorCode, String reason) {
                        AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat("setJoinValidationType failed:", errorCode, ", ", reason));
                        // Restores the pre-click state from checked, which was captured when the
                        // click happened.
                        masterValidateToggle.setChecked(!checked);
                        ActivityUtils2.showToast(R.string.dt_operation_failed_try_later);
                    }
                });
            }
        });

        // Seeds the toggle before its listener exists; the same method resets it after a failed
        // write.
        refreshShowHistory();
        // 谁能查看入群前的消息开关
        final Callback showHistoryCallback = new Callback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onException(String errorCode, String reason) {
                handleShowHistoryFailure(errorCode, reason);
                refreshShowHistory();
            }
        };

        showHistoryToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked sends type 1 and unchecked sends 2, matching refreshShowHistory, which
                // treats only 1 as checked.
                dingtalkConversation.mConversation.setShowHistoryType(showHistoryToggle.isChecked() ? 1 : 2, showHistoryCallback);
            }
        });

        groupIdSearchableToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // roleType is passed along; the presenter's answers reach this page through the
                // show* view methods below.
                conversationSettingPresenter.clickGroupIdSearchableToggle(roleType);
            }
        });
        // Asks the presenter to evaluate group-id display for this role; the searchable row keeps
        // its layout state until showGroupIdSearchable sets it.
        conversationSettingPresenter.checkGroupIdShow(roleType);
        this.descLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImUtUtils.uploadClickEvent(dingtalkConversation.mConversation, "modify_group_description");
                Intent descIntent = new Intent(ConversationOwnerManagerActivity.this, GroupDescEditActivity.class);
                descIntent.putExtra("intent_key_group_desc", ConversationUtils.getGroupDescription(conversation));
                // Request code 1 is the one onActivityResult checks before applying the edited
                // description.
                startActivityForResult(descIntent, 1);
            }
        });

        setGroupDesc(ConversationUtils.getGroupDescription(this.conversation));

        // 同步群文件开关
        boolean newCSpaceIdValuable = (dingtalkConversation != null && dingtalkConversation.mConversation != null && dingtalkConversation.mConversation.extension() != null && dingtalkConversation.mConversation.extension().get("newCSpaceIdIM") != null);
        // The sync row needs a newCSpaceIdIM extension, a conversation whose type() and tag() both
        // equal 2, and canManage(true); missing any of them hides it.
        if (newCSpaceIdValuable) {
            boolean isGroupSyncEnabled = (dingtalkConversation != null && dingtalkConversation.mConversation != null && 2 == dingtalkConversation.mConversation.type() && 2L == dingtalkConversation.mConversation.tag());
            if (isGroupSyncEnabled && canManage(true)) {
                syncFileCspaceLayout.setVisibility(View.VISIBLE);
                syncFileToCspaceToggle = (ToggleButton) findViewById(R.id.toggle_sync_file_to_cspace);
                if (dingtalkConversation != null && dingtalkConversation.mConversation != null){
                    String orgName = ConversationUtils.getOrgName(dingtalkConversation.mConversation);
                    if (TextUtils.isEmpty(orgName)) {
                        orgName = getString(R.string.dt_im_conversation_sync_file_cspace_des_org_name_default);
                    }
                    syncFileDetailView.setText(ResourceUtils4.getString(R.string.dt_cspace_chatfile_forever_sync_des_v4));
                }
                // Only an orgGroupSync extension equal to "0" reads as off; an absent extension
                // shows the toggle on.
                if (dingtalkConversation != null && dingtalkConversation.mConversation != null && TextUtils.equals(this.dingtalkConversation.mConversation.extension("orgGroupSync"), "0")){
                    syncFileToCspaceToggle.setChecked(false);
                } else {
                    syncFileToCspaceToggle.setChecked(true);
                }
                syncFileToCspaceToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        conversationSettingPresenter.setSyncFilesToSpace(syncFileToCspaceToggle.isChecked());
                    }
                });
            } else {
                syncFileCspaceLayout.setVisibility(View.GONE);
            }
        } else {
            syncFileCspaceLayout.setVisibility(View.GONE);
        }

        findViewById(R.id.conversation_setting_group_anchor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveInterface.getInstance().openGroupAnchorSetting(ConversationOwnerManagerActivity.this, conversation);
            }
        });

        banWordsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImUtUtils.uploadClickEvent(dingtalkConversation.mConversation, "setting_group_message_filter");
                Intent intent = new Intent();
                intent.setClass(ConversationOwnerManagerActivity.this, ConversationBlockKeywordsSettingsActivity.class);
                intent.putExtra("conversation", conversation);
                startActivity(intent);
            }
        });
        this.expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConversationOwnerManagerActivity.this, EnlargeConversationSettingsActivity.class);
                intent.putExtra("conversation", conversation);
                startActivity(intent);
            }
        });
        // The expand row and its tip share one gray flag; refreshExpandTips returns early when it
        // is off.
        this.expandLayout.setVisibility(ImGrayUtil.isConversationExpandEnabled() ? View.VISIBLE : View.GONE);
        refreshExpandTips();
        this.transmitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConversationOwnerManagerActivity.this, ConversationTransmitSettingsActivity.class);
                intent.putExtra("conversation", conversation);
                startActivity(intent);
            }
        });

        // Dereferences dingtalkConversation, which the early finish above guarantees is set.
        this.refreshDisband();

        // The toggle is checked when live is disabled, so checked means disabled both here and in
        // toggleLive.
        final boolean isLiveDisabled = LiveInterface.getInstance().isLiveDisabled(conversation);
        liveTipsView.setText(isLiveDisabled ? R.string.dt_lv_conversation_live_disabled_tips : R.string.dt_lv_conversation_live_enabled_tips);
        liveToggle.setChecked(isLiveDisabled);
        liveToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleLive();
            }
        });

        setViewVisible(groupConfLayout,true);
        setViewVisible(groupCalendarLayout,true);
        // The email row is made visible (subject to the role check) only for org groups; otherwise
        // its visibility is not touched here.
        if(ConversationUtils.isOrgGroup(conversation)) {
            setViewVisible(groupEmailLayout,true);
        }

        // 获取是否支持百科控制
        if (ImGrayUtil.isChatGroupManageBaikeEnabled()) {
            // The baike row is shown only after an asynchronous check, which is why
            // refreshBaikeToggle runs from the result and not directly here.
            Conversation baikeConversation = conversation;
            ApiEventListener baikeListener = TrackerManager.getInstance().newCallback(new ApiEventListener() {
                @Override
                public void onDataReceived(Object data) {
                    // Anything but a Boolean true, null included, hides the row.
                    boolean enabled = data instanceof Boolean && (Boolean) data;
                    if (enabled) {
                        groupBaikeLayout.setVisibility(View.VISIBLE);
                        // The row must be visible first, because refreshBaikeToggle does nothing
                        // for a hidden row.
                        refreshBaikeToggle(conversation);
                    } else {
                        groupBaikeLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onProgress(Object progress, int i) {
                }

                @Override
                public void onException(String errorCode, String errorMessage) {
                    groupBaikeLayout.setVisibility(View.GONE);
                    AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat("GroupManageBaikeEnabled failed:", errorCode, ", ", errorMessage));
                }
            }, ApiEventListener.class, this);
            String corpId = ConversationUtils.getCorpId(baikeConversation);
            // With no corp id the query is skipped and a false result is reported through the same
            // listener.
            if (StringUtils2.isEmpty(corpId)) {
                AppLogger.log("im", null, "corpId is empty");
                AuthLevelDrawables.deliverBaikeEnabled(false, baikeListener);
            } else {
                // Starts the corp-id query through ActivityUtils2.newThread; its answer comes back
                // through baikeListener.
                ActivityUtils2.newThread("BaikeQuery").start(new BaikeQueryRunnable(corpId, baikeListener));
            }
        }

        // Seeds the three permission toggles from the current permission objects;
        // onPermissionChange reruns the same methods.
        refreshMcsToggle(conversation);
        refreshCalendarToggle(conversation);
        refreshEmailToggle(conversation);

        groupConfToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked sends OPEN for allMembersCanCreateMcsConf; on failure both toggle and
                // tip return to the pre-click state.
                final boolean checked = groupConfToggle.isChecked();
                int status = checked ? PermissionStatus.STATUS_OPEN.typeValue() : PermissionStatus.STATUS_CLOSE.typeValue();
                if (conversation != null) {
                    PermissionObject perm = new PermissionObject("allMembersCanCreateMcsConf", status);
                    AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat("updatePermission [allMembersCanCreateMcsConf]:", status));
                    conversation.updatePermission(perm, TrackerManager.getInstance().newCallback(new Callback() {
                        @Override
                        public void onSuccess(Object data) {
                        }

                        @Override
                        public void onProgress(Object data, int progress) {
                        }

                        @Override
                        public void onException(String code, String reason) {
                            AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat("updatePermission [allMembersCanCreateMcsConf] failed:", code, ", ", reason));
                            ActivityUtils2.showToast(R.string.dt_operation_failed_try_later);
                            groupConfToggle.setChecked(!checked);
                            updateGroupConfTips(!checked);
                        }
                    }, Callback.class, ConversationOwnerManagerActivity.this));
                }
            }
        });

        groupCalendarToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean checked = groupCalendarToggle.isChecked();
                int status = checked ? PermissionStatus.STATUS_OPEN.typeValue() : PermissionStatus.STATUS_CLOSE.typeValue();
                if (conversation != null) {
                    PermissionObject perm = new PermissionObject("allMembersCanCreateCalendar", status);
                    AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat("updatePermission [allMembersCanCreateCalendar]:", status));
                    conversation.updatePermission(perm, TrackerManager.getInstance().newCallback(new Callback() {
                        @Override
                        public void onSuccess(Object data) {
                        }

                        @Override
                        public void onProgress(Object data, int progress) {
                        }

                        @Override
                        public void onException(String code, String reason) {
                            AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat("updatePermission [allMembersCanCreateCalendar] failed:", code, ", ", reason));
                            ActivityUtils2.showToast(R.string.dt_operation_failed_try_later);
                            groupCalendarToggle.setChecked(!checked);
                            updateCalendarTips(!checked);
                        }
                    }, Callback.class, ConversationOwnerManagerActivity.this));
                }
            }
        });
        groupEmailToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean checked = groupEmailToggle.isChecked();
                // The mapping is inverted: for groupEmailDisabled a checked toggle sends CLOSE and
                // an unchecked one sends OPEN, matching refreshEmailToggle.
                int status = checked ? PermissionStatus.STATUS_CLOSE.typeValue() : PermissionStatus.STATUS_OPEN.typeValue();
                if (conversation != null) {
                    PermissionObject perm = new PermissionObject("groupEmailDisabled", status);
                    AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat("updatePermission [groupEmailDisabled]:", status));
                    conversation.updatePermission(perm, TrackerManager.getInstance().newCallback(new Callback() {
                        @Override
                        public void onSuccess(Object data) {
                        }

                        @Override
                        public void onProgress(Object data, int progress) {
                        }

                        @Override
                        public void onException(String code, String reason) {
                            AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat("updatePermission [groupEmailDisabled] failed:", code, ", ", reason));
                            ActivityUtils2.showToast(R.string.dt_operation_failed_try_later);
                            groupEmailToggle.setChecked(!checked);
                            updateEmailTips(!checked);
                        }
                    }, Callback.class, ConversationOwnerManagerActivity.this));
                }
            }
        });
        groupBaikeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same write method is used by refreshBaikeToggle to store a default when the
                // permission is missing.
                updateBaikePermission();
            }
        });

        // The admin row is shown and wired only for admin-only groups when canManage(true) holds;
        // otherwise it keeps its layout state and has no listener.
        if (ConversationPermissions2.isAdminOnlyGroup(conversation) && canManage(true)) {
            groupAdminLayout.setVisibility(View.VISIBLE);
            groupAdminLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImUtUtils.uploadClickEvent(dingtalkConversation.mConversation, "setting_group_admin_groupchoice");
                    ConversationOwnerAddedSelectionActivity.start(ConversationOwnerManagerActivity.this, conversation);
                }
            });
        }

        // An empty id makes loadGroupRing show the default option title.
        groupRingId = conversation != null ? conversation.extension("groupRingId") : "";
        loadGroupRing(groupRingId);

        if (dingtalkConversation != null) {
            // The toggle is checked when isBillEnabled returns false; the same value selects
            // between the two tip strings, as showGroupBillSwitch does for presenter updates.
            boolean GroupBillEnable = !GroupBillUtils.isBillEnabled(dingtalkConversation.mConversation);
            groupBillTipsView.setText(
                    GroupBillEnable ? R.string.dt_pay_conversation_groupbill_disabled_tips :
                    R.string.dt_pay_conversation_groupbill_enabled_tips);
            groupBillToggle.setChecked(GroupBillEnable);
            groupBillToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    conversationSettingPresenter.setGroupBillEnable(groupBillToggle.isChecked());
                }
            });
        }

        // The add-friend row needs the remote config flag (default true),
        // AuthLevelDrawables.isAddFriendManageable, and an addFriendManageable extension other
        // than "0"; an absent extension passes.
        if (conversation != null && ConfigInterface.getInstance().getBoolean(ConfigKey.MANAGE_ADD_FRIENDS_ENABLED, true)
                && AuthLevelDrawables.isAddFriendManageable(conversation)
                && !"0".equals(conversation.extension("addFriendManageable"))) {
            findViewById(R.id.rl_forbidden_add_friend).setVisibility(View.VISIBLE);
            this.addFriendForbiddenToggle = (ToggleButton) findViewById(R.id.conversation_forbidden_add_friend_toggle);
            boolean isAddFriendForbidden = ConversationUtils.isAddFriendForbidden(conversation);
            this.addFriendForbiddenToggle.setChecked(isAddFriendForbidden);
            // If already forbidden at open time, owner-only modify is forced on and written (false
            // skips the toast and early return), and the private-chat row is revealed.
            if (this.addFriendForbiddenToggle.isChecked()) {
                applyOnlyOwnerModifiable(false);
                setPrivateChatForbidden(true);
            }
            this.addFriendForbiddenToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning this on forces owner-only modify and reveals the private-chat row;
                    // turning it off hides that row. The server write follows in both cases.
                    if (addFriendForbiddenToggle.isChecked()) {
                        applyOnlyOwnerModifiable(true);
                        setPrivateChatForbidden(true);
                    } else {
                        setPrivateChatForbidden(false);
                    }
                    updateAddFriendForbidden();
                }
            });
            TextView promptView = (TextView)findViewById(R.id.tv_forbidden_add_friend_prompt);
            if (ConversationUtils.isSharedGroup(conversation)) {
                promptView.setText(R.string.dt_im_conversation_owner_disable_add_friend_desc);
            } else {
                promptView.setText(R.string.dt_group_chat_disable_private_chat_desc);
            }
        }

        // Registered last, after every view field the callbacks use has been bound; onDestroy
        // removes it.
        IMEngine.getIMService(ConversationService.class).addConversationChangeListener(conversationChangeListener);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.workapp.choose.people.from.group.member");
        intentFilter.addAction("action_group_ring_change");
        // Both actions are handled by localReceiver: the member-picker action closes the page and
        // a ring change reloads the ring name.
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver,intentFilter);
    }

    @Override
    public Map<String, String> getPageArgs() {
        // Tracking properties are built from the conversation passed in the intent.
        Map<String, String> props = ImUtUtils.buildConversationProps(conversation);
        return props;
    }

    @Override
    public String getPageName() {
        // Page name and spm value are fixed strings used for tracking.
        return "Chat_DetailSet_GroupManage";
    }

    @Override
    public String getPageSpmCnt() {
        return "a2o5v.12293378";
    }

    /**
     * Every role-based visibility check funnels through here with the current roleType and the
     * intent's conversation; the flag is passed through unchanged.
     */
    boolean canManage(boolean isForbidDowngrade) {
        return ConversationPermissions2.hasPermission(roleType, conversation, isForbidDowngrade);
    }

    /**
     * Null views are skipped, so a layout lacking a row does not crash.
     */
    private void setViewVisible(View layout, boolean isForbidDowngrade) {
        if (layout != null) {
            if (canManage(isForbidDowngrade)) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A false isVisible hides the row regardless of role; true does not force it visible but
     * applies the canManage(true) rule. A null view falls to the else branch, where setViewVisible
     * ignores it.
     */
    final void updateViewVisibility(final View groupItemView, final boolean isVisible) {
        if (groupItemView != null && !isVisible) {
            groupItemView.setVisibility(View.GONE);
        } else {
            setViewVisible(groupItemView, true);
        }
    }

    /**
     * An empty or null price shows the plain pay-to-join text; otherwise the price is inserted
     * into the formatted resource with String.format.
     */
    void showPayPrice(String price){
        if (TextUtils.isEmpty(price)){
            this.enterGroupTypeView.setText(ResourceUtils4.getString(R.string.dt_im_pay_into_group));
        }else {
            this.enterGroupTypeView.setText(String.format(ResourceUtils4.getString(R.string.dt_im_pay_into_group_with_price), price));
        }
    }

    /**
     * Writes WikiGroupMessageRegulateSwitch from the toggle: checked sends OPEN, unchecked CLOSE.
     * Failure restores toggle and tip to the opposite of the captured value; nothing is sent when
     * conversation is null.
     */
    final void updateBaikePermission() {
        final boolean checked = groupBaikeToggle.isChecked();
        int status = (checked ? PermissionStatus.STATUS_OPEN : PermissionStatus.STATUS_CLOSE).typeValue();
        if (conversation != null) {
            AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat("updatePermission [GroupBaikeEnable]:", Integer.valueOf(status)));
            conversation.updatePermission(new PermissionObject("WikiGroupMessageRegulateSwitch", status), TrackerManager.getInstance().newCallback(new Callback() {
                @Override
                public void onException(String code, String reason) {
                    AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat("updatePermission [GroupBaikeEnable] failed:", code, ", ", reason));
                    ActivityUtils2.showToast(R.string.dt_operation_failed_try_later);
                    groupBaikeToggle.setChecked(!checked);
                    updateBaikeTips(!checked);
                }

                @Override
                public void onProgress(Object data, int progress) {
                }

                @Override
                public void onSuccess(Object data) {
                }
            }, Callback.class, this));
        }
    }

    /**
     * Calendar creation reads as open only when the permission exists with OPEN status; a missing
     * permission means closed, unlike refreshMcsToggle.
     */
    private void refreshCalendarToggle(Conversation conversation) {
        if (conversation != null && groupCalendarToggle != null) {
            PermissionObject perm = conversation.getPermissionObject("allMembersCanCreateCalendar");
            boolean open;
            if (perm != null && perm.status == PermissionStatus.STATUS_OPEN.typeValue()) {
                open = true;
            } else {
                open = false;
            }
            groupCalendarToggle.setChecked(open);
            updateCalendarTips(open);
        }
    }

    void updateCalendarTips(boolean checked) {
        if (groupCalendarTipsView == null) return;
        groupCalendarTipsView.setText(checked ? R.string.dt_group_manager_create_calendar_desc : R.string.dt_group_manager_create_calendar_desc_open);
    }

    /**
     * Inverts the stored permission: groupEmailDisabled with OPEN gives an unchecked toggle, while
     * CLOSE or a missing permission gives a checked one. Example: status OPEN sets open to true,
     * then !open leaves false.
     */
    private void refreshEmailToggle(Conversation conversation) {
        if (conversation != null && groupEmailToggle != null) {
            PermissionObject perm = conversation.getPermissionObject("groupEmailDisabled");
            boolean open = false;
            if (perm != null && perm.status == PermissionStatus.STATUS_OPEN.typeValue()) {
                open = true;
            }
            open = !open;
            groupEmailToggle.setChecked(open);
            updateEmailTips(open);
        }
    }

    private void updateBaikeTips(boolean checked) {
        if (groupBaikeTipsView == null) return;
        groupBaikeTipsView.setText(checked ? R.string.dt_group_manager_org_wiki_open : R.string.dt_group_manager_org_wiki_off);
    }

    void updateEmailTips(boolean checked) {
        if (groupEmailTipsView == null) return;
        groupEmailTipsView.setText(checked ? R.string.dt_group_manager_email_group_off : R.string.dt_group_manager_email_group_open);
    }

    /**
     * A missing permission counts as open here, so groups without an allMembersCanCreateMcsConf
     * entry show the toggle on.
     */
    private void refreshMcsToggle(Conversation conversation) {
        if (conversation != null && groupConfToggle != null) {
            PermissionObject perm = conversation.getPermissionObject("allMembersCanCreateMcsConf");
            boolean open;
            if (perm == null || perm.status == PermissionStatus.STATUS_OPEN.typeValue()) {
                open = true;
            } else {
                open = false;
            }
            groupConfToggle.setChecked(open);
            updateGroupConfTips(open);
        }
    }

    void updateGroupConfTips(boolean checked) {
        if (groupConfTipsView == null) return;
        groupConfTipsView.setText(checked ? R.string.dt_close_group_conf_permission_tips : R.string.dt_open_group_conf_permission_tips);
    }

    /**
     * Returns before storing the id when custom sounds are off, so only the enabled path updates
     * groupRingId.
     */
    void loadGroupRing(final String groupRingId) {
        if (!ImGrayUtil.isCustomApnSoundEnabled() ) {
            return;
        }
        // Stored first so a later tap on the ring row opens the selector on this id, even before
        // the name lookup finishes.
        this.groupRingId = groupRingId;
        if (TextUtils.isEmpty(groupRingId)){
            if(groupRingNameView != null){
                groupRingNameView.setText(getString(R.string.dt_im_group_sound_default_option_title));
            }
            return;
        }
        // The name is fetched asynchronously and localized; a null ring or empty localized name
        // leaves the current text, and a failure is only logged.
        GroupRingService.getInstance().getRingById(groupRingId, TrackerManager.getInstance().newCallback(new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                GroupRingObject destRing = (GroupRingObject) data;
                if (destRing != null) {
                    String ringName = ContactInterface.getInstance().getLocalizedText(destRing.ringName);
                    if (!TextUtils.isEmpty(ringName) && groupRingNameView != null) {
                        groupRingNameView.setText(ringName);
                    }
                }
            }

            @Override
            public void onException(String s, String s1) {
                AppLogger.log("im", null, StringUtils2.concat("owner getRingById fail s:", s, " s1:", s1, " ringId:", groupRingId));
            }

            @Override
            public void onProgress(Object progress, int i) {}
        }, ApiEventListener.class, this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadToolbarSetting(){
        toolbarSettingPresenter.loadToolbarSetting(conversation);
    }

    /**
     * Strict mode applies only when the conversation supports it; then the org id, converted to a
     * string, is checked through IMInterface.
     */
    private boolean isStrictMode() {
        if (strictModeResolved) {
            return strictModeEnabled;
        } else {
            // Marked resolved before computing, so even a null wrapper caches false.
            strictModeResolved = true;
        }
        if (dingtalkConversation == null || !ConversationUtils.supportsStrictMode(dingtalkConversation.mConversation)) {
            strictModeEnabled = false;
        } else {
            String orgId = String.valueOf(ConversationUtils.getOrgId(dingtalkConversation.mConversation));
            strictModeEnabled = IMInterface.getInstance().isStrictMode(orgId);
        }
        return strictModeEnabled;
    }

    /**
     * Checked only for an existing onlyAdminCanDING permission with OPEN status; every other case,
     * null conversation included, falls through to unchecked.
     */
    private void refreshDingToggle(Conversation conversation) {
        if (conversation != null){
            PermissionObject onlyAdminCanDing = conversation.getPermissionObject("onlyAdminCanDING");
            if (onlyAdminCanDing != null && onlyAdminCanDing.status == PermissionStatus.STATUS_OPEN.typeValue()){
                sendDingRestrictedToggle.setChecked(true);
                return;
            }
        }
        sendDingRestrictedToggle.setChecked(false);
    }

    /**
     * Example: a member limit of 500 formats the tip with "500" and shows it; a limit of 0 or a
     * null conversation hides the tip.
     */
    private void refreshExpandTips() {
        if (!ImGrayUtil.isConversationExpandEnabled()) {
            return;
        }
        Conversation conversation;
        int maxMemberCount = 0;
        try {
            conversation = getConversation();
            if (conversation != null) {
                maxMemberCount = conversation.getMemberLimit();
            }
        } catch (Throwable e) {
            // A failure while reading the limit resets the tip to "0" and hides it, then rethrows
            // so the caller still sees the error.
            expandTipsView.setText(getString(R.string.dt_conversation_expand_settings_tips, "0"));
            expandTipsView.setVisibility(View.GONE);
            throw e;
        }
        if (conversation == null) {
            expandTipsView.setText(getString(R.string.dt_conversation_expand_settings_tips, "0"));
            expandTipsView.setVisibility(View.GONE);
            return;
        }
        expandTipsView.setText(getString(R.string.dt_conversation_expand_settings_tips, String.valueOf(maxMemberCount)));
        expandTipsView.setVisibility(maxMemberCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only type 1 counts as checked; without a conversation the toggle is left as it is.
     */
    final void refreshShowHistory() {
        if (this.dingtalkConversation != null && this.dingtalkConversation.mConversation != null) {
            boolean visible = this.dingtalkConversation.mConversation.getShowHistoryType() == 1;
            showHistoryToggle.setChecked(visible);
        }
    }

    private void setGroupDesc(String groupDesc) {
        if (!TextUtils.isEmpty(groupDesc)) {
            this.descSubTitleView.setText(groupDesc);
        } else {
            this.descSubTitleView.setText(R.string.dt_conversation_setting_group_desc_null_content);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result for request 1 with data is applied; the text is shown first and
        // then stored through ConversationUtils.updateGroupDesc.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            String groupDesc = data.getStringExtra("intent_key_group_desc");
            setGroupDesc(groupDesc);
            ConversationUtils.updateGroupDesc(conversation, groupDesc);
        }
    }

    /**
     * Runs from onCreate and on every tag change of this conversation. When disbanding is not
     * allowed the row is hidden and no listener is set.
     */
    void refreshDisband() {
        if (ConversationUtils.canDisband(this.dingtalkConversation.mConversation, roleType)) {
            disbandView.setVisibility(View.VISIBLE);
            disbandDivider.setVisibility(View.VISIBLE);
        } else {
            disbandView.setVisibility(View.GONE);
            disbandDivider.setVisibility(View.GONE);
            return;
        }
        Conversation conversation = this.conversation;
        // An intercepted conversation gets the greyed freeze text and no click listener in this
        // call.
        if (ConversationChecker.isInterceptedBy(conversation, DisbandHelper.getConvInterceptParam())) {
            disbandView.setText(R.string.dt_im_conversation_freeze_last_msg);
            disbandView.setTextColor(ResourceUtils4.getColor(R.color.ui_common_level4_base_color));
            return;
        } else {
            disbandView.setTextColor(ResourceUtils4.getColor(R.color.ui_common_red1_color));
        }
        disbandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Org groups with the frozen-v2 flag go through DisbandHelper with the shared
                // progress dialog; all other groups get the confirm dialog below.
                if (ConversationUtils.isOrgGroup(ConversationOwnerManagerActivity.this.conversation) && ImGrayUtil.isGroupFrozenV2Enabled()) {
                    DisbandHelper.disbandGroup(ConversationOwnerManagerActivity.this, ConversationOwnerManagerActivity.this.conversation, progressDialog);
                    return;
                }
                showDisbandDialog();
            }
        });
    }

    private void showDisbandDialog() {
        ImUtUtils.uploadClickEvent(dingtalkConversation.mConversation, "disband_group_click");
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        // The positive button is Cancel and does nothing; the disband action sits on the negative
        // button.
        builder.setMessage(R.string.conversation_disband_tip)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(R.string.conversation_disband_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Progress is shown before the asynchronous disband, and both callback
                        // paths dismiss it.
                        showProgress(R.string.loading);
                        dingtalkConversation.mConversation.disband(TrackerManager.getInstance().newCallback(new Callback() {
                            @Override
                            public void onSuccess(Object o) {
                                dismissProgress();
                                AppLogger.log("im", "ConversationOwnerManagerActivity", "group disband success");
                                // 会话解散后当前页面失效，回到主页面
                                MainModuleInterface.getInstance().navToHome(ConversationOwnerManagerActivity.this, (Bundle) null);
                            }

                            @Override
                            public void onProgress(Object o, int i) {
                            }

                            @Override
                            public void onException(String errorCode, String reason) {
                                AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat("group disband failed:", errorCode, ", ", reason));
                                dismissProgress();
                                DtToastTool.showNormal(getString(R.string.dt_conversation_msg_disband_failure), 0);
                            }
                        }, Callback.class, ConversationOwnerManagerActivity.this));
                    }
                });
        builder.create().show();
    }

    /**
     * Showing reveals the row and rebinds its toggle to the stored forbidden state; hiding only
     * hides the row and leaves the toggle field as it was.
     */
    private void setPrivateChatForbidden(boolean visible) {
        if (visible) {
            findViewById(R.id.rl_forbidden_private_chat_to_admin).setVisibility(View.VISIBLE);
            this.privateChatForbiddenToggle = (ToggleButton) findViewById(R.id.conversation_forbidden_private_chat_to_admin_toggle);
            this.privateChatForbiddenToggle.setChecked(ConversationUtils.isPrivateChatToAdminForbidden(conversation));
            this.privateChatForbiddenToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updatePrivateChatForbidden();
                }
            });
        } else {
            findViewById(R.id.rl_forbidden_private_chat_to_admin).setVisibility(View.GONE);
        }
    }

    /**
     * Sends "1" when checked and "0" otherwise. On failure the toggle is flipped from whatever
     * state it holds at that moment, not from a captured value.
     */
    void updatePrivateChatForbidden() {
        GroupManageStatistics.getInstance().startStatistics("forbidChat");
        final String param = privateChatForbiddenToggle.isChecked() ? "1" : "0";
        ImServiceProvider.getInstance().getGroupManager().setMembersToSingleChatWithAdmin(conversation.conversationId(),
                param, TrackerManager.wrapCallback(new ApiEventListener() {
            @Override
            public void onDataReceived(Object object) {
            }

            @Override
            public void onProgress(Object object, int progress) {
            }

            @Override
            public void onException(String errorCode, String errorMessage) {
                ActivityUtils2.showToast(R.string.dt_operation_failed_try_later);
                AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat("setMembersToSingleChatWithAdmin failed:", errorCode, ", ", errorMessage));
                privateChatForbiddenToggle.setChecked(!privateChatForbiddenToggle.isChecked());
            }
        }, ApiEventListener.class, this));
    }

    /**
     * Records the click with conversation id and new status before sending the same "1" or "0";
     * failure flips the toggle from its current state and shows a toast.
     */
    private void updateAddFriendForbidden() {
        String status;
        if (addFriendForbiddenToggle.isChecked()) {
            status = "1";
        } else {
            status = "0";
        }
        Map<String, String> args = new HashMap<>(4);
        args.put("cid", conversation.conversationId());
        args.put("status", status);
        TrackerManager.getStatistics().ctrlClicked("set_switch_addFriendForbidden", args);
        ImServiceProvider.getInstance().getGroupManager().setAddFriendForbidden(conversation.conversationId(), status,
                TrackerManager.wrapCallback(new ApiEventListener() {
            @Override
            public void onDataReceived(Object object) {
            }

            @Override
            public void onProgress(Object object, int progress) {
            }

            @Override
            public void onException(String errorCode, String reason) {
                AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat("set add friend forbidden failed:", errorCode, ", ", reason));
                addFriendForbiddenToggle.setChecked(!addFriendForbiddenToggle.isChecked());
                ActivityUtils2.showToast(R.string.dt_operation_failed_try_later);
            }
        }, ApiEventListener.class, this));
    }

    /**
     * Checked means disabled: the value is passed as-is to setLiveDisabled and picks the matching
     * tip.
     */
    private void toggleLive() {
        if (conversation != null) {
            boolean checked = liveToggle.isChecked();
            LiveInterface.getInstance().setLiveDisabled(conversation, checked);
            liveTipsView.setText(checked ? R.string.dt_lv_conversation_live_disabled_tips : R.string.dt_lv_conversation_live_enabled_tips);
        }
    }

    /**
     * Every failure is logged; only the two listed error codes reach the user, as the server's
     * reason text or, when that is empty, through RealmInterface.handleRealmError.
     */
    static void handleShowHistoryFailure(String errorCode, String reason) {
        AppLogger.log("im", null, StringUtils2.concat("update show history type failed, error code is ", errorCode));
        if (TextUtils.equals(errorCode, "4024003") || TextUtils.equals(errorCode, "4024004")) {
            if (TextUtils.isEmpty(reason)) {
                RealmInterface.getInstance().handleRealmError("");
                return;
            }
            DtToastTool.showNormal(reason, 1);
        }
    }

    /**
     * Sends the same action that localReceiver treats as a signal to close this page.
     */
    private void sendTransferSuccessBroadcast() {
        Intent intent = new Intent("com.workapp.choose.people.from.group.member");
        intent.putExtra("activity_identify", "activity_identify_transfer_success");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The old dialog is dismissed first, but no new one is created once the activity is destroyed.
     */
    void showProgress(int messageId) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (!isDestroyed()) {
            progressDialog = new DDProgressDialog(this, 0);
            progressDialog.setMessage(getString(messageId));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Does nothing when there is no dialog or it is already hidden.
     */
    void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A null setting is ignored and the previous state kept. A hidden setting collapses both
     * chat-app rows; a visible one seeds the toggle and wires the manage row and toggle.
     */
    @Override
    public void onShowToolbarSetting(Conversation conversation, final ToolbarSetting setting) {
        if (setting == null) {
            return;
        }
        this.toolbarSetting = setting;
        if (!toolbarSetting.isVisible()) {
            chatAppLayout.setVisibility(View.GONE);
            updateChatAppVisibility(false);
        } else {
            chatAppLayout.setVisibility(View.VISIBLE);
            onUpdateToolbarStatus(toolbarSetting.isOn());
            chatAppManagerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the manage page is the setting's link (as ConversationOwnerManagerActivity$6 opens it)
                    String url = getToolbarTitle(setting);
                    if (!TextUtils.isEmpty(url)) {
                        MainModuleInterface.getInstance().openUri(ConversationOwnerManagerActivity.this, android.net.Uri.parse(url), (Bundle) null);
                    }
                }
            });
            chatAppToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter applies the change; onUpdateToolbarStatus and
                    // onExtensionChanged bring the toggle back in line with the stored status.
                    toolbarSettingPresenter.updateToolbarStatus(ConversationOwnerManagerActivity.this.conversation, chatAppToggle.isChecked());
                }
            });
        }
    }

    @Override
    public void onUpdateToolbarStatus(boolean toolbarOn) {
        // Besides the toggle and hint, this drives the manage row through updateChatAppVisibility.
        this.chatAppToggle.setChecked(toolbarOn);
        if (toolbarOn) {
            chatAppHintView.setText(R.string.dt_chat_shortcut_bar_desc_on);
        } else {
            chatAppHintView.setText(R.string.dt_chat_shortcut_bar_desc_off);
        }
        updateChatAppVisibility(toolbarOn);
    }

    /**
     * The manage row needs the toolbar on and a non-empty title in the current setting.
     */
    private void updateChatAppVisibility(boolean toolbarOn) {
        chatAppManagerLayout.setVisibility((toolbarOn && hasGroupRing()) ? View.VISIBLE : View.GONE);
    }

    private boolean hasGroupRing() {
        return !TextUtils.isEmpty(getToolbarTitle(toolbarSetting));
    }

    /**
     * Null-tolerant so hasGroupRing works before any setting has arrived.
     */
    static String getToolbarTitle(ToolbarSetting setting) {
        if (setting == null) {
            return null;
        }
        return setting.title;
    }

    @Override
    public void showGroupId(long longGroupId) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Conversation getConversation() {
        // Null until the wrapper exists; refreshExpandTips checks for that.
        return dingtalkConversation == null ? null : dingtalkConversation.mConversation;
    }

    @Override
    public void showGroupIdSearchable(boolean canDisplayGroupId, boolean displayGroupId, long longGroupId) {
        // isAdmin is 1 for a non-internal, non-industry group, and for an industry group when
        // f_im_industry_setting_show_share is off; it is 0 for internal groups, a missing
        // conversation, or an industry group with that toggle on.
        if (canDisplayGroupId) {
            int isAdmin;
            if (dingtalkConversation != null && dingtalkConversation.mConversation != null
                    && !ConversationUtils.isInternalGroup(dingtalkConversation.mConversation)) {
                if (ConversationUtils.isIndustryGroup(dingtalkConversation.mConversation)) {
                    isAdmin = FeatureToggle2.isEnabled("f_im_industry_setting_show_share", true) ? 0 : 1;
                } else {
                    isAdmin = 1;
                }
            } else {
                isAdmin = 0;
            }

            // Even with isAdmin set the row needs canManage(true); when shown, the toggle is
            // re-enabled and set to displayGroupId.
            if (isAdmin != 0 && canManage(true)) {
                groupSearchableLayout.setVisibility(View.VISIBLE);
                groupIdSearchableToggle.setEnabled(true);
                groupIdSearchableToggle.setChecked(displayGroupId);
            } else {
                groupSearchableLayout.setVisibility(View.GONE);
            }
        } else {
            groupSearchableLayout.setVisibility(View.GONE);
        }
        // Passes 0 when the id is not displayed; showGroupId has an empty body in this class.
        showGroupId(!displayGroupId ? 0L : longGroupId);
        // Applied last so the helper is handed the row with the visibility set above.
        settingItemHelper.applyManagerSettingVisibility(IChatSettingPlugin.ManagerSettingItem.GroupCanBeSearched, groupSearchableLayout);
    }

    @Override
    public void showInnerOrDeptGroupCanUpgradeToSvcGrp(boolean canUpgrade) {

    }

    @Override
    public void showShareGroupId(final String groupId) {
        final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(ConversationOwnerManagerActivity.this);
        builder.setTitle(groupId);
        // Item 0 shares the id as plain text and item 1 copies it; the dialog is dismissed after
        // either choice.
        builder.setItems(R.array.group_id_share, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) { //分享群号
                            Bundle bundle = new Bundle();
                            bundle.putString(Intent.EXTRA_TEXT, groupId);
                            IMInterface.getInstance().shareContent(ConversationOwnerManagerActivity.this, bundle, Intent.ACTION_SEND, "text/plain");
                        } else if (which == 1) { //复制群号
                            ClipboardUtils.copyToClipboard(ConversationOwnerManagerActivity.this, groupId, getString(R.string.chat_copy_is_success));
                        }
                        if (builder != null) {
                            builder.dismiss();
                        }
                    }
                });
        builder.show().setCanceledOnTouchOutside(true);
    }

    @Override
    public void showSearchableTip(boolean shareId) {
        groupIdSearchableTipsView.setText(getString(shareId ? R.string.private_conversation_can_searchable_tips : R.string.conversation_can_searchable_tips));
    }

    /**
     * Confirming applies the searchable choice through the presenter with this role; cancelling
     * only closes the dialog.
     */
    @Override
    public void showSearchableFirstTip(final boolean displayGroupId, final boolean privateGroup) {
        final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(ConversationOwnerManagerActivity.this);
        builder.setTitle(getString(R.string.dt_group_searchable_first_title));
        builder.setMessage(getString(privateGroup ? R.string.dt_private_group_searchable_first_content : R.string.dt_group_searchable_first_content));
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (builder != null) {
                    builder.dismiss();
                }
                if (conversationSettingPresenter != null) {
                    conversationSettingPresenter.setGroupIdSearchable(displayGroupId, roleType);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (builder != null) {
                    builder.dismiss();
                }
            }
        });
        builder.show().setCanceledOnTouchOutside(true);
    }

    @Override
    public void showAtAllRestrictedToAdmin(boolean enableAtAll) {
        if (atAllRestrictedToggle != null) {
            atAllRestrictedToggle.setChecked(enableAtAll);
        }
    }

    @Override
    public void showSyncFilesToSpaceStatus(boolean enable) {
        // Presenter answers can arrive after the page is gone, so a destroyed activity ignores
        // them.
        if (this.isDestroyed()) return;
        if (syncFileToCspaceToggle != null) {
            syncFileToCspaceToggle.setChecked(enable);
        }
    }

    /**
     * Uses the same checked-to-tip mapping as the bill row in onCreate.
     */
    @Override
    public void showGroupBillSwitch(boolean billEnable) {
        if (groupBillTipsView != null) {
            groupBillTipsView.setText(
                    billEnable ? R.string.dt_pay_conversation_groupbill_disabled_tips :
                            R.string.dt_pay_conversation_groupbill_enabled_tips);
        }
        if (groupBillToggle != null) {
            groupBillToggle.setChecked(billEnable);
        }

    }

    @Override
    public void onDestroy() {
        // Removes what onCreate registered at its end and drops the dialog reference.
        super.onDestroy();
        IMEngine.getIMService(ConversationService.class).removeConversationChangeListener(conversationChangeListener);
        progressDialog = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
    }

    /**
     * Neither back nor an outside tap closes it; the only button removes the local conversation
     * and returns to the home screen.
     */
    private void showRemovedDialog(final int stringId) {
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(ConversationOwnerManagerActivity.this);
        builder.setTitle(R.string.tip)
                .setMessage(stringId)
                .setCancelable(false)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dingtalkConversation != null && dingtalkConversation.mConversation != null) {
                            dingtalkConversation.mConversation.remove();
                        }
                        MainModuleInterface.getInstance().navToHome((Activity) ConversationOwnerManagerActivity.this, (Bundle) null);
                    }
                });
        builder.show().setCanceledOnTouchOutside(false);
    }

    /**
     * Matches by conversation id against the current wrapper, so it follows the latest wrapper set
     * by the listener.
     */
    private boolean isCurrentConversation(Conversation conversation) {
        return conversation != null && dingtalkConversation != null && dingtalkConversation.mConversation != null && dingtalkConversation.mConversation.conversationId() != null && dingtalkConversation.mConversation.conversationId().equals(conversation.conversationId());
    }

    /**
     * 更新会话相关信息
     */
    private void syncConversation(Conversation conversation) {
        // Resyncs the held conversation and tells the presenter about the updated one; nothing
        // happens without a wrapper.
        if (dingtalkConversation != null && dingtalkConversation.mConversation != null) {
            dingtalkConversation.mConversation.sync();
            conversationSettingPresenter.sync(conversation);
        }
    }

    void refreshAuthority() {
        // Closes the page when the user is neither owner nor ADMIN, such as after losing admin
        // rights; otherwise refreshes the two owner-related toggles.
        if (!isOwner && roleType != Member.RoleType.ADMIN) {
            finish();
            return;
        }
        if (ownerModifyToggle != null && dingtalkConversation != null && dingtalkConversation.mConversation != null) {
            ownerModifyToggle.setChecked(dingtalkConversation.mConversation.getOnlyOwnerModifiable());
        }
        if (masterValidateToggle != null && dingtalkConversation != null && dingtalkConversation.mConversation != null) {
            masterValidateToggle.setChecked(dingtalkConversation.mConversation.joinValidationType().equals(Conversation.JoinValidationType.ONLY_MASTER));
        }
    }

    void refreshBaikeToggle(Conversation conversation) {
        if (ImGrayUtil.isChatGroupManageBaikeEnabled() && conversation != null && groupBaikeToggle != null) {
            if (groupBaikeLayout != null && groupBaikeLayout.getVisibility() == View.VISIBLE) {
                PermissionObject perm = conversation.getPermissionObject("WikiGroupMessageRegulateSwitch");
                // A missing permission is treated as on and written to the server as OPEN through
                // updateBaikePermission.
                boolean open = true;
                if (perm == null) {
                    groupBaikeToggle.setChecked(true);
                    updateBaikeTips(true);
                    updateBaikePermission();
                    return;
                }
                if (perm.status != PermissionStatus.STATUS_OPEN.typeValue()) {
                    open = false;
                }
                groupBaikeToggle.setChecked(open);
                updateBaikeTips(open);
            }
        }
    }

    private void handleStatusChanged(Conversation conversation) {
        if (conversation != null && this.conversation != null && conversation.conversationId() != null
                && conversation.conversationId().equals(this.conversation.conversationId())) {
            // KICKOUT is checked first; each status shows the removal dialog with its own message.
            if (conversation.status() == Conversation.ConversationStatus.KICKOUT) {
                showRemovedDialog(R.string.conversation_kickoff);
                return;
            }
            if (conversation.status() == Conversation.ConversationStatus.DISBAND) {
                showRemovedDialog(R.string.conversation_disband_warning);
            }
        }
    }

    private void onGroupIdChanged(Conversation conversation) {
        if (isCurrentConversation(conversation)) {
            syncConversation(conversation);
            conversationSettingPresenter.checkGroupIdShow(roleType);
        }
    }

    private final BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // The member-picker action, also sent by sendTransferSuccessBroadcast, closes this
                // page; the ring action carries the new ring id.
                if ("com.workapp.choose.people.from.group.member".equals(action)) {
                    finish();
                } else if ("action_group_ring_change".equals(action)) {
                    loadGroupRing(intent.getStringExtra("group_ring_id_key"));
                }
            }
        }
    };

    /**
     * Top messages are allowed unless the group is restricted; shared groups also need the
     * edu-group flag.
     */
    private boolean canSetTopMsg() {
        return !ConversationUtils.isRestrictedGroup(conversation)
                && (!ConversationUtils.isSharedGroup(conversation) || ImGrayUtil.isEduGroupChat(conversation));
    }

    /**
     * 禁止群成员互加好友时（特殊群除外），强制开启仅群主和管理员可修改群设置
     */
    final void applyOnlyOwnerModifiable(boolean showSharedGroupNotice) {
        if (this.conversation == null) return;
        // Example: add-friend forbidden in a non-shared group with owner-only off; the toggle is
        // forced on, then with the notice flag true a toast appears and nothing is written, while
        // with false setOnlyOwnerModifiable(true) is sent.
        if (this.addFriendForbiddenToggle != null && this.addFriendForbiddenToggle.isChecked() && !ConversationUtils.isSharedGroup(this.conversation)) {
            if (!this.ownerModifyToggle.isChecked()) {
                this.ownerModifyToggle.setChecked(!this.ownerModifyToggle.isChecked());
            }
            if (showSharedGroupNotice) {
                DtToastTool.showNormal(this.getString(R.string.dt_group_picker_forbid_private_chat_tip_in_setting), 0);
                return;
            }
        }
        if (this.dingtalkConversation != null && this.dingtalkConversation.mConversation != null) {
            // The callback is null, so a failed write leaves the toggle showing the requested
            // value.
            this.dingtalkConversation.mConversation.setOnlyOwnerModifiable(ownerModifyToggle.isChecked(), null);
        }
    }

    /**
     * Each callback acts only on entries matching this page's conversation id.
     */
    private final ConversationChangeListener conversationChangeListener = new ConversationChangeListener() {
        @Override
        public void onTitleChanged(List<Conversation> convs) {
        }

        @Override
        public void onMemberCountChanged(List<Conversation> convs) {
        }

        @Override
        public void onIconChanged(List<Conversation> convs) {
        }

        @Override
        public void onBanWordsChanged(List<Conversation> convs) { // 发言限制状态发生变化
            if (convs != null && convs.size() > 0) {
                for (Conversation conv : convs) {
                    if (conv != null && !TextUtils.isEmpty(conv.conversationId()) && ConversationOwnerManagerActivity.this.dingtalkConversation != null && ConversationOwnerManagerActivity.this.dingtalkConversation.mConversation != null && conv.conversationId().equals(ConversationOwnerManagerActivity.this.dingtalkConversation.mConversation.conversationId())) {
                        // Swaps in a fresh wrapper; no view is refreshed here.
                        ConversationOwnerManagerActivity.this.dingtalkConversation = DingtalkConversation.castToDisplay(conv);
                    }
                }
            }
        }

        @Override
        public void onAuthorityChanged(List<Conversation> convs) { // 会话权限发生变化
            if (convs != null && convs.size() > 0) {
                for (Conversation conv : convs) {
                    if (conv != null && !TextUtils.isEmpty(conv.conversationId()) && ConversationOwnerManagerActivity.this.dingtalkConversation != null && ConversationOwnerManagerActivity.this.dingtalkConversation.mConversation != null && conv.conversationId().equals(ConversationOwnerManagerActivity.this.dingtalkConversation.mConversation.conversationId())) {
                        ConversationOwnerManagerActivity.this.dingtalkConversation = DingtalkConversation.castToDisplay(conv);
                        // The wrapper is replaced before refreshAuthority so the toggles read the
                        // new values.
                        refreshAuthority();
                    }
                }
            }
        }

        @Override
        public void onTagChanged(List<Conversation> convs) {
            if (convs != null && convs.size() > 0) {
                for (Conversation conv : convs) {
                    if (conv != null && !TextUtils.isEmpty(conv.conversationId()) && ConversationOwnerManagerActivity.this.dingtalkConversation != null && ConversationOwnerManagerActivity.this.dingtalkConversation.mConversation != null && conv.conversationId().equals(ConversationOwnerManagerActivity.this.dingtalkConversation.mConversation.conversationId())) {
                        ConversationOwnerManagerActivity.this.refreshDisband();
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(List<Conversation> convs) { // 会话状态发生变化
            for (Conversation c : convs) {
                // Only KICKOUT and DISBAND statuses reach handleStatusChanged, which then checks
                // the id.
                if (c != null && (c.status() == Conversation.ConversationStatus.KICKOUT || c.status() == Conversation.ConversationStatus.DISBAND)) {
                    handleStatusChanged(c);
                }
            }
        }

        @Override
        public void onGroupOwnerChange(Conversation conv) { // 会话所有者发生变化
            if (conv != null && !TextUtils.isEmpty(conv.conversationId()) && ConversationOwnerManagerActivity.this.dingtalkConversation != null && ConversationOwnerManagerActivity.this.dingtalkConversation.mConversation != null && conv.conversationId().equals(ConversationOwnerManagerActivity.this.dingtalkConversation.mConversation.conversationId())) {
                // isOwner becomes whether the changed conversation's owner id equals the owner id
                // in the current wrapper; refreshAuthority then decides whether the page stays.
                ConversationOwnerManagerActivity.this.isOwner = (conv.getOwnerId() == ConversationOwnerManagerActivity.this.dingtalkConversation.mConversation.getOwnerId());
                refreshAuthority();
            }
        }

        @Override
        public void onExtensionChanged(List<Conversation> convs) {
            if (convs != null && convs.size() > 0) {
                for (Conversation conv : convs) {
                    if (isCurrentConversation(conv)) {
                        syncConversation(conv);
                        // A toolbar_status extension equal to "1" means on; the toolbar setting is
                        // reloaded only when that disagrees with the toggle.
                        boolean isOn = "1".equals(ConversationOwnerManagerActivity.this.conversation.extension("toolbar_status"));
                        if (isOn != chatAppToggle.isChecked()) {
                            loadToolbarSetting();
                        }
                        // A frozen conversation shows the freeze dialog on every matching
                        // extension event.
                        if (ConversationUtils.isFrozen(conv)) {
                            DisbandHelper.showFreezeDialog(ConversationOwnerManagerActivity.this);
                        }
                    }
                }
            }
        }

        @Override
        public void onMemberLimitChanged(List<Conversation> conversations) {
            if (conversations != null && conversations.size() > 0) {
                for (Conversation conv : conversations) {
                    if (isCurrentConversation(conv)) {
                        syncConversation(conv);
                        refreshExpandTips();
                        // Stops at the first matching entry.
                        return;
                    }
                }
            }
        }

        @Override
        public void onGroupIdChange(Conversation conversation) {
            onGroupIdChanged(conversation);
        }

        @Override
        public void onGroupSearchableChange(Conversation conversation) {
            onGroupIdChanged(conversation);
        }

        @Override
        public void onPermissionChange(Conversation conversation) {
            // Refreshes every permission-driven toggle from the changed conversation; the baike
            // refresh may write a default when its permission is missing.
            if (isCurrentConversation(conversation)) {
                syncConversation(conversation);

                refreshDingToggle(conversation);
                refreshMcsToggle(conversation);
                refreshCalendarToggle(conversation);
                refreshEmailToggle(conversation);
                refreshBaikeToggle(conversation);
            }
        }
    };
}

/*
 * Builds and runs the new-message notification settings screen. onCreate inflates the layout and
 * reads current values from NotificationSettingsManager, CloudSettingService, config switches and
 * device checks. It then wires each toggle or entry to write back through CloudSettingService,
 * TelConfInterface, AliveManager, or to open another page. A CloudSettingListener registered in
 * onCreate and removed in onDestroy keeps the master toggle and the message-type summary in step
 * with remote changes. Two layouts coexist: the V2 style uses NewMessageTypeView and hides the
 * per-type sound cells, while the legacy style uses a list item whose summary this class composes
 * itself.
 */
package com.alibaba.android.user.settings.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.openapi.user.extensionpoint.EpSettingMenu;
import com.alibaba.android.dingtalk.openapi.user.model.SettingMenuObject;
import com.alibaba.android.dingtalkbase.dingui.grouplist.DtBizListItemView;
import com.alibaba.android.dingtalkbase.dingui.rds.DtAdsView;
import com.alibaba.android.dingtalkbase.settings.LowPowerSettingsManager;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.dingtalkbase.uidic.cells.C1T1TextCell;
import com.alibaba.android.dingtalkbase.uidic.cells.C4T1ToggleCell;
import com.alibaba.android.dingtalkbase.uidic.cells.Cell;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.bubble.DtRedView;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.grouplist.DtGroupListView;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.homepage.v3.presenter.ViewObjectUtil;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.settings.NewMessageTypeView;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.laiwang.alive.AliveManager;
import com.alibaba.laiwang.xpn.XpnUtils;
import com.alibaba.laiwang.xpn.utils.RomUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingListener;
import com.alibaba.wukong.settings.CloudSettingService;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdsSlotIds;
import unnamed.ActivityUtils2;
import unnamed.CollectionUtils2;
import unnamed.CollectionUtils3;
import unnamed.CompatChecker;
import unnamed.AvatarNavigator;
import unnamed.ConfigUtils;
import unnamed.ContactSwitches;
import unnamed.ExtensionPointRequest;
import unnamed.FeatureToggle2;
import unnamed.Logger8;
import unnamed.NotificationSettingsManager;
import unnamed.PreferenceUtils2;
import unnamed.ResourceIds4;
import unnamed.ResourceUtils4;
import unnamed.SortIndexDefaults;
import unnamed.StringEncodingUtils;
import unnamed.TrackerManager;
import unnamed.VersionUtils;
import unnamed.ViewVisibilityUtils;

/**
 * View fields are assigned in onCreate and read later by listeners, refresh helpers and lifecycle
 * callbacks. Any helper that touches them must therefore run only after onCreate has bound them.
 */
public class NewMsgSettingActivity extends UserBaseActivity {

    ToggleButton newMsgNoticeToggle;
    View receiveNoticeResponseView;
    DtCommonListItemView messageTypeItem;
    NewMessageTypeView messageTypeView;
    TextView newMsgNoticeTips;
    C4T1ToggleCell teleConfNoticeToggleCell;
    private RelativeLayout clickNoticeOpenConLayout;
    private ToggleButton clickNoticeOpenConToggle;
    private C4T1ToggleCell showNotificationDetailCell;
    private C1T1TextCell imSoundSettingCell;
    private C1T1TextCell dingSoundSettingCell;
    private C1T1TextCell specialSoundSettingCell;
    private C1T1TextCell atSoundSettingCell;
    private C1T1TextCell redPacketSoundSettingCell;
    private C1T1TextCell dingLongSoundSettingCell;
    private LinearLayout cloudGroupCellContainer;
    private C4T1ToggleCell cloudGroupToggleCell;
    private C1T1TextCell deviceAdaptCell;
    private C1T1TextCell publicAccountNotifyCell;
    private TextView publicAccountNotifyTips;
    private View publicCircleNotifyTips;
    private View publicCircleNotifyEntry;
    private DtGroupListView extensionPointGroupList;
    private List<EpSettingMenu> settingMenus;
    private C1T1TextCell exclusiveXpnPromptCell;
    DtCommonListItemView lowPowerSettingItem;
    /**
     * Read once when the activity is constructed. refreshMsgTypeVisibility, refreshMsgTypeRedDot
     * and updateMsgTypeSummary call ContactSwitches.imNotificationSettingV2() again instead of
     * using this field.
     */
    boolean useNewMsgStyle = ContactSwitches.imNotificationSettingV2();
    /**
     * Receives remote cloud-setting changes while the screen is open. It reacts only to two keys
     * in the notification_settings module and ignores every other setting in the batch.
     */
    CloudSettingListener cloudSettingListener = new CloudSettingListener() {
        @Override
        public void onChanged(List<CloudSetting> list) {
            // An empty or null batch is ignored outright, and null entries inside a batch are
            // skipped rather than aborting the loop.
            if (CollectionUtils2.isEmpty(list)) return;
            for (CloudSetting setting : list) {
                if (null == setting) continue;
                // A change to the message-type switch value only refreshes the summary text. It
                // does not touch the master toggle.
                if (TextUtils.equals(setting.getModuleName(), "notification_settings")
                        && TextUtils.equals(setting.getKey(), "im_specific_message_switch_android")) {
                    updateMsgTypeSummary(setting);
                }
                if (TextUtils.equals(setting.getModuleName(), "notification_settings")
                        && TextUtils.equals(setting.getKey(), "notification_enabled")) {
                    // setChecked fires newMsgNoticeToggle's change listener. That listener updates
                    // the tips text and then returns before writing anything, because the button
                    // is not pressed, so a remote change is never echoed back to the cloud.
                    newMsgNoticeToggle.setChecked(NotificationSettingsManager.getInstance().isNotificationEnabled());
                    // The open-conversation toggle is synced only in the V2 style, because its row
                    // is hidden in the legacy style.
                    if (useNewMsgStyle) {
                        clickNoticeOpenConToggle.setChecked(NotificationSettingsManager.getInstance().isOpenConversationOnClick());
                    }
                    refreshMsgTypeVisibility();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below. Every view lookup in onCreate
        // depends on it.
        setContentView(ResourceIds4.layout.activity_settings_new_msg);
        extensionPointGroupList = (DtGroupListView) findViewById(ResourceIds4.id.extension_point_setting);

        newMsgNoticeToggle = (ToggleButton) findViewById(ResourceIds4.id.new_msg_notice_toggle);
        // The initial state is applied before the change listener is attached further down, so
        // reading the stored value does not trigger a write.
        newMsgNoticeToggle.setChecked(NotificationSettingsManager.getInstance().isNotificationEnabled());
        newMsgNoticeTips = (TextView) findViewById(ResourceIds4.id.new_msg_notice_tips);
        clickNoticeOpenConLayout = (RelativeLayout) findViewById(ResourceIds4.id.rl_click_notice_open_con);
        clickNoticeOpenConToggle = (ToggleButton) findViewById(ResourceIds4.id.click_notice_open_con_toggle);
        receiveNoticeResponseView = findViewById(ResourceIds4.id.toggle_cell_receive_notice_response);
        // V2 style shows the open-conversation row and its own tips text. The legacy style hides
        // that row and instead shows the explanatory view only while notifications are enabled.
        if (useNewMsgStyle) {
            clickNoticeOpenConToggle.setChecked(NotificationSettingsManager.getInstance().isOpenConversationOnClick());
            newMsgNoticeTips.setText(ResourceIds4.string.dt_setting_new_message_notification_v2_desc);
            clickNoticeOpenConLayout.setVisibility(View.VISIBLE);
        } else {
            newMsgNoticeTips.setText(ResourceIds4.string.dt_setting_new_message_notification_desc);
            clickNoticeOpenConLayout.setVisibility(View.GONE);
            if (NotificationSettingsManager.getInstance().isNotificationEnabled()) {
                receiveNoticeResponseView.setVisibility(View.VISIBLE);
            } else {
                receiveNoticeResponseView.setVisibility(View.GONE);
            }
        }
        // The tips text is shown only while notifications are off. The toggle listener keeps this
        // in step on every later change.
        newMsgNoticeTips.setVisibility(newMsgNoticeToggle.isChecked() ? View.GONE : View.VISIBLE);

        // The red bubble marks the master switch when it is off and the pref key has never been
        // set. The enable path below sets that key, so the bubble does not come back after the
        // user has turned notifications on once.
        if (!newMsgNoticeToggle.isChecked() && !PreferenceUtils2.getBoolean("pref_key_new_msg_notice_switch")) {
            DtRedView redBubble = (DtRedView) findViewById(ResourceIds4.id.message_notice_red_view);
            if (redBubble != null) {
                redBubble.setTextType(0);
                redBubble.setVisibility(View.VISIBLE);
            }
        }

        clickNoticeOpenConToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The isPressed check limits cloud writes to real user taps. Programmatic
                // setChecked calls, such as the one in cloudSettingListener, change the visual
                // state only.
                if (!buttonView.isPressed())
                    return;
                NotificationSettingsManager.getInstance();
                // Success is ignored and a failure only shows an error. The toggle is not reset on
                // failure, so it can differ from the stored value until the next remote change
                // arrives.
                Callback callback = TrackerManager.wrapWithLifecycle(new Callback() {
                    @Override
                    public void onSuccess(Object o) {//empty method
                    }

                    @Override
                    public void onException(String code, String reason) {

                        ActivityUtils2.showError(code, reason);
                    }

                    @Override
                    public void onProgress(Object o, int i) {//empty method
                    }
                }, Callback.class, NewMsgSettingActivity.this);
                // Stores the choice as the string "1" or "0" under
                // notification_settings/open_conversation_on_click with scope ALL.
                IMEngine.getIMService(CloudSettingService.class).updateString("notification_settings",
                        "open_conversation_on_click", isChecked ? "1" : "0",
                        CloudSetting.EffectScopeType.ALL, callback);
            }
        });

        newMsgNoticeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Placed before the isPressed check so that programmatic changes also keep the
                // tips text in step. This covers both the dialog cancel path and
                // cloudSettingListener.
                newMsgNoticeTips.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                if (!buttonView.isPressed())
                    return;


                // Visibility is refreshed before the red dot because the legacy red-dot logic
                // reads the message-type item's current visibility.
                refreshMsgTypeVisibility();
                refreshMsgTypeRedDot();
                if (!useNewMsgStyle) {
                    // 为兼容旧的UE设计样式的逻辑，给出接收消息提醒说明文字
                    receiveNoticeResponseView.setVisibility(newMsgNoticeToggle.isChecked() ? View.VISIBLE : View.GONE);
                }
                // Turning notifications on is applied at once without confirmation. Turning them
                // off goes through the dialog in the else branch.
                if (isChecked) {
                    NotificationSettingsManager.getInstance().setNotificationEnabled(true, TrackerManager.wrapWithLifecycle(new Callback() {
                        @Override
                        public void onSuccess(Object o) {//empty method
                        }

                        @Override
                        public void onException(String code, String reason) {

                            ActivityUtils2.showError(code, reason);
                        }

                        @Override
                        public void onProgress(Object o, int i) {//empty method
                        }
                    }, Callback.class, NewMsgSettingActivity.this));
                    // Setting this pref stops the master-switch red bubble from showing on later
                    // visits, and the bubble is also hidden right away.
                    PreferenceUtils2.putBoolean("pref_key_new_msg_notice_switch", true);
                    DtRedView redBubble = (DtRedView) findViewById(ResourceIds4.id.message_notice_red_view);
                    if (redBubble != null) {
                        redBubble.setVisibility(View.GONE);
                    }
                    // 开启消息推送时，若尚无消息类型设置（或为新版设置）则写入
                    if (IMEngine.getIMService(CloudSettingService.class).getSetting("notification_settings", "im_specific_message_switch_android") == null
                            || ContactSwitches.imNotificationSettingV2()) {
                        // This write also runs when a value already exists but the V2 switch is
                        // on, so V2 resets the message-type switch to the default string each time
                        // notifications are enabled.
                        IMEngine.getIMService(CloudSettingService.class).updateString("notification_settings",
                                "im_specific_message_switch_android",
                                StringEncodingUtils.getDefaultSwitchValue(),
                                CloudSetting.EffectScopeType.ALL, new Callback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        // The result is cast to CloudSetting. Only the V2 view is
                                        // refreshed from it here, and the legacy summary is left
                                        // untouched by this callback.
                                        CloudSetting setting = (CloudSetting) o;
                                        if (ContactSwitches.imNotificationSettingV2()) {
                                            updateMsgTypeSummary(setting);
                                        }
                                    }

                                    @Override
                                    public void onException(String code, String reason) {

                                        ActivityUtils2.showError(code, reason);
                                    }

                                    @Override
                                    public void onProgress(Object o, int i) {//empty method
                                    }
                                });
                    }
                } else {
                    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(NewMsgSettingActivity.this);
                    builder.setMessage(ResourceIds4.string.dt_user_notification_close_tips);
                    builder.setNegativeButton(ResourceIds4.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // isChecked is false here, so this flips the toggle back to on. The
                            // re-entered listener updates the tips and stops at the isPressed
                            // check, so no write happens.
                            newMsgNoticeToggle.setChecked(!newMsgNoticeToggle.isChecked());

                            if (!useNewMsgStyle) {
                                receiveNoticeResponseView.setVisibility(newMsgNoticeToggle.isChecked() ? View.VISIBLE : View.GONE);
                            }
                            newMsgNoticeTips.setVisibility(newMsgNoticeToggle.isChecked() ? View.GONE : View.VISIBLE);

                            // Re-shows the message-type row that was hidden when the user first
                            // switched the toggle off.
                            refreshMsgTypeVisibility();
                        }
                    });
                    builder.setPositiveButton(ResourceIds4.string.dt_close_confirm, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Only the confirm button persists the disabled state. A failure shows
                            // an error but does not flip the toggle back on.
                            NotificationSettingsManager.getInstance().setNotificationEnabled(false, TrackerManager.wrapWithLifecycle(new Callback() {
                                @Override
                                public void onSuccess(Object o) {//empty method
                                }

                                @Override
                                public void onException(String code, String reason) {

                                    ActivityUtils2.showError(code, reason);
                                }

                                @Override
                                public void onProgress(Object o, int i) {//empty method
                                }
                            }, Callback.class, NewMsgSettingActivity.this));
                        }
                    });
                    // The dialog cannot be dismissed by back or outside taps. Without this, the
                    // toggle could stay off on screen while the stored setting is still on.
                    builder.setCancelable(false);
                    builder.show();
                }
            }
        });

        teleConfNoticeToggleCell = (C4T1ToggleCell) findViewById(ResourceIds4.id.toggle_cell_tele_conf_notice);
        teleConfNoticeToggleCell.setVisibility(View.VISIBLE);
        // The initial state is set before the listener is attached, so loading the screen does not
        // call fetchCloudSetting.
        teleConfNoticeToggleCell.setToggleChecked(TelConfInterface.getInstance().isConfEnabled());
        teleConfNoticeToggleCell.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed())
                    return;
                // Enabling calls fetchCloudSetting(true) right away with a loading dialog.
                // Disabling first asks for confirmation.
                if (isChecked) {
                    showLoadingDialog();
                    TelConfInterface.getInstance().fetchCloudSetting(true,
                            TrackerManager.wrapWithLifecycle(new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onException(String s, String s1) {
                            dismissLoadingDialog();

                            ActivityUtils2.showError(s, s1);
                            // isChecked was true on this path, so a failure resets the cell to
                            // off. If the reset re-enters the listener, the isPressed check
                            // returns early.
                            teleConfNoticeToggleCell.setToggleChecked(!isChecked);
                        }

                        @Override
                        public void onProgress(Object o, int i) {//empty method
                        }
                    }, Callback.class, NewMsgSettingActivity.this));
                } else {
                    // The confirmation dialog is also non-cancelable. Each of its two buttons
                    // settles the toggle, either by requesting the change or by restoring on.
                    new DDAppCompatAlertDialog.Builder(NewMsgSettingActivity.this)
                            .setMessage(ResourceIds4.string.dt_av_apns_notificati_close_title)
                            .setPositiveButton(ResourceIds4.string.dt_close_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showLoadingDialog();
                                    TelConfInterface.getInstance().fetchCloudSetting(false,
                                            TrackerManager.wrapWithLifecycle(new Callback() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            dismissLoadingDialog();
                                        }

                                        @Override
                                        public void onException(String s, String s1) {
                                            dismissLoadingDialog();

                                            ActivityUtils2.showError(s, s1);
                                            // isChecked was false on this path, so a failed
                                            // disable resets the cell to on.
                                            teleConfNoticeToggleCell.setToggleChecked(!isChecked);
                                        }

                                        @Override
                                        public void onProgress(Object o, int i) {//empty method
                                        }
                                    }, Callback.class, NewMsgSettingActivity.this));
                                }
                            })
                            .setNegativeButton(ResourceIds4.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel restores the toggle to on without any request.
                                    teleConfNoticeToggleCell.setToggleChecked(true);
                                }
                            })
                            .setCancelable(false)
                            .show();
                }

            }
        });

        showNotificationDetailCell = (C4T1ToggleCell) findViewById(ResourceIds4.id.toggle_cell_show_notification_detail);
        // The initial value is set before the listener exists. The listener has no isPressed
        // check, so every later change, user or programmatic, writes wk_xpn/show_detail as "1" or
        // "0".
        showNotificationDetailCell.setToggleChecked(NotificationSettingsManager.getInstance().isShowNotificationDetail());
        showNotificationDetailCell.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A loading dialog covers the write and is dismissed in both the success and the
                // failure callback. The toggle is not reverted on failure.
                showLoadingDialog();
                NotificationSettingsManager.getInstance();
                Callback callback = TrackerManager.wrapWithLifecycle(new Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onException(String code, String reason) {
                        dismissLoadingDialog();

                        ActivityUtils2.showError(code, reason);
                    }

                    @Override
                    public void onProgress(Object o, int i) {//empty method
                    }
                }, Callback.class, NewMsgSettingActivity.this);
                IMEngine.getIMService(CloudSettingService.class).updateString("wk_xpn", "show_detail",
                        isChecked ? "1" : "0", CloudSetting.EffectScopeType.ALL, callback);
            }
        });

        imSoundSettingCell = (C1T1TextCell) findViewById(ResourceIds4.id.im_sound_setting);
        // Each sound cell uses one integer key from 1 to 6 consistently for its title here, for
        // its summary in refreshSoundSummaries and for the click target. A new cell needs the same
        // key in all three places.
        imSoundSettingCell.setTitle(NotificationSettingsManager.getInstance().getSettingTitle(1));
        imSoundSettingCell.setOnClickListener(
                new NotificationSoundClickListener(1));
        dingSoundSettingCell = (C1T1TextCell) findViewById(ResourceIds4.id.ding_sound_setting);
        dingSoundSettingCell.setTitle(NotificationSettingsManager.getInstance().getSettingTitle(2));
        dingSoundSettingCell.setOnClickListener(
                new NotificationSoundClickListener(2));

        dingLongSoundSettingCell = (C1T1TextCell) findViewById(ResourceIds4.id.ding_long_sound_setting);
        // The long-ding cell is configured only when DingInterface enables it. Otherwise it is
        // hidden and the ding cell's bottom divider is removed, since the ding cell becomes the
        // last row.
        if (DingInterface.getInstance().isDingLongSoundEnabled()) {
            dingLongSoundSettingCell.setTitle(NotificationSettingsManager.getInstance().getSettingTitle(6));
            dingLongSoundSettingCell.setOnClickListener(
                    new NotificationSoundClickListener(6));
        } else {
            dingSoundSettingCell.setBottomDivider(View.GONE, Cell.DividerAlign.AlignContent);
            dingLongSoundSettingCell.setVisibility(View.GONE);
        }
        specialSoundSettingCell = (C1T1TextCell) findViewById(ResourceIds4.id.special_sound_setting);
        specialSoundSettingCell.setTitle(NotificationSettingsManager.getInstance().getSettingTitle(3));
        specialSoundSettingCell.setOnClickListener(
                new NotificationSoundClickListener(3));
        atSoundSettingCell = (C1T1TextCell) findViewById(ResourceIds4.id.at_sound_setting);
        atSoundSettingCell.setTitle(NotificationSettingsManager.getInstance().getSettingTitle(4));
        atSoundSettingCell.setOnClickListener(
                new NotificationSoundClickListener(4));
        redPacketSoundSettingCell = (C1T1TextCell) findViewById(ResourceIds4.id.redpacket_sound_setting);
        // The red-packet cell's title and click listener are set even when the cell is hidden, so
        // making it visible later needs no extra wiring.
        if (UserUtils.isRedPacketEnabled()) {
            redPacketSoundSettingCell.setVisibility(View.VISIBLE);
        } else {
            redPacketSoundSettingCell.setVisibility(View.GONE);
        }
        redPacketSoundSettingCell.setTitle(NotificationSettingsManager.getInstance().getSettingTitle(5));
        redPacketSoundSettingCell.setOnClickListener(
                new NotificationSoundClickListener(5));

        cloudGroupCellContainer = (LinearLayout) findViewById(ResourceIds4.id.ll_toggle_cell_gcm);
        cloudGroupToggleCell = (C4T1ToggleCell) findViewById(ResourceIds4.id.toggle_cell_gcm);
        publicAccountNotifyCell = (C1T1TextCell) findViewById(ResourceIds4.id.public_account_notify_setting);
        publicAccountNotifyTips = (TextView) findViewById(ResourceIds4.id.public_account_notify_setting_tips);

        exclusiveXpnPromptCell = (C1T1TextCell) findViewById(ResourceIds4.id.exclusive_xpn_prompt_setting);
        // The V2 branch shows NewMessageTypeView and a ring/vibrate entry and hides all per-type
        // sound cells. The else branch keeps the legacy list item.
        if (ContactSwitches.imNotificationSettingV2()) {
            messageTypeView = (NewMessageTypeView) findViewById(ResourceIds4.id.view_message_type_v2);
            // Visibility is set before refreshMsgTypeRedDot so the red dot sees the current state.
            refreshMsgTypeVisibility();
            messageTypeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the message-type page marks its pref key as seen and hides the
                    // view's red dot immediately. refreshMsgTypeRedDot will then not show the dot
                    // again.
                    TrackerManager.from(NewMsgSettingActivity.this)
                            .to("https://qr.app.example/settings/message_type");
                    NewMessageTypeView typeView = messageTypeView;
                    PreferenceUtils2.putBoolean("pref_key_new_msg_type_notice", true);
                    if (typeView.redDot != null) {
                        typeView.redDot.setVisibility(View.GONE);
                    }
                }
            });
            refreshMsgTypeRedDot();
            // Registration here is paired with removeCloudSettingListener in onDestroy. Both
            // branches register the same listener instance.
            IMEngine.getIMService(CloudSettingService.class).addCloudSettingListener(cloudSettingListener);

            // The initial summary comes from the setting as currently held by the service, which
            // may be null. updateMsgTypeSummary handles null differently per style.
            updateMsgTypeSummary(IMEngine.getIMService(CloudSettingService.class).getSetting("notification_settings", "im_specific_message_switch_android"));
            View messageDescription = findViewById(ResourceIds4.id.tv_message_setting_tips);
            messageDescription.setVisibility(View.GONE);
            // The sound cells are only hidden. refreshSoundSummaries still sets their text in both
            // styles.
            imSoundSettingCell.setVisibility(View.GONE);
            dingSoundSettingCell.setVisibility(View.GONE);
            specialSoundSettingCell.setVisibility(View.GONE);
            atSoundSettingCell.setVisibility(View.GONE);
            redPacketSoundSettingCell.setVisibility(View.GONE);
            dingLongSoundSettingCell.setVisibility(View.GONE);
            // 铃声振动
            View ringVibrateView = findViewById(ResourceIds4.id.im_message_setting);
            ringVibrateView.setVisibility(View.VISIBLE);
            ringVibrateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackerManager.from(NewMsgSettingActivity.this)
                            .to("https://qr.app.example/settings/message_ring_and_vibrate");
                }
            });

        } else {
            messageTypeItem = (DtCommonListItemView) findViewById(ResourceIds4.id.view_message_type);
            // In the legacy style messageTypeView stays null, so the helpers fall through to
            // messageTypeItem.
            refreshMsgTypeVisibility();
            messageTypeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackerManager.from(NewMsgSettingActivity.this)
                            .to("https://qr.app.example/settings/message_type");
                    PreferenceUtils2.putBoolean("pref_key_new_msg_type_notice", true);
                    DtRedView redBubble = messageTypeItem.getRedBubble();
                    if (redBubble != null) {
                        redBubble.setVisibility(View.GONE);
                    }
                }
            });
            refreshMsgTypeRedDot();
            IMEngine.getIMService(CloudSettingService.class).addCloudSettingListener(cloudSettingListener);

            updateMsgTypeSummary(IMEngine.getIMService(CloudSettingService.class).getSetting("notification_settings", "im_specific_message_switch_android"));
        }

        // The FCM toggle row appears only when XpnUtils reports FCM support, LWP.isFromChina() is
        // true and the feature toggle is on. In every other case the container is hidden.
        if (XpnUtils.isSupportFCM(this) && LWP.isFromChina()) {
            FeatureToggle2.init();
            // The feature toggle is initialized first and defaults to enabled when it has no
            // value.
            boolean shouldChoose = FeatureToggle2.isEnabled("f_xpn_fcm_zh_open", true);
            if (shouldChoose) {
                cloudGroupCellContainer.setVisibility(View.VISIBLE);
                String openOrClose = CloudSettingMemCache.getInstance().getValue("wk_xpn", "fcm_zh_open");
                // Only the exact string "1" counts as on. A null or any other cached value shows
                // the toggle as off.
                cloudGroupToggleCell.setToggleChecked(TextUtils.equals("1", openOrClose));
                cloudGroupToggleCell.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // There is no isPressed check, but the initial setToggleChecked runs
                        // before this listener is attached. Each change writes "1" or "0" to the
                        // cache with scope ALL, then binds or unbinds push with the same id.
                        CloudSettingMemCache.getInstance().setValue("wk_xpn", "fcm_zh_open", isChecked ? "1" : "0", CloudSetting.EffectScopeType.ALL);
                        if (isChecked) {
                            // setXpnKeys and unbindDevice must use the same id, 8.
                            AliveManager.getInstance().setXpnKeys(8, null, null);
                        } else {
                            AliveManager.getInstance().unbindDevice(8);
                        }
                    }
                });
            } else {
                cloudGroupCellContainer.setVisibility(View.GONE);
            }
        } else {
            cloudGroupCellContainer.setVisibility(View.GONE);
        }
        // Fills sound summaries once the cells are bound. onResume calls it again so that values
        // changed on the sound screens show on return.
        refreshSoundSummaries();

        // The device-adapt entry is hidden when the shield config is true, or when the device is
        // neither a push-adapt device nor on the API 26/27 path. Example: shield false, SDK 27,
        // isPushAdaptDevice false, isOreoPushAdaptDevice true and isOreoAdaptRom true gives an
        // inner expression of true. Its negation is false, so the whole condition is false and the
        // entry is shown.
        if (ConfigUtils.getBoolean(ResourceIds4.string.is_shield_mvp_function, false)
                || (!ActivityUtils2.isPushAdaptDevice()
                && !(((Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) && ActivityUtils2.isOreoPushAdaptDevice())
                && (CompatChecker.isOreoAdaptRom() || CompatChecker.isSamsungDevice())))) {
            View deviceAdaptView = findViewById(ResourceIds4.id.toggle_device_adapt);
            deviceAdaptView.setVisibility(View.GONE);
        } else {
            deviceAdaptCell = (C1T1TextCell) findViewById(ResourceIds4.id.tc_device_adapt);
            deviceAdaptCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click logs an event, reports an ad click for the slot, and hides that
                    // slot's widget before opening the page.
                    Logger8.logEvent("setting_msgnotice_deviceadapt_click");
                    AdsInterface.getInterfaceImpl().clickStatistics(AdsSlotIds.DEVICE_ADAPT_SLOT);
                    AdsInterface.getInterfaceImpl().setWidgetHiden(AdsSlotIds.DEVICE_ADAPT_SLOT, true);
                    String brand = null;
                    String model = null;
                    String osVersion = null;
                    String locale = null;
                    String romVersion = null;
                    // Each field is read in order inside a single try. An exception leaves that
                    // field and all later ones null, and the stack trace is only printed.
                    try {
                        brand = Build.BRAND;
                        model = com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL();
                        osVersion = ActivityUtils2.getOsVersion();
                        locale = ActivityUtils2.getLocaleString();
                        romVersion = CompatChecker.getRomVersion();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DDStringBuilder url = DDStringBuilderProxy.getDDStringBuilder();
                    url.append("https://page.app.example/wow/app/act/android-msg-push?");
                    // A null field becomes an empty value rather than being dropped. With a null
                    // brand the query starts brand=&model=, so the parameter names are always all
                    // present.
                    url.append("brand=").append(brand == null ? "" : StringEncodingUtils.encode(brand));
                    url.append("&").append("model=").append(model == null ? "" : StringEncodingUtils.encode(model));
                    url.append("&").append("rom_version=").append(romVersion == null ? "" : StringEncodingUtils.encode(romVersion));
                    url.append("&").append("os_version=").append(osVersion == null ? "" : StringEncodingUtils.encode(osVersion));
                    url.append("&").append("locale=").append(locale == null ? "" : StringEncodingUtils.encode(locale));
                    // The built URL is opened in the web view container with this activity as the
                    // host.
                    WebViewInterface.getInstance().openUrl(NewMsgSettingActivity.this, url.toString(), null);
                }
            });
            // Binds the cell's indicator view to the ad slot. onDestroy unregisters the same slot.
            AdsInterface.getInterfaceImpl().register(AdsSlotIds.DEVICE_ADAPT_SLOT, deviceAdaptCell.getIndicatorView());
            TextView descView = (TextView) findViewById(ResourceIds4.id.tv_device_adapt_desc);
            // The checks run in order and the first match picks the title and the name placed into
            // the description format. If none match, the default title is used and an empty string
            // fills the name.
            if (RomUtils.isHuaweiRom()) {
                deviceAdaptCell.setTitle(getString(ResourceIds4.string.dt_device_adapt_entry_huawei));
                descView.setText(getString(ResourceIds4.string.dt_device_adapt_entry_desc, getString(ResourceIds4.string.dt_device_adapt_name_huawei)));
            } else if (CompatChecker.isOppoDevice()) {
                deviceAdaptCell.setTitle(getString(ResourceIds4.string.dt_device_adapt_entry_oppo));
                descView.setText(getString(ResourceIds4.string.dt_device_adapt_entry_desc, getString(ResourceIds4.string.dt_device_adapt_name_oppo)));
            } else if (CompatChecker.isVivoDevice()) {
                deviceAdaptCell.setTitle(getString(ResourceIds4.string.dt_device_adapt_entry_vivo));
                descView.setText(getString(ResourceIds4.string.dt_device_adapt_entry_desc, getString(ResourceIds4.string.dt_device_adapt_name_vivo)));
            } else if (CompatChecker.isSamsungDevice()) {
                deviceAdaptCell.setTitle(getString(ResourceIds4.string.dt_device_adapt_entry_samsung));
                descView.setText(getString(ResourceIds4.string.dt_device_adapt_entry_desc, getString(ResourceIds4.string.dt_device_adapt_name_samsung)));
            } else if (CompatChecker.isLetvRom()) {
                deviceAdaptCell.setTitle(getString(ResourceIds4.string.dt_device_adapt_entry_letv));
                descView.setText(getString(ResourceIds4.string.dt_device_adapt_entry_desc, getString(ResourceIds4.string.dt_device_adapt_name_letv)));
            } else if (RomUtils.isXiaomiRom()) {
                deviceAdaptCell.setTitle(getString(ResourceIds4.string.dt_device_adapt_entry_xiaomi));
                descView.setText(getString(ResourceIds4.string.dt_device_adapt_entry_desc, getString(ResourceIds4.string.dt_device_adapt_name_xiaomi)));
            } else {
                deviceAdaptCell.setTitle(getString(ResourceIds4.string.dt_device_adapt_entry_default));
                descView.setText(getString(ResourceIds4.string.dt_device_adapt_entry_desc, ""));
            }

            String imageMediaId = "@lAHPACOG82D1z-VuzIw";
            String imageUrl = "https://static.app.example/media/lAHPACOG82D1z-VuzIw_140_110.gif";
            // The static imageUrl above is a fallback. It is kept if the media-id conversion
            // throws, because the catch does nothing.
            try {
                imageUrl = MediaIdManager.transferToHttpUrl(imageMediaId);
            } catch (MediaIdEncodingException e) {// empty catch
            }
            deviceAdaptCell.setLeftImageUrl(imageUrl);
            Logger8.logEvent("setting_msgnotice_click");

        }

        // The public-account entry and its tips are made visible only when this config flag is
        // true. Otherwise they keep their layout default.
        if (ConfigInterface.getInstance().getBoolean(ConfigKey.SYS_FUNC_ACCOUNT_PUSH_CLOSE, false)) {
            publicAccountNotifyCell.setVisibility(View.VISIBLE);
            publicAccountNotifyTips.setVisibility(View.VISIBLE);
            publicAccountNotifyCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "app://appclient/action/open_mini_app?miniAppId=YOUR_MINI_APP_ID&ddMode=push&page=pages%2Fhome%2Fhome";
                    AvatarNavigator.openUrl(NewMsgSettingActivity.this, url);
                }
            });
        }
        // 定制版应用提醒时，开启‘独立推送引导页’
        if (RealmInterface.getInstance().isExclusivePackage() && ContactSwitches.exclusivePkgXpnGuideEnabled()) {
            // The guide entry appears only for an exclusive package with the guide switch on, and
            // the click opens the guide page through the Navigator artifact.
            exclusiveXpnPromptCell.setVisibility(View.VISIBLE);
            exclusiveXpnPromptCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(NewMsgSettingActivity.this).to("https://qr.app.example/exclusive/xpnSettingsGuide.html");
                }
            });
        }
        // 获取扩展点数据,并展示
        ExtensionPointRequest request = new ExtensionPointRequest();
        // Loads the menus contributed to the notification_settings_items extension point and
        // returns them as EpSettingMenu objects. The result may be null or empty, in which case no
        // rows are added.
        settingMenus = SortIndexDefaults.loadExtensions(request.pointId, "notification_settings_items", request, "", EpSettingMenu.class);
        if (!CollectionUtils3.isEmpty(settingMenus)) {
            // Sorting happens before rows are added, so the order returned by sortMenus is the
            // on-screen order.
            settingMenus = EpSettingMenu.sortMenus(settingMenus);
            // One layout-params instance is shared by all added rows: full width and content
            // height.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                   ViewGroup.LayoutParams.WRAP_CONTENT);
            for (final EpSettingMenu menu : settingMenus) {
                // Null menus and menus reporting isVisible() false get no row at all.
                if (menu != null && menu.isVisible()) {
                    final DtBizListItemView view = null == menu ? null : new DtBizListItemView(NewMsgSettingActivity.this);
                    if (view != null) {
                        // Each row uses action type 2 and a 1:2 weight split between the action
                        // area and the content area, with the menu's title and action title.
                        view.setActionType(2);
                        view.initActionLayout();
                        view.setActionLayoutWeight(1f);
                        view.setContentLayoutWeight(2f);

                        final SettingMenuObject item = menu.getMenuObject();
                        view.setTitleText(item.title);
                        view.setActionTitle(item.actionTitle);
                        // The menu object itself handles row clicks, and the context set below
                        // gives it this activity.
                        view.setOnClickListener(menu);
                        DtAdsView adsView = view.getAdsView();
                        if (adsView != null) {
                            adsView.setAdsObject(ViewObjectUtil.createAdsObject(null));
                        }
                    }

                    if (null == view) {
                        Logger8.warn(NewMsgSettingActivity.class.getSimpleName(), "build epmenu view failed");
                        continue;
                    }

                    // refreshUnread lets a menu ask for its row's ads view to be reset with a
                    // fresh ads object built from null. getActivity returns this activity.
                    menu.setSettingContext(new EpSettingMenu.SettingContext() {
                        @Override
                        public Activity getActivity() {
                            return NewMsgSettingActivity.this;
                        }

                        @Override
                        public void refreshUnread() {
                            DtAdsView adsView = view.getAdsView();
                            if (adsView != null) {
                                adsView.setAdsObject(ViewObjectUtil.createAdsObject(null));
                            }
                        }
                    });

                    // Rows are appended to the extension-point group list in sorted order.
                    extensionPointGroupList.addView(view, lp);
                }
            }
        }
        lowPowerSettingItem = (DtCommonListItemView) findViewById(ResourceIds4.id.li_low_power_settings);
        if (!LowPowerSettingsManager.isSettingsEnabled()) {
            lowPowerSettingItem.setVisibility(View.GONE);
        } else {
            lowPowerSettingItem.setVisibility(View.VISIBLE);
            lowPowerSettingItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 1001 is what onActivityResult checks to refresh the low-power
                    // summary on return.
                    TrackerManager.from(NewMsgSettingActivity.this)
                            .to("https://qr.app.example/settings/low_power_settings", 1001);

                    // Clicking marks the low-power red dot as seen and hides it at once.
                    PreferenceUtils2.putBoolean("pref_key_low_power_setting_red", true);
                    DtRedView redBubble = lowPowerSettingItem.getRedBubble();
                    if (redBubble != null) {
                        redBubble.setVisibility(View.GONE);
                    }
                }
            });
            // The summary is filled only in the enabled branch, where the item is visible.
            refreshLowPowerSummary();

            // The red bubble is shown until the pref key is set by a click on this item.
            if (lowPowerSettingItem.getVisibility() == View.VISIBLE
                    && !PreferenceUtils2.getBoolean("pref_key_low_power_setting_red")) {
                DtRedView redBubble = lowPowerSettingItem.getRedBubble();
                if (redBubble != null) {
                    redBubble.setTextType(0);
                    redBubble.setVisibility(View.VISIBLE);
                }
            }
        }
        if (UserUtils.isPublicCircleEnabled() && ContactSwitches.circleNotifySettingEnabled()) {
            publicCircleNotifyTips = findViewById(ResourceIds4.id.public_circle_notify_setting_tips);
            publicCircleNotifyEntry = findViewById(ResourceIds4.id.public_circle_notify_setting);
            publicCircleNotifyTips.setVisibility(View.VISIBLE);
            publicCircleNotifyEntry.setVisibility(View.VISIBLE);
            // The public-circle tips and entry are shown only when both the public-circle feature
            // and its notify-setting switch are on.
            publicCircleNotifyEntry.setOnClickListener(clickedView -> openRealCircleSettings(clickedView));
        }

        // 静默模式设置
        DtCommonListItemView item = (DtCommonListItemView)
                findViewById(ResourceIds4.id.setting_silence_mode);
        // Visibility follows the silence-mode switch. The click listener is attached either way,
        // but a GONE view receives no clicks.
        ViewVisibilityUtils.setVisibility(item, ContactSwitches.settingV3SilenceModeEnabled() ? View.VISIBLE : View.GONE);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(NewMsgSettingActivity.this).to("https://qr.app.example/silence_mode_setting.html");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the low-power page, request code 1001 with RESULT_OK,
        // refreshes the summary. Other results fall through to the superclass.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            refreshLowPowerSummary(); // 来自 LowPowerSettings 页面
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows an hour count in deep low-power mode and a generic tip otherwise. It uses
     * lowPowerSettingItem, so it must run after that field is bound.
     */
    private void refreshLowPowerSummary() {
        LowPowerSettingsManager.LowPowerSettingsManagerHolder.getInstance();
        if (LowPowerSettingsManager.isDeepLowPowerMode()) {
            LowPowerSettingsManager.LowPowerSettingsManagerHolder.getInstance();
            int quitTime = LowPowerSettingsManager.getLowPowerMode();
            // Integer division by 60 drops the remainder. For example, 90 gives 1 and 59 gives 0,
            // and the result fills the string's format argument.
            int hour = quitTime / 60;
            String summary = String.format(getResources().getString(ResourceIds4.string.dt_low_power_settings_infos), hour);
            lowPowerSettingItem.setDescription(summary);
        } else {
            lowPowerSettingItem.setDescription(getResources().getString(ResourceIds4.string.dt_low_power_mode_tip));
        }
    }

    /**
     * The message-type control is visible exactly while the master notification toggle is checked.
     * The V2 view is used when the switch is on and the view exists; otherwise the legacy item is
     * used if bound.
     */
    final void refreshMsgTypeVisibility() {
        boolean useNewMsgStyle = ContactSwitches.imNotificationSettingV2();
        if (useNewMsgStyle) {
            if (messageTypeView != null) {
                messageTypeView.setVisibility(newMsgNoticeToggle.isChecked() ?
                        View.VISIBLE : View.GONE);
                return;
            }
        }
        // This also covers the V2 switch being on while messageTypeView is still null, for example
        // when the switch flips during the session.
        if (messageTypeItem != null)
            messageTypeItem.setVisibility(newMsgNoticeToggle.isChecked() ?
                    View.VISIBLE : View.GONE);
    }

    /**
     * V2 delegates to the view's own red-dot logic. The legacy path only ever shows the bubble;
     * hiding it is done by the item's click handler.
     */
    final void refreshMsgTypeRedDot() {
        if (ContactSwitches.imNotificationSettingV2()) {
            if (messageTypeView != null) {
                messageTypeView.refreshRedDot();
                return;
            }
        }
        // The legacy bubble appears only when the item is visible and the user has not yet opened
        // the message-type page, so visibility must be refreshed before this call.
        boolean isMessageTypeVisible = messageTypeItem.getVisibility() == View.VISIBLE;
        if (isMessageTypeVisible && !PreferenceUtils2.getBoolean("pref_key_new_msg_type_notice")) {
            DtRedView redBubble = messageTypeItem.getRedBubble();
            if (redBubble != null) {
                redBubble.setTextType(0);
                redBubble.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Renders the message-type summary from the switch setting's JSON value. V2 hands the raw
     * setting to the view, and the legacy style lists the enabled types or an all-messages label.
     */
    private void updateMsgTypeSummary(CloudSetting setting) {
        if (ContactSwitches.imNotificationSettingV2()) {
            if (messageTypeView != null) {
                // setting may be null here, for example when no value has been stored yet. The
                // view receives it unchanged.
                messageTypeView.setActionTitle(setting);
                return;
            }
        }
        // In the legacy style a null setting leaves the current action title as it is.
        if (setting != null) {
            String value = setting.getValue();
            try {
                List<String> selectedList = new ArrayList<>();
                // The value must be a JSON object string. A null or malformed value throws
                // JSONException, which is logged below, and the title stays unchanged.
                JSONObject json = new JSONObject(value);
                int count = 0;
                if (TextUtils.equals(json.optString("normal"), "1")) {
                    selectedList.add(NotificationSettingsManager.getInstance().getSettingTitle(1));
                    count++;
                }
                if (TextUtils.equals(json.optString("atMe"), "1")) {
                    selectedList.add(ResourceUtils4.getString(ResourceIds4.string.dt_notice_tab_at_me));
                    count++;
                }
                if (TextUtils.equals(json.optString("vip"), "1")) {
                    selectedList.add(ResourceUtils4.getString(ResourceIds4.string.dt_contact_shortcut_VIP));
                    count++;
                }
                if (TextUtils.equals(json.optString("ding"), "1")) {
                    selectedList.add(ResourceUtils4.getString(ResourceIds4.string.and_search_ding));
                    count++;
                }
                // The all-messages label is used when the count of the four known keys set to "1"
                // equals the number of keys in the object. For
                // {"normal":"1","atMe":"1","vip":"0","ding":"1"}, count is 3 and length is 4, so
                // the three names are joined. An empty object {} gives 0 == 0 and shows all
                // messages.
                if (count == json.length()) {
                    messageTypeItem.setActionTitle(ResourceUtils4.getString(ResourceIds4.string.dt_all_message));
                    return;
                }
                DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
                // Names are joined with the "、" separator and none after the last, so three
                // selections give name1、name2、name3.
                for (int i = 0, len = selectedList.size(); i < len; i++) {
                    String settingName = selectedList.get(i);
                    builder.append(settingName);
                    if (i != len - 1)
                        builder.append("、");
                }
                messageTypeItem.setActionTitle(builder.toString());
                // 选中项多于2个时改小字体
                if (selectedList.size() > 2) {
                    // Three or more names switch the action title to size 14; otherwise 16 is
                    // restored so the size does not stick after the selection shrinks.
                    messageTypeItem.getActionTitle().setTextSize(14);
                } else {
                    messageTypeItem.getActionTitle().setTextSize(16);
                }
            } catch (JSONException e) {
                Logger8.warn(NewMsgSettingActivity.class.getSimpleName(), e.getMessage());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes sound summaries each time the screen returns to the foreground, such as after
        // a sound setting page opened by NotificationSoundClickListener closes.
        refreshSoundSummaries();
    }

    /**
     * Sets the content text of every sound cell from NotificationSettingsManager using the same
     * keys as the titles. The long-ding cell is updated only when that feature is enabled.
     */
    private void refreshSoundSummaries() {
        imSoundSettingCell.setContent(NotificationSettingsManager.getInstance().getSoundSummary(this, 1));
        dingSoundSettingCell.setContent(NotificationSettingsManager.getInstance().getSoundSummary(this, 2));
        if (DingInterface.getInstance().isDingLongSoundEnabled()) {
            dingLongSoundSettingCell.setContent(NotificationSettingsManager.getInstance().getSoundSummary(this, 6));
        }
        specialSoundSettingCell.setContent(NotificationSettingsManager.getInstance().getSoundSummary(this, 3));
        atSoundSettingCell.setContent(NotificationSettingsManager.getInstance().getSoundSummary(this, 4));
        redPacketSoundSettingCell.setContent(NotificationSettingsManager.getInstance().getSoundSummary(this, 5));
    }

    /**
     * Opens the circle settings page with hideEntrySetting=true added to its query. If building
     * the URI throws, the plain URL without the parameter is opened instead.
     */
    private void openRealCircleSettings(View clickedView) {
        String url = "https://qr.app.example/settings/real_circle.html";
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("hideEntrySetting", "true");
            url = builder.toString();
        } catch (Exception e) {// empty catch
        }

        ((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                .from(this)
                .to(url);
    }

    @Override
    public void onDestroy() {
        // Releases the ad slot registered for the device-adapt entry and removes the cloud-setting
        // listener added in onCreate. Without the removal the service would keep calling into this
        // finished activity.
        AdsInterface.getInterfaceImpl().unregister(AdsSlotIds.DEVICE_ADAPT_SLOT);
        IMEngine.getIMService(CloudSettingService.class).removeCloudSettingListener(cloudSettingListener);
        super.onDestroy();
    }

    /**
     * Opens the per-type sound settings page for one integer key given at construction. The same
     * key is used for the cell's title and summary.
     */
    final class NotificationSoundClickListener implements View.OnClickListener {
        private int settingKey;

        public NotificationSoundClickListener(int key) {
            settingKey = key;
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            // API level O and above use the V26 settings activity; older levels use the original
            // one.
            if (VersionUtils.isAtLeastO()) {
                intent = new Intent(NewMsgSettingActivity.this, NotificationStyleSettingActivityV26.class);
            } else {
                intent = new Intent(NewMsgSettingActivity.this, NotificationStyleSettingActivity.class);
            }
            // The receiving activity reads the key from this extra to know which notification type
            // to configure.
            intent.putExtra("intent_key_notification_setting_key", settingKey);
            NewMsgSettingActivity.this.startActivity(intent);
        }
    }
}

/*
 * Builds the message-layout settings screen from four groups of controls: a shortcut-bar switch
 * with four shortcut checkboxes, a through-train switch over a list of toolbar filter items, an
 * effective-mode switch, and a pull-down mini app switch. Shortcut state is read from and written
 * back to the GENERAL config module under two keys: a boolean for the whole bar and a pipe-joined
 * string of chosen shortcut types. Toolbar items come from the toolbar config service, first in
 * onCreate and again after each status update, and every result goes through
 * onToolbarConfigsReceived, which replaces toolbarConfigs and rebuilds the item rows. The
 * trainAnyChecked field is shared by the through-train switch listener and renderToolbarConfigs,
 * so a rebuild does not echo a request back to the service. A config change listener is registered
 * lazily on the first real save of the bar flag and removed in onDestroy.
 */
package com.alibaba.android.user.settings.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarConfigDetailObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarConfigObject;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.dingtalkui.widget.checkbox.DtIconfontCheckbox;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.settings.SettingGuideHelper;
import com.alibaba.android.user.settings.SettingLeftIconItemView;
import com.alibaba.dingtalk.gaea.config.ConfigChangeListener;
import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.ActivityUtils2;
import unnamed.AppLogger;
import unnamed.CollectionUtils3;
import unnamed.ContactSwitches;
import unnamed.MainHandler3;
import unnamed.ResourceIds4;
import unnamed.StringUtils2;
import unnamed.TrackerManager;

public class MsgLayoutSettingActivity extends UserBaseActivity {
    DtSwitchView msgThroughTrainSwitch;
    DtSwitchView shortcutSwitch;
    LinearLayout trainContainer;
    List<ShortcutItem> shortcutItems = new ArrayList<>();
    /**
     * Last known state of the through-train switch; the switch listener compares against it to
     * decide whether a change must be sent.
     */
    boolean trainAnyChecked = false;

    private DtSwitchView chatGroupSwitch;
    private DtSwitchView pullDownSwitch;
    private TextView conversationGroupHint;

    private DtCommonListItemView groupManagerItem;
    private DtCommonListItemView pullDownMiniAppItem;

    private ConfigChangeListener configChangeListener;


    /**
     * Latest toolbar item list from the service, replaced as a whole on each non-empty result;
     * ToolbarItemCheckedListener searches it by item id at click time.
     */
    List<ToolbarConfigObject> toolbarConfigs = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds4.layout.activity_setting_msg_layout);

        mActionBar.setTitle(ResourceIds4.string.dt_setting_msg_layout);
        
        shortcutSwitch = ((DtCommonListItemView) findViewById(ResourceIds4.id.setting_shortcut)).getSwitch();
        // The switch can only be toggled when ContactSwitches.homepageSettingEnabled() is true;
        // its checked state still comes from config, defaulting to true when the key is absent.
        shortcutSwitch.setEnabled(ContactSwitches.homepageSettingEnabled());
        shortcutSwitch.setChecked(GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), Module.GENERAL.getValue(),
                MsgLayoutSettingActivity.DING_KIT_BAR_KEY, true));
        // On a toggle the rows are shown or hidden, every box is set to match, the bar flag is
        // saved, and finally the joined type string is rewritten from the boxes' new states.
        shortcutSwitch.setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckChanged(View view, boolean isChecked) {
                updateShortcutVisibility(isChecked ? View.VISIBLE : View.GONE);
                setAllShortcutsChecked(isChecked);
                saveTopEntrySetting(isChecked);
                updateShortcutStatus();
            }
        });

        shortcutItems.add(new ShortcutItem(((SettingLeftIconItemView) findViewById(ResourceIds4.id.setting_shortcut_calendar)).getCheckBox(), "calendar"));
        shortcutItems.add(new ShortcutItem(((SettingLeftIconItemView) findViewById(ResourceIds4.id.setting_shortcut_todo)).getCheckBox(), "todo"));
        shortcutItems.add(new ShortcutItem(((SettingLeftIconItemView) findViewById(ResourceIds4.id.setting_shortcut_ding)).getCheckBox(), "ding"));
        shortcutItems.add(new ShortcutItem(((SettingLeftIconItemView) findViewById(ResourceIds4.id.setting_shortcut_doc)).getCheckBox(), "docs"));
        // Reads the state just set from config, so the four rows start visible only when the bar
        // flag is on (and lite mode is off).
        updateShortcutVisibility(shortcutSwitch.checked ? View.VISIBLE : View.GONE);

        boolean isDingKitbarShow = GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), Module.GENERAL.getValue(),
                MsgLayoutSettingActivity.DING_KIT_BAR_KEY, true);
        String homepageSettings = GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), Module.GENERAL.getValue(),
                MsgLayoutSettingActivity.TOOL_BAR_KEY, MsgLayoutSettingActivity.DING_KIT_BAR_NONE);
        boolean isNoneChecked = isDingKitbarShow && TextUtils.equals(MsgLayoutSettingActivity.DING_KIT_BAR_NONE, homepageSettings);
        for (ShortcutItem item : shortcutItems) {
            if (isNoneChecked) {
                item.checkBox.setChecked(true);
            } else {
                item.checkBox.setChecked(homepageSettings.contains(item.type));
            }
        }

        // The fourth row keeps the type "docs" either way; only its title and icon change with
        // isExternalVersion().
        SettingLeftIconItemView shortcutItem = findViewById(ResourceIds4.id.setting_shortcut_doc);
        if (IMInterface.getInstance().isExternalVersion()) {
            shortcutItem.setTitle(getString(ResourceIds4.string.dt_setting_doc));
            shortcutItem.setIconText(getString(ResourceIds4.string.icon_XDS_Documents), 0, ActivityUtils2.dp2px(this, 20.0F));
        } else {
            shortcutItem.setTitle(getString(ResourceIds4.string.dt_setting_clockin));
            shortcutItem.setIconText(getString(ResourceIds4.string.icon_Attendance), 0, ActivityUtils2.dp2px(this, 20.0F));
        }

        TextView shortcutHintView = findViewById(ResourceIds4.id.setting_shortcut_hint);
        SettingGuideHelper.appendGuideLink(shortcutHintView, 6);


        msgThroughTrainSwitch = ((DtCommonListItemView) findViewById(ResourceIds4.id.setting_msg_through_train)).getSwitch();
        msgThroughTrainSwitch.setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckChanged(View view, boolean isChecked) {
                // renderToolbarConfigs stores trainAnyChecked before it calls setChecked, so a
                // switch change it makes itself lands here as equal and sends nothing. A user
                // toggle records its own state here, so a later toggle is compared against it.
                if (trainAnyChecked == isChecked) {
                    return;
                }
                // Recording the new state before the request means a second toggle in the same
                // direction before the reply is also ignored.
                trainAnyChecked = isChecked;

                trainContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Item id 0 and sync version 0 are sent for the whole-switch toggle; the reply's
                // configs then re-render the rows and re-derive the switch from their statuses.
                updateMsgFilterStatus(0, 0, isChecked);
            }
        });
        // The container stays hidden until a toolbar result says some item is on; the switch
        // listener above uses this field only after this assignment.
        trainContainer = (LinearLayout) findViewById(ResourceIds4.id.setting_msg_train_container);
        trainContainer.setVisibility(View.GONE);
        final TextView trainHintView = findViewById(ResourceIds4.id.setting_msg_train_hint);
        SettingGuideHelper.appendGuideLink(trainHintView, 5);


        ApiEventListener cb = new ApiEventListener() {
            @Override
            public void onException(String errorCode, String errorMsg) {
                AppLogger.log("setting", StringUtils2.concatStrings("getShortcutMenuDetail error ", errorCode, ", msg ", errorMsg));
            }

            @Override
            public void onProgress(Object object, int progress) {
            }

            @Override
            public void onDataReceived(Object object) {
                // The service result is cast straight to a list of ToolbarConfigObject; the
                // rebuild itself happens later on MainHandler3.
                List<ToolbarConfigObject> configs = (List<ToolbarConfigObject>) object;
                onToolbarConfigsReceived(configs);
            }

        };

        IMInterface.getInstance().getToolbarConfigService().getShortcutMenuDetail(cb);
        int visibilityValue = (msgThroughTrainSwitch.checked ? View.VISIBLE : View.GONE);
        // Until a toolbar result is rendered, container visibility follows the switch's current
        // state.
        trainContainer.setVisibility(visibilityValue);

        chatGroupSwitch = ((DtCommonListItemView) findViewById(ResourceIds4.id.setting_msg_chat_group)).getSwitch();
        chatGroupSwitch.setChecked(IMInterface.getInstance().isEffectiveModeOpened());
        // Row visibility changes at once, while setEffectiveMode skips the call when the value
        // already matches IMInterface's current state.
        chatGroupSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            updateGroupManagerVisibility(isChecked ? View.VISIBLE : View.GONE);
            setEffectiveMode(isChecked);
        });

        groupManagerItem = (DtCommonListItemView) findViewById(ResourceIds4.id.setting_msg_group_manager);
        groupManagerItem.setOnClickListener((v) -> {
            IMInterface.getInstance().openGroupManager(this);
        });

        pullDownMiniAppItem = (DtCommonListItemView) findViewById(ResourceIds4.id.setting_pull_down_miniapp);
        conversationGroupHint = findViewById(ResourceIds4.id.setting_conversation_group_hint);
        SettingGuideHelper.appendGuideLink(conversationGroupHint, 0);
        pullDownSwitch = pullDownMiniAppItem.getSwitch();
        pullDownSwitch.setChecked(ContactInterface.getInstance().isDragMiniAppOpen());
        pullDownSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            setPullDownMiniApp(isChecked);
        });


        boolean isEffectiveModeOpened = chatGroupSwitch.checked;
        // The group manager and pull-down rows are shown only while the effective-mode switch is
        // on, matching what the switch listener does on later toggles.
        updateGroupManagerVisibility(isEffectiveModeOpened ? View.VISIBLE : View.GONE);
    }

    /**
     * Lite mode overrides the requested visibility, so the four shortcut rows stay hidden there
     * even when the bar switch is on; the switch row itself is not touched.
     */
    private void updateShortcutVisibility(int visibility) {
        boolean appLiteMode = RealmInterface.getInstance().isLiteMode();
        if (appLiteMode) {
            visibility = View.GONE;
        }
        findViewById(ResourceIds4.id.setting_shortcut_calendar).setVisibility(visibility);
        findViewById(ResourceIds4.id.setting_shortcut_todo).setVisibility(visibility);
        findViewById(ResourceIds4.id.setting_shortcut_ding).setVisibility(visibility);
        findViewById(ResourceIds4.id.setting_shortcut_doc).setVisibility(visibility);
    }

    private void updateGroupManagerVisibility(int visibility) {
        groupManagerItem.setVisibility(visibility);
        pullDownMiniAppItem.setVisibility(visibility);
    }

    public final static String DING_KIT_BAR_KEY = "show_top_entry_setting";
    /**
     * Stored under TOOL_BAR_KEY when no shortcut box is checked, and also the read default when
     * the key is missing.
     */
    public static final String DING_KIT_BAR_NONE = "none";
    public static final String TOOL_BAR_KEY = "homepage_quick_tools_settings";

    /**
     * Skips the write when the stored flag (default true) already equals the requested value, so
     * repeated calls with the same state send nothing.
     */
    private void saveTopEntrySetting(boolean isOpen) {
        final boolean oldValue = GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), Module.GENERAL.getValue(),
                MsgLayoutSettingActivity.DING_KIT_BAR_KEY, true);
        if (oldValue == isOpen) {
            // same value
            AppLogger.log("setting","setDingKitBar abort: same value " + isOpen);
            return;
        }

        // The null check registers the listener at most once per activity instance, however many
        // times the flag is saved.
        if (null == configChangeListener) {
            configChangeListener = new ConfigChangeListener() {
                @Override
                public void onChanged(String namespace, String key, final String value) {
                    // The flag is read again from config inside the posted task rather than parsed
                    // from the callback's value string, and the switch is updated on MainHandler3.
                    MainHandler3.getInstance().post(new Runnable() {

                        @Override
                        public void run() {
                            boolean isShowTopEntry = GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), Module.GENERAL.getValue(),
                                    MsgLayoutSettingActivity.DING_KIT_BAR_KEY, true);
                            AppLogger.log("setting","show_top_entry_setting changed " + isShowTopEntry);
                            if (MsgLayoutSettingActivity.this.shortcutSwitch != null) {
                                MsgLayoutSettingActivity.this.shortcutSwitch.setChecked(isShowTopEntry);
                            }
                        }
                    });
                }
            };

            GaeaConfigInterface.getInstance().registerListener(Module.GENERAL.getValue(),
                    MsgLayoutSettingActivity.DING_KIT_BAR_KEY, configChangeListener);
        }
        // The result is only logged; a failed update leaves the switch showing the requested
        // value.
        GaeaConfigInterface.getInstance().updateConfig(Module.GENERAL.getValue(),
                MsgLayoutSettingActivity.DING_KIT_BAR_KEY, Boolean.valueOf(isOpen), new ConfigUpdateResultListener() {
                    @Override
                    public void onSuccess() {
                        AppLogger.log("setting","setDingKitBar success " + isOpen);
                    }

                    @Override
                    public void onFail(String errorCode, String errorDescription) {
                        AppLogger.log("setting","setDingKitBar failed " + errorCode + ", " + errorDescription + ", value " + isOpen);
                    }
                });
    }

    /**
     * Sends status 1 or 0 for the given item with its sync version; a successful reply carrying
     * configs is routed through onToolbarConfigsReceived, which resets trainAnyChecked and the
     * switch from the returned statuses.
     */
    public final void updateMsgFilterStatus(final long itemId, final int syncVersion, final boolean isChecked) {
        ApiEventListener cb = new ApiEventListener() {
            @Override
            public void onException(String errorCode, String errorMsg) {
                AppLogger.log("setting", StringUtils2.concatStrings("updateMsgFilterStatus error ", errorCode, ", msg ", errorMsg));
            }

            @Override
            public void onProgress(Object object, int progress) {
            }

            @Override
            public void onDataReceived(Object object) {
                ToolbarConfigDetailObject detailObj = (ToolbarConfigDetailObject) object;
                AppLogger.log("setting", StringUtils2.concat("updateMsgFilterStatus success ", Long.valueOf(itemId),
                        ", status ", Integer.valueOf(isChecked ? 1 : 0)));
                // A null detail leaves the current rows and switch state as they are.
                if (null != detailObj) {
                    onToolbarConfigsReceived(detailObj.mConfigs);
                }
            }
        };

        IMInterface.getInstance().getToolbarConfigService().updateMsgFilterStatus(itemId, isChecked ? 1 : 0, syncVersion, cb);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The listener exists only if saveTopEntrySetting got past its same-value check at least
        // once.
        if (null != configChangeListener) {
            GaeaConfigInterface.getInstance().unregisterListener(Module.GENERAL.getValue(),
                    MsgLayoutSettingActivity.DING_KIT_BAR_KEY, configChangeListener);
        }
    }

    /**
     * Each box's own listener, attached in the ShortcutItem constructor, reacts to these changes.
     */
    private void setAllShortcutsChecked(boolean checked) {
        for (ShortcutItem item : shortcutItems) {
            item.checkBox.setChecked(checked);
        }
    }

    /**
     * Pairs a shortcut checkbox with the type token written into TOOL_BAR_KEY; equality and hash
     * depend on the type alone.
     */
    final class ShortcutItem {
        DtIconfontCheckbox checkBox;
        String type;

        public ShortcutItem(DtIconfontCheckbox checkBox, String type) {
            this.checkBox = checkBox;
            this.type = type;
            // Every change to this box rewrites the whole joined string through
            // updateShortcutStatus.
            this.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateShortcutStatus();
                }
            });
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ShortcutItem)) return false;
            ShortcutItem that = (ShortcutItem) o;
            return Objects.equals(type, that.type);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type);
        }
    }

    /**
     * Joins the types of checked boxes with "|" in list order, e.g. calendar and ding checked
     * gives "calendar|ding"; with no box checked the value is "none". The string is written to
     * config every time, even when unchanged.
     */
    private void updateShortcutStatus() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < shortcutItems.size(); i++) {
            ShortcutItem item = shortcutItems.get(i);
            if (!item.checkBox.checked) {
                continue;
            }

            if (builder.length() == 0) {
                builder.append(item.type);
            } else {
                builder.append("|");
                builder.append(item.type);
            }
        }

        if (builder.length() == 0) {
            builder.append(DING_KIT_BAR_NONE);
        }
        GaeaConfigInterface.getInstance().updateConfig(Module.GENERAL.getValue(),
                MsgLayoutSettingActivity.TOOL_BAR_KEY, builder.toString(), new ConfigUpdateResultListener() {
                    @Override
                    public void onSuccess() {
                        AppLogger.log("setting","updateShortcutStatus success " + builder.toString());
                    }

                    @Override
                    public void onFail(String errorCode, String errorDescription) {
                        AppLogger.log("setting","setDingKitBar failed " + errorCode + ", " + errorDescription + ", value " + builder.toString());
                    }
                });

        // Unchecking the last box also turns the bar off: the switch is cleared, the rows hidden
        // and the flag saved as false.
        if (DING_KIT_BAR_NONE.equals(builder.toString())) {
            shortcutSwitch.setChecked(false);
            updateShortcutVisibility(View.GONE);
            saveTopEntrySetting(false);
        }
    }

    /**
     * Compares against IMInterface's current mode and returns early when equal; otherwise
     * isHomeSupported() chooses between a service call and a local-only change.
     */
    private void setEffectiveMode(final boolean value) {
        final boolean homeSupport = IMInterface.getInstance().isHomeSupported();
        final boolean oldValue = IMInterface.getInstance().isEffectiveModeOpened();
        if (value == oldValue) {
            // same value, ignore to set
            AppLogger.log("setting","setEffectiveMode abort: same value " + value);
            return;
        }

        if (homeSupport) {
            Callback cb = new Callback() {
                @Override
                public void onSuccess(Object object) {
                    AppLogger.log("setting","setEffectiveMode success " + value);
                }

                @Override
                public void onException(String errorCode, String errorMsg) {
                    AppLogger.log("setting","setEffectiveMode failed " + errorCode + ", " + errorMsg + ", value " + value);
                }

                @Override
                public void onProgress(Object object, int progress) {

                }
            };
            // The callback is wrapped by TrackerManager before being handed to setEffectiveMode;
            // both outcomes are only logged and the switch is not reverted on failure.
            Callback trackedCb = TrackerManager.getInstance().newCallback(cb, Callback.class, this);

            IMInterface.getInstance().setEffectiveMode(value, trackedCb);
        } else {
            IMInterface.getInstance().setEffectiveModeLocally(value);

            AppLogger.log("setting","setEffectiveMode success " + value);
        }
    }

    /**
     * Skips the call when ContactInterface already reports the requested value; the result of
     * setDragMiniApp is only logged.
     */
    private void setPullDownMiniApp(final boolean value) {
        final boolean oldValue = ContactInterface.getInstance().isDragMiniAppOpen();
        if (value == oldValue) {
            // same value, ignore to set
            AppLogger.log("setting","setDragMiniApp abort : set same value " + value);
            return;
        }

        Callback cb = new Callback() {
            @Override
            public void onSuccess(Object object) {
                AppLogger.log("setting","setDragMiniApp success " + value);
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                AppLogger.log("setting","setDragMiniApp failed " + errorCode + ", " + errorMsg);
            }

            @Override
            public void onProgress(Object object, int progress) {

            }
        };

        ContactInterface.getInstance().setDragMiniApp(value, cb);
    }


    /**
     * The UI work is posted to MainHandler3 rather than done inside the caller's callback. An
     * empty result hides the item container and its hint but keeps the previous toolbarConfigs.
     */
    private void onToolbarConfigsReceived(final List<ToolbarConfigObject> configs) {
        MainHandler3.getInstance().post(new Runnable() {
            @Override
            public void run() {
                boolean empty = CollectionUtils3.isEmpty(configs);
                if (!empty) {
                    toolbarConfigs.clear();
                    toolbarConfigs.addAll(configs);
                    renderToolbarConfigs();
                } else {
                    trainContainer.setVisibility(View.GONE);
                    findViewById(ResourceIds4.id.setting_msg_train_hint).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Rebuilds every row from toolbarConfigs, skipping null entries, then derives the
     * through-train switch from them: statuses 0, 1, 0 give anyChecked true, so the switch turns
     * on and the container shows.
     */
    private void renderToolbarConfigs() {
        trainContainer.removeAllViews();
        boolean anyChecked = false;

        for (ToolbarConfigObject config : toolbarConfigs) {
            if (null == config) {
                continue;
            }
            SettingLeftIconItemView item = new SettingLeftIconItemView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ActivityUtils2.dp2px(this, 56.0F));
            item.setLayoutParams(params);
            item.setAction(2);

            int iconColor = 0;
            try {
                // A colour string that fails to parse leaves iconColor at 0 for that row.
                iconColor = Color.parseColor(config.mIconColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            item.setIconText(config.mIconFont, iconColor, ActivityUtils2.dp2px(this, 20.0F));
            item.setTitle(config.mTitle);
            item.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
            item.getCheckBox().setTag(config);

            boolean isChecked = (1 == config.mStatus);
            if (isChecked) {
                anyChecked = true;
            }
            // The checked state is set before the listener is attached, so building the rows sends
            // no update requests.
            item.getCheckBox().setChecked(isChecked);
            item.getCheckBox().setOnCheckedChangeListener(new ToolbarItemCheckedListener(config.mItemId));
            trainContainer.addView(item);
        }

        trainAnyChecked = anyChecked;
        msgThroughTrainSwitch.setChecked(anyChecked);
        // Visibility is set here directly because the switch listener returns early when
        // trainAnyChecked already matches.
        trainContainer.setVisibility(anyChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds only the item id and looks up the current config when clicked, so the sync version
     * sent comes from the latest rendered list.
     */
    final class ToolbarItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private long itemId;

        public ToolbarItemCheckedListener(long itemId) {
            this.itemId = itemId;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            final int size = toolbarConfigs.size();
            for (int i = 0; i < size; ++i) {
                ToolbarConfigObject config = toolbarConfigs.get(i);
                // Only the first config with a matching id is updated; if the id is no longer in
                // the list, nothing is sent.
                if (null != config && config.mItemId == itemId) {
                    updateMsgFilterStatus(config.mItemId, config.mSyncVersion, isChecked);
                    break;
                }
            }
        }
    }

}

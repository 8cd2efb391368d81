/*
 * Lets the user choose which kinds of chat message raise notifications. The choices are stored as
 * one JSON object of "1"/"0" flags in a cloud setting, read and written through
 * CloudSettingService. A feature switch read once in onCreate picks one of two screens. One has
 * four toggle cells that save on every user change through onCheckedChanged; the other has six
 * check boxes that rows flip in onClick and a save button writes. Both screens use the same
 * TABLE/KEY pair and cloudSettingCallback, and both seed a default value when nothing is stored.
 * Both also ask before storing a value with every flag off, and confirming that also turns
 * notifications off as a whole.
 */
package com.alibaba.android.user.settings.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.uidic.cells.C4T1ToggleCell;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ActivityUtils2;
import unnamed.TrackerManager;
import unnamed.StringUtils2;
import unnamed.ResourceUtils4;
import unnamed.ResourceIds4;
import unnamed.NotificationSettingsManager;
import unnamed.StringEncodingUtils;
import unnamed.ContactSwitches;
import unnamed.Logger8;
import unnamed.ColorClickableSpan;

public class MessageTypeActivity extends UserBaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

    /**
     * Table and key of the cloud setting whose value is the JSON flag object; every read and write
     * in this class uses this pair.
     */
    private final static String TABLE = "notification_settings";

    private final static String KEY = "im_specific_message_switch_android";
    /**
     * Toggle cells of the older layout. They are assigned only when the V2 switch is off, so only
     * onCreate's else branch and onCheckedChanged rely on them.
     */
    private C4T1ToggleCell normalMessageToggle;
    private C4T1ToggleCell atMeMessageToggle;
    private C4T1ToggleCell vipMessageToggle;
    private C4T1ToggleCell dingMessageToggle;

    /**
     * Field names inside the stored JSON object. The older screen reads and writes only normal,
     * atMe, ding and vip, while the V2 screen uses all six.
     */
    private final static String NORMAL = "normal";
    private final static String AT = "atMe";
    private final static String DING = "ding";
    private final static String VIP = "vip";
    private final static String VIP_WITH_ME = "vipWithMe";
    private final static String SINGLE_CHAT = "singleChat";
    /**
     * Stored flag values. Any other value reads as off, including a field missing from the JSON,
     * because optString then returns an empty string.
     */
    private final static String ON_FLAG = "1";
    private final static String OFF_FLAG = "0";

    /**
     * Check boxes of the V2 layout. They are found only when the V2 switch is on, and they change
     * through the row clicks in onClick rather than through a checked-change listener.
     */
    private CheckBox normalCheckBox;
    private CheckBox atMeCheckBox;
    private CheckBox dingCheckBox;
    private CheckBox vipAllCheckBox;
    private CheckBox vipWithMeCheckBox;
    private CheckBox singleChatCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The switch is read once here, so the layout, and which set of controls is non-null,
        // stays fixed for this activity instance.
        boolean enableNew = ContactSwitches.imNotificationSettingV2();
        if (enableNew) {
            setContentView(ResourceIds4.layout.activity_message_type_v2);
            LinearLayout normalLayout = (LinearLayout)findViewById(ResourceIds4.id.ll_normal);
            LinearLayout atMeLayout = (LinearLayout)findViewById(ResourceIds4.id.ll_at);
            LinearLayout dingLayout = (LinearLayout)findViewById(ResourceIds4.id.ll_ding);
            LinearLayout vipLayout = (LinearLayout)findViewById(ResourceIds4.id.ll_vip_all);
            LinearLayout vipWithMeLayout = (LinearLayout)findViewById(ResourceIds4.id.ll_vip_with_me);
            LinearLayout singleChatLayout = (LinearLayout)findViewById(ResourceIds4.id.ll_single_chat);

            normalCheckBox = (CheckBox)findViewById(ResourceIds4.id.check_box_normal);
            atMeCheckBox = (CheckBox)findViewById(ResourceIds4.id.check_box_at);
            dingCheckBox = (CheckBox)findViewById(ResourceIds4.id.check_box_ding);
            vipAllCheckBox = (CheckBox)findViewById(ResourceIds4.id.check_box_vip_all);
            vipWithMeCheckBox = (CheckBox)findViewById(ResourceIds4.id.check_box_vip_with_me);
            singleChatCheckBox = (CheckBox)findViewById(ResourceIds4.id.check_box_single_chat);

            TextView tipsTextView = (TextView)findViewById(ResourceIds4.id.tv_vip_tips);
            String tipsStr = ResourceUtils4.getString(ResourceIds4.string.dt_notification_setting_vip_tips);
            // Clicking the linked part of the tips text opens the VIP settings screen.
            ColorClickableSpan linkSpan = new ColorClickableSpan(ResourceUtils4.getColor(ResourceIds4.color.ui_common_blue1_color)) {
                @Override
                public void onSpanClick(View widget) {
                    ContactInterface.getInstance().openVipSetting(MessageTypeActivity.this);
                }
            };
            // By default the whole tips string is the link. With the index feature on, the link
            // starts just after the marker string. Example: a 30-character tips text with an
            // 8-character marker found at index 10 gives a span from 18 to 30. If the marker is
            // absent, start falls back to 0 and the whole text is linked.
            int start = 0;
            int end = tipsStr.length();
            if (ActivityUtils2.isTipsIndexEnabled()) {
                String tipsIndexStr = ResourceUtils4.getString(ResourceIds4.string.dt_notification_setting_vip_tips_index);
                start = tipsStr.indexOf(tipsIndexStr);
                if (start >= 0){
                    start += tipsIndexStr.length();
                    if(start > tipsStr.length()) {
                        end = tipsStr.length();
                        start = 0;
                    }
                } else {
                    start = 0;
                }
            }
            SpannableString spannableString = new SpannableString(tipsStr);
            spannableString.setSpan(linkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsTextView.setText(spannableString);
            // LinkMovementMethod is what lets the ClickableSpan receive taps on the TextView.
            tipsTextView.setMovementMethod(LinkMovementMethod.getInstance());

            DtButton saveButton = (DtButton)findViewById(ResourceIds4.id.btn_sure);
            normalLayout.setOnClickListener(this);
            atMeLayout.setOnClickListener(this);
            dingLayout.setOnClickListener(this);
            vipLayout.setOnClickListener(this);
            vipWithMeLayout.setOnClickListener(this);
            singleChatLayout.setOnClickListener(this);
            saveButton.setOnClickListener(this);

            // A null setting means nothing is stored yet, which leads to the default branch below.
            CloudSetting setting = IMEngine.getIMService(CloudSettingService.class).getSetting(TABLE, KEY);
            try {

                if(setting != null){
                    String value = setting.getValue();

                    // A value that is not valid JSON throws here. The catch below only logs, so
                    // every box keeps the state the layout gave it.
                    JSONObject jsonObject = new JSONObject(value);

                    String normalValue = jsonObject.optString(NORMAL);
                    normalCheckBox.setChecked(TextUtils.equals(normalValue, ON_FLAG));

                    String atMeValue = jsonObject.optString(AT);
                    atMeCheckBox.setChecked(TextUtils.equals(atMeValue, ON_FLAG));

                    String dingValue = jsonObject.optString(DING);
                    dingCheckBox.setChecked(TextUtils.equals(dingValue, ON_FLAG));

                    String vipValue = jsonObject.optString(VIP);
                    vipAllCheckBox.setChecked(TextUtils.equals(vipValue, ON_FLAG));

                    String vipWithMeValue = jsonObject.optString(VIP_WITH_ME);
                    vipWithMeCheckBox.setChecked(TextUtils.equals(vipWithMeValue, ON_FLAG));

                    String singleChatValue = jsonObject.optString(SINGLE_CHAT);
                    singleChatCheckBox.setChecked(TextUtils.equals(singleChatValue, ON_FLAG));

                } else{
                    // With nothing stored, the default value is written to the cloud, and the
                    // boxes are shown checked except vipWithMe.
                    IMEngine.getIMService(CloudSettingService.class).updateString(TABLE, KEY, StringEncodingUtils.getDefaultSwitchValue(), CloudSetting.EffectScopeType.ALL,cloudSettingCallback);
                    normalCheckBox.setChecked(true);
                    atMeCheckBox.setChecked(true);
                    dingCheckBox.setChecked(true);
                    vipAllCheckBox.setChecked(true);
                    vipWithMeCheckBox.setChecked(false);
                    singleChatCheckBox.setChecked(true);
                }


            } catch (Exception e) {
                Logger8.logError("MessageTypeActivity", StringUtils2.concat("initCheckedV2", e.getMessage()));
            }
        } else {
            setContentView(ResourceIds4.layout.activity_message_type);

            // Each cell's title comes from NotificationSettingsManager by a number, and all four
            // cells report changes to onCheckedChanged.
            normalMessageToggle = (C4T1ToggleCell)findViewById(ResourceIds4.id.toggle_cell_normal_message);
            normalMessageToggle.setTitle(NotificationSettingsManager.getInstance().getNotificationTitle(1));
            normalMessageToggle.setOnCheckedChangeListener(this);

            atMeMessageToggle = (C4T1ToggleCell)findViewById(ResourceIds4.id.toggle_cell_at_message);
            atMeMessageToggle.setTitle(NotificationSettingsManager.getInstance().getNotificationTitle(4));
            atMeMessageToggle.setOnCheckedChangeListener(this);

            vipMessageToggle = (C4T1ToggleCell)findViewById(ResourceIds4.id.toggle_cell_vip_message);
            vipMessageToggle.setTitle(NotificationSettingsManager.getInstance().getNotificationTitle(3));
            vipMessageToggle.setOnCheckedChangeListener(this);

            dingMessageToggle = (C4T1ToggleCell)findViewById(ResourceIds4.id.toggle_cell_ding_message);
            dingMessageToggle.setTitle(NotificationSettingsManager.getInstance().getNotificationTitle(2));
            dingMessageToggle.setOnCheckedChangeListener(this);

            // Same load as the V2 branch, limited to the four fields this screen shows; other
            // fields in the stored JSON are not read here.
            CloudSetting setting = IMEngine.getIMService(CloudSettingService.class).getSetting(TABLE, KEY);
            try {
                if(setting != null){
                    String value = setting.getValue();

                    JSONObject jsonObject = new JSONObject(value);

                    String normalValue = jsonObject.optString(NORMAL);
                    normalMessageToggle.setToggleChecked(TextUtils.equals(normalValue, ON_FLAG));

                    String atMeValue = jsonObject.optString(AT);
                    atMeMessageToggle.setToggleChecked(TextUtils.equals(atMeValue, ON_FLAG));

                    String vipValue = jsonObject.optString(VIP);
                    vipMessageToggle.setToggleChecked(TextUtils.equals(vipValue, ON_FLAG));

                    String dingValue = jsonObject.optString(DING);
                    dingMessageToggle.setToggleChecked(TextUtils.equals(dingValue, ON_FLAG));
                } else{
                    // Seeds the default value and shows all four cells on.
                    IMEngine.getIMService(CloudSettingService.class).updateString(TABLE, KEY, StringEncodingUtils.getDefaultSwitchValue(), CloudSetting.EffectScopeType.ALL,cloudSettingCallback);
                    normalMessageToggle.setToggleChecked(true);
                    atMeMessageToggle.setToggleChecked(true);
                    vipMessageToggle.setToggleChecked(true);
                    dingMessageToggle.setToggleChecked(true);
                }


            } catch (Exception e) {
                Logger8.logError("MessageTypeActivity", StringUtils2.concat("initChecked", e.getMessage()));
            }


        }
    }

    /**
     * Shared by every write in this class. Progress and success are ignored, and only a failure's
     * two strings are handed to ActivityUtils2.handleException.
     */
    Callback<CloudSetting> cloudSettingCallback = new Callback() {
        @Override
        public void onProgress(Object o, int i) {

        }

        @Override
        public void onSuccess(Object o) {

        }

        @Override
        public void onException(String s, String s1) {
            ActivityUtils2.handleException(s, s1);
        }
    };

    /**
     * Maps a control's state to the stored flag: checked gives ON_FLAG, anything else gives
     * OFF_FLAG.
     */
    private static String cellToFlag(C4T1ToggleCell cell) {
        return cell.isToggleChecked() ? ON_FLAG : OFF_FLAG;
    }

    private static String checkBoxToFlag(CheckBox checkBox) {
        return checkBox.isChecked() ? ON_FLAG : OFF_FLAG;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user presses go on. A change made from code while the button is not pressed returns
        // here without tracking or saving. That includes the revert done by the cancel button
        // below, if it reaches this listener.
        if (!buttonView.isPressed()) {
            return;
        }

        String spmcd = null;

        // The cell's inner toggle, found by id, identifies which cell changed. A buttonView that
        // matches none leaves spmcd null, which skips tracking but still saves.
        if (buttonView == normalMessageToggle.findViewById(ResourceIds4.id.cell_toggle)) {
            spmcd = NORMAL;
        } else if (buttonView == atMeMessageToggle.findViewById(ResourceIds4.id.cell_toggle)) {
            spmcd = AT;
        } else if (buttonView == vipMessageToggle.findViewById(ResourceIds4.id.cell_toggle)) {
            spmcd = VIP;
        } else if (buttonView == dingMessageToggle.findViewById(ResourceIds4.id.cell_toggle)) {
            spmcd = DING;
        }

        if (!TextUtils.isEmpty(spmcd)) {
            // Example: switching the @-me cell off reports {"atMe": "0"} under
            // chatNotificationSwitch.
            Map<String, String> param = new HashMap<>();
            param.put(spmcd, isChecked ? "1" : "0");
            TrackerManager.getInstance().ctrlClicked("chatNotificationSwitch", param);
        }


        try {
            // The stored object is rebuilt from the four cells alone, so it holds just these four
            // fields.
            final JSONObject object = new JSONObject();


            object.put(NORMAL, cellToFlag(normalMessageToggle));
            object.put(AT, cellToFlag(atMeMessageToggle));
            object.put(VIP, cellToFlag(vipMessageToggle));
            object.put(DING, cellToFlag(dingMessageToggle));

            // If at least one cell is on, the flags are saved right away. If all four are off, the
            // value is stored only when the user confirms in the dialog.
            if (normalMessageToggle.isToggleChecked()
                    || atMeMessageToggle.isToggleChecked()
                    || vipMessageToggle.isToggleChecked()
                    || dingMessageToggle.isToggleChecked()) {
                IMEngine.getIMService(CloudSettingService.class).updateString(TABLE, KEY, object.toString(), CloudSetting.EffectScopeType.ALL,cloudSettingCallback);
            } else {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
                builder.setMessage(ResourceIds4.string.dt_user_notification_close_tips);
                builder.setNegativeButton(ResourceIds4.string.cancel , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel flips the just-changed toggle back. This change is not a press,
                        // so the early return above keeps it from saving again.
                        buttonView.setChecked(!buttonView.isChecked());
                    }
                });
                builder.setPositiveButton(ResourceIds4.string.dt_close_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // Confirming turns notifications off as a whole, stores the all-off flags
                        // and closes the screen.
                        NotificationSettingsManager.getInstance().setNotificationEnabled(false, cloudSettingCallback);
                        IMEngine.getIMService(CloudSettingService.class).updateString(TABLE, KEY, object.toString(), CloudSetting.EffectScopeType.ALL,cloudSettingCallback);
                        finish();
                    }
                });
                builder.show();
            }
        } catch (Exception e) {
            Logger8.logError("MessageTypeActivity", StringUtils2.concat("onCheckedChanged", e.getMessage()));
            return;
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Tapping a row flips its check box; nothing is stored until the save button is pressed.
        if (resId == ResourceIds4.id.ll_normal) {
            normalCheckBox.setChecked(!normalCheckBox.isChecked());
        } else if (resId == ResourceIds4.id.ll_at) {
            atMeCheckBox.setChecked(!atMeCheckBox.isChecked());
        } else if (resId == ResourceIds4.id.ll_ding) {
            dingCheckBox.setChecked(!dingCheckBox.isChecked());
        } else if (resId == ResourceIds4.id.ll_vip_all) {
            vipAllCheckBox.setChecked(!vipAllCheckBox.isChecked());
        } else if (resId == ResourceIds4.id.ll_vip_with_me) {
            vipWithMeCheckBox.setChecked(!vipWithMeCheckBox.isChecked());
        } else if (resId == ResourceIds4.id.ll_single_chat) {
            singleChatCheckBox.setChecked(!singleChatCheckBox.isChecked());
        } else if (resId == ResourceIds4.id.btn_sure) {
            try {
                // The save button builds all six flags from the current check boxes.
                final JSONObject object = new JSONObject();


                object.put(NORMAL, checkBoxToFlag(normalCheckBox));
                object.put(AT, checkBoxToFlag(atMeCheckBox));
                object.put(DING, checkBoxToFlag(dingCheckBox));
                object.put(VIP, checkBoxToFlag(vipAllCheckBox));
                object.put(VIP_WITH_ME, checkBoxToFlag(vipWithMeCheckBox));
                object.put(SINGLE_CHAT, checkBoxToFlag(singleChatCheckBox));

                if (normalCheckBox.isChecked()
                        || atMeCheckBox.isChecked()
                        || dingCheckBox.isChecked()
                        || vipAllCheckBox.isChecked()
                        || vipWithMeCheckBox.isChecked()
                        || singleChatCheckBox.isChecked()
                        ) {
                    // If any box is checked, the flags are saved and the screen closes at once.
                    IMEngine.getIMService(CloudSettingService.class).updateString(TABLE, KEY, object.toString(), CloudSetting.EffectScopeType.ALL,cloudSettingCallback);
                    finish();
                } else {
                    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
                    builder.setMessage(ResourceIds4.string.dt_setting_msg_noti_close_title);
                    // Cancel has no listener, so the dialog just closes and the boxes keep their
                    // state for further edits.
                    builder.setNegativeButton(ResourceIds4.string.cancel , null);
                    builder.setPositiveButton(ResourceIds4.string.dt_close_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Confirming turns notifications off as a whole, stores the all-off
                            // object and closes the screen.
                            NotificationSettingsManager.getInstance().setNotificationEnabled(false, cloudSettingCallback);
                            IMEngine.getIMService(CloudSettingService.class).updateString(TABLE, KEY, object.toString(), CloudSetting.EffectScopeType.ALL,cloudSettingCallback);
                            finish();
                        }
                    });
                    builder.show();
                }
            } catch (Exception e) {
                Logger8.logError("MessageTypeActivity", StringUtils2.concat("save", e.getMessage()));
            }
        }
    }

    @Override
    public String getPageSpmCnt() {
        return "a2o5v.12478124";
    }

    @Override
    public String getPageName() {
        return "Me_Setting";
    }

}

/*
 * Builds the message settings screen, in which each toggle row reads its current state from one
 * store (per-context preferences, global preferences, the IM, search or realm interfaces, or the
 * cloud setting memory cache) and writes the inverted value back on tap. onCreate inflates the
 * layout, wires every row and hides rows whose feature is unavailable. The org wiki row works
 * differently: queryOrgWiki runs on a background task and fetches the org micro app list. Only
 * when an app with the matching id is found does it post to the main handler to reveal and wire
 * that row, whose changes go through a remote config update that is rolled back on failure.
 */
package com.alibaba.android.user.settings.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.config.SettingsConfig;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.settings.SettingGuideHelper;
import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener;
import com.alibaba.dingtalk.gaea.config.GaeaServiceInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.settings.CloudSetting;

import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.ContactSwitches;
import unnamed.Logger8;
import unnamed.MainHandler6;
import unnamed.PreferenceUtils;
import unnamed.ResourceIds4;
import unnamed.ResourceUtils4;
import unnamed.TrackerManager;
import unnamed.ViewVisibilityUtils;

public class MsgSettingActivity extends UserBaseActivity {
    /**
     * Switches are kept in fields so that their own click listeners can set the new checked state
     * after writing it to storage.
     */
    DtSwitchView oneLineModeSwitch;
    DtSwitchView audioToTextSwitch;
    DtSwitchView smartCalendarTodoSwitch;
    /**
     * The three org wiki fields are assigned only inside the runnable posted by queryOrgWiki, so
     * they stay null until a matching app is found.
     */
    DtCommonListItemView orgWikiItemView;
    DtSwitchView orgWikiSwitch;
    TextView orgWikiHintView;
    DtSwitchView intentRecognizeSwitch;
    DtSwitchView fullScreenVoiceSwitch;
    /**
     * Read only when deciding whether the secret chat entry is shown.
     */
    private SettingsConfig settingsConfig = SettingsConfig.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(ResourceIds4.layout.activity_setting_msg);
        mActionBar.setTitle(ResourceIds4.string.dt_setting_msg_setting);

        //单行模式输入框
        findViewById(ResourceIds4.id.setting_one_line_mode).setVisibility(View.VISIBLE);
        oneLineModeSwitch = ((DtCommonListItemView)findViewById(ResourceIds4.id.setting_one_line_mode)).getSwitch();
        // Uses the per-context preference store, unlike the global store used by the audio row
        // below.
        boolean oneLineModeEnable = PreferenceUtils.getBoolean(this, "im_input_one_line_mode");
        oneLineModeSwitch.setChecked(oneLineModeEnable);
        oneLineModeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler re-reads the stored value instead of trusting the switch, so each
                // tap flips storage and then the UI matches it; for example, stored false becomes
                // true and the switch is checked.
                boolean preValue = PreferenceUtils.getBoolean(MsgSettingActivity.this,"im_input_one_line_mode");
                PreferenceUtils.putBoolean(MsgSettingActivity.this, "im_input_one_line_mode", !preValue);
                oneLineModeSwitch.setChecked(!preValue);
            }
        });
        oneLineModeSwitch.setContentDescription(getString(ResourceIds4.string.setting_one_line_mode));
        TextView oneLinehintView =(TextView)findViewById(ResourceIds4.id.setting_one_line_mode_hint);
        SettingGuideHelper.appendGuideLink(oneLinehintView,4);

        findViewById(ResourceIds4.id.setting_chat_manage).setVisibility(View.VISIBLE);
        findViewById(ResourceIds4.id.setting_chat_manage_hint).setVisibility(View.VISIBLE);
        audioToTextSwitch = ((DtCommonListItemView)findViewById(ResourceIds4.id.setting_chat_manage)).getSwitch();
        // Stored in the global preferences with a default of false, so a fresh install shows the
        // switch off.
        boolean audioToTextEnable = PreferenceUtils.getGlobalBoolean("im_auto_audio_to_text_mode", false);
        audioToTextSwitch.setChecked(audioToTextEnable);
        audioToTextSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is tracked before the value changes, so it is recorded for both
                // directions.
                TrackerManager.getInstance().uploadClickPropsWithSpmD("VoiceToWordSwitch");
                boolean preValue = PreferenceUtils.getGlobalFlag("im_auto_audio_to_text_mode");
                PreferenceUtils.putGlobalBoolean("im_auto_audio_to_text_mode", !preValue);
                audioToTextSwitch.setChecked(!preValue);
            }
        });
        audioToTextSwitch.setContentDescription(getString(ResourceIds4.string.audio_to_text));
        // The row and hint are made visible first and then hidden here when auto-translate is
        // disabled; the listener stays attached but cannot be reached.
        if (ContactSwitches.disableAudioAutoTranslate()) {
            findViewById(ResourceIds4.id.setting_chat_manage).setVisibility(View.GONE);
            findViewById(ResourceIds4.id.setting_chat_manage_hint).setVisibility(View.GONE);
        }
        // State is owned by IMInterface; the switch only mirrors it.
        smartCalendarTodoSwitch = ((DtCommonListItemView)findViewById(ResourceIds4.id.setting_smart_calendar_todo)).getSwitch();
        smartCalendarTodoSwitch.setChecked(IMInterface.getInstance().isSmartCalendarTodoEnabled());
        smartCalendarTodoSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean enable = IMInterface.getInstance().isSmartCalendarTodoEnabled();
                IMInterface.getInstance().setSmartCalendarTodoEnabled(!enable);
                smartCalendarTodoSwitch.setChecked(!enable);
                // enable holds the value from before the tap, so the tracking event fires only
                // when the user turns the feature off.
                if (enable) {
                    TrackerManager.getInstance().ctrlClicked("close_mindnlu_todomeeting");
                }
            }
        });

        TextView smartCalendarTodoHintView = (TextView)findViewById(ResourceIds4.id.setting_smart_calendar_todo_hint);
        SettingGuideHelper.appendGuideLink(smartCalendarTodoHintView, 1);
        // The switch is fully wired before this check, so availability decides only whether the
        // user can reach the row.
        if(IMInterface.getInstance().isSmartCalendarTodoAvailable())
        {
            findViewById(ResourceIds4.id.setting_smart_calendar_todo).setVisibility(View.VISIBLE);
            findViewById(ResourceIds4.id.setting_smart_calendar_todo_hint).setVisibility(View.VISIBLE);
        }else{
            findViewById(ResourceIds4.id.setting_smart_calendar_todo).setVisibility(View.GONE);
            findViewById(ResourceIds4.id.setting_smart_calendar_todo_hint).setVisibility(View.GONE);
        }
        if(ContactSwitches.orgWikiSwitchEnabled()) {
            // The query runs on a named background task; every view change it causes is posted
            // back to the main thread inside queryOrgWiki.
            ActivityUtils2.createTask("OrgWikiQuery").start(() -> queryOrgWiki());
        }
        // The row is shown if either search config key is true, and both default to false;
        // otherwise the row keeps its layout visibility and intentRecognizeSwitch stays null.
        if(GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.SEARCH_ENABLE_INTENT_RECOGNIZE, false)
                || GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.SEARCH_ENABLE_INTENT_RECOGNIZE_V3, false)){
            DtCommonListItemView itemView = (DtCommonListItemView)findViewById(ResourceIds4.id.setting_intent_recognize);
            itemView.setVisibility(View.VISIBLE);
            intentRecognizeSwitch = itemView.getSwitch();
            intentRecognizeSwitch.setChecked(SearchInterface.getInstance().isIntentRecognizeEnabled());
            intentRecognizeSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any tap also sets the try-authorize flag to true once; it is never reset
                    // here.
                    boolean preValue = PreferenceUtils.getGlobalBoolean("menu_search_try_authorize", false);
                    if (preValue == false) {
                        PreferenceUtils.putGlobalBoolean("menu_search_try_authorize", true);
                    }
                    boolean preIntentEnable = SearchInterface.getInstance().isIntentRecognizeEnabled();
                    boolean enable = !preIntentEnable;
                    SearchInterface.getInstance().setIntentRecognizeEnabled(enable);
                    intentRecognizeSwitch.setChecked(enable);
                }
            });
            TextView subTitle = itemView.getTitleSub1();
            if (subTitle != null) {
                // getTitleSub1 is guarded against null before the subtitle is limited to three
                // lines.
                subTitle.setMaxLines(3);
            }

            TextView hintView =(TextView)findViewById(ResourceIds4.id.setting_intent_recognize_hint);
            SettingGuideHelper.appendGuideLink(hintView, 8);
        }
        fullScreenVoiceSwitch = ((DtCommonListItemView)findViewById(ResourceIds4.id.setting_full_screen_voice)).getSwitch();
        String fullScreenVoiceCloudValue = CloudSettingMemCache.getInstance().getValue("user_settings", "full_screen_voice");
        // Only the exact string "1" counts as on; null, "0" or any other value shows the switch
        // off.
        if ("1".equals(fullScreenVoiceCloudValue)) {
            fullScreenVoiceSwitch.setChecked(true);
        } else {
            fullScreenVoiceSwitch.setChecked(false);
        }
        fullScreenVoiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the cached value on each tap and writes "0" if it was "1", otherwise
                // "1", so an unset value turns on at the first tap; the write uses scope ALL.
                String fullScreenVoiceCloudValue = CloudSettingMemCache.getInstance().getValue("user_settings", "full_screen_voice");
                if ("1".equals(fullScreenVoiceCloudValue)) {
                    CloudSettingMemCache.getInstance().setValue("user_settings", "full_screen_voice", "0", CloudSetting.EffectScopeType.ALL);
                    fullScreenVoiceSwitch.setChecked(false);
                }else{
                    CloudSettingMemCache.getInstance().setValue("user_settings", "full_screen_voice", "1", CloudSetting.EffectScopeType.ALL);
                    fullScreenVoiceSwitch.setChecked(true);
                }
            }
        });
        fullScreenVoiceSwitch.setContentDescription(getString(ResourceIds4.string.setting_one_line_mode));
        TextView fullScreenVoiceHintView =(TextView)findViewById(ResourceIds4.id.setting_full_screen_voice_hint);
        SettingGuideHelper.appendGuideLink(fullScreenVoiceHintView,3);

        DtCommonListItemView dragItem = (DtCommonListItemView)findViewById(ResourceIds4.id.setting_message_drag);
        View dragTipsView = findViewById(ResourceIds4.id.setting_message_drag_tips);
        // Availability controls visibility only; the switch below is bound either way.
        if (IMInterface.getInstance().isMessageDragAvailable()) {
            dragItem.setVisibility(View.VISIBLE);
            dragTipsView.setVisibility(View.VISIBLE);
        } else {
            dragItem.setVisibility(View.GONE);
            dragTipsView.setVisibility(View.GONE);
        }
        DtSwitchView dragSwitch = dragItem.getSwitch();
        dragSwitch.setChecked(IMInterface.getInstance().isMessageDragEnabled());
        // The handler ignores isChecked and derives the new value by inverting the IM state, then
        // sets the switch to that value so it matches what IM stores.
        dragSwitch.setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckChanged(View view, boolean isChecked) {
                boolean enable = !IMInterface.getInstance().isMessageDragEnabled();
                IMInterface.getInstance().setMessageDragEnabled(enable);
                dragSwitch.setChecked(enable);
            }
        });

        DtCommonListItemView secretChatItem = (DtCommonListItemView) this.findViewById(ResourceIds4.id.setting_secret_chat);
        // Visible only when the settings config enables the privacy chat entry and either realm is
        // disabled or realm enables the secret_chat feature, which defaults to true; for example,
        // realm enabled with the feature off gives GONE.
        ViewVisibilityUtils.setVisibility(secretChatItem, settingsConfig.isEntryEnabled(SettingsConfig.EntryType.GENERAL_PRIVACY_CHAT)
                && (!RealmInterface.getInstance().isEnabled()
                || RealmInterface.getInstance().isFeatureEnabled("secret_chat", true)) ? View.VISIBLE : View.GONE);
        // A tap opens a web page through the navigator artifact taken from Doraemon.
        secretChatItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(MsgSettingActivity.this).to("https://qr.service.example/secret_chat_setting.html");
            }
        });

    }

    /**
     * Called from the background task; the listener scans every org's app list and stops at the
     * first matching app, so the UI update is posted at most once per call.
     */
    private void queryOrgWiki(){
        OAInterface.getInstance().queryOrgMicroAppList(new ApiEventListener<List<OrgMicroAPPObject>>(){
            @Override
            public void onException(String errorCode, String errorMsg) {
                // A failure is only logged, so the org wiki row stays at its layout visibility.
                Logger8.logError("OrgWikiQuery error code: %s reason: %s" ,errorCode,errorMsg);
            }

            @Override
            public void onProgress(List<OrgMicroAPPObject> object, int progress) {

            }

            @Override
            public void onDataReceived(List<OrgMicroAPPObject> dataArray) {
                // A null or empty response leaves the row untouched.
                if (dataArray == null || dataArray.isEmpty()) {
                    return;
                }
                for (OrgMicroAPPObject om:dataArray) {
                    if (om == null) {
                        continue;
                    }
                    List<MicroAPPObject> microAPPList = om.microAPPList;
                    // Orgs with a null or empty app list are skipped, not treated as an error.
                    if (microAPPList == null || microAPPList.isEmpty()) {
                        continue;
                    }
                    for(MicroAPPObject mp: microAPPList) {
                        if (mp==null) {
                            continue;
                        }
                        // appId is converted to a string before the comparison, so this works
                        // whatever numeric type appId has.
                        if (TextUtils.equals("84384",String.valueOf(mp.appId))){
                            Logger8.logInfo("org :%s  has  ORG_WIKI_APP",om.orgId);
                            // Views are looked up and changed only on the main thread, which is
                            // why this block is posted instead of running in the callback.
                            MainHandler6.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    orgWikiItemView =(DtCommonListItemView)findViewById(ResourceIds4.id.setting_org_wiki);
                                    orgWikiHintView = (TextView)findViewById(ResourceIds4.id.setting_org_wiki_hint);
                                    orgWikiItemView.setVisibility(View.VISIBLE);
                                    orgWikiHintView.setVisibility(View.VISIBLE);
                                    orgWikiSwitch = orgWikiItemView.getSwitch();
                                    // 获取控制开关配置
                                    boolean switchState = GaeaServiceInterface.getInterfaceImpl().getBoolean(
                                            "general", "org_wiki_personal_enable", true);
                                    orgWikiSwitch.setChecked(switchState);
                                    SettingGuideHelper.appendGuideLink(orgWikiHintView, 7);

                                    // Sends the new state as "true" or "false" to remote config;
                                    // the switch already shows the new state while the request is
                                    // in flight.
                                    orgWikiSwitch.setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckChanged(View v, final boolean isChecked) {
                                            GaeaConfigInterface.getInstance().updateConfig("general", "org_wiki_personal_enable", String.valueOf(isChecked),
                                                    new ConfigUpdateResultListener() {
                                                        @Override
                                                        public void onSuccess() {
                                                            Logger8.logInfo("orgWiki switch change:" + isChecked);
                                                            MainHandler6.getInstance().post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // The hint text changes only after the server
                                                                    // accepts the update; the switch is left as the user
                                                                    // set it.
                                                                    orgWikiHintView.setText(isChecked ? getString(ResourceIds4.string.dt_general_org_wiki_switch_open) : getString(ResourceIds4.string.dt_general_org_wiki_switch_off));
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onFail(String code, String reason) {
                                                            Logger8.logError("orgWiki switch change failed code: %s reason: %s:", code, reason);
                                                            // On failure the user sees a toast, and the switch
                                                            // is reverted to !isChecked on the main thread so it
                                                            // matches the unchanged config again.
                                                            DtToastTool.showNormal(ResourceUtils4.getString(ResourceIds4.string.dt_user_setting_switch_modify_fail), 0);
                                                            MainHandler6.getInstance().post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    orgWikiSwitch.setChecked(!isChecked);
                                                                }
                                                            });
                                                        }
                                                    });
                                        }
                                    });

                                }
                            });
                            // Returning here ends onDataReceived, so any remaining apps and orgs
                            // are not examined.
                            return;
                        }
                    }

                }
            }
        });
    }
}

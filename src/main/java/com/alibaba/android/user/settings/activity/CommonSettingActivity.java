/*
 * Builds and runs the general settings screen. onCreate inflates one layout and looks up each row,
 * then decides each row's visibility from feature switches, cloud or remote config and device
 * support. It binds each switch to where its value is stored: local preferences, cloud settings or
 * a module interface. Most toggles read the stored value, write its inverse and then set the
 * switch to match, so the switch follows storage rather than its own state. Later gate blocks in
 * onCreate hide rows that earlier blocks showed, so the order of those blocks decides what finally
 * appears. onClick routes row taps by view id, onResume re-syncs one switch, and onDestroy
 * releases the ad slot and the broadcast receiver that onCreate registers.
 */
package com.alibaba.android.user.settings.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.ads.base.AdsListener;
import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.smartwork.SmartWorkInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.config.SettingsConfig;
import com.alibaba.android.dingtalk.userbase.model.CustomEntryConfigObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.dialog.DtDialogTool;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.track.TrackInterface;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener;
import com.alibaba.dingtalk.gaea.config.GaeaServiceInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.AdsData;
import unnamed.AdsSlotIds;
import unnamed.AppLogger;
import unnamed.AvatarNavigator;
import unnamed.ConfigFlags;
import unnamed.ContactSwitches;
import unnamed.CustomEntryConfigManager;
import unnamed.DeviceTypeHelper;
import unnamed.DevelopMenuUtils;
import unnamed.Logger8;
import unnamed.MainHandler6;
import unnamed.PreferenceUtils;
import unnamed.ResourceIds4;
import unnamed.ResourceUtils4;
import unnamed.ScreenShotConfig;
import unnamed.StringUtils2;
import unnamed.TrackerManager;
import unnamed.ViewVisibilityUtils;

public class CommonSettingActivity extends UserBaseActivity {
    /**
     * Kept as a field so the calendar ad listener registered in onCreate can show or hide this
     * row's red bubble whenever the slot updates.
     */
    private DtCommonListItemView calendarItem;
    private DtSwitchView fullScreenVoiceSwitch;
    private DtSwitchView intentRecognizeSwitch;
    private DDProgressDialog progressDialog;
    /**
     * Created only when the chat background config switch is on; otherwise it stays null, and
     * onDestroy checks for null before unregistering.
     */
    private BroadcastReceiver themeChangeReceiver;
    /**
     * Package-private and assigned only inside the runnable posted by queryOrgWiki once a matching
     * app is found; both org wiki fields stay null if no organisation has it.
     */
    DtCommonListItemView orgWikiItem = null;
    DtSwitchView orgWikiSwitch = null;
    private DtCommonListItemView themeV2Item = null;
    /**
     * The setting_theme row, assigned late in onCreate; the local variable named themeItem earlier
     * in onCreate is the default-theme row, not this one.
     */
    private DtCommonListItemView themeItem = null;
    private TextView recentlyUsedHintView = null;
    private DtCommonListItemView msgItem = null;
    private DtCommonListItemView goodHabitItem = null;
    private DtCommonListItemView localeItem = null;
    private View timezoneView = null;
    private DtSwitchView smartCalendarTodoSwitch = null;
    private DtSwitchView oneLineModeSwitch = null;
    private DtSwitchView audioToTextSwitch = null;
    private DtSwitchView recentlyUsedSwitch = null;
    private DtSwitchView landscapeSwitch = null;
    private DtSwitchView skipSplashSwitch = null;
    private DtSwitchView screenShotFeedbackSwitch = null;
    /**
     * Shared singleton consulted for whether the secret chat, circle and work circle entries may
     * appear.
     */
    private SettingsConfig settingsConfig = SettingsConfig.getInstance();
    private boolean showAllInterCircleIcon = false;
    private boolean mShowContactorListEntry = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds4.layout.activity_common_setting);
        this.localeItem = (DtCommonListItemView) findViewById(ResourceIds4.id.setting_locale);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // An empty string means no locale was chosen, which the next line turns into the "auto"
        // label.
        String localePref = sp.getString("pref_locale", "");
        // A stored key is looked up in the locale_map string array; a key missing from that map
        // gives null here rather than falling back to the auto label.
        String localeFeedback = localePref.length() > 0 ? (String) StringUtils2.getStringMap(ResourceIds4.array.locale_map).get(localePref) : getString(ResourceIds4.string.locale_auto);
        this.localeItem.setActionTitle(localeFeedback);
        this.mActionBar.setTitle(ResourceIds4.string.setting_common);
        this.progressDialog = DDProgressDialog.create(this, getString(ResourceIds4.string.clearing), true, true);
        this.timezoneView = findViewById(ResourceIds4.id.setting_timezone);
        // The timezone row only switches to visible here; when the feature is closed it keeps
        // whatever visibility the layout gives it.
        if (ContactInterface.getInstance().isFeatureOpen("general_timezone_open")) {
            this.timezoneView.setVisibility(View.VISIBLE);
        }
        findViewById(ResourceIds4.id.setting_one_line_mode).setVisibility(View.VISIBLE);
        // 0 and 8 are the values of View.VISIBLE and View.GONE, so the attendance row shows only
        // while the smart work module reports it is running.
        findViewById(ResourceIds4.id.setting_attendance).setVisibility(SmartWorkInterface.getInstance().isRunning() ? 0 : 8);
        this.oneLineModeSwitch = ((DtCommonListItemView) findViewById(ResourceIds4.id.setting_one_line_mode)).getSwitch();
        // The one-line input mode is stored in local preferences under im_input_one_line_mode; the
        // switch starts from that value.
        boolean isOpen = PreferenceUtils.getBoolean(this, "im_input_one_line_mode");
        this.oneLineModeSwitch.setChecked(isOpen);
        this.oneLineModeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Re-reads the stored flag instead of trusting the switch, then writes and shows
                // the inverse; for example, a stored false becomes true and the switch is checked.
                boolean isOpen2 = PreferenceUtils.getBoolean(CommonSettingActivity.this, "im_input_one_line_mode");
                PreferenceUtils.putBoolean(CommonSettingActivity.this, "im_input_one_line_mode", !isOpen2);
                CommonSettingActivity.this.oneLineModeSwitch.setChecked(!isOpen2);
            }
        });
        this.oneLineModeSwitch.setContentDescription(getString(ResourceIds4.string.setting_one_line_mode));
        findViewById(ResourceIds4.id.setting_chat_manage).setVisibility(View.VISIBLE);
        DtCommonListItemView audioToTextMode = (DtCommonListItemView) findViewById(ResourceIds4.id.setting_chat_manage);
        this.audioToTextSwitch = audioToTextMode.getSwitch();
        // This flag uses the context-free preference call with an explicit default of false.
        boolean isAutoAudioToTextModeOpen = PreferenceUtils.getBoolean("im_auto_audio_to_text_mode", false);
        this.audioToTextSwitch.setChecked(isAutoAudioToTextModeOpen);
        this.audioToTextSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The click is tracked before the value flips, so each tap is counted whatever the
                // new state is.
                TrackerManager.getInstance().uploadClickPropsWithSpmD("VoiceToWordSwitch");
                boolean isOpen2 = PreferenceUtils.getBoolean("im_auto_audio_to_text_mode");
                PreferenceUtils.putBoolean("im_auto_audio_to_text_mode", !isOpen2);
                CommonSettingActivity.this.audioToTextSwitch.setChecked(!isOpen2);
            }
        });
        this.audioToTextSwitch.setContentDescription(getString(ResourceIds4.string.audio_to_text));
        // The row is hidden after its switch is already bound, so the listener exists but cannot
        // be reached while auto-translate is disabled.
        if (ContactSwitches.disableAudioAutoTranslate()) {
            findViewById(ResourceIds4.id.setting_chat_manage).setVisibility(View.GONE);
        }
        this.landscapeSwitch = ((DtCommonListItemView) findViewById(ResourceIds4.id.setting_landscape)).getSwitch();
        // The row shows only on devices that support landscape; the switch is still bound on the
        // others.
        findViewById(ResourceIds4.id.setting_landscape).setVisibility(DeviceTypeHelper.isLandscapeSupported() ? 0 : 8);
        this.landscapeSwitch.setChecked(DeviceTypeHelper.isLandscapeEnabled((Context) this));
        this.landscapeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                boolean isOpen2 = DeviceTypeHelper.isLandscapeEnabled((Context) CommonSettingActivity.this);
                // Order matters: the new value is persisted first, so applyOrientation on the next
                // lines reads the updated setting when it reorients this activity.
                DeviceTypeHelper.setLandscapeEnabled(CommonSettingActivity.this, !isOpen2);
                CommonSettingActivity.this.landscapeSwitch.setChecked(isOpen2 ? false : true);
                DeviceTypeHelper.applyOrientation(CommonSettingActivity.this);
                // The event name describes the new state, so a stored true (on) produces
                // landscape_off.
                TrackerManager.getInstance().commitCountEvent("user", isOpen2 ? "landscape_off" : "landscape_on", 1.0d);
            }
        });
        this.smartCalendarTodoSwitch = ((DtCommonListItemView) findViewById(ResourceIds4.id.setting_smart_calendar_todo)).getSwitch();
        // Availability controls the row; the enabled flag below controls the switch.
        findViewById(ResourceIds4.id.setting_smart_calendar_todo).setVisibility(IMInterface.getInstance().isSmartCalendarTodoAvailable() ? 0 : 8);
        this.smartCalendarTodoSwitch.setChecked(IMInterface.getInstance().isSmartCalendarTodoEnabled());
        this.smartCalendarTodoSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                boolean isOpen2 = IMInterface.getInstance().isSmartCalendarTodoEnabled();
                IMInterface.getInstance().setSmartCalendarTodoEnabled(!isOpen2);
                CommonSettingActivity.this.smartCalendarTodoSwitch.setChecked(!isOpen2);
                // Only turning the feature off is tracked; turning it on records nothing.
                if (isOpen2) {
                    TrackerManager.getInstance().ctrlClicked("close_mindnlu_todomeeting");
                }
            }
        });
        this.skipSplashSwitch = ((DtCommonListItemView) findViewById(ResourceIds4.id.setting_skip_splash)).getSwitch();
        // The switch shows show_splash, which defaults to true when never stored.
        boolean isShowSplash = PreferenceUtils.getBoolean(this, "show_splash", true);
        this.skipSplashSwitch.setChecked(isShowSplash);
        this.skipSplashSwitch.setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
            public final void onCheckChanged(View panelView, boolean isOn) {
                // Unlike the click-based toggles, this listener stores the state delivered by the
                // switch directly.
                PreferenceUtils.putBoolean(CommonSettingActivity.this, "show_splash", isOn);
            }
        });
        this.skipSplashSwitch.setContentDescription(getString(ResourceIds4.string.skip_splash));
        DtCommonListItemView messageDrag = (DtCommonListItemView) findViewById(ResourceIds4.id.setting_message_drag);
        View messageDragTips = findViewById(ResourceIds4.id.setting_message_drag_tips);
        // The drag row and its tip text are shown or hidden together.
        if (IMInterface.getInstance().isMessageDragAvailable()) {
            messageDrag.setVisibility(View.VISIBLE);
            messageDragTips.setVisibility(View.VISIBLE);
        } else {
            messageDrag.setVisibility(View.GONE);
            messageDragTips.setVisibility(View.GONE);
        }
        final DtSwitchView messageDragSwitch = messageDrag.getSwitch();
        messageDragSwitch.setChecked(IMInterface.getInstance().isMessageDragEnabled());
        messageDragSwitch.setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
            public final void onCheckChanged(View view, boolean z) {
                // Ignores the delivered state and flips the stored value instead, then forces the
                // switch to match it.
                boolean isDraggable = !IMInterface.getInstance().isMessageDragEnabled();
                IMInterface.getInstance().setMessageDragEnabled(isDraggable);
                messageDragSwitch.setChecked(isDraggable);
            }
        });
        // This local shadows the themeItem field; it is the default-theme row, and the field is
        // assigned further down.
        DtCommonListItemView themeItem = (DtCommonListItemView) findViewById(ResourceIds4.id.setting_use_default_theme);
        View themeTips = findViewById(ResourceIds4.id.setting_use_default_theme_tip);
        if (MainModuleInterface.getInstance().isDefaultThemeSupported()) {
            themeItem.setVisibility(View.VISIBLE);
            themeTips.setVisibility(View.VISIBLE);
            DtSwitchView themeSwitch = themeItem.getSwitch();
            // Defaults to false when the preference has never been written.
            themeSwitch.setChecked(PreferenceUtils.getBoolean("pref_key_use_default_theme", false));
            themeSwitch.setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
                public final void onCheckChanged(View view, boolean z) {
                    PreferenceUtils.putBoolean("pref_key_use_default_theme", z);
                }
            });
        } else {
            themeItem.setVisibility(View.GONE);
            themeTips.setVisibility(View.GONE);
        }
        View developView = findViewById(ResourceIds4.id.settings_develop);
        // The returned instance is discarded and the develop row is always hidden on the next
        // line.
        DevelopMenuUtils.getInstance();
        developView.setVisibility(View.GONE);
        // The diagnostics row hides (8) only in release mode when both the local flag and the
        // search config are off; in any non-release mode, or with either flag on, it shows (0).
        findViewById(ResourceIds4.id.setting_diagnostics).setVisibility((Doraemon.getRunningMode() == Doraemon.MODE_RELEASE && !ConfigFlags.isFlagOn("show_diagnostics_setting") && !MainModuleInterface.getInstance().getBooleanConfig("search", "show_diagnostics_setting", false)) ? 8 : 0);
        this.calendarItem = (DtCommonListItemView) findViewById(ResourceIds4.id.setting_calendar);
        // The listener stays registered for the life of the activity and may fire more than once,
        // each time setting the bubble from the latest data.
        AdsInterface.getInterfaceImpl().register(AdsSlotIds.CALENDAR_SETTING, new AdsListener() {
            @Override
            public final void update(Object data) {
                boolean z = false;
                AdsData adsData = (AdsData) data;
                // The red bubble shows only for non-null data with isShow set; null data
                // hides it. The slot is unregistered in onDestroy.
                if (adsData != null && adsData.isShow) {
                    z = true;
                }
                if (z) {
                    CommonSettingActivity.this.calendarItem.getRedBubble().setVisibility(View.VISIBLE);
                } else {
                    CommonSettingActivity.this.calendarItem.getRedBubble().setVisibility(View.GONE);
                }
            }
        });
        ScreenShotConfig.getInstance();
        if (ScreenShotConfig.isFeedbackSupported()) {
            ViewVisibilityUtils.setVisibility(findViewById(ResourceIds4.id.setting_screen_shot_feedback), View.VISIBLE);
            // The switch is looked up and bound only when feedback is supported, so
            // screenShotFeedbackSwitch stays null otherwise.
            this.screenShotFeedbackSwitch = ((DtCommonListItemView) findViewById(ResourceIds4.id.setting_screen_shot_feedback)).getSwitch();
            DtSwitchView dtSwitchView = this.screenShotFeedbackSwitch;
            ScreenShotConfig.getInstance();
            dtSwitchView.setChecked(ScreenShotConfig.isFeedbackEnabled());
            this.screenShotFeedbackSwitch.setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
                public final void onCheckChanged(View view, boolean z) {
                    ScreenShotConfig.getInstance();
                    // Stores the delivered state directly through the static setter.
                    ScreenShotConfig.setFeedbackEnabled(z);
                }
            });
        }
        // The row appears if either the v1 or the v3 intent recognition key is on; otherwise
        // intentRecognizeSwitch stays null, which onResume checks for.
        if (GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.SEARCH_ENABLE_INTENT_RECOGNIZE, false) || GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.SEARCH_ENABLE_INTENT_RECOGNIZE_V3, false)) {
            DtCommonListItemView intentRecognizeItem = (DtCommonListItemView) findViewById(ResourceIds4.id.setting_intent_recognize);
            intentRecognizeItem.setVisibility(View.VISIBLE);
            this.intentRecognizeSwitch = intentRecognizeItem.getSwitch();
            this.intentRecognizeSwitch.setChecked(SearchInterface.getInstance().isIntentRecognizeEnabled());
            this.intentRecognizeSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The first tap also sets the authorize flag once; later taps find it already
                    // true and skip the write.
                    if (!PreferenceUtils.getBoolean("menu_search_try_authorize", false)) {
                        PreferenceUtils.putBoolean("menu_search_try_authorize", true);
                    }
                    // Reads the current state from the search module and writes its inverse, so
                    // the switch follows the module's value.
                    boolean isEnabled = !SearchInterface.getInstance().isIntentRecognizeEnabled();
                    SearchInterface.getInstance().setIntentRecognizeEnabled(isEnabled);
                    CommonSettingActivity.this.intentRecognizeSwitch.setChecked(isEnabled);
                }
            });
            TextView tv = intentRecognizeItem.getTitleSub1();
            if (tv != null) {
                // Lets the subtitle under the row wrap to at most three lines.
                tv.setMaxLines(3);
            }
        }
        DtCommonListItemView fullScreenVoiceItem = (DtCommonListItemView) findViewById(ResourceIds4.id.setting_full_screen_voice);
        this.fullScreenVoiceSwitch = fullScreenVoiceItem.getSwitch();
        // Only the exact string "1" counts as on; null, "0" or any other value leaves the switch
        // off.
        String full_screen_voice_config = CloudSettingMemCache.getInstance().getValue("user_settings", "full_screen_voice");
        if ("1".equals(full_screen_voice_config)) {
            this.fullScreenVoiceSwitch.setChecked(true);
        } else {
            this.fullScreenVoiceSwitch.setChecked(false);
        }
        this.fullScreenVoiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Reads the cached cloud value again on each click so the toggle works from the
                // latest value, not the one read at startup.
                String full_screen_voice_config2 = CloudSettingMemCache.getInstance().getValue("user_settings", "full_screen_voice");
                if ("1".equals(full_screen_voice_config2)) {
                    // Writing "0" with scope ALL turns the setting off; the early return keeps the
                    // "1" write below from running.
                    CloudSettingMemCache.getInstance().setValue("user_settings", "full_screen_voice", "0", CloudSetting.EffectScopeType.ALL);
                    CommonSettingActivity.this.fullScreenVoiceSwitch.setChecked(false);
                    return;
                }
                CloudSettingMemCache.getInstance().setValue("user_settings", "full_screen_voice", "1", CloudSetting.EffectScopeType.ALL);
                CommonSettingActivity.this.fullScreenVoiceSwitch.setChecked(true);
            }
        });
        this.fullScreenVoiceSwitch.setContentDescription(getString(ResourceIds4.string.setting_one_line_mode));
        TextView tv2 = fullScreenVoiceItem.getTitleSub1();
        // The guide link is added only when guide links are enabled and the row has a subtitle
        // view.
        if (ActivityUtils2.isGuideLinkEnabled() && tv2 != null) {
            SpannableString title = new SpannableString(getString(ResourceIds4.string.guide_more));
            // The span covers the whole guide text; flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            // so text typed at either edge would not join the span.
            title.setSpan(new ClickableSpan() {
                @Override
                public final void onClick(View widget) {
                    WebViewInterface.getInstance().openUrl(CommonSettingActivity.this, UserUtils.buildUrl("https://pages.app.example/wow/app/16120/yuyin"), null);
                }
            }, 0, title.length(), 33);
            tv2.append(title);
            // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
            tv2.setMovementMethod(LinkMovementMethod.getInstance());
        }
        boolean hideSecretChat = true;
        // The secret chat row shows only when its settings entry is enabled and the app is either
        // not in realm mode or the realm allows secret_chat, which defaults to true.
        if (this.settingsConfig.isEntryEnabled(SettingsConfig.EntryType.GENERAL_PRIVACY_CHAT) && (!RealmInterface.getInstance().isRealmMode() || RealmInterface.getInstance().isFeatureEnabled("secret_chat", true))) {
            hideSecretChat = false;
        }
        ViewVisibilityUtils.setVisibility(findViewById(ResourceIds4.id.setting_secret_chat), hideSecretChat ? View.GONE : View.VISIBLE);
        this.themeItem = (DtCommonListItemView) findViewById(ResourceIds4.id.setting_theme);
        this.themeV2Item = (DtCommonListItemView) findViewById(ResourceIds4.id.setting_theme_v2);
        // The v2 theme row starts hidden and is shown only by the first branch below; that branch
        // also hides the classic theme row.
        this.themeV2Item.setVisibility(View.GONE);
        if (ContactSwitches.imChatBgConfigEnabled()) {
            this.themeV2Item.setVisibility(View.VISIBLE);
            this.themeItem.setVisibility(View.GONE);
            // The null check guards against registering a second receiver on this activity.
            if (this.themeChangeReceiver == null) {
                this.themeChangeReceiver = new BroadcastReceiver() {
                    @Override
                    public final void onReceive(Context context, Intent intent) {
                        // Only this action recreates the screen; the filter below already limits
                        // delivery to it.
                        if ("com.workapp.action.darkthemechange.notify.recreate".equals(intent.getAction())) {
                            boolean isDark = ThemeHelper.isDarkMode();
                            DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder().append("[common setting] onReceive:").append("com.workapp.action.darkthemechange.notify.recreate");
                            ddStringBuilder.append(":").append(isDark);
                            AppLogger.log("general", null, ddStringBuilder.toString());
                            CommonSettingActivity.this.recreate();
                        }
                    }
                };
                IntentFilter themeFilter = new IntentFilter("com.workapp.action.darkthemechange.notify.recreate");
                // Registered through the application context; LocalBroadcastManager keeps one
                // instance per application, so the unregister in onDestroy, which passes the
                // activity, reaches the same manager.
                LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.themeChangeReceiver, themeFilter);
            }
        } else if (!ContactInterface.getInstance().isThemeSettingEnabled()) {
            this.themeItem.setVisibility(View.GONE);
        } else {
            this.themeItem.setVisibility(View.VISIBLE);
            // Shows the current mode as the action title before any tap.
            updateThemeTitle(ThemeHelper.getThemeMode());
            this.themeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    List<DtActionSheetItemBuilder> themes = new ArrayList<>();
                    // Sheet order is follow-system (only when supported), then dark, then light;
                    // the index mapping in the click handler below depends on this order.
                    if (ThemeHelper.isFollowSystemSupported()) {
                        themes.add(new DtActionSheetItemBuilder(CommonSettingActivity.this).setContentText(ResourceUtils4.appContext.getResources().getString(ResourceIds4.string.dt_setting_theme_follow_sys)));
                    }
                    themes.add(new DtActionSheetItemBuilder(CommonSettingActivity.this).setContentText(ResourceUtils4.appContext.getResources().getString(ResourceIds4.string.dt_setting_theme_dark)));
                    themes.add(new DtActionSheetItemBuilder(CommonSettingActivity.this).setContentText(ResourceUtils4.appContext.getResources().getString(ResourceIds4.string.dt_setting_theme_light)));
                    DtDialogTool.showActionSheet(CommonSettingActivity.this.getSupportFragmentManager(), themes, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // With follow-system supported, index 0 gives default, 1 keeps dark
                            // and 2 gives light; without it, 0 keeps dark and 1 gives light. For
                            // example, tapping the second item gives dark in the first case and
                            // light in the second.
                            String curTheme = "dark";
                            if (ThemeHelper.isFollowSystemSupported()) {
                                if (which == 0) {
                                    curTheme = "default";
                                } else if (which != 1) {
                                    curTheme = "light";
                                }
                            } else if (which != 0) {
                                curTheme = "light";
                            }
                            // The tracked properties record the old mode and theme next to the
                            // chosen mode, and they are sent even when the choice matches the
                            // current mode.
                            Map<String, String> dict = new HashMap<>();
                            dict.put("curThemeMode", ThemeHelper.getThemeMode());
                            dict.put("curTheme", ThemeHelper.getTheme());
                            dict.put("newThemeMode", curTheme);
                            TrackerManager.getInstance().uploadClickPropsWithSpmD("darktheme_set", dict);
                            // Choosing the current mode does nothing more; a new mode is stored,
                            // the title is updated, and the screen is recreated after 200 ms.
                            if (!curTheme.equals(ThemeHelper.getThemeMode())) {
                                ThemeHelper.setThemeMode(curTheme);
                                CommonSettingActivity.this.updateThemeTitle(curTheme);
                                final CommonSettingActivity activity = CommonSettingActivity.this;
                                // The Handler is bound to the thread that runs this click handler,
                                // and the alive check skips recreate if the activity has finished
                                // during the delay.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        if (ActivityUtils2.isActivityAlive(activity)) {
                                            activity.recreate();
                                        }
                                    }
                                }, 200L);
                            }
                        }
                    });
                }
            });
        }
        DtCommonListItemView multiLoginItem = (DtCommonListItemView) findViewById(ResourceIds4.id.setting_multi_login);
        TextView multiLoginHint = (TextView) findViewById(ResourceIds4.id.setting_multi_login_hint);
        if (ContactSwitches.multiLoginEnabled()) {
            multiLoginItem.setVisibility(View.VISIBLE);
            multiLoginHint.setVisibility(View.VISIBLE);
            // The cloud setting stores the string "true" or "false"; anything else, including
            // null, leaves the switch off.
            String is_multi_gray_user = CloudSettingMemCache.getInstance().getValue("wukong_oauth", "is_multi_gray_user");
            boolean isMultiGrayUser = "true".equals(is_multi_gray_user);
            final DtSwitchView multiLoginSwitch = multiLoginItem.getSwitch();
            multiLoginSwitch.setChecked(isMultiGrayUser);
            multiLoginSwitch.setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
                public final void onCheckChanged(View panelView, final boolean isOn) {
                    // Turning on writes to the cloud at once behind a loading dialog, while
                    // turning off first asks for confirmation below.
                    if (isOn) {
                        CommonSettingActivity.this.showLoadingDialog();
                        ((CloudSettingService) IMEngine.getIMService(CloudSettingService.class)).updateString("wukong_oauth", "is_multi_gray_user", String.valueOf(isOn), CloudSetting.EffectScopeType.ALL, new Callback() {
                            public final void onException(String code, String reason) {
                                // Each callback checks the activity is still alive before touching
                                // the dialog or the switch; on failure the switch goes back to its
                                // previous state.
                                if (ActivityUtils2.isActivityAlive(CommonSettingActivity.this)) {
                                    CommonSettingActivity.this.dismissLoadingDialog();
                                    multiLoginSwitch.setChecked(!isOn);
                                }
                            }

                            public final void onProgress(Object obj, int i) {
                            }

                            public final void onSuccess(Object obj) {
                                if (ActivityUtils2.isActivityAlive(CommonSettingActivity.this)) {
                                    CommonSettingActivity.this.dismissLoadingDialog();
                                }
                            }
                        });
                        return;
                    }
                    // Every way out of the confirmation dialog except the positive button puts the
                    // switch back to on: the negative button here and the cancel listener below.
                    AlertDialog.Builder confirmDialog = new DDAlertDialog.Builder(CommonSettingActivity.this);
                    confirmDialog.setTitle(ResourceIds4.string.dt_close_confirm).setMessage(ResourceIds4.string.dt_multi_login_close_hint).setNegativeButton(ResourceIds4.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            multiLoginSwitch.setChecked(!isOn);
                        }
                    }).setPositiveButton(ResourceIds4.string.dt_close_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            CommonSettingActivity.this.showLoadingDialog();
                            ((CloudSettingService) IMEngine.getIMService(CloudSettingService.class)).updateString("wukong_oauth", "is_multi_gray_user", String.valueOf(isOn), CloudSetting.EffectScopeType.ALL, new Callback() {
                                public final void onException(String code, String reason) {
                                    if (ActivityUtils2.isActivityAlive(CommonSettingActivity.this)) {
                                        CommonSettingActivity.this.dismissLoadingDialog();
                                        multiLoginSwitch.setChecked(!isOn);
                                    }
                                }

                                public final void onProgress(Object obj, int i) {
                                }

                                public final void onSuccess(Object obj) {
                                    if (ActivityUtils2.isActivityAlive(CommonSettingActivity.this)) {
                                        CommonSettingActivity.this.dismissLoadingDialog();
                                    }
                                }
                            });
                        }
                    });
                    AlertDialog dialog = confirmDialog.create();
                    // Cancelling the dialog (for example with the back key) counts as declining,
                    // so the switch is restored.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            multiLoginSwitch.setChecked(!isOn);
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            multiLoginItem.setVisibility(View.GONE);
            multiLoginHint.setVisibility(View.GONE);
        }
        CustomEntryConfigObject config = CustomEntryConfigManager.getInstance().getConfig();
        // A null config counts as not the main org; only showCircle equal to 1 hides the circle
        // row through this flag.
        boolean isMainOrg = config != null && config.showCircle == 1;
        // The circle row shows only when all three hold: not the main org, circle settings
        // enabled, and the privacy circle entry enabled.
        if (isMainOrg || !UserUtils.isCircleSettingEnabled() || !this.settingsConfig.isEntryEnabled(SettingsConfig.EntryType.PRIVACY_CIRCLE)) {
            findViewById(ResourceIds4.id.setting_circle).setVisibility(View.GONE);
        } else {
            DtCommonListItemView circleItem = (DtCommonListItemView) findViewById(ResourceIds4.id.setting_circle);
            circleItem.setVisibility(View.VISIBLE);
            String whiteCollarCityName = CircleInterface.getInstance().getWhiteCollarCityName();
            // The title shows the city name only when one is known; otherwise the layout's title
            // stays.
            if (!TextUtils.isEmpty(whiteCollarCityName)) {
                circleItem.setTitleText(getString(ResourceIds4.string.dt_profession_circle_setting, new Object[]{whiteCollarCityName}));
            }
        }
        // The work circle row needs both the module switch and the settings entry.
        if (CircleInterface.getInstance().isWorkCircleEnabled() && this.settingsConfig.isEntryEnabled(SettingsConfig.EntryType.PRIVACY_WORK_CIRCLE)) {
            findViewById(ResourceIds4.id.setting_work_circle).setVisibility(View.VISIBLE);
        } else {
            findViewById(ResourceIds4.id.setting_work_circle).setVisibility(View.GONE);
        }
        if (ContactSwitches.orgWikiSwitchEnabled()) {
            // The org wiki query starts from a named background task, so onCreate does not wait
            // for it and the row may appear after the screen is drawn.
            ActivityUtils2.createTask("OrgWikiQuery").start(new Runnable() {
                @Override
                public final void run() {
                    CommonSettingActivity.this.queryOrgWiki();
                }
            });
        }
        this.msgItem = (DtCommonListItemView) findViewById(ResourceIds4.id.setting_msg);
        this.recentlyUsedSwitch = ((DtCommonListItemView) findViewById(ResourceIds4.id.setting_recently_used)).getSwitch();
        this.goodHabitItem = (DtCommonListItemView) findViewById(ResourceIds4.id.setting_good_habit);
        this.recentlyUsedHintView = (TextView) findViewById(ResourceIds4.id.setting_recently_used_hint);
        // The switch starts from the tracking module's function switch.
        this.recentlyUsedSwitch.setChecked(TrackInterface.getInterfaceImpl().getFunctionSwitch());
        this.recentlyUsedSwitch.setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
            public final void onCheckChanged(View panelView, boolean isOn) {
                // Writes only when the delivered state differs from the stored one, so a call that
                // changes nothing does not store the value again.
                if (TrackInterface.getInterfaceImpl().getFunctionSwitch() != isOn) {
                    TrackInterface.getInterfaceImpl().setFunctionSwitch(isOn);
                    CommonSettingActivity.this.recentlyUsedSwitch.setChecked(isOn);
                }
            }
        });
        // In the v3 message layout these chat-related rows are hidden, overriding the visibility
        // set earlier in onCreate; the org wiki row is hidden here and again when queryOrgWiki
        // shows it later.
        if (ContactSwitches.settingV3MsgEnabled()) {
            this.msgItem.setVisibility(View.VISIBLE);
            ViewVisibilityUtils.setVisibility(findViewById(ResourceIds4.id.setting_secret_chat), View.GONE);
            ViewVisibilityUtils.setVisibility(findViewById(ResourceIds4.id.setting_one_line_mode), View.GONE);
            ViewVisibilityUtils.setVisibility(findViewById(ResourceIds4.id.setting_chat_manage), View.GONE);
            ViewVisibilityUtils.setVisibility(findViewById(ResourceIds4.id.setting_smart_calendar_todo), View.GONE);
            ViewVisibilityUtils.setVisibility(findViewById(ResourceIds4.id.setting_intent_recognize), View.GONE);
            ViewVisibilityUtils.setVisibility(findViewById(ResourceIds4.id.setting_full_screen_voice), View.GONE);
            ViewVisibilityUtils.setVisibility(findViewById(ResourceIds4.id.setting_org_wiki), View.GONE);
            ViewVisibilityUtils.setVisibility(findViewById(ResourceIds4.id.setting_message_drag), View.GONE);
            ViewVisibilityUtils.setVisibility(findViewById(ResourceIds4.id.setting_message_drag_tips), View.GONE);
        }
        // Turns on the efficiency tool rows; this block only shows rows and never hides them.
        if (ContactSwitches.settingV3EfficiencyToolsEnabled()) {
            this.goodHabitItem.setVisibility(View.VISIBLE);
            this.recentlyUsedHintView.setVisibility(View.VISIBLE);
            ViewVisibilityUtils.setVisibility(findViewById(ResourceIds4.id.setting_recently_used), View.VISIBLE);
        }
        // Runs after the theme branch, so the v3 layout hides both theme rows whatever that branch
        // decided, along with the font and circle rows.
        if (ContactSwitches.settingV3LayoutEnabled()) {
            this.themeV2Item.setVisibility(View.GONE);
            this.themeItem.setVisibility(View.GONE);
            ViewVisibilityUtils.setVisibility(findViewById(ResourceIds4.id.setting_font), View.GONE);
            ViewVisibilityUtils.setVisibility(findViewById(ResourceIds4.id.setting_circle), View.GONE);
        }
        // Overrides the default-theme visibility set near the top of onCreate.
        if (ContactSwitches.settingV3DefaultThemeEnabled()) {
            ViewVisibilityUtils.setVisibility(findViewById(ResourceIds4.id.setting_use_default_theme), View.GONE);
            ViewVisibilityUtils.setVisibility(findViewById(ResourceIds4.id.setting_use_default_theme_tip), View.GONE);
        }
    }

    // Shows the org wiki switch when one of the user's organisations has the org wiki micro app.
    private void queryOrgWiki() {
        // The list arrives through a callback; view changes are posted through MainHandler6 rather
        // than made inside the callback.
        OAInterface.getInstance().queryOrgMicroAppList(new ApiEventListener<List<OrgMicroAPPObject>>() {
            @Override
            public final void onDataReceived(List<OrgMicroAPPObject> object) {
                List<OrgMicroAPPObject> objectList = object;
                // A null or empty result leaves the org wiki row untouched, and null organisations
                // or app lists are skipped one by one.
                if (objectList != null && !objectList.isEmpty()) {
                    for (OrgMicroAPPObject org : objectList) {
                        if (org == null) {
                            continue;
                        }
                        List<MicroAPPObject> apps = org.microAPPList;
                        if (apps == null || apps.isEmpty()) {
                            continue;
                        }
                        for (MicroAPPObject app : apps) {
                            // The app id is compared as a string against a fixed id; a null app is
                            // skipped.
                            if (app != null && TextUtils.equals("84384", String.valueOf(app.appId))) {
                                Logger8.logInfo("org :%s  has  ORG_WIKI_APP", org.orgId);
                                MainHandler6.getInstance().post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        CommonSettingActivity.this.orgWikiItem = (DtCommonListItemView) CommonSettingActivity.this.findViewById(ResourceIds4.id.setting_org_wiki);
                                        // The row is first made visible and then hidden again on
                                        // the next line when the v3 message layout is on, which
                                        // keeps it consistent with onCreate's v3 block.
                                        CommonSettingActivity.this.orgWikiItem.setVisibility(View.VISIBLE);
                                        ViewVisibilityUtils.setVisibility(CommonSettingActivity.this.orgWikiItem, ContactSwitches.settingV3MsgEnabled() ? View.GONE : View.VISIBLE);
                                        CommonSettingActivity.this.orgWikiSwitch = CommonSettingActivity.this.orgWikiItem.getSwitch();
                                        // The personal switch defaults to on when the general
                                        // config has no value.
                                        final boolean isOrgWikiPersonalSwitchOn = GaeaServiceInterface.getInterfaceImpl().getBoolean("general", "org_wiki_personal_enable", true);
                                        CommonSettingActivity.this.orgWikiSwitch.setChecked(isOrgWikiPersonalSwitchOn);
                                        CommonSettingActivity.this.orgWikiSwitch.setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
                                            public final void onCheckChanged(View panelView, final boolean isOn) {
                                                // The new state is written to the remote config as
                                                // "true" or "false"; the switch has already moved,
                                                // so success only updates the subtitle and failure
                                                // moves it back.
                                                GaeaConfigInterface.getInstance().updateConfig("general", "org_wiki_personal_enable", String.valueOf(isOn), new ConfigUpdateResultListener() {
                                                    @Override
                                                    public final void onSuccess() {
                                                        Logger8.logInfo("orgWiki switch change:" + isOn);
                                                        MainHandler6.getInstance().post(new Runnable() {
                                                            @Override
                                                            public final void run() {
                                                                CommonSettingActivity.this.orgWikiItem.setSubTitleText(isOn ? CommonSettingActivity.this.getString(ResourceIds4.string.dt_general_org_wiki_switch_open) : CommonSettingActivity.this.getString(ResourceIds4.string.dt_general_org_wiki_switch_off));
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public final void onFail(String code, String message) {
                                                        // On failure the error is logged, a toast is shown,
                                                        // and the switch is restored to the opposite of the
                                                        // attempted value.
                                                        Logger8.logError("orgWiki switch change failed code: %s reason: %s:", code, message);
                                                        DtToastTool.showNormal(ResourceUtils4.getString(ResourceIds4.string.dt_user_setting_switch_modify_fail), 0);
                                                        MainHandler6.getInstance().post(new Runnable() {
                                                            @Override
                                                            public final void run() {
                                                                CommonSettingActivity.this.orgWikiSwitch.setChecked(!isOn);
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                                // Leaves onDataReceived at the first match, ending both loops, so
                                // the row is set up once even when several organisations have the
                                // app.
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public final void onException(String errorCode, String errorMessage) {
                // Errors are only logged; the org wiki row keeps its hidden layout state.
                Logger8.logError("OrgWikiQuery error code: %s reason: %s", errorCode, errorMessage);
            }

            @Override
            public final void onProgress(List<OrgMicroAPPObject> o, int i) {
            }
        });
    }

    /**
     * Sets the classic theme row's action title from a mode string; any mode other than default,
     * dark or light leaves the title unchanged.
     */
    final void updateThemeTitle(String mode) {
        if ("default".equals(mode)) {
            this.themeItem.setActionTitle(ResourceUtils4.appContext.getResources().getString(ResourceIds4.string.dt_setting_theme_follow_sys));
        } else if ("dark".equals(mode)) {
            this.themeItem.setActionTitle(ResourceUtils4.appContext.getResources().getString(ResourceIds4.string.dt_setting_theme_dark));
        } else if ("light".equals(mode)) {
            this.themeItem.setActionTitle(ResourceUtils4.appContext.getResources().getString(ResourceIds4.string.dt_setting_theme_light));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The switch is null when neither intent recognition key was on during onCreate; otherwise
        // it is re-read so it matches the search module's value each time the screen resumes.
        if (this.intentRecognizeSwitch != null) {
            this.intentRecognizeSwitch.setChecked(SearchInterface.getInstance().isIntentRecognizeEnabled());
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the calendar ad slot registered in onCreate, so its listener no longer
        // updates this activity's views.
        AdsInterface.getInterfaceImpl().unregister(AdsSlotIds.CALENDAR_SETTING);
        // Null when the chat background branch never ran, in which case nothing was registered.
        if (this.themeChangeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.themeChangeReceiver);
        }
        super.onDestroy();
    }

    public void onClick(View view) {
        // Dispatches on the tapped view's id; an id that matches no branch does nothing.
        int id = view.getId();
        if (id == ResourceIds4.id.setting_locale) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.app.example/settings/locale.html");
        } else if (id == ResourceIds4.id.setting_font) {
            AvatarNavigator.openFontSettings(this);
        } else if (id == ResourceIds4.id.setting_calendar) {
            // Opening calendar settings also records an ad click and hides the slot's widget.
            CalendarInterface.getInstance().openCalendarSetting(this);
            AdsInterface.getInterfaceImpl().clickStatistics(AdsSlotIds.CALENDAR_SETTING);
            AdsInterface.getInterfaceImpl().setWidgetHiden(AdsSlotIds.CALENDAR_SETTING, true);
        } else if (id == ResourceIds4.id.setting_secret_chat) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.app.example/secret_chat_setting.html");
        } else if (id == ResourceIds4.id.setting_tele_conf) {
            TelConfInterface.getInstance().leaveConfPage(this);
        } else if (id == ResourceIds4.id.setting_one_key_turbo) {
            // The config key picks which one-key turbo activity opens: V2 when it is on, the
            // original when it is off or absent.
            if (GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.ONE_KEY_TURBO, false)) {
                startActivity(new Intent(this, OneKeyTurboV2Activity.class));
            } else {
                startActivity(new Intent(this, OneKeyTurboActivity.class));
            }
        } else if (id == ResourceIds4.id.settings_develop) {
            // The develop row only fetches the instance and discards it, and onCreate always hides
            // that row.
            DevelopMenuUtils.getInstance();
        } else if (id == ResourceIds4.id.setting_timezone) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.app.example/timezone_setting.html");
        } else if (id == ResourceIds4.id.setting_diagnostics) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.app.example/diagnostics_settings.html");
        } else if (id == ResourceIds4.id.setting_circle) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.app.example/settings/real_circle.html");
        } else if (id == ResourceIds4.id.setting_work_circle) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.app.example/settings/circle.html");
        } else if (id == ResourceIds4.id.setting_theme_v2) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.app.example/settings/theme.html");
        } else if (id == ResourceIds4.id.setting_attendance) {
            // Attendance is opened by attaching the smart work module with no extra arguments.
            SmartWorkInterface.getInstance().attach((Context) this, (Bundle) null);
        } else if (id == ResourceIds4.id.setting_good_habit) {
            AvatarNavigator.openUrl(this, "https://h5.app.example/im/personalEfficiency.html?dtaction=os&lwfrom=spm_page_ios#/list");
        } else if (id == ResourceIds4.id.setting_msg) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.app.example/chat_manage_setting.html");
        }
    }

    /**
     * Returns a fixed page name for this screen, the same for every instance.
     */
    @Override
    public String getPageName() {
        return "Me_Common";
    }

    /**
     * Returns a fixed spm counter string for this screen.
     */
    @Override
    public String getPageSpmCnt() {
        return "a2o5v.12561309";
    }
}

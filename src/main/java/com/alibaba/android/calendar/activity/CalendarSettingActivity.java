/*
 * Builds the calendar settings screen, where switches and rows for the mail calendar, the device
 * calendar, the journal, weather, hidden events, the week start, lunar dates, the default duration
 * and linked pages are shown, hidden or opened. onCreate finds the views, wires the click handlers
 * and sets each switch from CalendarCloudSettings and the cloud-setting cache, keeping a few
 * starting values in fields. onResume re-reads the mail and device calendar state and, when mail
 * folder reading is on and the mail setting is shown, checks mail account authorisation in the
 * background. While the screen exists, a cache listener and a mail account listener keep switches
 * and rows in step with outside changes. Switch states are written back only by saveSettings, on
 * back press or the home button, which compares them with the starting values to decide which
 * notices and reminder rescheduling to trigger.
 */
package com.alibaba.android.calendar.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.calendar.data.callback.SingleCallback;
import com.alibaba.android.calendar.enumeration.EnumCalendarOneWeekStartDay;
import com.alibaba.android.calendar.manager.TipsManager;
import com.alibaba.android.calendar.manager.TipsManager$4;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.dingtalkbase.widgets.guide.CommonGuideView;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.Callback;

import unnamed.ActionRouter;
import unnamed.ActivityUtils2;
import unnamed.Analytics;
import unnamed.CalendarCloudSettings;
import unnamed.CalendarDataCenter;
import unnamed.CalendarDataCenter$37;
import unnamed.CalendarFeatureSwitch;
import unnamed.CalendarFlags;
import unnamed.CalendarNavigator;
import unnamed.CalendarUserContext;
import unnamed.CallbackProxyFactory;
import unnamed.ConfigUtils;
import unnamed.GuideContent;
import unnamed.LayoutSelector;
import unnamed.Logger2;
import unnamed.MailAccountInfo;
import unnamed.MailAccountListenerAdapter;
import unnamed.MailAccountManager;
import unnamed.MailAccountManager$5;
import unnamed.MainHandler4;
import unnamed.MainHandler6;
import unnamed.MenuConfig;
import unnamed.NumberUtils;
import unnamed.PermissionListener;
import unnamed.PermissionDeniedHandler;
import unnamed.PermissionRequester;
import unnamed.R;
import unnamed.ResourceUtils4;
import unnamed.SyncStateManager;
import unnamed.SystemEventReminder;
import unnamed.SystemEventUtil;
import unnamed.ViewUtils;

/**
 * 日历设置界面
 */
public class CalendarSettingActivity extends CalendarBaseActivity {

    /**
     * Inflated in onCreate with the help text button, then set as the action view of the menu item
     * added in onCreateOptionsMenu.
     */
    private View actionBarView;

    private View alimeiRow; // 邮件Row
    private View alimeiShareRow;// 共享邮箱行
    private View alimeiNoticeRow;//邮件推送行
    private View alimeiAccountRow;//绑定邮箱帐号行
    TextView accountNameText;//邮箱帐号文本
    View systemNoticeRow;// 系统日历提醒行
    private View journalRow;//日记开关行
    View journalNoticeRow;//日记提醒开关行
    private View hideRejectRow;//隐藏已拒绝日程行
    private View hideCancelRow;//隐藏取消行
    private View weatherRow;//天气开关行
    private View caldavRow;//日历订阅行
    private View weekStartDayRow;//日程一周的首日
    private View assistSendRow;//智能辅助发送日程
    private View localMockRow;// 本地mock数据入口
    private View lunarRow;// 农历开关行
    private View otherAccountLoginRow;// 其它邮箱授权登录账号
    private View durationRow;// 默认事件时长
    private View visibilityRow;// 可见性
    private View forceSyncRow;// 强制同步
    private View defaultRemindRow;// 默认提醒

    private View weatherTipsView;//天气提醒文字
    private View weatherContentView; //天气开关区域

    // 行间线，便于根据条目的显示状态控制底部线的显示状态
    private View lineAboveAlimeiAccount;//邮箱帐号上方的线
    private View lineAboveAlimeiShare;//共享邮箱上方的线
    private View lineAboveAlimeiNotice;//邮件提醒上方的线
    View lineAboveSystemNotice;//系统日历提醒上方的线
    View lineAboveJournalNotice;//日历日记提醒上方的线
    private View lineAboveWeather;//天气提醒上方的线
    private View lineAboveLocalMock;// 本地临时mock数据上方的线
    private View lineAboveLunar;// 农历提醒上方的线
    private View lineAboveDuration;// 默认事件时长上方的线
    private View lineAboveForceSync;// 强制同步上方的线

    ToggleButton alimeiToggle;// 邮箱开关按钮
    private ToggleButton alimeiShareToggle;// 共享邮箱提醒开关按钮
    private ToggleButton alimeiNoticeToggle;// 邮件推送开关按钮
    ToggleButton systemEventToggle;// 系统日历开关按钮
    private ToggleButton systemNoticeToggle;// 系统日程提醒开关按钮
    ToggleButton journalToggle;//日记开关按钮
    private ToggleButton journalNoticeToggle;//日记提醒开关按钮
    private ToggleButton hideRejectToggle;//隐藏已拒绝日程开关按钮
    private ToggleButton hideCancelToggle;//隐藏已取消日程开关按钮
    ToggleButton weatherToggle;//天气开关按钮
    private TextView weekStartDayText;//一周首日时间文本
    private ToggleButton assistSendToggle;//智能辅助开关按钮
    private ToggleButton lunarToggle; //农历开关按钮
    private TextView durationText; //默认事件时长


    /**
     * Set by the background check in onResume and by the mail account listener. While false,
     * turning the mail calendar on opens the mail login page instead, and the bound account row
     * stays hidden.
     */
    boolean allAccountLogin = false;//所有邮箱帐号是否授权
    /**
     * Starting weather state, true only when the stored setting is on and location permission is
     * held. saveSettings sends a weather change notice only when the switch ends up different from
     * this.
     */
    private boolean weatherEnabled = true;//天气开关初始状态
    /**
     * Device calendar reminder setting as read in onCreate. saveSettings reschedules reminders
     * only when the switch went from off here to on.
     */
    private boolean noticeInitial = true;//通知初始状态
    private EnumCalendarOneWeekStartDay weekStartDay = EnumCalendarOneWeekStartDay.SUNDAY;//周日起始
    /**
     * Read once in onCreate. saveSettings writes a hide setting, and sends one event filter
     * notice, only when its switch differs from this starting value.
     */
    private boolean initialHideReject;//隐藏已拒绝开关初始状态
    private boolean initialHideCancel;//隐藏取消开关初始状态
    /**
     * Filled by loadMailMainAccount and empty when the lookup returns no account, which keeps the
     * account row hidden.
     */
    String accountName;// 邮箱主账号邮箱地址

    /**
     * Switch values in the cloud-setting cache are compared as the text of these numbers, so "" +
     * flagOn gives "1". The cache listener treats any other value, null included, as off.
     */
    private final int flagOff = 0;
    private final int flagOn = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views found below are mostly used without null checks (only the week-start text and
        // the weather content view are checked), so whichever layout is selected must contain
        // every id looked up here.
        setContentView(LayoutSelector.select(R.layout.calendar_activity_ding_calendar_setting, R.layout.calendar_activity_ding_calendar_setting_font_adapter_v2));
        setTitle(R.string.dt_ding_activity_title_calendar_setting);

        // Inflated with a null parent, so it is not attached to the screen here.
        // onCreateOptionsMenu supplies it as a menu item's action view.
        actionBarView = LayoutInflater.from(this).inflate(R.layout.actbar_textview, null);
        final TextView btnShowHelp = (TextView) actionBarView.findViewById(R.id.tv_ok);
        btnShowHelp.setTextColor(ResourceUtils4.getColor(R.color.ui_common_theme_icon_bg_v2));
        btnShowHelp.setText(R.string.dt_calendar_setting_help);
        btnShowHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开帮助小程序
                Bundle options = new Bundle();
                options.putString("from", "dingtalk_dingassistant");
                // Opens the help mini app at its index page, passing a "from" value in the options
                // bundle.
                CalendarNavigator.openMiniApp(CalendarSettingActivity.this, "YOUR_ASSISTANT_MINI_APP_ID", "pages/index/index", options,"","",null);
            }
        });

        // The help button shows when either check passes and is removed from the layout otherwise.
        if(ActivityUtils2.isHelpAvailable() || ActivityUtils2.isAssistantAvailable()){
            btnShowHelp.setVisibility(View.VISIBLE);
        }else{
            btnShowHelp.setVisibility(View.GONE);
        }

        otherAccountLoginRow = findViewById(R.id.setting_calendar_other_account_login);
        alimeiRow = findViewById(R.id.setting_alimei);
        alimeiShareRow = findViewById(R.id.setting_alimei_share);
        alimeiNoticeRow = findViewById(R.id.setting_alimei_notice);
        systemNoticeRow = findViewById(R.id.setting_system_event_notice);
        journalRow = findViewById(R.id.setting_journal);
        journalNoticeRow = findViewById(R.id.setting_journal_notice);
        hideRejectRow = findViewById(R.id.setting_hide_reject);
        hideCancelRow = findViewById(R.id.setting_hide_cancel);
        weatherRow = findViewById(R.id.setting_forecast_weather);
        weatherTipsView = findViewById(R.id.tv_setting_forecast_weather_tips);
        caldavRow = findViewById(R.id.setting_calendar_caldav);
        weekStartDayRow = findViewById(R.id.setting_calendar_one_week_start_day);
        assistSendRow = findViewById(R.id.setting_assist_send);
        localMockRow = findViewById(R.id.setting_local_mock);
        lunarRow = findViewById(R.id.setting_show_lunar_calendar);
        durationRow = findViewById(R.id.setting_event_default_duration);
        defaultRemindRow = findViewById(R.id.setting_calendar_default_remind);
        visibilityRow = findViewById(R.id.setting_calendar_visibility);
        forceSyncRow = findViewById(R.id.setting_force_sync);

        alimeiAccountRow = findViewById(R.id.setting_alimei_account);
        // The account name text is a child of the account row, so it is looked up within that row.
        accountNameText = (TextView) alimeiAccountRow.findViewById(R.id.uidic_forms_item_text);

        lineAboveAlimeiAccount = findViewById(R.id.line_above_setting_alimei_account);
        lineAboveAlimeiShare = findViewById(R.id.line_above_setting_alimei_share);
        lineAboveAlimeiNotice = findViewById(R.id.line_above_setting_alimei_notice);
        lineAboveSystemNotice = findViewById(R.id.line_above_setting_system_event_notice);
        lineAboveJournalNotice = findViewById(R.id.line_above_setting_journal_notice);
        lineAboveWeather = findViewById(R.id.line_above_setting_forecast_weather);
        lineAboveLocalMock = findViewById(R.id.line_above_local_mock);
        lineAboveLunar = findViewById(R.id.line_above_show_lunar_calendar);
        lineAboveDuration = findViewById(R.id.line_above_event_default_duration);
        lineAboveForceSync = findViewById(R.id.line_above_force_sync);

        // The rows share one item layout, so the same toggle id is looked up inside each row
        // rather than on the activity. Looking it up on the activity would return the same toggle
        // for every row.
        alimeiToggle = (ToggleButton) alimeiRow.findViewById(R.id.uidic_forms_item_toggle);
        alimeiShareToggle = (ToggleButton) alimeiShareRow.findViewById(R.id.uidic_forms_item_toggle);
        alimeiNoticeToggle = (ToggleButton) alimeiNoticeRow.findViewById(R.id.uidic_forms_item_toggle);
        systemEventToggle = (ToggleButton) findViewById(R.id.setting_system_event).findViewById(R.id.uidic_forms_item_toggle);
        systemNoticeToggle = (ToggleButton) systemNoticeRow.findViewById(R.id.uidic_forms_item_toggle);
        journalToggle = (ToggleButton) journalRow.findViewById(R.id.uidic_forms_item_toggle);
        journalNoticeToggle = (ToggleButton) journalNoticeRow.findViewById(R.id.uidic_forms_item_toggle);
        hideRejectToggle = (ToggleButton) hideRejectRow.findViewById(R.id.uidic_forms_item_toggle);
        hideCancelToggle = (ToggleButton) hideCancelRow.findViewById(R.id.uidic_forms_item_toggle);
        weatherToggle = (ToggleButton) weatherRow.findViewById(R.id.uidic_forms_item_toggle);
        weatherContentView = weatherRow.findViewById(R.id.uidic_forms_item_content);

        // For the week-start and duration rows, the item's tip text shows the current value
        // instead of a toggle.
        weekStartDayText = (TextView) weekStartDayRow.findViewById(R.id.uidic_forms_item_tip_text);
        assistSendToggle = (ToggleButton) assistSendRow.findViewById(R.id.uidic_forms_item_toggle);
        lunarToggle = (ToggleButton) lunarRow.findViewById(R.id.uidic_forms_item_toggle);
        durationText = (TextView) durationRow.findViewById(R.id.uidic_forms_item_tip_text);

        // The local mock entry and its separator appear only in debug running mode.
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            lineAboveLocalMock.setVisibility(View.VISIBLE);
            localMockRow.setVisibility(View.VISIBLE);
        } else {
            lineAboveLocalMock.setVisibility(View.GONE);
            localMockRow.setVisibility(View.GONE);
        }

        if (CalendarFlags.isDefaultRemindEnabled()) {
            ViewUtils.setVisibility(defaultRemindRow, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(defaultRemindRow, View.GONE);
        }

        otherAccountLoginRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarNavigator.openMiniApp(CalendarSettingActivity.this,"YOUR_CALENDAR_MINI_APP_ID","pages/account/index",null,"","",null);
                Analytics.logOtherAccountClick();
            }
        });
        // With mail folder reading on, both the row and its toggle guard the turn-on path with
        // allAccountLogin. Otherwise only the toggle has a handler, and it opens or closes the
        // mail calendar with no check.
        if (CalendarFlags.isMailFolderReadEnabled()) {
            alimeiRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row click does not change the toggle by itself, so this handler flips it.
                    // Checked goes to off at once. Unchecked goes to on only when all accounts are
                    // authorised; otherwise the mail login page opens and the toggle is left off.
                    if (alimeiToggle.isChecked()) {
                        alimeiToggle.setChecked(false);
                        toggleAlimei();
                    } else {
                        if (!allAccountLogin) {
                            CalendarNavigator.openMailLogin(CalendarSettingActivity.this);
                        } else {
                            alimeiToggle.setChecked(true);
                            toggleAlimei();
                        }
                    }
                }
            });
            alimeiToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a ToggleButton's click listener runs, the button has already flipped,
                    // so checked here means the user just turned it on. Without full authorisation
                    // the login page opens, and onResume later resets the toggle from the real
                    // mail calendar state.
                    if (alimeiToggle.isChecked()) {
                        if (!allAccountLogin) {
                            CalendarNavigator.openMailLogin(CalendarSettingActivity.this);
                        } else {
                            alimeiToggle.setChecked(true);
                            toggleAlimei();
                        }
                    } else {
                        // Turning off needs no authorisation and closes the mail calendar straight
                        // away.
                        toggleAlimei();
                    }
                }
            });
        } else {
            alimeiToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleAlimei();
                }
            });
        }

        alimeiAccountRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailInterface.getInstance().openAccountSetting(CalendarSettingActivity.this);
            }
        });
        systemEventToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Under this feature switch, turning the device calendar on first makes sure
                // READ_CALENDAR is granted. Without the switch, the reminder row just follows the
                // toggle.
                if (CalendarFeatureSwitch.isFeatureEnabled("f_210708_opt_sys_permission_android")) {
                    if (systemEventToggle.isChecked()) {
                        if (!SystemEventUtil.hasReadCalendarPermission()) {
                            // Uses request code 1. The weather location request below uses 0.
                            PermissionRequester.request(CalendarSettingActivity.this,
                                    1, new String[]{Manifest.permission.READ_CALENDAR},
                                    new PermissionListener() {
                                        @Override
                                        public void grant() {
                                            // The reminder row appears only after the grant, so it
                                            // stays hidden while the request is pending.
                                            lineAboveSystemNotice.setVisibility(View.VISIBLE);
                                            systemNoticeRow.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onDenied() {
                                            denyPermission();
                                        }

                                        @Override
                                        public void onNeverAsk() {
                                            denyPermission();
                                        }

                                        // Denial and never-ask share this path: a hint toast, the
                                        // denied-permission handling, and unchecking the toggle so
                                        // the saved setting stays off.
                                        private void denyPermission() {
                                            // 用户拒绝读日历权限
                                            ActionRouter.showToast(CalendarSettingActivity.this, getString(R.string.dt_calendar_open_system_calendar_permission_tip));
                                            PermissionDeniedHandler.handle(CalendarSettingActivity.this, Manifest.permission.READ_CALENDAR);
                                            systemEventToggle.setChecked(false);
                                        }
                                    });
                        } else {
                            // 已有读日程权限
                            lineAboveSystemNotice.setVisibility(View.VISIBLE);
                            systemNoticeRow.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Turning the device calendar off hides its reminder row. The reminder
                        // switch keeps its state and is still saved.
                        lineAboveSystemNotice.setVisibility(View.GONE);
                        systemNoticeRow.setVisibility(View.GONE);
                    }
                } else {
                    lineAboveSystemNotice.setVisibility(systemEventToggle.isChecked() ? View.VISIBLE : View.GONE);
                    systemNoticeRow.setVisibility(systemEventToggle.isChecked() ? View.VISIBLE : View.GONE);
                }
            }
        });
        journalToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The journal reminder row and its separator follow the journal toggle.
                lineAboveJournalNotice.setVisibility(journalToggle.isChecked() ? View.VISIBLE : View.GONE);
                journalNoticeRow.setVisibility(journalToggle.isChecked() ? View.VISIBLE : View.GONE);
            }
        });
        weatherToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only turning weather on without location permission is handled here. Turning it
                // off, or on while permission is held, takes effect only when saveSettings runs.
                if (!SystemEventUtil.hasLocationPermission() && weatherToggle.isChecked()) {
                    final CustomDialog dialog = new CustomDialog(CalendarSettingActivity.this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.title = ResourceUtils4.getString(R.string.dt_calendar_setting_weather_open_location_title);
                    // With autoDismiss off, each button closes the dialog itself before acting.
                    dialog.autoDismiss = false;
                    dialog.setMessageText(ResourceUtils4.getString(R.string.dt_calendar_setting_weather_open_location_content));
                    dialog.negativeText = ResourceUtils4.getString(R.string.dt_common_cancel);
                    dialog.negativeListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    };
                    dialog.positiveText = ResourceUtils4.getString(R.string.dt_calendar_setting_weather_open_location_confirm);
                    dialog.positiveListener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Asks for fine and coarse location with request code 0. Only the
                            // grant path is handled: it sends a weather change notice and hides
                            // the permission tip.
                            PermissionRequester.request(CalendarSettingActivity.this, 0,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION},
                                    new PermissionListener() {
                                        @Override
                                        public void grant() {
                                            SyncStateManager.notifyWeatherChanged();
                                            updateWeatherViews(true);
                                        }
                                    });
                        }
                    };
                    dialog.show();
                }
            }
        });
        caldavRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the calendar mini app's settings page and logs the click.
                CalendarNavigator.openMiniApp(CalendarSettingActivity.this,"YOUR_CALENDAR_MINI_APP_ID","pages/setting/index",null,"","",null);
                Analytics.logCaldavClick();
            }
        });

        // The day is chosen on OneWeekStartDaySettingActivity. This screen shows the new day
        // through onResume and the startday cache key.
        weekStartDayRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开一周首日时间选择列表
                startActivity(new Intent(CalendarSettingActivity.this, OneWeekStartDaySettingActivity.class));
                Analytics.logWeekStartDayClick();
            }
        });

        // The assist send and lunar toggles only log clicks here. Their states are written in
        // saveSettings.
        assistSendToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logAssistSendClick();
            }
        });

        localMockRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CalendarSettingActivity.this, LocalMockActivity.class));
            }
        });

        lunarToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logLunarCalendarClick();
            }
        });

        // The duration is chosen on EventDefaultDurationSettingActivity. The text here is redrawn
        // when the default_duration cache key changes.
        durationRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CalendarSettingActivity.this, EventDefaultDurationSettingActivity.class));
                Analytics.logDefaultDurationClick();
            }
        });

        defaultRemindRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarNavigator.openMiniApp(CalendarSettingActivity.this,"YOUR_CALENDAR_MINI_APP_ID","pages/reminderSetting/index",null,"","",null);
            }
        });

        // When the mail setting is hidden, onResume also forces the mail toggle off.
        alimeiRow.setVisibility(CalendarFlags.isMailSettingHidden() ? View.GONE : View.VISIBLE);
        boolean alimeiShares = CalendarCloudSettings.isAlimeiShareEnabled();
        boolean alimeiNotices = true;
        String valAlimei =
                CloudSettingMemCache.getInstance().getValue("calendar_function", "c_setting_alimei_notice");
        // The mail reminder switch is on unless the cached value is exactly "0". Empty, missing or
        // any other value counts as on.
        if (TextUtils.isEmpty(valAlimei) || !TextUtils.equals(valAlimei, "0")) {
            alimeiNotices = true;
        } else {
            alimeiNotices = false;
        }

        boolean journal = CalendarCloudSettings.isJournalEnabled();
        boolean journalNotice = true;
        String valJournal =
                CloudSettingMemCache.getInstance().getValue("calendar_function", "c_setting_journal_notice");
        // The journal reminder follows the same rule: only "0" turns it off.
        if (TextUtils.isEmpty(valJournal) || !TextUtils.equals(valJournal, "0")) {
            journalNotice = true;
        } else {
            journalNotice = false;
        }
        initialHideReject = CalendarCloudSettings.isHideRejectEnabled();
        initialHideCancel = CalendarCloudSettings.isHideCancelEnabled();

        boolean assistSend = true;
        String valAssistSend =
                CloudSettingMemCache.getInstance().getValue("calendar_function", "c_setting_assist_send");
        // Assist send uses a different rule. Empty means on, but any non-empty value other than
        // "1", such as "0" or "true", means off.
        if (TextUtils.isEmpty(valAssistSend)) {
            assistSend = true;
        } else {
            assistSend = TextUtils.equals(valAssistSend, "" + flagOn);
        }

        // Example: the stored setting is on but location is denied, so this gives false. The
        // toggle then starts off and the permission tip is shown.
        weatherEnabled = CalendarCloudSettings.isShowWeatherEnabled() && SystemEventUtil.hasLocationPermission();
        noticeInitial = CalendarCloudSettings.isSystemNoticeEnabled();
        alimeiShareToggle.setChecked(alimeiShares);
        alimeiNoticeToggle.setChecked(alimeiNotices);
        // Sets the device calendar toggle from both the stored setting and the READ_CALENDAR
        // permission. The reminder row shows only when that result is true.
        updateSystemCalendarRows();
        hideRejectRow.setVisibility(View.VISIBLE);
        hideCancelRow.setVisibility(View.VISIBLE);
        hideRejectToggle.setChecked(initialHideReject);
        hideCancelToggle.setChecked(initialHideCancel);

        // The flavor config entry defaults to true. When it is false, the journal row and its
        // reminder row are hidden and the journal toggles are not set from settings.
        if (ConfigUtils.getBoolean(R.string.flavor_calendar_setting_journal_enable, true)) {
            journalToggle.setChecked(journal);
            lineAboveJournalNotice.setVisibility(journal ? View.VISIBLE : View.GONE);
            journalNoticeRow.setVisibility(journal ? View.VISIBLE : View.GONE);
            journalNoticeToggle.setChecked(journalNotice);
        } else {
            journalRow.setVisibility(View.GONE);
            lineAboveJournalNotice.setVisibility(View.GONE);
            journalNoticeRow.setVisibility(View.GONE);
        }
        weatherRow.setVisibility(View.VISIBLE);
        weatherToggle.setChecked(weatherEnabled);
        // The permission tip follows the current location permission, whatever the stored weather
        // setting is.
        updateWeatherViews(SystemEventUtil.hasLocationPermission());

        caldavRow.setVisibility(CalendarFeatureSwitch.isFeatureEnabled("f_210708_setting_caldav_android")
                ? View.VISIBLE
                : View.GONE);

        weekStartDayRow.setVisibility(CalendarFeatureSwitch.isFeatureEnabled("f_210708_first_day_of_week_android") ? View.VISIBLE : View.GONE);
        updateWeekStartText();
        assistSendRow.setVisibility(CalendarFeatureSwitch.isFeatureEnabled("f_210708_setting_assist_send_android")
                ? View.VISIBLE
                : View.GONE);
        assistSendToggle.setChecked(assistSend);
        // The lunar row and its separator follow the lunar flag. The toggle is set from the stored
        // setting whether or not the row is shown.
        lunarRow.setVisibility(CalendarFlags.isLunarCalendarEnabled() ? View.VISIBLE : View.GONE);
        lineAboveLunar.setVisibility(CalendarFlags.isLunarCalendarEnabled() ? View.VISIBLE : View.GONE);
        lunarToggle.setChecked(CalendarCloudSettings.isShowLunarCalendarEnabled());

        otherAccountLoginRow.setVisibility(CalendarFlags.isOtherAccountLoginEnabled() ? View.VISIBLE : View.GONE);

        // The duration text is filled only when its row is shown.
        if (CalendarFlags.isDefaultDurationEnabled()) {
            durationRow.setVisibility(View.VISIBLE);
            lineAboveDuration.setVisibility(View.VISIBLE);
            updateDurationText();
        } else {
            durationRow.setVisibility(View.GONE);
            lineAboveDuration.setVisibility(View.GONE);
        }

        // The click handler is attached only when the row is visible.
        if (CalendarFlags.isVisibilitySettingEnabled()) {
            visibilityRow.setVisibility(View.VISIBLE);
            visibilityRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CalendarNavigator.openMiniApp(CalendarSettingActivity.this,"YOUR_CALENDAR_MINI_APP_ID","pages/privilegeSetting/index",null,"","",null);
                    Analytics.logVisibilityClick();
                }
            });
        } else {
            visibilityRow.setVisibility(View.GONE);
        }


        // The force-sync row and its separator appear only under this flag. A tap starts the sync
        // through the data center for the current user.
        if (CalendarFlags.isForceSyncEnabled()) {
            forceSyncRow.setVisibility(View.VISIBLE);
            lineAboveForceSync.setVisibility(View.VISIBLE);
            forceSyncRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 日程的强制同步
                    // 对日程数据，清空数据，且重新拉取一次日程
                    CalendarDataCenter .getInstance().dealWithUniqueEvents(
                            CalendarUserContext.getInstance().getCurrentUserId(), true, new Callback<Void>() {
                                @Override
                                public void onException(String code, String reason) {
                                    // Failures are only logged. The user sees no message.
                                    Logger2.log("[CalendarSettingActivity] clearCalendarDataAndReFetch onException code=", code, ", reason=", reason);
                                }

                                @Override
                                public void onProgress(Void data, int progress) {

                                }

                                @Override
                                public void onSuccess(Void data) {
                                    Logger2.log(new String[]{"[CalendarSettingActivity] clearCalendarDataAndReFetch onSuccess."});
                                    // 提示同步成功
                                    ActionRouter.showToast(CalendarSettingActivity.this, getString(R.string.dt_calendar_sync_now_success));
                                }
                            });
                    Analytics.logForceSyncClick();
                }
            });
        } else {
            forceSyncRow.setVisibility(View.GONE);
            lineAboveForceSync.setVisibility(View.GONE);
        }

        // Logs the page open once per onCreate.
        Analytics.logSettingPageOpen();

        // Both listeners registered here are removed in onDestroy, so any change to where they are
        // added must keep that pairing.
        MailCalendarInterface.getInstance().addAccountListener(accountListener);
        CloudSettingMemCache.getInstance().addListener(cacheChangedListener);

        // The weather guide is set up last, so the early return below only skips the guide.
        // Nothing else in onCreate depends on it.
        TipsManager manager = TipsManager.getInstance();
        if (weatherContentView != null && ActivityUtils2.isActivityAlive(this)) {
            if (!TipsManager.isWeatherGuideEnabled()) {
                Logger2.log(new String[]{"[TipsManager] showWeatherGuide has shown"});
                return;
            }
            Logger2.log(new String[]{"[TipsManager] showWeatherGuide"});
            GuideContent content = new GuideContent(ResourceUtils4.getString(R.string.dt_calendar_weather_guide_title),
                    ResourceUtils4.getString(R.string.dt_calendar_weather_guide_content), "",
                    ResourceUtils4.getString(R.string.ding_alert_text_i_known));
            manager.weatherGuideTips = new CommonGuideView(this);
            // Posts a task built from the manager, this activity, the weather content view and the
            // guide text, to run after 1000 ms. The guide view it relies on is stored on the
            // manager just above.
            MainHandler4.getHandler().postDelayed(new TipsManager$4(manager, this, weatherContentView, content), 1000);
        }
    }

    @Override
    public String getPageName() {
        return "Calendar_Setting";
    }

    @Override
    public String getPageSpmCnt() {
        return "a2o5v.24111746";
    }


    /**
     * Handles cloud-setting cache changes while the screen exists. Only the calendar_function file
     * is handled, and empty keys are ignored.
     */
    private final CloudSettingMemCache.CacheChangedListener cacheChangedListener = new CloudSettingMemCache.CacheChangedListener() {
        @Override
        public void onValueChange(String fileId, String key, String oldValue, String value, int scope) {
            if (!TextUtils.equals(fileId, "calendar_function")) {
                return;
            }
            if (TextUtils.isEmpty(key)) {
                return;
            }
            // Most keys set their toggle to whether the new value is "1". The start-day and
            // default-duration keys ignore the value and re-read the setting to redraw their text.
            // Unknown keys are logged.
            switch (key) {
                case "c_setting_hide_reject":
                    hideRejectToggle.setChecked(TextUtils.equals("" + flagOn, value));
                    break;
                case "c_setting_hide_cancel":
                    hideCancelToggle.setChecked(TextUtils.equals("" + flagOn, value));
                    break;
                case "c_setting_alimei":
                    alimeiToggle.setChecked(TextUtils.equals("" + flagOn, value));
                    break;
                case "c_setting_alimei_share":
                    alimeiShareToggle.setChecked(TextUtils.equals("" + flagOn, value));
                    break;
                case "c_setting_alimei_notice":
                    alimeiNoticeToggle.setChecked(TextUtils.equals("" + flagOn, value));
                    break;
                case "c_setting_system":
                    systemEventToggle.setChecked(TextUtils.equals("" + flagOn, value));
                    break;
                case "c_setting_system_notice":
                    systemNoticeToggle.setChecked(TextUtils.equals("" + flagOn, value));
                    break;
                case "c_setting_journal":
                    journalToggle.setChecked(TextUtils.equals("" + flagOn, value));
                    break;
                case "c_setting_journal_notice":
                    journalNoticeToggle.setChecked(TextUtils.equals("" + flagOn, value));
                    break;
                case "c_setting_show_weather":
                    weatherToggle.setChecked(TextUtils.equals("" + flagOn, value));
                    break;
                case "c_setting_startday":
                    updateWeekStartText();
                    break;
                case "c_setting_assist_send":
                    assistSendToggle.setChecked(TextUtils.equals("" + flagOn, value));
                    break;
                case "c_setting_show_lunar_calendar":
                    lunarToggle.setChecked(TextUtils.equals("" + flagOn, value));
                    break;
                case "c_setting_default_duration":
                    updateDurationText();
                    break;
                default:
                    Logger2.log("[CalendarSettingActivity] onValueChange key=", key, " no handle.");
                    break;
            }
        }

        @Override
        @Deprecated
        public void onStatusChange(String fileId, String key, int oldStatus, int newStatus) {
            // deprecated, ignored
        }
    };

    /**
     * Follows mail account events from MailCalendarInterface between onCreate and onDestroy.
     */
    private final MailAccountListenerAdapter accountListener = new MailAccountListenerAdapter() {
        @Override
        public void onAccountLogin(String accountName) {
            Logger2.log("[CalendarSettingActivity]onAccountLogin accountName=", accountName);
            // The flag is set at once. The toggle change and the opening of the mail calendar run
            // later in a Runnable posted to MainHandler6's handler.
            allAccountLogin = true;
            MainHandler6.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    alimeiToggle.setChecked(true);
                    // Made clickable again because onResume may have made it unclickable while not
                    // all accounts were authorised.
                    alimeiToggle.setClickable(true);
                    toggleAlimei();
                }
            });
        }

        @Override
        public void onAccountLogout(String accountName) {
            // Logout only clears the flag. The toggle and rows keep their state until the next
            // onResume redraws them.
            allAccountLogin = false;
            Logger2.log("[CalendarSettingActivity]onAccountLogout accountName=", accountName);

        }

        @Override
        public void onCurrentAccountChanged(String accountName) {
            Logger2.log("[CalendarSettingActivity]onCurrentAccountChanged accountName=", accountName);
            // Reloads the main account, which also redraws the account row.
            loadMailMainAccount();
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        alimeiToggle.setEnabled(true);

        // The toggle shows the real mail calendar state on every resume and is forced off when the
        // mail setting is hidden. Any unsaved change to this toggle is replaced.
        boolean alimeiOpen = MailCalendarInterface.getInstance().isMailCalendarOpen() && !CalendarFlags.isMailSettingHidden();
        alimeiToggle.setChecked(alimeiOpen);
        updateAlimeiRows(alimeiOpen);
        // Re-reads the stored setting and READ_CALENDAR permission, so a permission change made
        // while away shows on return.
        updateSystemCalendarRows();

        // The background authorisation check runs only when mail folder reading is enabled and the
        // mail setting is shown. The other two cases only log.
        if (!CalendarFlags.isMailFolderReadEnabled()) {
            Logger2.log(new String[]{"[CalendarSettingActivity] checkEmailLoginStatus isExamplecorpUserReadExampleMailFolderEnable=false."});
        } else if (CalendarFlags.isMailSettingHidden()) {
            Logger2.log(new String[]{"[CalendarSettingActivity] mail setting item no use."});
        } else {
            // 后台检查邮箱帐号是否全部授权
            CalendarDataCenter dataCenter = CalendarDataCenter.getInstance();
            // The result handler is wrapped by CallbackProxyFactory.wrap with this activity, then
            // handed to the data center's executor below.
            SingleCallback callback = CallbackProxyFactory.wrap(new SingleCallback<Boolean>() {
                @Override
                public void onResult(Boolean isAllAccountLogin) {

                    // The boxed result is converted with false as the fallback value.
                    allAccountLogin = NumberUtils.toBoolean(isAllAccountLogin, false);

                    Logger2.log("[CalendarSettingActivity] setting_item_mail_not_open isAllAccountLogin=", String.valueOf(allAccountLogin));

                    // When the mail calendar is on, the main account is loaded, and that load
                    // redraws the rows. When it is off, the toggle is clickable only once all
                    // accounts are authorised. The flag is read again at callback time.
                    if (alimeiToggle.isChecked()) {
                        loadMailMainAccount();
                    } else {
                        if (CalendarFlags.isMailFolderReadEnabled()) {
                            alimeiToggle.setClickable(allAccountLogin);
                        } else {
                            alimeiToggle.setClickable(true);
                        }
                    }
                }
            }, SingleCallback.class, this);
            dataCenter.executor.execute(new CalendarDataCenter$37(dataCenter, callback));
        }

        // Re-reads the week start so a day chosen on the picker screen shows on return.
        updateWeekStartText();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The help view appears in the action bar only when both checks pass. The item uses id 1,
        // which onOptionsItemSelected passes straight to the superclass.
        if (ActivityUtils2.isActionBarMenuEnabled()) {
            if (MenuConfig.getInstance().isShowSureMenu()) {
                MenuItem menuSure = menu.add(0, 1, 0, getString(R.string.sure));
                menuSure.setActionView(actionBarView);
                menuSure.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        //需要进行必要的存储
        saveSettings();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        MailCalendarInterface.getInstance().removeAccountListener(accountListener);
        CloudSettingMemCache.getInstance().removeListener(cacheChangedListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button saves. Every item, home included, then goes to the superclass.
        switch (item.getItemId()) {
            //系统导航按钮
            case android.R.id.home:
                saveSettings();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The ten plain switches are written on every save. The two hide settings are written only
     * when changed, and one event filter notice covers either change.
     */
    private void saveSettings() {
        boolean settingTipSystemChanged = false;
        CalendarCloudSettings.setAlimeiEnabled(alimeiToggle.isChecked());
        CalendarCloudSettings.setAlimeiShareEnabled(alimeiShareToggle.isChecked());
        CalendarCloudSettings.setAlimeiNoticeEnabled(alimeiNoticeToggle.isChecked());
        CalendarCloudSettings.setSystemEnabled(systemEventToggle.isChecked());
        CalendarCloudSettings.setSystemNoticeEnabled(systemNoticeToggle.isChecked());
        CalendarCloudSettings.setJournalEnabled(journalToggle.isChecked());
        CalendarCloudSettings.setJournalNoticeEnabled(journalNoticeToggle.isChecked());
        CalendarCloudSettings.setShowWeatherEnabled(weatherToggle.isChecked());
        CalendarCloudSettings.setAssistSendEnabled(assistSendToggle.isChecked());
        CalendarCloudSettings.setShowLunarCalendarEnabled(lunarToggle.isChecked());
        if (hideRejectToggle.isChecked() != initialHideReject) {
            settingTipSystemChanged = true;
            CalendarCloudSettings.setHideRejectEnabled(hideRejectToggle.isChecked());
        }
        if (hideCancelToggle.isChecked() != initialHideCancel) {
            settingTipSystemChanged = true;
            CalendarCloudSettings.setHideCancelEnabled(hideCancelToggle.isChecked());
        }

        if (settingTipSystemChanged) {
            SyncStateManager.notifyEventFilterChanged(false);
        }

        // Mail reminders are enabled or disabled to match the switch on every save, whether or not
        // it changed.
        if (alimeiNoticeToggle.isChecked()) {
            MailCalendarInterface.getInstance().enableMailNotice();
        } else {
            MailCalendarInterface.getInstance().disableMailNotice();
        }
        boolean systemNoticeNew = systemNoticeToggle.isChecked();

        // 系统日程提醒由关变开时重新安排提醒
        if (noticeInitial != systemNoticeNew && systemNoticeNew) {
            SystemEventReminder.getInstance();
            SystemEventReminder.scheduleReminders();
        }
        if (systemNoticeNew) {
            CalendarInterface.getInstance().enableSystemEventNotice();
        } else {
            CalendarInterface.getInstance().disableSystemEventNotice();
        }
        // Compares with the starting state, which already counted missing location permission as
        // off. So granting permission and keeping the switch on also differs and sends a notice.
        if (weatherEnabled != weatherToggle.isChecked()) {
            SyncStateManager.notifyWeatherChanged();

        }
    }

    /**
     * Acts on the toggle's current state, so callers set the toggle first. It opens or closes the
     * mail calendar, logs the change, sends a mail calendar notice and redraws the rows.
     */
    final void toggleAlimei() {
        if (alimeiToggle.isChecked()) {
            MailCalendarInterface.getInstance().openMailCalendar();
            Analytics.logMailCalendarOn();
        } else {
            MailCalendarInterface.getInstance().closeMailCalendar();
            Analytics.logMailCalendarOff();
        }
        SyncStateManager.notifyMailCalendarChanged();
        updateAlimeiRows(alimeiToggle.isChecked());
    }

    private void updateDurationText() {
        // Examples: 120 gives hours 2 with no remainder, so the hour pattern gets "2". 30 gives
        // hours 0, so the minute pattern gets "30". 0 also goes to the minute pattern.
        long duration = CalendarCloudSettings.getDefaultDuration();
        // Whole multiples of 60 are shown in hours; any other value, such as 45 or 90, is shown
        // in minutes.
        long hours = duration / 60;
        String desc;
        if (hours > 0 && duration % 60 == 0) {
            desc = getString(R.string.dt_calendar_time_pattern_started_hour_AT,
                    String.valueOf(hours));
        } else {
            desc = getString(R.string.dt_calendar_time_pattern_started_minute_AT,
                    String.valueOf(duration));
        }
        durationText.setText(desc);
    }

    private void updateSystemCalendarRows() {
        // The device calendar counts as on only with both the stored setting and READ_CALENDAR.
        // The reminder switch is set from its stored value even while its row is hidden.
        boolean systemEventOpen = CalendarCloudSettings.isSystemEnabled() &&
                SystemEventUtil.hasReadCalendarPermission();
        boolean systemEventNoticeOpen = CalendarCloudSettings.isSystemNoticeEnabled();
        systemEventToggle.setChecked(systemEventOpen);
        lineAboveSystemNotice.setVisibility(systemEventOpen ? View.VISIBLE : View.GONE);
        systemNoticeRow.setVisibility(systemEventOpen ? View.VISIBLE : View.GONE);
        systemNoticeToggle.setChecked(systemEventNoticeOpen);
    }

    private void updateWeekStartText() {
        // Stores the day in the field, then maps it to a label. Any value other than Monday to
        // Saturday, null included, falls through to Sunday.
        weekStartDay = CalendarCloudSettings.getWeekStartDay();
        String desc;
        if (weekStartDay == EnumCalendarOneWeekStartDay.MONDAY) {
            desc = ResourceUtils4.getString(R.string.common_week_monday);
        } else if (weekStartDay == EnumCalendarOneWeekStartDay.TUESDAY) {
            desc = ResourceUtils4.getString(R.string.common_week_tuesday);
        } else if (weekStartDay == EnumCalendarOneWeekStartDay.WEDNESDAY) {
            desc = ResourceUtils4.getString(R.string.common_week_wednesday);
        } else if (weekStartDay == EnumCalendarOneWeekStartDay.THURSDAY) {
            desc = ResourceUtils4.getString(R.string.common_week_thursday);
        } else if (weekStartDay == EnumCalendarOneWeekStartDay.FRIDAY) {
            desc = ResourceUtils4.getString(R.string.common_week_friday);
        } else if (weekStartDay == EnumCalendarOneWeekStartDay.SATURDAY) {
            desc = ResourceUtils4.getString(R.string.common_week_saturday);
        } else { // 兜底逻辑
            desc = ResourceUtils4.getString(R.string.common_week_sunday);
        }
        if (weekStartDayText != null) {
            weekStartDayText.setText(desc);
        }
    }

    final void updateWeatherViews(boolean hasPermission) {
        // With location permission, the tip and its separator are hidden. Without it, both show.
        if (hasPermission) {
            lineAboveWeather.setVisibility(View.GONE);
            weatherTipsView.setVisibility(View.GONE);
        } else {
            lineAboveWeather.setVisibility(View.VISIBLE);
            weatherTipsView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The share and reminder rows follow alimeiOpen alone. Example: open is true, allAccountLogin
     * is true and accountName is "", so the share and reminder rows show but the account row and
     * its line stay hidden.
     */
    final void updateAlimeiRows(boolean alimeiOpen) {
        lineAboveAlimeiShare.setVisibility(alimeiOpen ? View.VISIBLE : View.GONE);
        alimeiShareRow.setVisibility(alimeiOpen ? View.VISIBLE : View.GONE);
        lineAboveAlimeiNotice.setVisibility(alimeiOpen ? View.VISIBLE : View.GONE);
        alimeiNoticeRow.setVisibility(alimeiOpen ? View.VISIBLE : View.GONE);

        boolean accountVisible = allAccountLogin && !TextUtils.isEmpty(accountName) && alimeiOpen;
        alimeiAccountRow.setVisibility(accountVisible ? View.VISIBLE : View.GONE);
        lineAboveAlimeiAccount.setVisibility(accountVisible ? View.VISIBLE : View.GONE);
    }

    private void loadMailMainAccount() {
        // Without mail folder reading, the account is never loaded, so accountName stays unset and
        // the account row stays hidden.
        if (!CalendarFlags.isMailFolderReadEnabled()) {
            Logger2.log(new String[]{"[CalendarSettingActivity] loadMailMainAccount not examplecorp user, no need show email account. "});
            return;
        }

        MailAccountManager mailMainAccount = MailAccountManager.getInstance();
        // The result handler is wrapped with this activity before the lookup is submitted to
        // MailAccountManager below.
        Callback callback = CallbackProxyFactory.wrap(new Callback<MailAccountInfo>() {
            public void onSuccess(MailAccountInfo info) {
                accountName = "";
                // A null account leaves the name empty, which hides the account row in the redraw
                // that follows.
                if (info != null) {
                    accountName = info.email;
                }
                accountNameText.setText(accountName);
                // Redraws using the toggle's current state, not the state when the load began.
                updateAlimeiRows(alimeiToggle.isChecked());
            }

            public void onException(String code, String reason) {
                // Failure only logs. accountName and the rows keep their previous values.
                Logger2.log("[CalendarSettingActivity] refreshEmailMainAccount  onException code=", code, ", reason=", reason);
            }

            public void onProgress(MailAccountInfo data, int progress) {

            }
        }, Callback.class, this);
        mailMainAccount.submit(new MailAccountManager$5(mailMainAccount, callback));
    }


}

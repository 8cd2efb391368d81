/*
 * Builds the appearance-and-layout settings screen: five navigation rows, a switch that controls
 * whether the main module shows its more tab, and an edit row that is visible only while that
 * switch is on. The switch starts from the status stored in MainModuleInterface, and a change is
 * sent back through updateMoreTabShowStatus, whose result is only logged. When the current
 * organization is restricted, the whole bottom-bar group is hidden. A local dark-theme broadcast
 * recreates the activity, and onClick maps each row's view id to a navigator destination or to the
 * font settings screen.
 */
package com.alibaba.android.user.settings.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.settings.SettingGuideHelper;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import unnamed.AppLogger;
import unnamed.AvatarNavigator;
import unnamed.ContactSwitches;
import unnamed.R;
import unnamed.ViewVisibilityUtils;

public class AppearanceLayoutSettingActivity extends UserBaseActivity {
    private DtCommonListItemView settingAppearanceItem;
    private DtCommonListItemView settingFontItem;
    private DtCommonListItemView settingMsgLayoutItem;
    private DtCommonListItemView settingCooperationLayoutItem;
    private DtCommonListItemView settingMineLayoutItem;

	/**
	 * Switch inside the bottom-bar-more row; its checked flag decides the edit row's visibility at
	 * setup and on every toggle.
	 */
	private DtSwitchView bottomBarMoreSwitch;
	DtCommonListItemView bottomBarMoreEditItem;
    private TextView bottomBarHint;

    /**
     * Kept so onDestroy can unregister it; it is set to null afterwards, and onDestroy skips
     * unregistering while it is null.
     */
    private BroadcastReceiver darkThemeReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appearance_layout);
        mActionBar.setTitle(R.string.dt_setting_appearance_and_layout);

        settingAppearanceItem = (DtCommonListItemView) findViewById(R.id.setting_appearance);
        settingFontItem = (DtCommonListItemView) findViewById(R.id.setting_font);
        settingMsgLayoutItem = (DtCommonListItemView) findViewById(R.id.setting_msg_layout);
        settingCooperationLayoutItem = (DtCommonListItemView) findViewById(R.id.setting_cooperation_layout);
        settingMineLayoutItem = (DtCommonListItemView) findViewById(R.id.setting_mine_layout);

        DtCommonListItemView bottomBarMore = (DtCommonListItemView) findViewById(R.id.setting_bottom_bar_more);
        bottomBarMoreSwitch = bottomBarMore.getSwitch();
        // The switch is checked from the stored status before its listener is attached below, so
        // this initial setChecked cannot send an update request.
        bottomBarMoreSwitch.setChecked(MainModuleInterface.getInstance().isMoreTabShown());
        bottomBarMoreEditItem = (DtCommonListItemView) findViewById(R.id.setting_bottom_bar_more_edit);
        // The edit row starts out mirroring the switch; the organization check further down sets
        // it again.
        ViewVisibilityUtils.setVisibility(bottomBarMoreEditItem, bottomBarMoreSwitch.checked ? View.VISIBLE : View.GONE);
        // The switch can be toggled only when ContactSwitches.homepageSettingEnabled returns true;
        // otherwise it shows the stored state but is disabled.
        bottomBarMoreSwitch.setEnabled(ContactSwitches.homepageSettingEnabled());
        bottomBarMoreSwitch.setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
            @Override
            public final void onCheckChanged(View v, boolean isChecked) {
                // The stored status is read again on each change instead of trusting the switch,
                // so a toggle that matches it (switch on, stored status already true) sends no
                // request and is only logged.
                final boolean currentStatus = MainModuleInterface.getInstance().isMoreTabShown();
                if (currentStatus == isChecked) {
                    AppLogger.log("setting", "setBottomBarMoreStatus newStatus == currentStatus == " + currentStatus);
                } else {
                    ApiEventListener listener = new ApiEventListener() {
                        @Override
                        public final void onProgress(Object progress, int rate) {
                        }

                        @Override
                        public final void onException(String errorCode, String errorMsg) {
                            AppLogger.log("setting", "updateMoreTabShowStatus errorCode " + errorCode
                                    + ", errorMsg " + errorMsg
                                    + ", OldStatus " + currentStatus);
                        }

                        @Override
                        public final void onDataReceived(Object data) {
                            AppLogger.log("setting", "updateMoreTabShowStatus success, OldStatus " + currentStatus);
                        }
                    };
                    // Because the two values differ here, !currentStatus equals isChecked: stored
                    // false and switch turned on requests true. The listener only logs success or
                    // failure; neither the switch nor the edit row is changed back on an
                    // exception.
                    MainModuleInterface.getInstance().updateMoreTabShowStatus(!currentStatus, listener);
                }
                // Runs in both branches, so the edit row follows the switch at once, even when no
                // request was sent or before the request completes.
                ViewVisibilityUtils.setVisibility(bottomBarMoreEditItem, isChecked ? View.VISIBLE : View.GONE);
            }
        });
        bottomBarHint = (TextView) findViewById(R.id.setting_bottom_bar_hint);
        SettingGuideHelper.appendGuideLink(bottomBarHint, 2);

        // The restricted check uses the current organization id and hides the switch row, edit row
        // and hint together; otherwise all three are shown, with the edit row again following the
        // switch.
        if (RealmInterface.getInstance().isRestrictedOrg(RealmInterface.getInstance().getCurrentOrgId())) {
            ViewVisibilityUtils.setVisibility(findViewById(R.id.setting_bottom_bar_more), View.GONE);
            ViewVisibilityUtils.setVisibility(bottomBarMoreEditItem, View.GONE);
            ViewVisibilityUtils.setVisibility(bottomBarHint, View.GONE);
        } else {
            ViewVisibilityUtils.setVisibility(findViewById(R.id.setting_bottom_bar_more), View.VISIBLE);
            ViewVisibilityUtils.setVisibility(bottomBarMoreEditItem, bottomBarMoreSwitch.checked ? View.VISIBLE : View.GONE);
            ViewVisibilityUtils.setVisibility(bottomBarHint, View.VISIBLE);
        }

        darkThemeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent filter already limits delivery to this action; the check guards
                // recreate against any other action.
                if ("com.workapp.action.darkthemechange.notify.recreate".equals(intent.getAction())) {
                    boolean isDarkMode = ThemeHelper.isDarkMode();
                    DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
                    builder.append("[usersetting]").append("onReceive:").append("com.workapp.action.darkthemechange.notify.recreate").append(":").append(isDarkMode);
                    AppLogger.log("general", builder.toString());
                    // Rebuilding the activity applies the new theme; the old instance's onDestroy
                    // unregisters this receiver and the new onCreate registers a fresh one.
                    recreate();
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.workapp.action.darkthemechange.notify.recreate");
        // Registered through the application context; onDestroy unregisters through the same
        // context, so both calls reach the same manager.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(darkThemeReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (darkThemeReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(darkThemeReceiver);
            darkThemeReceiver = null;
        }
    }

    /**
     * Dispatches on the clicked view's id; a null view or an id not listed does nothing. Five rows
     * open destinations through the NAVIGATOR artifact, and the font row goes through
     * AvatarNavigator.
     */
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int i = v.getId();
        if (i == R.id.setting_appearance) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this)
                    .to("https://qr.dingtalk.com/settings/theme.html");
        } else if (i == R.id.setting_font) {
            AvatarNavigator.openFontSettings(this);
        } else if (i == R.id.setting_msg_layout) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this)
                    .to("https://qr.dingtalk.com/msg_layout_settings.html");
        } else if (i == R.id.setting_cooperation_layout) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this)
                    .to("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=YOUR_MINI_APP_ID&ddMode=push&mainTask=true&page=pages%2Fsetting%2Fsetting");
        } else if (i == R.id.setting_mine_layout) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this)
                    .to("https://qr.dingtalk.com/mine_layout_settings.html");
        } else if (i == R.id.setting_bottom_bar_more_edit) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this)
                    .to("https://qr.dingtalk.com/setting/tab_app_edit.html");
        }
    }
}

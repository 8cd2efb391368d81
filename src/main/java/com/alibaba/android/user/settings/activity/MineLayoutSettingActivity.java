/*
 * Shows switches that control which entries appear on the mine page and stores each choice. The
 * favorite, fitness and discovery switches each write a boolean preference and send a local
 * broadcast so other screens can react. isEntryEnabled reads those same preference keys,
 * defaulting to on. The kankan switch instead hands its change to SettingsUtils. Whether the
 * kankan, fitness and discovery rows are shown at all depends on realm values and feature switches
 * read once in onCreate.
 */
package com.alibaba.android.user.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.settings.SettingLeftIconItemView;
import com.alibaba.android.user.settings.utils.SettingsUtils;

import unnamed.AppContextHolder3;
import unnamed.PreferenceUtils2;
import unnamed.StringUtils2;
import unnamed.AppLogger;
import unnamed.ResourceIds4;
import unnamed.ContactSwitches;

public class MineLayoutSettingActivity extends UserBaseActivity {
    /**
     * Package-private and assigned near the end of onCreate. The kankan listener reads its switch,
     * which works because that listener only runs on a later user change, after onCreate has
     * finished.
     */
    SettingLeftIconItemView discoveryItem;
    private SettingLeftIconItemView favoriteItem;
    private SettingLeftIconItemView fitnessItem;
    private SettingLeftIconItemView kankanItem;

    /**
     * Indexes accepted by isEntryEnabled, each tied to one preference key.
     */
    private final int favoriteIndex = 0;
    private final int fitnessIndex = 1;
    private final int discoveryIndex = 2;

    /**
     * Reused as kankan display states. favoriteStatus shows an enabled row with the stored check,
     * fitnessStatus shows a disabled, unchecked row, and discoveryStatus hides the row.
     */
    private final int favoriteStatus = 0;
    private final int fitnessStatus = 1;
    private final int discoveryStatus = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds4.layout.activity_setting_mine_layout);
        mActionBar.setTitle(ResourceIds4.string.dt_setting_mine_layout);

        //收藏设置
        favoriteItem = (SettingLeftIconItemView) findViewById(ResourceIds4.id.setting_mine_favorite);
        if (ContactSwitches.newMinePageV4Enabled()) {
            favoriteItem.setIconText(getString(ResourceIds4.string.XDS_collect_fill),
                    ContextCompat.getColor(this, ResourceIds4.color.ui_common_blue1_color), 0);
        } else {
            favoriteItem.setIconText(getString(ResourceIds4.string.icon_collect), ContextCompat.getColor(this, ResourceIds4.color.ui_common_blue1_color), 0);
        }
        // The switch starts from the stored preference, on if never set. It is set before the
        // listener is attached, so this initial value neither writes nor broadcasts.
        favoriteItem.getSwitch().setChecked(isEntryEnabled(favoriteIndex));
        favoriteItem.getSwitch().setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckChanged(View switchView, boolean isChecked) {
                PreferenceUtils2.putBoolean("pre_key_setting_favorite_entry_switch", isChecked);
                LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(new Intent("action_config_switch_favorite_entry_changed"));

            }
        });
        //劈柴看看
        kankanItem = (SettingLeftIconItemView) findViewById(ResourceIds4.id.setting_mine_kankan);
        int kankanStatus;
        // A non-zero "quan_zi" realm value hides the row outright; otherwise the row depends on
        // the kankan feature and parental control. Example: kankan enabled with parental control
        // on gives fitnessStatus, so the row is shown disabled and unchecked.
        if (RealmInterface.getInstance().getInt("quan_zi", 0) != 0) {
            kankanStatus = discoveryStatus;
        } else {
            boolean enable = UserUtils.isKanKanEnabled();
            boolean parentalControl = SettingsUtils.isParentalControlOn();
            String format = "initKanKanStatus enable ";
            AppLogger.logInfo("setting", StringUtils2.concatObjects(format, enable, ", parentalControl ", parentalControl));
            if (enable) {
                kankanStatus = parentalControl ? fitnessStatus : favoriteStatus;
            } else {
                kankanStatus = discoveryStatus;
            }
        }
        if (kankanStatus == discoveryStatus) {
            kankanItem.setVisibility(View.GONE);
        } else {
            boolean kankanStatusChecked;
            if (kankanStatus == fitnessStatus) {
                kankanItem.setItemEnable(false);
                kankanStatusChecked = false;
            } else {
                kankanItem.setItemEnable(true);
                kankanStatusChecked = SettingsUtils.isKanKanChecked();
            }
            String kankanText;
            String kankanTitle;
            //info: 为劈柴看看项配置icon和text
            if (CircleInterface.getInstance().isCustomTitleEnabled()) {
                kankanTitle = CircleInterface.getInstance().getCustomTitle();
            } else {
                kankanTitle = getString(ResourceIds4.string.dt_user_connection_title);
            }
            if (ContactSwitches.newMinePageV4Enabled()) {
                kankanText = getString(ResourceIds4.string.icon_kankan_outlined);
            } else {
                kankanText = getString(ResourceIds4.string.icon_kankan);
            }
            kankanItem.setTitle(kankanTitle);
            kankanItem.setIconText(kankanText, 0, 0);
            kankanItem.getSwitch().setChecked(kankanStatusChecked);
            kankanItem.getSwitch().setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
                @Override
                public void onCheckChanged(View switchView, boolean isChecked) {
                    // The new state goes to SettingsUtils as 1 or 0, together with the discovery
                    // switch.
                    SettingsUtils.updateKanKanSwitch(MineLayoutSettingActivity.this, isChecked ? 1 : 0, discoveryItem.getSwitch());
                }
            });
        }
        //智能脉动设置
        fitnessItem = (SettingLeftIconItemView) findViewById(ResourceIds4.id.setting_mine_fitness);
        // The fitness row is hidden when the exercise entry moves to discovery or when the "sport"
        // realm value is non-zero. Only a zero value with that switch off shows and binds it.
        if (ContactSwitches.moveExerciseEntryToDiscovery()) {
            fitnessItem.setVisibility(View.GONE);
        } else if (RealmInterface.getInstance().getInt("sport", 0) == 0) {
            String fitnessText;
            if (ContactSwitches.newMinePageV4Enabled()) {
                fitnessText = getString(ResourceIds4.string.XDS_fitness_fill);
            } else {
                fitnessText = getString(ResourceIds4.string.icon_sport);
            }
            //info: 为智能脉动配置icon和text
            fitnessItem.setIconText(fitnessText, 0, 0);
            fitnessItem.getSwitch().setChecked(isEntryEnabled(fitnessIndex));
            fitnessItem.getSwitch().setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
                @Override
                public void onCheckChanged(View switchView, boolean isChecked) {
                    PreferenceUtils2.putBoolean("pre_key_setting_fitness_entry_switch", isChecked);
                    LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(new Intent("action_config_switch_fitness_entry_changed"));
                }
            });
        } else {
            fitnessItem.setVisibility(View.GONE);
        }
        //发现设置
        discoveryItem = (SettingLeftIconItemView) findViewById(ResourceIds4.id.setting_mine_discovery);

        // A non-zero "discover_m" realm value hides the discovery row and leaves its switch
        // without a listener.
        if (RealmInterface.getInstance().getInt("discover_m", 0) != 0) {
            discoveryItem.setVisibility(View.GONE);
        } else {
            String discoveryText;
            int discoveryTextColor;
            if (ContactSwitches.newMinePageV4Enabled()) {
                discoveryText = getString(ResourceIds4.string.XDS_discovery_fill);
                discoveryTextColor = ContextCompat.getColor(this, ResourceIds4.color.common_red1_hover_color);
            } else {
                discoveryText = getString(ResourceIds4.string.icon_discovery);
                discoveryTextColor = ContextCompat.getColor(this, ResourceIds4.color.ui_common_blue1_color);
            }
            discoveryItem.setIconText(discoveryText, discoveryTextColor, 0);
            discoveryItem.getSwitch().setChecked(isEntryEnabled(discoveryIndex));
            discoveryItem.getSwitch().setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
                @Override
                public void onCheckChanged(View switchView, boolean isChecked) {
                    PreferenceUtils2.putBoolean("pre_key_setting_discover_entry_switch", isChecked);
                    LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(new Intent("action_config_switch_discover_entry_changed"));
                }
            });
        }
    }

    /**
     * Maps 0, 1 and 2 to the favorite, fitness and discovery preference keys, read with default
     * true; any other index returns false. These keys must match the ones the listeners in
     * onCreate write.
     */
    private static boolean isEntryEnabled(int index) {
        if (index == 0) {
            return PreferenceUtils2.getBoolean("pre_key_setting_favorite_entry_switch", true);
        }
        if (index == 1) {
            return PreferenceUtils2.getBoolean("pre_key_setting_fitness_entry_switch", true);
        }
        if (index == 2) {
            return PreferenceUtils2.getBoolean("pre_key_setting_discover_entry_switch", true);
        }
        return false;
    }
}

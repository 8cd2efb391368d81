/*
 * A single shared holder for four guide views, which are assigned from outside and read by the
 * TipsManager$1 to $4 Runnables. Each hide method works the same way: it sets the view GONE,
 * writes false to that guide's preference only when its flag is true, logs, and nulls the field.
 * If the field is already null, it does nothing, so no preference is written and nothing is
 * logged. The enabled checks read those preferences with true as the default, so a guide counts as
 * enabled until it is hidden with persistence.
 */
package com.alibaba.android.calendar.manager;

import android.view.View;
import com.alibaba.android.dingtalkbase.widgets.guide.CommonGuideView;

import unnamed.PreferenceUtils;
import unnamed.Logger2;
import unnamed.SyncStateManager;

public final class TipsManager {
    private static final TipsManager INSTANCE = new TipsManager();
    public CommonGuideView scenario3DayTips;
    public CommonGuideView scenarioMailMergeTips;
    public CommonGuideView scenarioSettingTips;
    public CommonGuideView weatherGuideTips;

    public interface OnTipsCallback {
        void onSuccess();
    }

    public interface ThreeDayPopDismissListener {
        void onDismiss();
    }

    /**
     * Always persists, so the three-day guide is recorded as seen.
     */
    static void hideThreeDayTips(TipsManager tipsManager) {
        tipsManager.hideScenario3DayTips(true);
    }

    /**
     * Always persists, so the mail-merge guide is recorded as seen.
     */
    static void hideMailMergeTips(TipsManager tipsManager) {
        tipsManager.hideScenarioTwoMailMergeTips(true);
    }

    private TipsManager() {
    }

    public static TipsManager getInstance() {
        return INSTANCE;
    }

    public static boolean isScenarioSettingTipsEnabled() {
        // Returns true until hideScenarioSettingTips(true) runs while the view is held.
        return PreferenceUtils.getBoolean("pref_key_scenario_change_view_setting", true);
    }

    /**
     * With z true the guide is recorded as seen and will not be enabled again.
     * With z false it is only hidden for now.
     */
    public final void hideScenarioSettingTips(boolean z) {
        if (this.scenarioSettingTips != null) {
            this.scenarioSettingTips.setVisibility(View.GONE);
            if (z) {
                PreferenceUtils.putBoolean("pref_key_scenario_change_view_setting", false);
            }
            Logger2.log("[TipsManager] hideScenarioSettingTips.", String.valueOf(z));
            this.scenarioSettingTips = null;
        }
    }

    /**
     * With z true, writes false to the three-day preference. With false, it only hides and
     * releases the view.
     */
    final void hideScenario3DayTips(boolean z) {
        if (this.scenario3DayTips != null) {
            this.scenario3DayTips.setVisibility(View.GONE);
            if (z) {
                PreferenceUtils.putBoolean("pref_key_scenario_3_day", false);
            }
            Logger2.log("[TipsManager] hideScenario3DayTips.", String.valueOf(z));
            this.scenario3DayTips = null;
        }
    }

    final void hideScenarioTwoMailMergeTips(boolean z) {
        if (this.scenarioMailMergeTips != null) {
            this.scenarioMailMergeTips.setVisibility(View.GONE);
            if (z) {
                PreferenceUtils.putBoolean("pref_key_scenario_mail_merged", false);
            }
            Logger2.log("[TipsManager] hideScenarioTwoMailMergeTips.", String.valueOf(z));
            this.scenarioMailMergeTips = null;
        }
    }

    /**
     * Passes false to each hide method, so every view is hidden and released but no preference
     * changes and each guide can show again.
     */
    public final void hideAllTips() {
        hideScenarioSettingTips(false);
        hideScenario3DayTips(false);
        hideScenarioTwoMailMergeTips(false);
        hideWeatherGuide(false);
    }

    public static boolean isWeatherGuideEnabled() {
        return PreferenceUtils.getBoolean("pref_key_weather_guide", true);
    }

    /**
     * Persisting also calls SyncStateManager.update, and it does so only when the preference is
     * written.
     */
    public final void hideWeatherGuide(boolean z) {
        if (this.weatherGuideTips != null) {
            this.weatherGuideTips.setVisibility(View.GONE);
            if (z) {
                PreferenceUtils.putBoolean("pref_key_weather_guide", false);
                SyncStateManager.update();
            }
            Logger2.log("[TipsManager] hideWeatherGuide.", String.valueOf(z));
            this.weatherGuideTips = null;
        }
    }
}

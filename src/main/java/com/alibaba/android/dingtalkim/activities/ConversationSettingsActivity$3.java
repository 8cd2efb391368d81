/*
 * Handles the all-members click. When the activity accepts the click, it logs a tracking event and
 * opens the member list. It then clears the "group member not clicked" preference and sends a
 * local broadcast so the settings red dot can refresh.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.android.dingtalkim.utils.ConversationSettingUtils;

import unnamed.ImGrayUtil;
import unnamed.PreferenceUtils;
import unnamed.TrackerManager;

final class ConversationSettingsActivity$3 implements View.OnClickListener
{
    final /* synthetic */ ConversationSettingsActivity settingsActivity;
    
    ConversationSettingsActivity$3(final ConversationSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }
    
    @Override
    public final void onClick(final View view) {
        if (this.settingsActivity.canHandleClick()) {
            TrackerManager.getInstance().uploadClickPropsWithSpmD("Allgroupmember", this.settingsActivity.getPageArgs());
            if (this.settingsActivity.conversationInfo != null) {
                // npsEntrance is tagged "MoreMember" only while this gray switch is on.
                if (ImGrayUtil.isShowNpsByMoreMemberEnabled()) {
                    this.settingsActivity.npsEntrance = "MoreMember";
                }
                ConversationSettingUtils.navToMemberList(this.settingsActivity, this.settingsActivity.conversationInfo.mConversation, ImGrayUtil.isPcStateFeatureEnabled());
            }
            // The preference reset and broadcast run even when conversationInfo is null and no
            // navigation took place.
            PreferenceUtils.putBoolean("pref_key_group_member_not_clicked", false);
            final Intent intent = new Intent("intent_action_refresh_setting_red_dot");
            LocalBroadcastManager.getInstance(this.settingsActivity).sendBroadcast(intent);
        }
    }
}

/*
 * Records a "Quickqrcode" click event, then opens the group QR code for the current conversation,
 * passing both the conversation and its id.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.android.dingtalkim.utils.ConversationSettingUtils;

import unnamed.TrackerManager;

final class ConversationSettingsActivity$29 implements View.OnClickListener
{
    final /* synthetic */ ConversationSettingsActivity settingsActivity;
    
    ConversationSettingsActivity$29(final ConversationSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }
    
    @Override
    public final void onClick(final View view) {
        // Both the info and its conversation must exist; otherwise the click is ignored with no
        // tracking either.
        if (this.settingsActivity.conversationInfo != null && this.settingsActivity.conversationInfo.mConversation != null) {
            TrackerManager.getInstance().uploadClickPropsWithSpmD("Quickqrcode", this.settingsActivity.getPageArgs());
            ConversationSettingUtils.showGroupQrCode(this.settingsActivity, this.settingsActivity.conversationInfo.mConversation, this.settingsActivity.conversationInfo.mConversation.conversationId());
        }
    }
}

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
        if (this.settingsActivity.conversationWrapper != null && this.settingsActivity.conversationWrapper.mConversation != null) {
            TrackerManager.getInstance().uploadClickPropsWithSpmD("Quickqrcode", this.settingsActivity.getPageArgs());
            ConversationSettingUtils.showGroupQrCode(this.settingsActivity, this.settingsActivity.conversationWrapper.mConversation, this.settingsActivity.conversationWrapper.mConversation.conversationId());
        }
    }
}

/*
 * Shares the group id through the activity's share helper; while the helper is null the click does
 * nothing.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

final class ConversationSettingsActivity$30 implements View.OnClickListener
{
    final /* synthetic */ ConversationSettingsActivity settingsActivity;
    
    ConversationSettingsActivity$30(final ConversationSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }
    
    @Override
    public final void onClick(final View view) {
        if (this.settingsActivity.groupIdShareHelper != null) {
            this.settingsActivity.groupIdShareHelper.shareGroupId();
        }
    }
}

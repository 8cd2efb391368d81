/*
 * Handles clicks on the member grid, dispatching on the adapter's item view type. Type 1 starts
 * adding members, type 2 opens the remove-member picker, and any other type opens a selection flow
 * for the tapped member's profile. Each branch records its own tracking event.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import unnamed.AtSelectionLauncher;
import unnamed.ConversationChecker;
import unnamed.ImGrayUtil;
import unnamed.TrackerManager;

final class ConversationSettingsActivity$31 implements AdapterView.OnItemClickListener
{
    final /* synthetic */ ConversationSettingsActivity settingsActivity;
    
    ConversationSettingsActivity$31(final ConversationSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Clicks rejected by canHandleClick, and clicks before the adapter exists, are ignored.
        if (this.settingsActivity.canHandleClick()) {
            if (this.settingsActivity.memberAdapter == null) {
                return;
            }
            final int itemViewType = this.settingsActivity.memberAdapter.getItemViewType(position);
            if (itemViewType == 1) {
                if (ImGrayUtil.isShowNpsByAddMemberEnabled()) {
                    this.settingsActivity.npsEntrance = "AddMember";
                }
                // Add and remove both stop when the operation is blocked for this conversation; on
                // add, the NPS entrance is still tagged before that check.
                if (!ConversationChecker.isOperationBlocked(this.settingsActivity.conversationInfo.mConversation, null)) {
                    TrackerManager.getInstance().uploadClickPropsWithSpmD("Addgroupmember", this.settingsActivity.getPageArgs());
                    ConversationSettingsActivity.onAddTileClick(this.settingsActivity);
                }
            }
            else if (itemViewType == 2) {
                if (ConversationChecker.isOperationBlocked(this.settingsActivity.conversationInfo.mConversation, null)) {
                    return;
                }
                TrackerManager.getInstance().uploadClickPropsWithSpmD("Delgroupmember", this.settingsActivity.getPageArgs());
                ConversationSettingsActivity.openRemoveMemberPicker(this.settingsActivity);
            }
            else {
                TrackerManager.getInstance().uploadClickPropsWithSpmD("Groupmember", this.settingsActivity.getPageArgs());
                // The grid position is used directly as the index into memberProfiles, so the
                // profile list must line up with the adapter's items; for example, position 3
                // reads memberProfiles.get(3).
                final UserProfileObject userProfileObject = (UserProfileObject) this.settingsActivity.memberProfiles.get(position);
                AtSelectionLauncher.launch(this.settingsActivity.conversationInfo.mConversation, this.settingsActivity, userProfileObject);
            }
        }
    }
}

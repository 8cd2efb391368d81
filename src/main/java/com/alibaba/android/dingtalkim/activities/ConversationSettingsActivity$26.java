/*
 * Defers adding members until a pre-safe check passes. The constructor captures the picker's
 * result intent, dialog type, group name and member list, and onContinue hands them unchanged to
 * addMembers.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.safe.PreSafeCheckResult;
import com.alibaba.android.dingtalkim.utils.IMDialogUtils;

import java.util.ArrayList;

final class ConversationSettingsActivity$26 implements PreSafeCheckResult {
    final /* synthetic */ ConversationSettingsActivity settingsActivity;
    final /* synthetic */ Intent data;
    final /* synthetic */ ArrayList memberList;
    final /* synthetic */ String myGroupName;
    final /* synthetic */ IMDialogUtils.ADD_MEMBER_DIALOG_TYPE type;

    ConversationSettingsActivity$26(final ConversationSettingsActivity settingsActivity, final Intent data, final IMDialogUtils.ADD_MEMBER_DIALOG_TYPE type, final String myGroupName, final ArrayList memberList) {
        this.settingsActivity = settingsActivity;
        this.data = data;
        this.type = type;
        this.myGroupName = myGroupName;
        this.memberList = memberList;
    }

    @Override
    public final void onContinue() {
        this.settingsActivity.addMembers(this.data, this.type, this.myGroupName, this.memberList);
    }

    /**
     * Does nothing, so a stopped check simply drops the add.
     */
    @Override
    public final void onStop() {
    }
}

package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.safe.PreSafeCheckResult;
import com.alibaba.android.dingtalkim.utils.IMDialogUtils;

import java.util.ArrayList;

final class ConversationSettingsActivity$26 implements PreSafeCheckResult {
    final /* synthetic */ ConversationSettingsActivity settingsActivity;
    final /* synthetic */ Intent val$data;
    final /* synthetic */ ArrayList val$memberList;
    final /* synthetic */ String val$myGroupName;
    final /* synthetic */ IMDialogUtils.ADD_MEMBER_DIALOG_TYPE val$type;

    ConversationSettingsActivity$26(final ConversationSettingsActivity settingsActivity, final Intent val$data, final IMDialogUtils.ADD_MEMBER_DIALOG_TYPE val$type, final String val$myGroupName, final ArrayList val$memberList) {
        this.settingsActivity = settingsActivity;
        this.val$data = val$data;
        this.val$type = val$type;
        this.val$myGroupName = val$myGroupName;
        this.val$memberList = val$memberList;
    }

    @Override
    public final void onContinue() {
        this.settingsActivity.addMembers(this.val$data, this.val$type, this.val$myGroupName, this.val$memberList);
    }

    @Override
    public final void onStop() {
    }
}

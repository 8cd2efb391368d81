/*
 * Handles the lookup result for the selected users: it merges the returned users with the current
 * selection, warns about entries that did not resolve to an account, and then finishes the choice.
 * Data flows from onDataReceived into the activity's personChooseControl and ends in
 * completeChoose, unless a warning dialog stops it first. The dialog's two buttons reach the
 * activity through this listener's activity field. A failure re-enables the confirm button, and
 * when completeOnError is set the choice finishes anyway.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.ResourceIds4;

final class ChooseResultListener implements ApiEventListener {
    final UserContactActivityV2 activity;
    final ArrayList selectedUsers;

    ChooseResultListener(UserContactActivityV2 userContactActivityV2, ArrayList arrayList) {
        this.activity = userContactActivityV2;
        this.selectedUsers = arrayList;
    }

    @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
    public final void onDataReceived(Object obj) {
        List<UserIdentityObject> list = (List) obj;
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            this.activity.dismissLoadingDialog();
            // The loop walks a copy, so removeChooseObject calls inside it cannot change the list
            // being walked, even if that list is shared with the control.
            List<UserIdentityObject> chosenUsers = new ArrayList<>(this.selectedUsers);
            if (!(list == null || list.isEmpty())) {
                for (UserIdentityObject chosen : chosenUsers) {
                    for (UserIdentityObject received : list) {
                        if (!(chosen == null || received == null || chosen.mobile == null || received.mobile == null)) {
                            // A pair matches when either mobile string contains the other, e.g.
                            // "12345" and "0012345". The returned entry takes the chosen entry's
                            // company and title. The chosen entry is then removed, so the returned
                            // entry replaces it.
                            if (chosen.mobile.contains(received.mobile) || received.mobile.contains(chosen.mobile)) {
                                received.company = chosen.company;
                                received.title = chosen.title;
                                this.activity.personChooseControl.removeChooseObject(chosen, false);
                            }
                        }
                    }
                }
            }
            // Counts entries with a uid of 0 or below and lists the display names of the first
            // five of them that have a name. For example, invalid entries A, B and C give the
            // count "3" and the names "A,B,C " once the trailing comma is swapped for a space. A
            // sixth invalid entry raises the count but adds no name.
            if (!this.activity.skipInvalidMobileTip && list != null) {
                DDStringBuilder dDStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                int invalidCount = 0;
                for (int index = 0; index < list.size(); index++) {
                    UserIdentityObject user = list.get(index);
                    if (user != null && user.uid <= 0) {
                        invalidCount++;
                        if (invalidCount <= 5 && !TextUtils.isEmpty(user.displayName)) {
                            dDStringBuilder.append(user.displayName).append(",");
                        }
                    }
                }
                if (dDStringBuilder.length() > 0) {
                    dDStringBuilder.deleteCharAt(dDStringBuilder.length() - 1);
                    dDStringBuilder.append(" ");
                }
                // Returning here leaves the selection unchanged until a dialog button is pressed:
                // Cancel re-enables confirm, and Continue adds the list and completes.
                if (invalidCount > 0) {
                    new DDAppCompatAlertDialog.Builder(this.activity).setMessage(this.activity.getString(ResourceIds4.string.dt_contact_choose_result_invalid_mobile_tip, new Object[]{String.valueOf(invalidCount), dDStringBuilder.toString()})).setNegativeButton(ResourceIds4.string.cancel, new ChooseResultCancelListener(this)).setPositiveButton(ResourceIds4.string.create_org_confirm_continue, new ChooseResultConfirmListener(this, list)).create().show();
                    return;
                }
            }
            // Reached when the tip is skipped, when the list is null, or when every entry has a
            // positive uid.
            this.activity.personChooseControl.addChooseObject(list);
            this.activity.completeChoose();
        }
    }

    @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
    public final void onProgress(Object obj, int i) {
    }

    @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
    public final void onException(String errorCode, String errorMessage) {
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            this.activity.confirmButton.setEnabled(true);
            ActivityUtils2.showErrorToast(errorCode, errorMessage);
            this.activity.dismissLoadingDialog();
            // With completeOnError set, the choice still completes with whatever is already
            // selected.
            if (this.activity.completeOnError) {
                this.activity.completeChoose();
            }
        }
    }
}

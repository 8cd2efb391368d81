/*
 * Confirm-button handler for disbanding the group. It logs the confirmation, shows a disbanding
 * progress view and records a tracked click, then asks the conversation to disband through an
 * EventButler callback bound to the activity. On success it hides the progress, sends the user
 * home and finishes this screen. On failure it hides the progress and may show an error toast.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;

import unnamed.ActivityUtils2;
import unnamed.ImUtUtils;
import unnamed.StringRes;
import unnamed.TrackerManager;

final class ConversationOwnerManagerActivity$27 implements DialogInterface.OnClickListener {
    final ConversationOwnerManagerActivity activity;

    ConversationOwnerManagerActivity$27(ConversationOwnerManagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        ImUtUtils.uploadClickEvent(this.activity.dingtalkConversation.mConversation, "disband_group_confirm");
        this.activity.showProgress(StringRes.string.conversation_disbanding);
        TrackerManager.getTracker().uploadClickPropsWithSpmD("groupchat_create_disband_click", this.activity.getPageArgs());
        this.activity.dingtalkConversation.mConversation.disband(((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new Callback() {
            public final void onSuccess(Object data) {
                ConversationOwnerManagerActivity$27.this.activity.dismissProgress();
                MainModuleInterface.getInterfaceImpl().navToHome((Activity) ConversationOwnerManagerActivity$27.this.activity, (Bundle) null);
                // Finishing after navigating home means Back cannot return to the settings of the
                // disbanded group.
                ConversationOwnerManagerActivity$27.this.activity.finish();
            }

            public final void onProgress(Object p, int progress) {
            }

            public final void onException(String error, String reason) {
                // Error code 101002 gets no toast; every other code shows the error and reason.
                // The progress view is dismissed in both cases.
                if (!"101002".equals(error)) {
                    ActivityUtils2.showErrorToast(error, reason);
                }
                ConversationOwnerManagerActivity$27.this.activity.dismissProgress();
            }
        }, Callback.class, this.activity));
    }
}

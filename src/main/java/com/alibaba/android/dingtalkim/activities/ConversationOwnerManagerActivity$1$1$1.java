/*
 * Final step of the owner-transfer chain: receives the result of the conversation's updateOwner
 * call made by ConversationOwnerManagerActivity$1$1. Both outcomes dismiss the loading dialog. On
 * success the activity also drops its owner flag, records the new owner id in the conversation's
 * local extras, and refreshes the authority and disband views.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.StringRes;

final class ConversationOwnerManagerActivity$1$1$1 implements Callback {
    final ConversationOwnerManagerActivity$1$1 callerCallback;

    ConversationOwnerManagerActivity$1$1$1(ConversationOwnerManagerActivity$1$1 callerCallback) {
        this.callerCallback = callerCallback;
    }

    public final void onException(String code, String reason) {
        ActivityUtils2.showToast(StringRes.string.conversation_transmit_error);
        this.callerCallback.receiver.activity.dismissLoadingDialog();
    }

    public final void onSuccess(Object data) {
        ActivityUtils2.showToast(StringRes.string.conversation_transmit_success);
        this.callerCallback.receiver.activity.dismissLoadingDialog();
        this.callerCallback.receiver.activity.isOwner = false;
        Map<String, String> localExtras = this.callerCallback.receiver.activity.dingtalkConversation.mConversation.localExtras();
        // A null extras map is replaced with a new one, so the owner id can still be stored and
        // written back.
        if (localExtras == null) {
            localExtras = new HashMap();
        }
        localExtras.put("owner_id", String.valueOf(this.callerCallback.ownerId));
        this.callerCallback.receiver.activity.dingtalkConversation.mConversation.updateLocalExtras(localExtras);
        this.callerCallback.receiver.activity.refreshAuthority();
        this.callerCallback.receiver.activity.refreshDisband();
    }

    public final void onProgress(Object data, int progress) {
    }
}

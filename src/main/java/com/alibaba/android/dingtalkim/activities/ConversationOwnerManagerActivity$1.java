/*
 * Broadcast receiver for the owner-management screen that reacts to two actions. A member-pick
 * result tagged ACTIVITY_IDENTIFY_TRANSMIT starts an owner transfer: it shows the loading dialog
 * and asks ConversationTools to build a transmitConversation system message. That message's
 * callback, ConversationOwnerManagerActivity$1$1, carries the transfer on. A group-ring change
 * reloads the ring using the id carried in the intent.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.imtools.ConversationTools;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;

import java.util.List;

import unnamed.AccountManager2;

final class ConversationOwnerManagerActivity$1 extends BroadcastReceiver {
    final ConversationOwnerManagerActivity activity;

    ConversationOwnerManagerActivity$1(ConversationOwnerManagerActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        if ("com.workapp.choose.people.from.group.member".equals(intent.getAction())) {
            // ConversationOwnerManagerActivity$21 puts this same tag in its selection bundle, so
            // picks launched with any other tag are ignored.
            if ("ACTIVITY_IDENTIFY_TRANSMIT".equals(intent.getStringExtra("activity_identify"))) {
                List<UserIdentityObject> userIdentityObjects = intent.getParcelableArrayListExtra("choose_user_identities");
                if (userIdentityObjects != null && userIdentityObjects.size() > 0) {
                    // Only the first identity is used; an empty or missing list starts nothing.
                    long ownerId = ((UserIdentityObject) userIdentityObjects.get(0)).uid;
                    if (this.activity.dingtalkConversation != null && this.activity.dingtalkConversation.mConversation != null) {
                        this.activity.showLoadingDialog();
                        ConversationTools.getInstance().buildSystemMessageAsync(this.activity.conversation.conversationId(), this.activity.conversation.tag(), AccountManager2.getInstance().getCurrentUid(), null, ConversationTools.BuildPurpose.transmitConversation, new ConversationOwnerManagerActivity$1$1(this, ownerId));
                    }
                }
            }
        } else if ("action_group_ring_change".equals(intent.getAction())) {
            this.activity.loadGroupRing(intent.getStringExtra("intent_key_group_ring_id"));
        }
    }
}

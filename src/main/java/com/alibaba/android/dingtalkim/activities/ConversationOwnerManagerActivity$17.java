/*
 * Click listener that opens GroupDescEditActivity for a result under request code 1, passing along
 * the group's current description when it has one.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;

final class ConversationOwnerManagerActivity$17 implements View.OnClickListener {
    final ConversationOwnerManagerActivity activity;

    ConversationOwnerManagerActivity$17(ConversationOwnerManagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, GroupDescEditActivity.class);
        String groupDesc = ConversationUtils.getGroupDescription(this.activity.conversation);
        // An empty or null description adds no extra at all, so the editor gets no description
        // key.
        if (!TextUtils.isEmpty(groupDesc)) {
            intent.putExtra("intent_key_group_desc", groupDesc);
        }
        this.activity.startActivityForResult(intent, 1);
    }
}

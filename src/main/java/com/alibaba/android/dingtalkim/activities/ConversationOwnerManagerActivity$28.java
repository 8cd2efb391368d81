/*
 * Dialog button listener whose onClick has an empty body, so pressing its button runs no code of
 * its own.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;

final class ConversationOwnerManagerActivity$28 implements DialogInterface.OnClickListener {
    final ConversationOwnerManagerActivity activity;

    ConversationOwnerManagerActivity$28(ConversationOwnerManagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Callback for a show-history change. Success needs no work; on failure the static
 * handleShowHistoryFailure gets the error and reason, and then refreshShowHistory runs.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;

final class ConversationOwnerManagerActivity$14 implements Callback {
    final ConversationOwnerManagerActivity activity;

    ConversationOwnerManagerActivity$14(ConversationOwnerManagerActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess(Object data) {
    }

    public final void onProgress(Object p, int progress) {
    }

    public final void onException(String error, String reason) {
        ConversationOwnerManagerActivity.handleShowHistoryFailure(error, reason);
        this.activity.refreshShowHistory();
    }
}

/*
 * Reports the outcome of the only-admin-can-ding permission update started by
 * ConversationOwnerManagerActivity$10 to GroupManageStatistics, as a success or as a failure with
 * the error.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;

import unnamed.GroupManageStatistics;

final class ConversationOwnerManagerActivity$10$1 implements Callback {
    final ConversationOwnerManagerActivity$10 listener;

    ConversationOwnerManagerActivity$10$1(ConversationOwnerManagerActivity$10 listener) {
        this.listener = listener;
    }

    public final void onSuccess(Object data) {
        GroupManageStatistics.getInstance().commitSuccess("ding");
    }

    public final void onProgress(Object p, int progress) {
    }

    public final void onException(String error, String reason) {
        // The fixed code and the error string are passed on unchanged.
        GroupManageStatistics.getInstance().commitFailed("ding", "1020", error);
    }
}

/*
 * Click listener for the group-ring entry. It logs the click with the page's tracking arguments,
 * then navigates to the ring settings page, with ConversationOwnerManagerActivity$12$1 rewriting
 * the intent.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import unnamed.TrackerManager;

final class ConversationOwnerManagerActivity$12 implements View.OnClickListener {
    final ConversationOwnerManagerActivity activity;

    ConversationOwnerManagerActivity$12(ConversationOwnerManagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        TrackerManager.getTracker().uploadClickPropsWithSpmD("set_groupring_click", this.activity.getPageArgs());
        TrackerManager.navigateFrom(this.activity).to("https://qr.dingtalk.com/conversation/group_ring_settings.html", new ConversationOwnerManagerActivity$12$1(this));
    }
}

/*
 * Click listener for the group upgrade entry. It logs the click with the page's tracking
 * arguments, then opens a fixed help page in the common web view, passing the page address under
 * the url key of a bundle.
 */
package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.view.View;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

import unnamed.TrackerManager;

final class ConversationOwnerManagerActivity$22 implements View.OnClickListener {
    final ConversationOwnerManagerActivity activity;

    ConversationOwnerManagerActivity$22(ConversationOwnerManagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        TrackerManager.getTracker().uploadClickPropsWithSpmD("Groupexpansion", this.activity.getPageArgs());
        Bundle args = new Bundle();
        args.putString("url", "https://docs.example/group-upgrade?dontjump=true#");
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(this.activity, args);
    }
}

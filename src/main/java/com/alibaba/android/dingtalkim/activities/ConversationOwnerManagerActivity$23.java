/*
 * Receives the group price query result. A non-null response is formatted, shown on screen, and
 * cached in the conversation's local extras under groupPrice. Errors are only logged.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.GroupPriceResponse;
import unnamed.Logger4;

final class ConversationOwnerManagerActivity$23 implements ApiEventListener {
    final ConversationOwnerManagerActivity activity;

    ConversationOwnerManagerActivity$23(ConversationOwnerManagerActivity activity) {
        this.activity = activity;
    }

    public final void onDataReceived(Object obj) {
        GroupPriceResponse groupPriceResponse = (GroupPriceResponse) obj;
        // A null response leaves both the shown price and the cached value unchanged.
        if (groupPriceResponse != null) {
            String priceTip = GroupPriceResponse.formatPrice(groupPriceResponse.price);
            this.activity.showPayPrice(priceTip);
            this.activity.conversation.updateLocalExtras("groupPrice", priceTip);
        }
    }

    public final void onException(String s, String s1) {
        Logger4.log("ConversationOwnerManagerActivity", new String[]{"getEntryGroupMode exception, code:", s, ", reason:", s1});
    }

    public final void onProgress(Object o, int i) {
    }
}

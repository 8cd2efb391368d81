/*
 * Navigator intent rewriter that stamps an org id and a manage flag onto the intent it is given,
 * then returns that same intent.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$80 implements IntentRewriter {
    final ContactInterfaceImpl contactInterfaceImpl;
    final long orgId;
    final boolean canManage;

    ContactInterfaceImpl$80(ContactInterfaceImpl contactInterfaceImpl, long orgId) {
        this.contactInterfaceImpl = contactInterfaceImpl;
        this.orgId = orgId;
        // The constructor always sets this to true, so every rewritten intent carries the manage
        // flag as true.
        this.canManage = true;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("org_id", this.orgId);
        intent.putExtra("intent_key_can_manage", this.canManage);
        return intent;
    }
}

/*
 * Intent rewriter used when a server-ended live without an anchor callback opens the data page: it
 * adds a fixed liveEndReason extra and returns the same intent.
 */
package com.alibaba.android.dingtalk.live.anchor;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

final class LiveEndIntentRewriter implements IntentRewriter
{
    final AnchorLiveDataListener owner;
    
    LiveEndIntentRewriter(final AnchorLiveDataListener owner) {
        this.owner = owner;
    }
    
    @Override
    public Intent onIntentRewrite(final Intent intent) {
        intent.putExtra("liveEndReason", "public live end");
        return intent;
    }
}

/*
 * Fills the launch Intent for a clicked conversation. It attaches the conversation object under
 * p_conversation and the source tag, then returns the same Intent instance it was given.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class SessionFragmentImplV4$13$1 implements IntentRewriter {
    final SessionItemClickListener parent;
    final DingtalkConversation conversation;
    
    SessionFragmentImplV4$13$1(SessionItemClickListener parent, DingtalkConversation conversation) {
        this.parent = parent;
        this.conversation = conversation;
    }
    
    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // The key differs from the conversation key used by the other rewriters, and mConversation
        // is read without a null check.
        intent.putExtra("p_conversation", this.conversation.mConversation);
        intent.putExtra("im_navigator_from", "maipage_msg_list");
        return intent;
    }
}

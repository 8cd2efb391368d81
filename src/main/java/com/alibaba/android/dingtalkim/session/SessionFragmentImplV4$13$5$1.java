/*
 * Rewrites the Intent the same way as SessionFragmentImplV4$13$4, but it reaches the conversation
 * through its enclosing callback. That callback creates it only when the async check returns false
 * and the route is opened through the navigator.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

final class SessionFragmentImplV4$13$5$1 implements IntentRewriter {
    final SessionFragmentImplV4$13$5 parent;
    
    SessionFragmentImplV4$13$5$1(SessionFragmentImplV4$13$5 parent) {
        this.parent = parent;
    }
    
    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // It reads the conversation through parent rather than keeping its own copy, so it always
        // uses the same conversation as the callback that created it.
        intent.putExtra("conversation_id", this.parent.conversation.mConversation.conversationId());
        intent.putExtra("conversation", this.parent.conversation.mConversation);
        intent.putExtra("im_navigator_from", "maipage_msg_list");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intent_is_burn_chat", true);
        SessionFragmentImplV4.applyConversationExtras(this.parent.conversation.mConversation, intent);
        return intent;
    }
}

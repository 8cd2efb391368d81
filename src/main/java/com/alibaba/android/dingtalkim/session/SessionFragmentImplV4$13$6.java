/*
 * Builds the Intent for a normal conversation open: id, full conversation object, source tag and
 * CLEAR_TOP, followed by the shared extras from applyConversationExtras.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class SessionFragmentImplV4$13$6 implements IntentRewriter {
    final SessionItemClickListener parent;
    final DingtalkConversation conversation;
    
    SessionFragmentImplV4$13$6(SessionItemClickListener parent, DingtalkConversation conversation) {
        this.parent = parent;
        this.conversation = conversation;
    }
    
    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("conversation_id", this.conversation.mConversation.conversationId());
        intent.putExtra("conversation", this.conversation.mConversation);
        intent.putExtra("im_navigator_from", "maipage_msg_list");
        // CLEAR_TOP removes activities above an existing instance of the target, so opening again
        // returns to that instance instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SessionFragmentImplV4.applyConversationExtras(this.conversation.mConversation, intent);
        return intent;
    }
}

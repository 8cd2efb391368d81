/*
 * Builds the Intent for opening a burn chat: id, full conversation object, source tag, CLEAR_TOP
 * and intent_is_burn_chat set to true, followed by the shared extras from applyConversationExtras.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class SessionFragmentImplV4$13$4 implements IntentRewriter {
    final SessionItemClickListener parent;
    final DingtalkConversation conversation;
    
    SessionFragmentImplV4$13$4(SessionItemClickListener parent, DingtalkConversation conversation) {
        this.parent = parent;
        this.conversation = conversation;
    }
    
    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("conversation_id", this.conversation.mConversation.conversationId());
        intent.putExtra("conversation", this.conversation.mConversation);
        intent.putExtra("im_navigator_from", "maipage_msg_list");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Apart from this extra, the result matches the Intent from SessionFragmentImplV4$13$6.
        intent.putExtra("intent_is_burn_chat", true);
        SessionFragmentImplV4.applyConversationExtras(this.conversation.mConversation, intent);
        return intent;
    }
}

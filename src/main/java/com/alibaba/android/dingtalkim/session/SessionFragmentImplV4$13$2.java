/*
 * Rewrites the Intent that opens a clicked conversation. The id and source tag are always added,
 * while the full conversation object is added only when flag is set. CLEAR_TOP is added for one
 * specific route, and SessionFragmentImplV4.applyConversationExtras then adds shared extras.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class SessionFragmentImplV4$13$2 implements IntentRewriter {
    final SessionItemClickListener parent;
    final boolean flag;
    final DingtalkConversation conversation;
    final String url;
    
    SessionFragmentImplV4$13$2(SessionItemClickListener parent, DingtalkConversation conversation, boolean flag, String url) {
        this.parent = parent;
        this.conversation = conversation;
        this.flag = flag;
        this.url = url;
    }
    
    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("conversation_id", this.conversation.mConversation.conversationId());
        // When flag is false, only the conversation id is sent in the Intent.
        if (this.flag) {
            intent.putExtra("conversation", this.conversation.mConversation);
        }
        intent.putExtra("im_navigator_from", "maipage_msg_list");
        // CLEAR_TOP is added only when url exactly equals the conversation page address; other
        // routes keep the existing back stack.
        if ("https://qr.chatapp.example/page/conversation".equals(this.url)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // This runs last, so putExtra calls it makes under any of the keys above replace the
        // values set here.
        SessionFragmentImplV4.applyConversationExtras(this.conversation.mConversation, intent);
        return intent;
    }
}

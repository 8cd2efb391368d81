/*
 * Prepares the Intent that opens a conversation with load statistics. It adds the id, the source
 * tag and the ChatActivityStatObject, clears the back stack above the target and applies the
 * shared extras. If the presenter is a SessionPresenterV4 whose session config asks to anchor the
 * custom last message, it also sets anchor_id to the latest message id and sets show_msg_recall to
 * false.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.Intent;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.ut.ChatActivityStatObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class SessionFragmentImplV4$13$3 implements IntentRewriter {
    final SessionItemClickListener parent;
    final DingtalkConversation conversation;
    final ChatActivityStatObject statObject;
    
    SessionFragmentImplV4$13$3(SessionItemClickListener parent, DingtalkConversation conversation, ChatActivityStatObject statObject) {
        this.parent = parent;
        this.conversation = conversation;
        this.statObject = statObject;
    }
    
    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("conversation_id", this.conversation.mConversation.conversationId());
        intent.putExtra("im_navigator_from", "maipage_msg_list");
        intent.putExtra("chat_load_detail", this.statObject);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SessionFragmentImplV4.applyConversationExtras(this.conversation.mConversation, intent);
        // Each guard is checked in order. Another presenter type, a null config or a false
        // needAnchorCustomLastMsg leaves the Intent unchanged from here on.
        if (this.parent.fragment.presenter instanceof SessionPresenterV4) {
            if (((SessionPresenterV4)this.parent.fragment.presenter).getSessionConfig() != null) {
                if (((SessionPresenterV4)this.parent.fragment.presenter).getSessionConfig().needAnchorCustomLastMsg()) {
                    if (this.conversation.mConversation != null) {
                        if (this.conversation.mConversation.latestMessage() != null) {
                            intent.putExtra("anchor_id", this.conversation.mConversation.latestMessage().messageId());
                        }
                    }
                    // This is set whenever anchoring is requested, even when a missing
                    // conversation or latest message means no anchor_id was added.
                    intent.putExtra("show_msg_recall", false);
                }
            }
        }
        return intent;
    }
}

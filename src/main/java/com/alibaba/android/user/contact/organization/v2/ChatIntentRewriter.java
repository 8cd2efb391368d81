/*
 * Fills a navigation intent so it opens the chat page for the conversation captured at
 * construction, and passes the activity's imNavigatorFrom value through. onIntentRewrite edits the
 * given intent in place and returns that same object.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.im.Conversation;

final class ChatIntentRewriter implements IntentRewriter {
    final UserContactActivityV2 activity;
    final Conversation conversation;

    ChatIntentRewriter(UserContactActivityV2 userContactActivityV2, Conversation conversation) {
        this.activity = userContactActivityV2;
        this.conversation = conversation;
    }

    @Override // com.alibaba.doraemon.navigator.IntentRewriter
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("conversation_id", this.conversation.conversationId());
        intent.putExtra("to_page", "to_chat");
        // This value is read from the activity when the intent is rewritten, not when the rewriter
        // is built.
        intent.putExtra("im_navigator_from", this.activity.imNavigatorFrom);
        // setFlags replaces any flags already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}

/*
 * Rewrites a navigation intent to open the chat for a given conversation id, carrying over the
 * extras of an earlier intent.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * 聊天意图重写
 *
 */
public final class ChatIntentRewriter implements IntentRewriter {

    final String conversationId;
    final Intent originalIntent;

    public ChatIntentRewriter(String conversationId, Intent originalIntent) {
        this.conversationId = conversationId;
        this.originalIntent = originalIntent;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        intent.putExtra("to_page", "to_chat");
        intent.putExtra("conversation_id", conversationId);
        if (originalIntent != null && originalIntent.getExtras() != null) {
            // Copied after the two fixed extras, so an original extra with the same key replaces
            // them.
            intent.putExtras(originalIntent.getExtras());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}

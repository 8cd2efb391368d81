package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.im.Conversation;

/** What the search in a chat's messages opens with: the chat and the person searching. */
public class ConversationSearchParams implements IntentRewriter {
    private final Conversation conversation;
    private final long uid;

    public ConversationSearchParams(Conversation conversation, long uid) {
        this.conversation = conversation;
        this.uid = uid;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        intent.putExtra("conversation", conversation);
        intent.putExtra("uid", uid);
        return intent;
    }
}

package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

/**
 * Whether a conversation belongs to an exclusive (realm) org: no org of this program is one.
 */
public final class ConversationLoader {
    private ConversationLoader() {
    }

    @SuppressWarnings("unchecked")
    public static void load(Conversation conversation, Callback callback) {
        callback.onSuccess(false);
    }
}

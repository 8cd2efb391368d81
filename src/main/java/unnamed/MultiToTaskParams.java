package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * One message of a forward to several chats, and the one chat it goes to.
 */
public class MultiToTaskParams extends TaskParams {
    /** The message forwarded. */
    public Message message;
    /** The chat it goes to. */
    public Conversation target;
    /** The id of that chat. */
    public String targetId;

    /** A message and the id of the chat it goes to. */
    @Override
    public boolean isValid() {
        return message != null && !TextUtils.isEmpty(targetId);
    }
}

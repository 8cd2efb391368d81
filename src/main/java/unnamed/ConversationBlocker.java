package unnamed;

import android.content.Context;

import com.alibaba.wukong.im.Conversation;

/**
 * Stops a tap on a chat of the list before it opens, where the chat may not be opened from the list.
 */
public class ConversationBlocker {

    /**
     * True when the tap is taken here (the chat does not open). No file names a chat that the list
     * may not open, and the messaging server marks none, so every tap goes on.
     */
    public static boolean interceptClick(Context context, Conversation conversation) {
        return false;
    }
}

/*
 * Creates the chat menu as a ChatMoreMenu for the given activity and conversation id.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.menu.IChatMenu;

public final class ChatMenuFactory {

    public static IChatMenu createChatMenu(Activity activity, long conversationId) {
        return new ChatMoreMenu(activity, conversationId);
    }
}

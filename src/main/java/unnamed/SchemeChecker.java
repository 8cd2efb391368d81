package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Conversation;

/**
 * Whether a command's scheme may run in a chat: not without a url or without the chat it is run in.
 */
public final class SchemeChecker {
    public boolean shouldBlock(String schemeUrl, Conversation conversation) {
        return TextUtils.isEmpty(schemeUrl) || conversation == null;
    }
}

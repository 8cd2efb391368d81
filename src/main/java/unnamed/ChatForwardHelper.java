package unnamed;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.wukong.im.Message;

/**
 * Keeps a chat message among the person's favourites. The favourites module is in no file, so the
 * request is logged.
 */
public final class ChatForwardHelper {
    private ChatForwardHelper() {
    }

    public static void openForward(DingtalkBaseActivity activity, Message message) {
        AppLogger.log("ChatForwardHelper", "ChatForwardHelper", "openForward: not wired to a screen of this program, mid=" + message.messageId());
    }
}

/*
 * Handles the emotion link. With a current conversation, it reads the type query value and posts a
 * CustomMessageManager$3 task with the manager, conversation id and type to TaskDispatcher. The
 * path is consumed even when there is no conversation.
 */
package unnamed;

import android.net.Uri;

import com.alibaba.android.dingtalkim.chat.chatinput.CustomMessageManager;
import com.alibaba.android.dingtalkim.chat.chatinput.CustomMessageManager$3;
import com.alibaba.wukong.im.Conversation;

public final class EmotionHandler extends BaseUrlHandler {


    @Override
    protected boolean handleUri(Uri uri) {
        if ("/emotion".equals(uri.getPath())) {
            final Conversation conversation = params.conversation;
            if (conversation != null) {
                String type = getQueryParam(uri, "type");
                CustomMessageManager manager = CustomMessageManager.getInstance();
                String conversationId = conversation.conversationId();
                TaskDispatcher.getInstance().post(new CustomMessageManager$3(manager, conversationId, type));
            }
            return true;
        }
        return false;
    }
}

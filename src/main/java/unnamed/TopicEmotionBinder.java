package unnamed;

import com.alibaba.android.dingtalk.extension.api.ApiCallback;
import com.alibaba.wukong.im.Message;

/**
 * Binds the emotions shown under a topic message: the message, and the provider that names the people who reacted.
 */
public class TopicEmotionBinder {
    public Message message;
    public UserProvider userProvider;

    /** Gives the nick the host shows for a person of the message's conversation. */
    public interface UserProvider {
        void getUserNick(com.alibaba.dingtalk.im.openservice.model.Message message, String name, ApiCallback callback);
    }

    public static class EmotionViewHolder {
        public TopicEmotionBinder binder;
    }
}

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
        /** The emotion's animation, shown while it plays; the placeholder shows otherwise. */
        public com.airbnb.lottie.LottieAnimationView emotionView;
        public android.view.View placeholder;

        /** Whether the holder still shows a message and its view is on screen. */
        public boolean canShow() {
            return binder != null && binder.message != null && emotionView != null && emotionView.isAttachedToWindow();
        }
    }
}

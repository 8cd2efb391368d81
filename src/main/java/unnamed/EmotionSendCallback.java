package unnamed;

import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionReplyObject;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;

/**
 * Gets the message an emotion is being replied to, and keeps the emotion as waiting in the cache at the message's
 * emotion version, so the message shows it while the reply is on its way (text emotions by their id).
 */
public final class EmotionSendCallback extends EmptyApiEventListener<Object> {
    private final EmotionCache cache;
    private final GroupTopicEmotionReplyObject object;

    public EmotionSendCallback(EmotionCache cache, GroupTopicEmotionReplyObject object) {
        this.cache = cache;
        this.object = object;
    }

    @Override
    public void onDataReceived(Object data) {
        if (!(data instanceof Message) || cache == null || object == null) {
            return;
        }
        Message message = (Message) data;
        String name = object.emotionTypeV2 == 2 && object.textEmotion != null ? object.textEmotion.emotionId : object.mEmotionName;
        if (name == null) {
            return;
        }
        EmotionHolder holder = cache.cache.get(message.messageId());
        if (holder == null) {
            holder = new EmotionHolder();
            cache.cache.put(message.messageId(), holder);
        }
        if (holder.entries == null) {
            holder.entries = new ArrayList<>();
        }
        holder.entries.add(new EmotionHolder.EmotionEntry(name, EmotionCache.getEmotionVersion(message)));
    }
}

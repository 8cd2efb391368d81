/*
 * Records a successful emotion reply by appending an entry with the emotion's key and the returned
 * message's current version to EmotionCache's holder for that message, creating the holder and its
 * list when missing, then calls EmotionNotifier.notifyReply. Exceptions are only logged before
 * being passed to the superclass.
 */
package unnamed;

import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionReplyObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;

/**
 * 表情回复成功时的listener
 */
public final class EmotionReplyListener extends EmptyApiEventListener {
    final EmotionCache owner;
    final GroupTopicEmotionReplyObject object;

    public EmotionReplyListener(EmotionCache owner, GroupTopicEmotionReplyObject object) {
        this.owner = owner;
        this.object = object;
    }

    @Override
    public void onDataReceived(Object o) {
        super.onDataReceived(o);

        final String TAG = "EmotionReply";

        Message message = (Message) o;
        if (null == message) {
            Logger4.log(TAG, "EmotionCacheHelper.onEmotionReply.onDataReceived:null");
            return;
        }

        // 更新缓存
        long emotionVersion = EmotionCache.getEmotionVersion(message);
        EmotionHolder holder = owner.cache.get(message.messageId());
        if (null == holder) {
            holder = new EmotionHolder();
            owner.cache.put(message.messageId(), holder);
        }
        if (null == holder.entries) {
            holder.entries = new ArrayList<>();
        }

        // Keyed by emotionId for type 2 and by mEmotionName otherwise, the same rule
        // EmotionReplyFailListener uses to find the entry to remove; replying twice appends two
        // entries.
        if (object.emotionTypeV2 == 2) {
            // 新表情
            holder.entries.add(new EmotionHolder.EmotionEntry(object.textEmotion.emotionId, emotionVersion));
        } else {
            // 旧表情
            holder.entries.add(new EmotionHolder.EmotionEntry(object.mEmotionName, emotionVersion));
        }

        Logger4.log(TAG, "EmotionCacheHelper.onEmotionReply.onDataReceived:mid=", message.messageId(),
                ", version=", emotionVersion);
        EmotionNotifier.notifyReply(Doraemon.getContext());
    }


    @Override
    public void onException(String code, String reason) {
        final String TAG = "EmotionReply";
        Logger4.log(TAG, "EmotionCacheHelper.onEmotionReply.onException:code=" + code,
                ",reason=", reason);

        super.onException(code, reason);
    }
}

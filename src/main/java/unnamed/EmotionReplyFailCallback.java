package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionReplyObject;
import com.alibaba.wukong.im.Message;

/**
 * Gets the message whose emotion reply failed: the emotion waits no more in the cache, and the conversation, once
 * marked failed, is told through the "action_emotion_reply_fail" broadcast (its chat shows the failure and clears
 * the mark).
 */
public final class EmotionReplyFailCallback extends EmptyApiEventListener<Object> {
    private final EmotionCache cache;
    private final GroupTopicEmotionReplyObject object;

    public EmotionReplyFailCallback(EmotionCache cache, GroupTopicEmotionReplyObject object) {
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
        EmotionHolder holder = cache.cache.get(message.messageId());
        if (holder != null && holder.entries != null) {
            for (int i = holder.entries.size() - 1; i >= 0; i--) {
                EmotionHolder.EmotionEntry entry = holder.entries.get(i);
                if (entry != null && android.text.TextUtils.equals(entry.name, name)) {
                    holder.entries.remove(i);
                }
            }
        }
        if (object.mCid != null && cache.failedConversations.add(object.mCid)) {
            Intent intent = new Intent("action_emotion_reply_fail");
            intent.putExtra("cid", object.mCid);
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(intent);
        }
    }
}

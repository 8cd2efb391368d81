/*
 * Handles a failed emotion reply for one reply object. It removes that emotion's entries for the
 * returned message from EmotionCache when their stored version is not above the message's current
 * version. Only when at least one was removed and the message has a conversation does it record
 * that conversation as failed and send the local broadcast "action_emotion_reply_fail" carrying
 * its id.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionReplyObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.im.Message;

import java.util.Iterator;

/**
 * 表情回复失败时的listener
 */
public final class EmotionReplyFailListener extends EmptyApiEventListener {
    final EmotionCache owner;
    final GroupTopicEmotionReplyObject object;

    public EmotionReplyFailListener(EmotionCache owner, GroupTopicEmotionReplyObject object) {
        this.owner = owner;
        this.object = object;
    }

    @Override
    public void onDataReceived(Object o) {

        final String TAG = "EmotionReply";

        Message message = (Message)o;
        if (null == message) {
            return;
        }

        long emotionVersion = EmotionCache.getEmotionVersion(message);
        // Type 2 emotions are keyed by textEmotion.emotionId and others by mEmotionName, matching
        // how EmotionReplyListener stores them; any other key would leave the entry in place.
        String cid = object.mEmotionName;
        if (object.emotionTypeV2 == 2) {
            cid = object.textEmotion.emotionId;
        }

        int clearCount = 0;

        // 从缓存中删除版本不大于当前版本的同名表情, 空记录直接删除
        EmotionHolder holder = owner.cache.get(message.messageId());
        if (null != holder && !CollectionUtils3.isEmpty(holder.entries)) {

            for (Iterator<EmotionHolder.EmotionEntry> it = holder.entries.iterator(); it.hasNext(); ) {
                EmotionHolder.EmotionEntry entry = it.next();
                // Null entries are removed but, unlike in EmotionCache.onEmotionVersionUpdate, not
                // counted, so they alone never trigger the broadcast.
                if (null == entry) {
                    it.remove();
                    continue;
                }
                if (entry.count > emotionVersion || !TextUtils.equals(entry.name, cid)) {
                    continue;
                }

                clearCount += 1;
                it.remove();
            }
        }

        Logger4.log(TAG, "EmotionCacheHelper.onEmotionReplyFail.onDataReceived:cid=", object.mCid,
                ",mid=", object.mSourceMessageId,
                ",version=", emotionVersion,
                ",clearCount=", clearCount);

        // A repeated failure callback finds nothing left to remove, so clearCount stays 0 and no
        // second broadcast is sent.
        if (message.conversation() == null || clearCount <= 0) {
            return;
        }

        // 记录表情回复失败的会话
        String conversationId = message.conversation().conversationId();
        if (ImGrayUtil.isImEmotionReplyFailNoticeEnabled()) {
            Logger4.log(TAG, "EmotionCacheHelper.markEmotionFail:cid=", conversationId);
            if (!TextUtils.isEmpty(conversationId)) {
                owner.failedConversations.add(conversationId);
            }
        }

        // 发送表情回复失败的广播
        String targetCid = message.conversation().conversationId();
        Intent intent = new Intent("action_emotion_reply_fail");
        intent.putExtra("cid", targetCid);
        LocalBroadcastManager.getInstance(Doraemon.getContext()).sendBroadcast(intent);
    }
}

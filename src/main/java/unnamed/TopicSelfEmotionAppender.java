/*
 * Merges the current user's own emotion reactions into a message's topic interaction. It gathers
 * the user's emotion keys from reply history and the local reply list, removes the local recall
 * list, and (behind a switch) adds pending reactions. Each existing entry then gains or loses the
 * user's uid depending on whether its key is in that set, and entries left with no users are
 * removed. Each key is consumed by the first entry that matches it. Keys left over are appended as
 * new entries holding only this user.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkim.mgr.emotion.TextEmotionManager;
import com.alibaba.android.dingtalkim.topic.object.LocalEmotion;
import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;
import com.alibaba.android.dingtalkim.topic.object.TopicInteractionObject;
import com.alibaba.android.dingtalkim.topic.object.TopicSampleEmotionsObject;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class TopicSelfEmotionAppender {
    /**
     * Created eagerly; appendSelfInteraction is static and does not use it.
     */
    private static TopicSelfEmotionAppender instance = new TopicSelfEmotionAppender();

    public static TopicSelfEmotionAppender getInstance() {
        return instance;
    }

    public static TopicInteractionObject appendSelfInteraction(Message message, TopicInteractionObject interaction) {
        List<String> selfHis = TopicEmotionUtils.getRepliedEmotionNames(message);
        // LinkedHashSet removes duplicates and keeps insertion order, which sets the order of the
        // new entries appended at the end.
        LinkedHashSet<String> selfAll = new LinkedHashSet<>(selfHis);
        LocalEmotion local = LocalEmotionHelper.INSTANCE.getLocalEmotion(message);
        if (local != null) {
            if (local.getReplyList() != null) {
                selfAll.addAll(local.getReplyList());
            }
            // Recalls are removed after replies are added, so a key in both local lists, or in
            // history and the recall list, ends up absent.
            if (local.getRecallList() != null) {
                selfAll.removeAll(local.getRecallList());
            }
        }

        // Pending keys are added after the recall removal, so a pending key stays even if it is
        // also listed as recalled.
        if (ImGrayUtil.isImEmotionReplyFailNoticeEnabled()) {
            Set<String> pendingEmotions = EmotionCache.InstanceHolder.getInstance().getPendingCids(message);
            if (pendingEmotions != null && pendingEmotions.size() > 0) {
                Logger4.log("EmotionReply", new Object[]{"TopicSelfEmotionAppender.appendSelfInteraction from EmotionCacheHelper:cid=", message.conversation() == null ? null : message.conversation().conversationId(), ", mid=", message.messageId(), ", size=", pendingEmotions.size()});
                selfAll.addAll(pendingEmotions);
            }
        }

        // Returns the interaction as given, possibly null. Its entries are not scanned, so a uid
        // already listed in them stays.
        if (CollectionUtils3.isEmpty(selfAll)) {
            // 自己无贴表情,直接返回
            return interaction;
        }

        // A new interaction uses the message id as both the source message id and the topic id.
        if (interaction == null) {
            interaction = new TopicInteractionObject();
            interaction.mSourceMsgId = message.messageId();
            interaction.mTopicId = interaction.mSourceMsgId;
        }

        if (interaction.sampleEmotions == null) {
            interaction.sampleEmotions = new ArrayList<>();
        }

        long uid = UserEngineInterface.getInstance().getCurrentUid();
        Iterator<TopicSampleEmotionsObject> iterator = interaction.sampleEmotions.iterator();
        while (iterator.hasNext()) {
            TopicSampleEmotionsObject emotion = iterator.next();
            if (emotion == null) {
                // 删除空表情
                iterator.remove();
                continue;
            }

            if (emotion.uids == null) {
                emotion.uids = new ArrayList<>();
            }

            String key;
            // Type-2 entries match by their text emotion's id when it is present and by name
            // otherwise; all other entries match by name.
            if (emotion.emotionTypeV2 == 2) {
                if (emotion.textEmotion != null && !TextUtils.isEmpty(emotion.textEmotion.emotionId)) {
                    key = emotion.textEmotion.emotionId;
                } else {
                    key = emotion.name;
                }
            } else {
                key = emotion.name;
            }

            // Example: with keys {"A","B"}, entry A [7] becomes [uid, 7], entry C [uid] loses the
            // uid and is removed, and "B" is appended as a new entry. A second entry with key A
            // would lose the uid, because A is already consumed.
            if (selfAll.remove(key)) {
                // 自己贴了这个表情,检查列表里是否贴了
                if (!emotion.uids.contains(uid)) {
                    emotion.uids.add(0, uid);
                }
            } else {
                // 自己没贴这个表情,检查列表里是否贴了,贴了则删除
                emotion.uids.remove(Long.valueOf(uid));
            }

            if (CollectionUtils3.isEmpty(emotion.uids)) {
                // 删除空表情
                iterator.remove();
            }
        }

        // 自己的表情单独显示
        for (String self : selfAll) {
            // A key found as a text emotion becomes a type-2 entry with the fixed name "升级"; any
            // other key becomes its name. Each new entry has a count of 1 and only this user's
            // uid.
            TopicSampleEmotionsObject so = new TopicSampleEmotionsObject();
            TextEmotionObject textEmotion = TextEmotionManager.SingletonHolder.getInstance().findEmotionById(self);
            if (textEmotion != null) {
                so.textEmotion = TextEmotionObject.toIdl(textEmotion);
                so.emotionTypeV2 = 2;
                so.name = "升级";
            } else {
                so.name = self;
            }
            so.uids = new ArrayList<>(1);
            so.uids.add(uid);
            so.count = 1;
            interaction.sampleEmotions.add(so);
        }

        return interaction;
    }
}

/*
 * Keeps, per message id, the emotion replies sent locally with the emotion version each was sent
 * at, plus a set of conversation ids whose emotion reply failed. One instance exists, created
 * through InstanceHolder, and its constructor subscribes to private-extension changes so newer
 * versions prune entries the message already reflects. EmotionReplyListener adds entries,
 * EmotionReplyFailListener removes them and fills failedConversations, and getPendingCids reads
 * back those not yet behind the message. The three public methods return without acting while the
 * emotion reply fail notice switch is off.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.topic.object.LocalEmotion;
import com.alibaba.android.dingtalkim.topic.object.TopicPrivateInteractionObject;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageChangeListener;
import com.alibaba.wukong.im.MessageService;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class EmotionCache {
    /**
     * 本地回复过的表情;
     * key: messageId; v: 回复的表情及其版本
     */
    public final ConcurrentHashMap<Long, EmotionHolder> cache = new ConcurrentHashMap<>();

    /**
     * 存放表情回复失败的会话id
     */
    public final Set<String> failedConversations = Collections.synchronizedSet(new HashSet<>());

    /**
     * Private, so the only instance is InstanceHolder.INSTANCE, which also means the message
     * change listener is registered once.
     */
    private EmotionCache() {
        IMEngine.getIMService(MessageService.class).addMessageChangeListener(new MessageChangeListener() {
            @Override
            public void onPrivateExtensionChanged(List<Message> msgList) {
                if (CollectionUtils3.isEmpty(msgList)) {
                    return;
                }

                for (Message msg : msgList) {
                    if (null == msg) {
                        continue;
                    }
                    // Each message prunes only its own holder, using the larger of its remote and
                    // local versions.
                    onEmotionVersionUpdate(msg.messageId(), getEmotionVersion(msg));
                }
            }
        });
    }

    /**
     * Returns the larger of the version in the "interaction" private extension and the version of
     * the message's local emotion, each counted as 0 when absent; e.g. remote 5 and local 7 gives
     * 7.
     */
    static long getEmotionVersion(Message message) {
        long remoteVersion = 0;

        // 1.取私有扩展中的version
        String interactionData = message.privateExtension("interaction");
        if (!TextUtils.isEmpty(interactionData)) {
            TopicPrivateInteractionObject interactionObject = null;
            // A parse exception is printed and swallowed, so the local version alone decides the
            // result; a failed parse with local 3 gives 3.
            try {
                interactionObject = TopicEmotionUtils.parsePrivateInteraction(interactionData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != interactionObject) {
                remoteVersion = interactionObject.version;
            }
        }

        // 2.再取本地表情的version; 取两者version的最大值
        long localVersion = 0;
        LocalEmotion localEmotion = LocalEmotionHelper.getLocalEmotion(message);
        if (null != localEmotion) {
            localVersion = localEmotion.getVersion();
        }

        long maxVersion = Math.max(remoteVersion, localVersion);
        final String TAG = "EmotionReply";
        Logger4.log(TAG, "EmotionCacheHelper.getEmotionVersion:remoteVersion=", remoteVersion,
                ",localVersion=", localVersion);
        return maxVersion;
    }

    /**
     * 当收到私有扩展变化的时候, 把缓存中版本不大于该版本的都清理掉.
     */
    public void onEmotionVersionUpdate(long messageId, long emotionVersion) {
        final String TAG = "EmotionReply";

        // 灰度关闭, 直接返回, 不做任何处理
        if (!ImGrayUtil.isImEmotionReplyFailNoticeEnabled()) {
            return;
        }

        // Drops every entry whose stored version (count) is not above the new version, and any
        // null entry, counting both; with version 4, entries at 3 and 4 go and one at 5 stays.
        EmotionHolder holder = cache.get(messageId);
        if (null == holder) {
            return;
        }

        int clearCount = 0;
        if (!CollectionUtils3.isEmpty(holder.entries)) {
            for (Iterator<EmotionHolder.EmotionEntry> it = holder.entries.iterator(); it.hasNext(); ) {
                EmotionHolder.EmotionEntry entry = it.next();

                // entry 为空时remove掉, 也计数1
                if (null != entry && entry.count > emotionVersion) {
                    continue;
                }

                it.remove();
                clearCount += 1;
            }
        }

        Logger4.log(TAG, "EmotionCacheHelper.onEmotionVersionUpdate:,version=", emotionVersion,
                ",clearCount=", clearCount);
    }

    /**
     * 根据mid, 获取版本不低于当前版本的已回复表情
     */
    public Set<String> getPendingCids(Message message) {
        // 灰度关闭, 直接返回, 不做任何处理
        if (!ImGrayUtil.isImEmotionReplyFailNoticeEnabled()) {
            return null;
        }

        if (null == message) {
            return null;
        }

        // Collects the names of entries whose stored version is at least the message's current
        // version; with version 4, entries at 4 and 5 are returned and one at 3 is skipped. Null
        // comes back when the switch is off, the message is null, there is no holder or its list
        // is empty, while an empty set means every entry was older.
        EmotionHolder holder = cache.get(message.messageId());
        if (null == holder) {
            return null;
        }

        if (!CollectionUtils3.isEmpty(holder.entries)) {
            long emotionVersion = getEmotionVersion(message);

            Set<String> cids = new HashSet<>();
            for (EmotionHolder.EmotionEntry entry : holder.entries) {
                if (null == entry || entry.count < emotionVersion) {
                    continue;
                }
                cids.add(entry.name);
            }

            return cids;
        }

        return null;
    }

    /**
     * 清理该会话之前存储的表情回复失败记录
     */
    public void resetEmotionFail(String cid) {
        final String TAG = "EmotionReply";

        // 灰度关闭, 直接返回, 不做任何处理
        if (!ImGrayUtil.isImEmotionReplyFailNoticeEnabled()) {
            return;
        }

        // The call is logged even for a blank id, which then changes nothing.
        Logger4.log(TAG, "EmotionCacheHelper.resetEmotionFail:cid=", cid);
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        failedConversations.remove(cid);
    }

    /**
     * Class-holder idiom: INSTANCE is built when getInstance first loads this nested class, and
     * JVM class initialization runs that only once.
     */
    public static final class InstanceHolder {
        private static final EmotionCache INSTANCE = new EmotionCache();

        private InstanceHolder() {
        }

        public static EmotionCache getInstance() {
            return INSTANCE;
        }
    }
}

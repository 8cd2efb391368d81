/*
 * Helpers for emotion replies on topic messages. They parse the JSON extensions of a message, such
 * as tipValue and the private "interaction", into objects. From the parsed replies they derive the
 * list of emotions the user has replied with, optionally merged with local reply and recall lists
 * and pending sends. replyTopicEmotion and replyTextEmotion use that list to toggle: an emotion
 * already present is recalled, otherwise it is sent as a reply through the emotion reply service.
 * getTopicId applies source checks before reading the topic id from the extensions.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.topic.object.EmotionTypeObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionRecallObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionReplyObject;
import com.alibaba.android.dingtalkim.topic.object.LocalEmotion;
import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;
import com.alibaba.android.dingtalkim.topic.object.TipValueObject;
import com.alibaba.android.dingtalkim.topic.object.TopicInteractionObject;
import com.alibaba.android.dingtalkim.topic.object.TopicPrivateInteractionObject;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 表情话题评论工具
 */
public final class TopicEmotionUtils {


    /**
     * 是否为普通会话（非话题会话）
     *
     * @param conv
     * @return
     */
    public static boolean isNotTopicConversation(Conversation conv) {
        return !ConversationUtils.isTopicConversation(conv);

    }

    /**
     * 解析tipValue
     *
     * @param tipValue
     * @return
     */
    public static TipValueObject parseTipValue(String tipValue) {
        // Null or empty input gives null. Text that is not valid JSON makes JSON.parseObject throw
        // out of this method, while a bad nested textEmotion is only dropped.
        if (TextUtils.isEmpty(tipValue)) {
            return null;
        }
        TipValueObject tipValueObject = new TipValueObject();
        JSONObject jsonObject = JSON.parseObject(tipValue);
        String textEmotionJson = jsonObject.getString("textEmotion");
        String emotionName = jsonObject.getString("emotionName");
        // getIntValue gives 0 when the key is missing.
        tipValueObject.emotionTypeV2 = jsonObject.getIntValue("emotionTypeV2");
        if (!TextUtils.isEmpty(emotionName)) {
            tipValueObject.emotionName = emotionName;
        }
        if (!TextUtils.isEmpty(textEmotionJson)) {
            // textEmotion holds a JSON string that is parsed a second time. A parse failure is
            // swallowed, so the object is still returned without textEmotion.
            try {
                tipValueObject.textEmotion = JSONObject.parseObject(textEmotionJson, TextEmotionObject.class);
            } catch (Exception e) {
            }
        }
        return tipValueObject;
    }

    /**
     * 解析interaction Message.privateExtension("interaction")
     *
     * @param interactionValue
     * @return
     */
    public static TopicPrivateInteractionObject parsePrivateInteraction(String interactionValue) {
        // Null or empty input gives null. Both lists are created before parsing, so callers get
        // empty lists rather than null when the keys are missing.
        if (TextUtils.isEmpty(interactionValue)) {
            return null;
        }
        TopicPrivateInteractionObject privateInteraction = new TopicPrivateInteractionObject();
        privateInteraction.mRepliedEmotionNames = new ArrayList<String>();
        privateInteraction.mRepliedEmotions = new ArrayList<EmotionTypeObject>();

        JSONObject jsonObject = JSON.parseObject(interactionValue);

        if (jsonObject.get("emotions") != null) {
            JSONArray emotionArray = jsonObject.getJSONArray("emotions");
            if (emotionArray != null && emotionArray.size() > 0) {
                for (int i = 0; i < emotionArray.size(); ++i) {
                    try {
                        // Each array element must itself be a JSON string that is parsed again. A
                        // non-string element fails the cast, the exception is caught, and only
                        // that element is skipped.
                        EmotionTypeObject emotionType = JSONObject.parseObject((String) emotionArray.get(i), EmotionTypeObject.class);
                        if (null != emotionType) {
                            privateInteraction.mRepliedEmotions.add(emotionType);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        if (jsonObject.get("emotionNames") != null) {
            JSONArray emotionArray = jsonObject.getJSONArray("emotionNames");
            if (emotionArray != null && emotionArray.size() > 0) {
                for (int i = 0; i < emotionArray.size(); ++i) {
                    try {
                        // Non-string entries fail the cast and are skipped, and null entries are
                        // dropped.
                        String emotionName = (String) emotionArray.get(i);
                        if (null != emotionName) {
                            privateInteraction.mRepliedEmotionNames.add(emotionName);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        if (jsonObject.get("version") != null) {
            // The version is read as a string and parsed, with 0 as the fallback. If the key is
            // missing, the field keeps its default.
            privateInteraction.version = NumberUtils.parseLong(jsonObject.getString("version"), 0L);
        }

        return privateInteraction;
    }

    /**
     * 获取消息的emotionNames，优先解析 emotions 列表，为空时取 emotionNames
     *
     * @param message
     * @return
     */
    public static List<String> getRepliedEmotionNames(Message message) {
        // Returns an immutable empty list for a null message or a missing private "interaction",
        // so callers must not add to the result.
        if (message == null) {
            return Collections.emptyList();
        }
        TopicPrivateInteractionObject privateInteraction = parsePrivateInteraction(message.privateExtension(
            "interaction"));

        if (privateInteraction != null) {
            List<String> repliedEmotionNames = new ArrayList<String>();
            // The structured emotions list wins whenever it is non-empty. The plain emotionNames
            // list is used only when emotions is empty.
            if (!ListUtils2.isEmpty(privateInteraction.mRepliedEmotions)) {
                for (EmotionTypeObject mRepliedEmotion : privateInteraction.mRepliedEmotions) {
                    // Type below 2 gives emotionName as it is, which may be null. Type 2 gives
                    // textEmotion.emotionId, and is skipped when that is missing. Types above 2
                    // give the literal "升级". Example: [{type 0, name "赞"}, {type 2, emotionId
                    // "x"}, {type 3}] becomes ["赞", "x", "升级"].
                    if (!(mRepliedEmotion.emotionTypeV2 < 2)) {
                        if (mRepliedEmotion.emotionTypeV2 == 2) {
                            if (mRepliedEmotion.textEmotion != null
                                && !TextUtils.isEmpty(mRepliedEmotion.textEmotion.emotionId)) {
                                repliedEmotionNames.add(mRepliedEmotion.textEmotion.emotionId);
                            }
                        } else {
                            repliedEmotionNames.add("升级");
                        }
                    } else {
                        repliedEmotionNames.add(mRepliedEmotion.emotionName);
                    }
                }
            } else {
                if (privateInteraction.mRepliedEmotionNames != null) {
                    // Returns the list built by parsePrivateInteraction for this call, so changing
                    // it affects nothing else.
                    repliedEmotionNames = privateInteraction.mRepliedEmotionNames;
                }
            }
            return repliedEmotionNames;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * 读取消息表情回复列表，与含有待发送的表情
     * @param message
     * @return
     */
    private static List<String> getMergedRepliedEmotions(Message message) {
        if (message == null) {
            return Collections.emptyList();
        }

        // The LinkedHashSet removes duplicates and keeps the order in which entries are first
        // seen.
        List<String> allEmotions = getRepliedEmotionNames(message);
        Set<String> allEmotionSet = new LinkedHashSet<String>(allEmotions);

        // 合并消息的本地表情回复，以此表为准.
        LocalEmotion localEmotionItem = LocalEmotionHelper.INSTANCE.getLocalEmotion(message);
        // Local lists take precedence: local replies are added and then local recalls are removed.
        // Example: server ["a","b"], local reply ["c"], local recall ["a"] gives ["b","c"].
        if (localEmotionItem != null) {
            if (localEmotionItem.getReplyList() != null) {
                allEmotionSet.addAll(localEmotionItem.getReplyList());
            }
            if (localEmotionItem.getRecallList() != null) {
                allEmotionSet.removeAll(localEmotionItem.getRecallList());
            }
        }

        // 合并表情待发送列表
        if (ImGrayUtil.isImEmotionReplyFailNoticeEnabled()) {
            // Pending ids are added after the recalls are removed, so a pending emotion is listed
            // even if it is also in the local recall list. Example: pending ["a"] turns the result
            // above into ["b","c","a"].
            Set<String> pendingIds = EmotionCache.InstanceHolder.getInstance().getPendingCids(message);
            if (pendingIds != null && pendingIds.size() > 0) {
                allEmotionSet.addAll(pendingIds);
            }
        }

        // Returns a new mutable list in the set's order.
        return new ArrayList<String>(allEmotionSet);
    }



    /**
     * 获取话题表情回复专用interaction
     *
     * @param message
     * @return
     */
    public static TopicInteractionObject getTopicInteraction(Message message) {
        // Reads the public "interaction" extension, which is not the private one used by
        // getRepliedEmotionNames. A parse failure is logged and gives null.
        TopicInteractionObject object = null;
        if (message == null) {
            return null;
        }
        String json = message.extension("interaction");
        if (!TextUtils.isEmpty(json)) {
            try {
                object = FastJsonUtils.parseAs(
                    json, TopicInteractionObject.class);
            } catch (Exception e) {
                AppLogger.log("im", "GroupTopicUtils",
                    StringUtils2.concat(new String[]{
                        "getTopicInteractionObject json parse exception ", e.getMessage()}));
            }
        }
        return object;
    }


    /**
     * 判断消息是否带有话题interaction
     *
     * @param message
     * @return
     */
    public static boolean hasInteraction(Message message) {
        if (message == null) {
            return false;
        }

        String json = message.extension("interaction");
        // Only a null extension counts as absent. An empty string counts as present here, while
        // getTopicInteraction treats it as having no data.
        return json != null;
    }

    /**
     * 获取消息关联的TopicId
     *
     * @param message
     * @return
     */
    public static long getTopicId(Message message) {
        if (message == null) {
            return 0L;
        }
        // 0 means no topic: it is returned for a null message, for a message from another source,
        // and when no id is found.
        long topicId = 0L;
        String topicSourceCid = message.extension("topicSourceCid");
        // Returns 0 when topicSourceCid names a conversation other than this message's own. All
        // three conditions must hold, so a message with no conversation skips this check.
        if (!TextUtils.isEmpty(topicSourceCid)
                && message.conversation() != null
                && !TextUtils.equals(topicSourceCid, message.conversation().conversationId())) {
            return topicId;
        }

        // A non-topic message that points to another source message gives 0. Example:
        // topicSourceMsgId "42" on message 7 returns 0. A missing or unparsable id parses to 0 and
        // lets the message through.
        if (!MessageUtils.isTopicMessage(message)) {
            long sourceMessageId = NumberUtils.parseLong(message.extension("topicSourceMsgId"), 0L);
            if (sourceMessageId > 0 && sourceMessageId != message.messageId()) {
                return topicId;
            }
        }

        topicId = NumberUtils.parseLong(message.extension("topicId"), 0L);

        // The topicId extension wins. The interaction object is parsed only as a fallback when
        // that extension is missing or 0.
        if (0L == topicId) {
            TopicInteractionObject interaction = getTopicInteraction(message);
            if (interaction != null) {
                topicId = interaction.mTopicId;
            }
        }

        return topicId;
    }

    /**
     * 话题对某表情进行回复
     *
     * @param message
     * @param emotionName
     */
    public static void replyTopicEmotion(Message message, String emotionName) {
        // A null message or an empty emotion name does nothing, and the listener is never called.
        if (message == null || TextUtils.isEmpty(emotionName)) {
            return;
        }

        // The same listener serves both reply and recall. Failures are shown to the user and
        // logged, and success and progress are ignored.
        ApiEventListener<Void> apiEventListener = new ApiEventListener<Void>() {
            @Override
            public void onException(String code, String reason) {
                ActivityUtils2.showError(code, reason);
                AppLogger.log("im", null, StringUtils2.concat(new String[]{
                    "replyTopicEmotion failed, code=", code, ", reason=", reason}));
            }

            @Override
            public void onDataReceived(Void data) {
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        };

        // 获取消息的表情回复列表
        List<String> emotions = ImGrayUtil.isImEmotionReplyFailNoticeEnabled()?
            getMergedRepliedEmotions(message) : getRepliedEmotionNames(message);

        // When ConversationChecker reports the conversation as intercepted, nothing is sent.
        if (ConversationChecker.isInterceptedBy(message.conversation(), null)) {
            return;
        }

        // Toggles the emotion. Example: if the list is ["赞"] and emotionName is "赞", it is
        // recalled; with an empty list, it is replied.
        if (emotions.contains(emotionName)) {
            // 如果存在，表示去掉此 emotion
            sendEmotionRecall(message, emotionName, apiEventListener);
        } else {
            // 否则，回复此 emotion
            sendEmotionReply2(message, emotionName, apiEventListener);
        }
    }

    /**
     * 话题对某表情进行回复
     *
     * @param message
     * @param textEmotionObject
     */
    public static void replyTextEmotion(Message message, TextEmotionObject textEmotionObject) {
        if (message == null || textEmotionObject == null) {
            return;
        }

        ApiEventListener<Void> apiEventListener = new ApiEventListener<Void>() {
            @Override
            public void onException(String code, String reason) {
                ActivityUtils2.showError(code, reason);
                AppLogger.log("im", null, StringUtils2.concat(new String[]{
                    "replyTextEmotion failed, code=", code, ", reason=", reason}));
            }

            @Override
            public void onDataReceived(Void data) {
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        };

        // 获取消息的表情回复列表
        List<String> emotions = ImGrayUtil.isImEmotionReplyFailNoticeEnabled()?
            getMergedRepliedEmotions(message) : getRepliedEmotionNames(message);

        if (ConversationChecker.isInterceptedBy(message.conversation(), null)) {
            return;
        }

        // 发送前清除面板用的背景信息
        textEmotionObject.backgroundMediaIdForPanel = null;

        // Text emotions are matched by emotionId, the same value getRepliedEmotionNames produces
        // for type-2 entries.
        if (emotions.contains(textEmotionObject.emotionId)) {
            // 如果存在，表示去掉此 emotion
            sendTextEmotionRecall(message, textEmotionObject, apiEventListener);
        } else {
            // 否则，回复此 emotion
            sendTextEmotionReply(message, textEmotionObject, apiEventListener);
        }
    }

    /**
     * 判断此消息是否已经点赞
     *
     * @param message
     * @return
     */
    public static boolean isLiked(Message message) {
        if (message == null) {
            return false;
        }

        // Uses the same list as the toggle in replyTopicEmotion, so calling replyTopicEmotion with
        // "赞" flips the result of this method.
        List<String> emotions = ImGrayUtil.isImEmotionReplyFailNoticeEnabled()?
            getMergedRepliedEmotions(message) : getRepliedEmotionNames(message);
        // Liked means the literal emotion name "赞" is in the list.
        return emotions.contains("赞");
    }

    /**
     * 发送表情回复
     *
     * @param message
     * @param emotionName
     * @param listener
     */
    public static void sendEmotionReply2(Message message, String emotionName,
                                        ApiEventListener<Void> listener) {
        if (message == null) {
            return;
        }

        // The cid is set only when the message has a conversation, and is left unset otherwise.
        Conversation conversation = message.conversation();
        GroupTopicEmotionReplyObject replyObject = new GroupTopicEmotionReplyObject();
        replyObject.mEmotionName = emotionName;
        replyObject.mSourceMessageId = message.messageId();
        replyObject.mSourceSenderId = message.senderId();
        if (conversation != null) {
            replyObject.mCid = conversation.conversationId();
        }

        ImServiceProvider.getInstance().getEmotionReplyService().sendEmotionReply(replyObject, listener);

        // The click event is uploaded as soon as the request is handed off, whatever the listener
        // later receives.
        ImUtUtils.uploadClickPropsWithSpm(conversation, "extend_addmine_click",
            "extend_addmine_click", null);
    }

    /**
     * 发送文字表情回复
     *
     * @param message
     * @param textEmotionObject
     * @param listener
     */
    private static void sendTextEmotionReply(Message message, TextEmotionObject textEmotionObject,
                                            ApiEventListener<Void> listener) {
        if (message == null || textEmotionObject == null) {
            return;
        }

        Conversation conversation = message.conversation();
        GroupTopicEmotionReplyObject replyObject = new GroupTopicEmotionReplyObject();
        // Text emotions are sent with the literal name "升级", emotionTypeV2 2 and the full text
        // emotion object.
        replyObject.mEmotionName = "升级";
        replyObject.mSourceMessageId = message.messageId();
        replyObject.mSourceSenderId = message.senderId();
        replyObject.emotionTypeV2 = 2;
        replyObject.textEmotion = textEmotionObject;
        if (conversation != null) {
            replyObject.mCid = conversation.conversationId();
        }

        ImServiceProvider.getInstance().getEmotionReplyService().sendEmotionReply(replyObject, listener);

        ImUtUtils.uploadClickPropsWithSpm(conversation, "extend_addmine_click",
            "extend_addmine_click", null);
    }

    /**
     * 撤回表情回复
     *
     * @param message
     * @param emotionName
     * @param listener
     */
    public static void sendEmotionRecall(Message message, String emotionName,
                                        ApiEventListener<Void> listener) {
        // Builds the same fields as sendEmotionReply2 but calls recallEmotionReply and uploads no
        // click event.
        if (message == null) {
            return;
        }

        Conversation conversation = message.conversation();
        GroupTopicEmotionRecallObject recallObject = new GroupTopicEmotionRecallObject();
        recallObject.mEmotionName = emotionName;
        recallObject.mSourceMessageId = message.messageId();
        recallObject.mSourceSenderId = message.senderId();
        if (conversation != null) {
            recallObject.mCid = conversation.conversationId();
        }

        ImServiceProvider.getInstance().getEmotionReplyService().recallEmotionReply(recallObject, listener);
    }

    /**
     * 撤回文字表情回复
     *
     * @param message
     * @param textEmotionObject
     * @param listener
     */
    private static void sendTextEmotionRecall(Message message, TextEmotionObject textEmotionObject,
                                             ApiEventListener<Void> listener) {
        if (message == null || textEmotionObject == null) {
            return;
        }

        Conversation conversation = message.conversation();
        GroupTopicEmotionRecallObject recallObject = new GroupTopicEmotionRecallObject();
        // Uses the same literal name and type 2 as sendTextEmotionReply, so the recall request has
        // the same shape as the reply.
        recallObject.mEmotionName = "升级";
        recallObject.mSourceMessageId = message.messageId();
        recallObject.mSourceSenderId = message.senderId();
        recallObject.emotionTypeV2 = 2;
        recallObject.textEmotion = textEmotionObject;
        if (conversation != null) {
            recallObject.mCid = conversation.conversationId();
        }

        ImServiceProvider.getInstance().getEmotionReplyService().recallEmotionReply(recallObject, listener);
    }
}

// Stands in for the server's group topic service (GroupConvTopicService): the IDL calls that ServiceLocator3
// sends as "/r/GroupConvTopicService/<method>" and "/r/GroupConvTopicOptService/<method>" are answered from the
// messages ImServer keeps: a topic (a message of a group and the emotions replied to it) is looked up for a
// member, and emotions are replied to its message or taken back, each change raising the message's emotion
// version. A message the person can't see is not found (404). The topics' reply threads, emotion pages and
// repeat counts are kept by no part of the program: those calls are not answered (404).
package com.alibaba.wukong.server;

import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionRecallRequest;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionRecallResponse;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionReplyRequest;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionReplyResponse;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicModel;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicQueryRequest;
import com.alibaba.android.dingtalkim.topic.model.TextEmotion;
import com.alibaba.android.dingtalkim.topic.object.EmotionTypeObject;
import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;
import com.alibaba.android.dingtalkim.topic.service.GroupConvTopicOptService;
import com.alibaba.android.dingtalkim.topic.service.GroupConvTopicService;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

public final class GroupTopicServer {
    private static final GroupTopicServer INSTANCE = new GroupTopicServer();

    /** Plugs the service into the long-connection server. */
    public static void plugIn(LwpServer server) {
        UserServer.serve(server, GroupConvTopicService.class, INSTANCE);
        UserServer.serve(server, GroupConvTopicOptService.class, INSTANCE);
    }

    public void getTopic(GroupConvTopicQueryRequest request, RequestHandler<GroupConvTopicModel> handler) {
        long me = AuthService.getInstance().getOpenId();
        try {
            ImServer.Msg m = ImServer.get().findMessage(me, request.sourceMessageId == null ? 0L : request.sourceMessageId);
            GroupConvTopicModel topic = new GroupConvTopicModel();
            topic.topicId = request.topicId;
            topic.messageId = m.mid;
            topic.contentType = m.type;
            topic.createAt = m.createdAt;
            int count = 0;
            for (java.util.Map<String, String> mine : m.emotions.values()) {
                count += mine.size();
            }
            topic.emotionCount = count;
            topic.hasMyEmotion = m.emotions.get(me) != null && !m.emotions.get(me).isEmpty();
            handler.onSuccess(topic);
        } catch (ImServer.Refused e) {
            handler.caught(new ResultError(e.code, e.getMessage()), null);
        }
    }

    public void emotionReply(GroupConvTopicEmotionReplyRequest request, RequestHandler<Void> handler) {
        try {
            reply(request.cid, request.sourceMessageId, request.emotionTypeV2, request.emotionName, request.textEmotion, false);
            handler.onSuccess(null);
        } catch (ImServer.Refused e) {
            handler.caught(new ResultError(e.code, e.getMessage()), null);
        }
    }

    public void emotionReplyV2(GroupConvTopicEmotionReplyRequest request, RequestHandler<GroupConvTopicEmotionReplyResponse> handler) {
        try {
            GroupConvTopicEmotionReplyResponse response = new GroupConvTopicEmotionReplyResponse();
            response.version = reply(request.cid, request.sourceMessageId, request.emotionTypeV2, request.emotionName, request.textEmotion, false);
            handler.onSuccess(response);
        } catch (ImServer.Refused e) {
            handler.caught(new ResultError(e.code, e.getMessage()), null);
        }
    }

    public void emotionRecall(GroupConvTopicEmotionRecallRequest request, RequestHandler<Void> handler) {
        try {
            reply(null, request.sourceMessageId, request.emotionTypeV2, request.emotionName, request.textEmotion, true);
            handler.onSuccess(null);
        } catch (ImServer.Refused e) {
            handler.caught(new ResultError(e.code, e.getMessage()), null);
        }
    }

    public void emotionRecallV2(GroupConvTopicEmotionRecallRequest request, RequestHandler<GroupConvTopicEmotionRecallResponse> handler) {
        try {
            GroupConvTopicEmotionRecallResponse response = new GroupConvTopicEmotionRecallResponse();
            response.version = reply(null, request.sourceMessageId, request.emotionTypeV2, request.emotionName, request.textEmotion, true);
            handler.onSuccess(response);
        } catch (ImServer.Refused e) {
            handler.caught(new ResultError(e.code, e.getMessage()), null);
        }
    }

    /** Replies the emotion (or takes it back) as the signed-in person; answers the message's new emotion version. */
    private static long reply(String cid, Long mid, Integer type, String name, TextEmotion text, boolean recall) throws ImServer.Refused {
        long me = AuthService.getInstance().getOpenId();
        ImServer.Msg m = ImServer.get().findMessage(me, mid == null ? 0L : mid);
        if (cid != null && !cid.equals(m.cid)) {
            throw new ImServer.Refused("404", "no such message");
        }
        EmotionTypeObject emotion = new EmotionTypeObject();
        emotion.emotionTypeV2 = type == null ? 0 : type;
        emotion.emotionName = name;
        emotion.textEmotion = text == null ? null : TextEmotionObject.fromIdl(text);
        // a text emotion is told apart by its id, the others by their name
        String key = emotion.emotionTypeV2 == 2 && text != null ? text.emotionId : name;
        return ImServer.get().replyEmotion(me, m.cid, m.mid, key, unnamed.FastJsonUtils.toJsonString(emotion), recall).emotionVersion;
    }
}

package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.conversation.ConversationServiceImpl;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.server.ImServer;
import com.alibaba.android.dingtalkim.topic.object.EmotionTypeObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionRecallObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionReplyObject;
import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;

/** Hands out the chat module's services. */
public class ImServiceProvider {
    private static final ImServiceProvider INSTANCE = new ImServiceProvider();
    private final GroupService groupService = new GroupService();
    private final GroupManager groupManager = new GroupManager();
    private final com.alibaba.android.dingtalkim.chat.toolbar.api.IToolbarApi toolbarService = new com.alibaba.android.dingtalkim.chat.toolbar.api.ToolbarApi();

    public static ImServiceProvider getInstance() {
        return INSTANCE;
    }

    public GroupService getGroupService() {
        return groupService;
    }

    public GroupManager getGroupManager() {
        return groupManager;
    }

    public com.alibaba.android.dingtalkim.chat.toolbar.api.IToolbarApi getToolbarService() {
        return toolbarService;
    }

    public MessageApi getMessageApi() {
        return messageApi;
    }

    public MessageApi getSmsService() {
        return messageApi;
    }

    public MessageApi getMessageService() {
        return messageApi;
    }

    private final MessageApi messageApi = new MessageApi();

    /** Messages the server also sends by SMS, to a receiver who does not use the program. */
    public static class MessageApi {
        public void sendMessageBySms(final long receiverUid, final long mid, final ApiEventListener listener) {
            ConversationServiceImpl.call(ConversationServiceImpl.<Void>toCallback(listener), new ConversationServiceImpl.Call<Void>() {
                @Override
                public Void run(long me) throws ImServer.Refused {
                    ImServer.get().sendBySms(me, receiverUid, mid);
                    return null;
                }
            });
        }

        /**
         * The message templates (JSON) the sender of the message mid gave for its links; the template ids asked for
         * choose nothing here (the sender gives one set). The answer waits no longer than the timeout (ms): the
         * server is in process.
         */
        public void getCustomMessage(final String cid, final String mid, java.util.List<String> templateIds, int timeout,
                final ApiEventListener listener) {
            ConversationServiceImpl.call(ConversationServiceImpl.<String>toCallback(listener), new ConversationServiceImpl.Call<String>() {
                @Override
                public String run(long me) throws ImServer.Refused {
                    return ImServer.get().customMessage(me, cid, NumberUtils.parseLong(mid, 0L));
                }
            });
        }
    }

    public EmotionReplyService getEmotionReplyService() {
        return emotionReplyService;
    }

    private final EmotionReplyService emotionReplyService = new EmotionReplyService();

    /** The emotions people reply to messages, kept by the server; each change reaches the message's hearers. */
    public static class EmotionReplyService {

        public void sendEmotionReply(GroupTopicEmotionReplyObject o, ApiEventListener<Void> listener) {
            reply(o.mCid, o.mSourceMessageId, o.emotionTypeV2, o.mEmotionName, o.textEmotion, false, listener);
        }

        public void recallEmotionReply(GroupTopicEmotionRecallObject o, ApiEventListener<Void> listener) {
            reply(o.mCid, o.mSourceMessageId, o.emotionTypeV2, o.mEmotionName, o.textEmotion, true, listener);
        }

        private static void reply(final String cid, final long mid, int type, String name, TextEmotionObject text,
                                  final boolean recall, final ApiEventListener<Void> listener) {
            final EmotionTypeObject emotion = new EmotionTypeObject();
            emotion.emotionTypeV2 = type;
            emotion.emotionName = name;
            emotion.textEmotion = text;
            // a text emotion is told apart by its id, the others by their name
            final String key = type == 2 && text != null ? text.emotionId : name;
            ConversationServiceImpl.call(new Callback<Message>() {
                @Override
                public void onSuccess(Message message) {
                    MessageService.notifyPrivateExtensionChanged(java.util.Collections.singletonList(message));
                    listener.onDataReceived(null);
                }

                @Override
                public void onException(String code, String reason) {
                    listener.onException(code, reason);
                }

                @Override
                public void onProgress(Message data, int progress) {
                }
            }, new ConversationServiceImpl.Call<Message>() {
                @Override
                public Message run(long me) throws ImServer.Refused {
                    ImServer.Msg m = ImServer.get().replyEmotion(me, cid, mid, key, FastJsonUtils.toJsonString(emotion), recall);
                    return MessageImpl.from(m, ConversationImpl.from(ImServer.get().getConversation(me, cid)));
                }
            });
        }
    }

    /** What the server keeps about groups beyond their conversations. */
    public static class GroupService {

        /**
         * The page a group is entered through (its "entryGroupMode" extension) and the price of entering it, in cents
         * (its "groupPrice" extension), as the server keeps them.
         */
        public void getEntryGroupMode(String cid, final ApiEventListener listener) {
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                @Override
                @SuppressWarnings("unchecked")
                public void onSuccess(Conversation conversation) {
                    GroupPriceResponse response = new GroupPriceResponse();
                    response.url = conversation == null ? null : conversation.extension("entryGroupMode");
                    String price = conversation == null ? null : conversation.extension("groupPrice");
                    try {
                        response.price = price == null ? 0 : Long.parseLong(price);
                    } catch (NumberFormatException e) {
                        response.price = 0;
                    }
                    listener.onDataReceived(response);
                }

                @Override
                public void onException(String code, String reason) {
                    listener.onException(code, reason);
                }

                @Override
                public void onProgress(Conversation data, int progress) {
                }
            }, cid);
        }
    }

    /** The owner's rules for a group's members ("1" forbids, "0" allows). */
    public static class GroupManager {

        public void setMembersToSingleChatWithAdmin(String cid, String status, ApiEventListener listener) {
            update(cid, "singleChatWithAdminForbidden", status, listener);
        }

        public void setAddFriendForbidden(String cid, String status, ApiEventListener listener) {
            update(cid, "addFriendForbidden", status, listener);
        }

        private static void update(String cid, final String key, final String status, final ApiEventListener listener) {
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    conversation.updateExtension(key, status, new Callback<Void>() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void onSuccess(Void data) {
                            listener.onDataReceived(null);
                        }

                        @Override
                        public void onException(String code, String reason) {
                            listener.onException(code, reason);
                        }

                        @Override
                        public void onProgress(Void data, int progress) {
                        }
                    });
                }

                @Override
                public void onException(String code, String reason) {
                    listener.onException(code, reason);
                }

                @Override
                public void onProgress(Conversation data, int progress) {
                }
            }, cid);
        }
    }
}

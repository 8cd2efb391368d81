package com.alibaba.wukong.im.conversation;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.ConversationListener;
import com.alibaba.wukong.idl.im.models.CanApplyJoinGroupModel;
import com.alibaba.wukong.idl.im.models.CanApplyJoinGroupResultModel;
import com.alibaba.wukong.idl.im.models.VerifyModel;
import com.alibaba.wukong.im.ConversationCard;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.server.ImServer;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the messaging server for the conversations of the signed-in person; answers arrive on the main thread.
 */
public class ConversationServiceImpl implements ConversationService {

    public interface Call<T> {
        T run(long me) throws ImServer.Refused;
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The chats removed from this device; they are listed no more. */
    static final java.util.Set<String> REMOVED = new java.util.HashSet<String>();
    private static final List<ConversationChangeListener> LISTENERS = new java.util.concurrent.CopyOnWriteArrayList<ConversationChangeListener>();

    /** What changed on a conversation, for the change listeners. */
    enum Change {
        TITLE, AUTHORITY, PERMISSION, ICON, UNREAD
    }

    /** Tells the listeners, on the main thread, that the conversation changed. */
    static void notifyChanged(final Change change, final Conversation conversation) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                List<Conversation> list = new ArrayList<Conversation>();
                list.add(conversation);
                for (ConversationChangeListener l : LISTENERS) {
                    if (change == Change.TITLE) {
                        l.onTitleChanged(list);
                    } else if (change == Change.ICON) {
                        l.onIconChanged(list);
                    } else if (change == Change.UNREAD) {
                        l.onUnreadCountChanged(list);
                    } else if (change == Change.PERMISSION) {
                        l.onPermissionChange(conversation);
                    } else {
                        l.onAuthorityChanged(list);
                    }
                }
            }
        });
    }

    @Override
    public void addConversationChangeListener(ConversationChangeListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    @Override
    public void removeConversationChangeListener(ConversationChangeListener listener) {
        LISTENERS.remove(listener);
    }

    /** The callback that hands a call's answer or refusal to the listener (none for no listener). */
    public static <T> Callback<T> toCallback(final com.alibaba.android.dingtalkbase.rpc.ApiEventListener<T> listener) {
        return listener == null ? null : new Callback<T>() {
            @Override
            public void onSuccess(T data) {
                listener.onDataReceived(data);
            }

            @Override
            public void onException(String code, String reason) {
                listener.onException(code, reason);
            }

            @Override
            public void onProgress(T data, int progress) {
            }
        };
    }

    /** Runs a request as the signed-in person and hands its answer to the callback on the main thread. */
    public static <T> void call(final Callback<T> callback, final Call<T> call) {
        final long me = AuthService.getInstance().getOpenId();
        T result = null;
        String code = null;
        String reason = null;
        if (me <= 0) {
            code = "401";
            reason = "not signed in";
        } else {
            try {
                result = call.run(me);
            } catch (ImServer.Refused e) {
                code = e.code;
                reason = e.getMessage();
            }
        }
        if (callback == null) {
            return;
        }
        final T r = result;
        final String c = code;
        final String m = reason;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (c == null) {
                    callback.onSuccess(r);
                } else {
                    callback.onException(c, m);
                }
            }
        });
    }

    @Override
    public void getConversation(Callback<Conversation> callback, final String conversationId) {
        call(callback, new Call<Conversation>() {
            @Override
            public Conversation run(long me) throws ImServer.Refused {
                return ConversationImpl.from(ImServer.get().getConversation(me, conversationId));
            }
        });
    }

    @Override
    public void createConversation(Callback<Conversation> callback, final CreateConversationParams params) {
        call(callback, new Call<Conversation>() {
            @Override
            public Conversation run(long me) throws ImServer.Refused {
                List<Long> openIds = params.getOpenIds();
                if (params.getTypeMask() == 1 && openIds != null && openIds.size() == 1) {
                    // a single chat with one other person: theirs and this person's, made the first time
                    return ConversationImpl.from(ImServer.get().singleChat(me, openIds.get(0)));
                }
                Conversation group = ConversationImpl.from(ImServer.get().createGroup(me, params.getTitle(), params.getIcon(),
                        params.getTag(), params.getOpenIds(), params.getExtension()));
                notifyAdded(group);
                return group;
            }
        });
    }

    @Override
    public void generateGroupIcon(final List<Long> uids, Callback<String> callback) {
        call(callback, new Call<String>() {
            @Override
            public String run(long me) throws ImServer.Refused {
                StringBuilder mediaId = new StringBuilder("@groupicon");
                for (Long uid : uids) {
                    mediaId.append('_').append(uid);
                }
                return mediaId.toString();
            }
        });
    }

    @Override
    public void listConversations(Callback<List<Conversation>> callback, final int count, final int typeMask) {
        call(callback, new Call<List<Conversation>>() {
            @Override
            public List<Conversation> run(long me) {
                List<Conversation> out = new ArrayList<Conversation>();
                for (ImServer.Conv c : ImServer.get().listConversations(me)) {
                    if ((typeMask & c.type) != 0 && (count <= 0 || out.size() < count) && !REMOVED.contains(c.cid)) {
                        ConversationImpl conversation = ConversationImpl.from(c);
                        conversation.keepLatestMessage();
                        out.add(conversation);
                    }
                }
                return out;
            }
        });
    }

    private static ConversationCard card(long me, ImServer.Conv c) {
        return new ConversationCard(ConversationImpl.from(c), c.members.contains(me), c.ownerId);
    }

    @Override
    public void verifyCodeV2(Callback<ConversationCard> callback, final VerifyModel verifyModel) {
        call(callback, new Call<ConversationCard>() {
            @Override
            public ConversationCard run(long me) throws ImServer.Refused {
                return card(me, ImServer.get().verifyCode(verifyModel == null ? null : verifyModel.code));
            }
        });
    }

    @Override
    public void verifyGroupId(Callback<ConversationCard> callback, final long groupId) {
        call(callback, new Call<ConversationCard>() {
            @Override
            public ConversationCard run(long me) throws ImServer.Refused {
                return card(me, ImServer.get().findGroup(groupId));
            }
        });
    }

    @Override
    public void verifyPublicCid(Callback<ConversationCard> callback, final String cid) {
        call(callback, new Call<ConversationCard>() {
            @Override
            public ConversationCard run(long me) throws ImServer.Refused {
                return card(me, ImServer.get().getConversation(me, cid));
            }
        });
    }

    @Override
    public void canApplyJoinGroup(final CanApplyJoinGroupModel model, Callback<CanApplyJoinGroupResultModel> callback) {
        call(callback, new Call<CanApplyJoinGroupResultModel>() {
            @Override
            public CanApplyJoinGroupResultModel run(long me) throws ImServer.Refused {
                ImServer.get().getConversation(me, model.conversationId);
                CanApplyJoinGroupResultModel result = new CanApplyJoinGroupResultModel();
                // an application still waiting for the owner is refuse type 1 (pending)
                boolean applied = ImServer.get().hasApplied(me, model.conversationId);
                result.canApplyJoinGroup = !applied;
                result.refuseType = applied ? 1 : null;
                return result;
            }
        });
    }

    @Override
    public void removeMembers(Callback callback, final String conversationId, final com.alibaba.wukong.im.Message message, final Long... uids) {
        call(callback, new Call<java.util.List<Long>>() {
            @Override
            public java.util.List<Long> run(long me) throws ImServer.Refused {
                java.util.List<Long> removed = new java.util.ArrayList<Long>();
                ImServer.Conv conv = ImServer.get().getConversation(me, conversationId);
                java.util.List<Long> before = new java.util.ArrayList<Long>(conv.members);
                long ownerId = conv.ownerId;
                java.util.List<Long> asked = java.util.Arrays.asList(uids);
                ImServer.get().removeMembers(me, conversationId, asked);
                for (Long uid : asked) {
                    if (uid != null && before.contains(uid) && uid != ownerId) {
                        removed.add(uid);
                    }
                }
                if (message != null && message.messageContent() instanceof com.alibaba.wukong.im.MessageContent.TextContent) {
                    ImServer.get().sendMessage(me, conversationId, com.alibaba.wukong.im.MessageContent.TYPE_TEXT,
                            ((com.alibaba.wukong.im.MessageContent.TextContent) message.messageContent()).text());
                }
                return removed;
            }
        });
    }

    @Override
    public void addMembers(Callback callback, final String conversationId, final com.alibaba.wukong.im.Message message, final Long... uids) {
        call(callback, new Call<java.util.List<Long>>() {
            @Override
            public java.util.List<Long> run(long me) throws ImServer.Refused {
                java.util.List<Long> added = new java.util.ArrayList<Long>();
                ImServer.Conv conv = ImServer.get().getConversation(me, conversationId);
                java.util.List<Long> before = new java.util.ArrayList<Long>(conv.members);
                java.util.List<Long> asked = java.util.Arrays.asList(uids);
                ImServer.get().addMembers(me, conversationId, asked);
                for (Long uid : asked) {
                    if (uid != null && !before.contains(uid) && !added.contains(uid)) {
                        added.add(uid);
                    }
                }
                if (message != null && message.messageContent() instanceof com.alibaba.wukong.im.MessageContent.TextContent) {
                    ImServer.get().sendMessage(me, conversationId, com.alibaba.wukong.im.MessageContent.TYPE_TEXT,
                            ((com.alibaba.wukong.im.MessageContent.TextContent) message.messageContent()).text());
                }
                return added;
            }
        });
    }

    public void getConversations(Callback<List<Conversation>> callback, final List<String> conversationIds) {
        call(callback, new Call<List<Conversation>>() {
            @Override
            public List<Conversation> run(long me) {
                List<Conversation> list = new java.util.ArrayList<>();
                if (conversationIds != null) {
                    for (String cid : conversationIds) {
                        try {
                            list.add(ConversationImpl.from(ImServer.get().getConversation(me, cid)));
                        } catch (ImServer.Refused refused) {
                            // not a member or unknown: left out
                        }
                    }
                }
                return list;
            }
        });
    }

    @Override
    public Conversation getConversationFromMemory(String conversationId) {
        return unnamed.ConversationCache.getInstance().getConversationFromMemory(conversationId);
    }

    private static final List<ConversationListener> CONVERSATION_LISTENERS =
            new java.util.concurrent.CopyOnWriteArrayList<ConversationListener>();

    /** Tells the conversation listeners, on the main thread, that the person is in a new conversation. */
    static void notifyAdded(final Conversation conversation) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                List<Conversation> list = new ArrayList<Conversation>();
                list.add(conversation);
                for (ConversationListener l : CONVERSATION_LISTENERS) {
                    l.onAdded(list);
                }
            }
        });
    }

    @Override
    public void getConversation(Callback<Conversation> callback, final String conversationId, boolean notify,
                                Conversation.ConversationSourceType sourceType) {
        if (sourceType == Conversation.ConversationSourceType.FORCE_FROM_LOCAL) {
            final Conversation local = getConversationFromMemory(conversationId);
            call(callback, new Call<Conversation>() {
                @Override
                public Conversation run(long me) {
                    return local;
                }
            });
            return;
        }
        getConversation(callback, conversationId);
    }

    @Override
    public void listLocalGroupConversations(Callback<List<Conversation>> callback, int count) {
        listConversations(callback, count, 2);
    }

    @Override
    public void addConversationListener(ConversationListener listener) {
        if (listener != null && !CONVERSATION_LISTENERS.contains(listener)) {
            CONVERSATION_LISTENERS.add(listener);
        }
    }

    @Override
    public void removeConversationListener(ConversationListener listener) {
        CONVERSATION_LISTENERS.remove(listener);
    }
}

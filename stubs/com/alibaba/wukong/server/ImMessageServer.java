// Stands in for the message service of the program's messaging server (IDLMessageService and the
// forward-with-transform batch, "/r/IDLMessageService/..." and "/r/IDLForwardBatchService/..." on
// LwpServer), which the message RPC (unnamed.MessageRpc) calls: it sends, forwards, pages, fetches
// and removes the messages that ImServer keeps, as the signed-in person, and refuses what ImServer
// refuses (not a member, unknown message).
package com.alibaba.wukong.server;

import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.idl.im.client.IDLForwardBatchService;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.ContentModel;
import com.alibaba.wukong.idl.im.models.ForwardMessageModel;
import com.alibaba.wukong.idl.im.models.MessageCountModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.OpenIdExModel;
import com.alibaba.wukong.idl.im.models.PaginationMessageModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.idl.im.models.SendResultModel;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImMessageServer implements IDLMessageService, IDLForwardBatchService {
    private static final ImMessageServer INSTANCE = new ImMessageServer();

    /** Plugs the services into the long-connection server. */
    public static void plugIn(LwpServer server) {
        UserServer.serve(server, IDLMessageService.class, INSTANCE);
        UserServer.serve(server, IDLForwardBatchService.class, INSTANCE);
    }

    private interface Call<T> {
        T run(long me) throws ImServer.Refused;
    }

    private static <T> void answer(RequestHandler<T> handler, Call<T> call) {
        long me = AuthService.getInstance().getOpenId();
        if (me <= 0) {
            handler.caught(new ResultError("401", "not signed in"), null);
            return;
        }
        T result;
        try {
            result = call.run(me);
        } catch (ImServer.Refused e) {
            handler.caught(new ResultError(e.code, e.getMessage()), null);
            return;
        }
        handler.onSuccess(result);
    }

    /** The message as the server carries it. */
    static MessageModel model(ImServer.Msg m) {
        BaseMessageModel base = new BaseMessageModel();
        base.messageId = m.mid;
        base.conversationId = m.cid;
        base.openIdEx = new OpenIdExModel();
        base.openIdEx.openId = m.senderId;
        base.createdAt = m.createdAt;
        base.type = m.type;
        base.text = m.text;
        MessageModel model = new MessageModel();
        model.messageId = m.mid;
        model.conversationId = m.cid;
        model.createdAt = m.createdAt;
        model.baseMessage = base;
        return model;
    }

    /** A message just sent: none of the other members has read it yet. */
    private static SendResultModel result(String uuid, ImServer.Msg m, long me) throws ImServer.Refused {
        SendResultModel result = new SendResultModel();
        result.uuid = uuid;
        result.messageId = m.mid;
        result.createdAt = m.createdAt;
        result.model = new MessageCountModel();
        int others = Math.max(0, ImServer.get().getConversation(me, m.cid).members.size() - 1);
        result.model.unReadCount = others;
        result.model.totalCount = others;
        return result;
    }

    @Override
    public void send(final SendMessageModel model, RequestHandler<SendResultModel> handler) {
        answer(handler, new Call<SendResultModel>() {
            @Override
            public SendResultModel run(long me) throws ImServer.Refused {
                if (model == null || model.content == null) {
                    throw new ImServer.Refused("400", "no content");
                }
                ContentModel content = model.content;
                ImServer.Msg m = ImServer.get().sendMessage(me, model.conversationId,
                        content.contentType == null ? 1 : content.contentType, content.text);
                return result(model.uuid, m, me);
            }
        });
    }

    /** Sends a copy of each message, in order; a message the person can't see stops the batch. */
    private static List<ImServer.Msg> forward(long me, List<ForwardMessageModel> models) throws ImServer.Refused {
        List<ImServer.Msg> sources = new ArrayList<ImServer.Msg>();
        for (ForwardMessageModel model : models) {
            sources.add(ImServer.get().message(me, model.messageId == null ? 0L : model.messageId));
            ImServer.get().getConversation(me, model.toConversationId);
        }
        List<ImServer.Msg> sent = new ArrayList<ImServer.Msg>();
        for (int i = 0; i < models.size(); i++) {
            ImServer.Msg source = sources.get(i);
            sent.add(ImServer.get().sendMessage(me, models.get(i).toConversationId, source.type, source.text));
        }
        return sent;
    }

    @Override
    public void forwardBatch(final List<ForwardMessageModel> models, RequestHandler<List<SendResultModel>> handler) {
        answer(handler, new Call<List<SendResultModel>>() {
            @Override
            public List<SendResultModel> run(long me) throws ImServer.Refused {
                List<ImServer.Msg> sent = forward(me, models);
                List<SendResultModel> results = new ArrayList<SendResultModel>();
                for (int i = 0; i < sent.size(); i++) {
                    results.add(result(models.get(i).uuid, sent.get(i), me));
                }
                return results;
            }
        });
    }

    @Override
    public void forwardWithTransformBatch(final List<ForwardMessageModel> models, RequestHandler<List<MessageModel>> handler) {
        answer(handler, new Call<List<MessageModel>>() {
            @Override
            public List<MessageModel> run(long me) throws ImServer.Refused {
                List<MessageModel> out = new ArrayList<MessageModel>();
                for (ImServer.Msg m : forward(me, models)) {
                    out.add(model(m));
                }
                return out;
            }
        });
    }

    /**
     * Forward: the messages created at the cursor or after, oldest first; else those created at
     * the cursor or before, newest first. The next page starts at the last one given.
     */
    @Override
    public void listMessagesPagination(final String cid, final Boolean forward, final Long cursor, final Integer count,
                                       RequestHandler<PaginationMessageModel> handler) {
        answer(handler, new Call<PaginationMessageModel>() {
            @Override
            public PaginationMessageModel run(long me) throws ImServer.Refused {
                boolean newer = forward != null && forward;
                long at = cursor == null ? 0L : cursor;
                List<ImServer.Msg> all = ImServer.get().listMessages(me, cid);
                if (!newer) {
                    Collections.reverse(all);
                }
                List<ImServer.Msg> matching = new ArrayList<ImServer.Msg>();
                for (ImServer.Msg m : all) {
                    if (newer ? m.createdAt >= at : m.createdAt <= at) {
                        matching.add(m);
                    }
                }
                int n = count == null ? matching.size() : Math.max(0, Math.min(count, matching.size()));
                PaginationMessageModel page = new PaginationMessageModel();
                page.messages = new ArrayList<MessageModel>();
                for (ImServer.Msg m : matching.subList(0, n)) {
                    page.messages.add(model(m));
                }
                page.hasMore = matching.size() > n;
                page.nextCursor = n == 0 ? at : matching.get(n - 1).createdAt;
                return page;
            }
        });
    }

    @Override
    public void getMessageById(final Long mid, RequestHandler<MessageModel> handler) {
        answer(handler, new Call<MessageModel>() {
            @Override
            public MessageModel run(long me) throws ImServer.Refused {
                return model(ImServer.get().message(me, mid == null ? 0L : mid));
            }
        });
    }

    @Override
    public void getMessageByIdWithCid(final String cid, final Long mid, RequestHandler<MessageModel> handler) {
        answer(handler, new Call<MessageModel>() {
            @Override
            public MessageModel run(long me) throws ImServer.Refused {
                ImServer.Msg m = ImServer.get().message(me, mid == null ? 0L : mid);
                if (!m.cid.equals(cid)) {
                    throw new ImServer.Refused("404", "no such message in the conversation");
                }
                return model(m);
            }
        });
    }

    @Override
    public void removes(final List<Long> mids, RequestHandler<Void> handler) {
        answer(handler, new Call<Void>() {
            @Override
            public Void run(long me) throws ImServer.Refused {
                ImServer.get().removeMessages(me, mids);
                return null;
            }
        });
    }

    /** The messages the person can see, in the order asked; the others are left out. */
    @Override
    public void listMessageByIds(final List<Long> mids, RequestHandler<List<MessageModel>> handler) {
        answer(handler, new Call<List<MessageModel>>() {
            @Override
            public List<MessageModel> run(long me) {
                List<MessageModel> out = new ArrayList<MessageModel>();
                for (Long mid : mids) {
                    try {
                        out.add(model(ImServer.get().message(me, mid == null ? 0L : mid)));
                    } catch (ImServer.Refused e) {
                        // not the person's to see
                    }
                }
                return out;
            }
        });
    }
}

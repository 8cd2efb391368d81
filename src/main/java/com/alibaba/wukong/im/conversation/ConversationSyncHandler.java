package com.alibaba.wukong.im.conversation;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.server.ImServer;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncData;
import com.alibaba.wukong.sync.SyncPackageDataHandler;

import java.util.List;

/**
 * Hears the server's pushes of the person's conversations (stream "3" of the "sync" topic), each naming what it
 * tells of by id: another person's message (its message and conversation) is added to its conversation, counted
 * unread and told to the message listeners; a conversation the person was put in (its id) is told to the
 * conversation listeners.
 */
public final class ConversationSyncHandler extends SyncPackageDataHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ConversationSyncHandler sInstance;

    private static TypeFilter filter() {
        TypeFilter filter = new TypeFilter();
        filter.setStreamId(ImServer.SYNC_STREAM);
        filter.addType(ImServer.SYNC_MESSAGE, MessageModel.class);
        filter.addType(ImServer.SYNC_CONVERSATION, MessageModel.class);
        return filter;
    }

    private ConversationSyncHandler() {
        super(filter());
    }

    /** Registers the handler once a process. */
    public static synchronized void register() {
        if (sInstance == null) {
            sInstance = new ConversationSyncHandler();
        }
    }

    @Override
    public void onReceived(List<SyncData> datas, SyncAck ack) {
        long me = AuthService.getInstance().getOpenId();
        for (SyncData data : datas) {
            MessageModel model = data == null ? null : (MessageModel) data.model;
            try {
                if (model != null && data.type == ImServer.SYNC_MESSAGE) {
                    ImServer.Msg m = ImServer.get().message(me, model.messageId);
                    final ConversationImpl conversation = ConversationImpl.from(ImServer.get().getConversation(me, m.cid));
                    if (m.senderId != me) {
                        ConversationImpl.addUnread(me, m.cid);
                    }
                    final Message message = IMEngine.hook(MessageImpl.from(m, conversation));
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            MessageService.notifyAdded(message);
                        }
                    });
                    ConversationServiceImpl.notifyChanged(ConversationServiceImpl.Change.UNREAD, conversation);
                } else if (model != null && data.type == ImServer.SYNC_CONVERSATION) {
                    ConversationServiceImpl.notifyAdded(ConversationImpl.from(ImServer.get().getConversation(me, model.conversationId)));
                }
            } catch (ImServer.Refused e) {
                // gone for the person (removed, left) before the push came: nothing to add
            }
            ack.success();
        }
    }
}

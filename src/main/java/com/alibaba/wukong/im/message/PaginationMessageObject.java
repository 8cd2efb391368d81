package com.alibaba.wukong.im.message;

import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.PaginationMessageModel;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExecutorProvider;
import unnamed.MessageModelFactory;

/** One page of a conversation's messages, whether more follow and the cursor of the next page. */
public class PaginationMessageObject {
    public List<MessageImpl> messages = new ArrayList<MessageImpl>();
    public boolean hasMore;
    public long nextCursor;

    /** A page made on the device of the messages given (none when null); no more pages follow. */
    public static PaginationMessageObject createLocalResult(List<MessageImpl> messages) {
        PaginationMessageObject page = new PaginationMessageObject();
        if (messages != null) {
            page.messages.addAll(messages);
        }
        return page;
    }

    /** The server's page as messages of the conversation; models that don't convert are left out. */
    public static PaginationMessageObject convert(ConversationImpl conversation, PaginationMessageModel model) {
        if (model == null) {
            return null;
        }
        PaginationMessageObject page = new PaginationMessageObject();
        if (model.messages != null) {
            for (MessageModel m : model.messages) {
                MessageImpl message = m == null ? null
                        : MessageModelFactory.toMessage(m, ExecutorProvider.getInstance().getUid(), conversation);
                if (message != null) {
                    page.messages.add(message);
                }
            }
        }
        page.hasMore = model.hasMore != null && model.hasMore;
        page.nextCursor = model.nextCursor == null ? 0L : model.nextCursor;
        return page;
    }

    /** The page as the SDK hands it out; null for no page. */
    public static com.alibaba.wukong.im.PaginationMessageResObject convert(PaginationMessageObject page) {
        if (page == null) {
            return null;
        }
        com.alibaba.wukong.im.PaginationMessageResObject res = new com.alibaba.wukong.im.PaginationMessageResObject();
        res.messages = new ArrayList<MessageImpl>(page.messages);
        res.hasMore = page.hasMore;
        res.nextCursor = page.nextCursor;
        return res;
    }
}

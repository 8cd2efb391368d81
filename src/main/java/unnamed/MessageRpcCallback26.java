/*
 * Converts a page of messages filtered by content type. The response is converted with the cached
 * conversation into a PaginationMessageObject, then into a PaginationMessageResObject whose
 * messages are sorted. When the server reports no further pages and no positive cursor, a cursor
 * is derived from the page itself. Errors are logged before the base handling runs.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.ListMessagesByContentTypeRequest;
import com.alibaba.wukong.idl.im.models.PaginationMessageModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.PaginationMessageResObject;
import com.alibaba.wukong.im.message.PaginationMessageObject;

import java.util.Collections;
import java.util.List;

public final class MessageRpcCallback26 extends ConvertingCallback<PaginationMessageModel, PaginationMessageResObject>
{
    final MessageRpc rpc;
    final String conversationId;
    final ListMessagesByContentTypeRequest request;
    public final PaginationMessageResObject convertDo(PaginationMessageModel model)
    {
        PaginationMessageObject messageObject = PaginationMessageObject.convert(ServiceContainer.getInstance().getConversationCache().queryByCid(conversationId), model);
        PaginationMessageResObject ret = PaginationMessageObject.convert(messageObject);
        if(ret != null && ret.messages != null)
        {
            Collections.sort(ret.messages);
        }
        // Forward paging takes the creation time of the last sorted message, backward paging that
        // of the first; with three messages forward uses index 2 and backward index 0. An empty
        // page falls back to the request's own cursor.
        if(ret != null && !ret.hasMore && ret.nextCursor <= 0L)
        {
            List messages = ret.messages;
            if(!CollectionUtils6.isEmpty(messages)) 
            {
                long createdAt;
                int i;
                if(request.forward.booleanValue())
                {
                    i = messages.size() - 1;
                } else
                {
                    i = 0;
                }
                createdAt = ((Message)messages.get(i)).createdAt();
                ret.nextCursor = createdAt;
            } else
            {
                ret.nextCursor = request.cursor;
            }
        }
        return ret;
    }

    public final void onException(String code, String reason)
    {
        LogUtil.log("MsgRpc", new Object[] {
            (new StringBuilder("[RPC] listMessagesByContentType error=")).append(code).append(",reason=").toString(), reason
        });
        super.onException(code, reason);
    }

    public MessageRpcCallback26(MessageRpc rpc, Callback callback, String cid, ListMessagesByContentTypeRequest request)
    {
        super(callback, 5000L);
        this.rpc = rpc;
        conversationId = cid;
        this.request = request;
    }
}

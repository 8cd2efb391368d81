/*
 * Converts a single message response with the cached conversation for the stored conversationId.
 * Success is recorded on every response, including a null one, which yields null. Failures run the
 * base handling and then record their code against the request URL.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.im.message.MessageImpl;

final class MessageRpcCallback29 extends ConvertingCallback<MessageModel, MessageImpl>
{
    final MessageRpc rpc;
    final String conversationId;
    public final MessageImpl convertDo(MessageModel model)
    {
        MetricsCounter.recordSuccess(getUrl());
        if(model == null)
        {
            return null;
        }
        // The current user's uid is passed to toMessage together with the conversation.
        return MessageModelFactory.toMessage(model, ExecutorProvider.getInstance().getUid(),
                ServiceContainer.getInstance().getConversationCache().queryByCid(conversationId));
    }

    public final void onException(String code, String reason)
    {
        super.onException(code, reason);
        MetricsCounter.recordFailure(getUrl(), code, "");
    }

    MessageRpcCallback29(MessageRpc rpc, Callback callback, String s)
    {
        super(callback);
        this.rpc = rpc;
        conversationId = s;
    }
}

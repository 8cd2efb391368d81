/*
 * Converts a single message response using the cached conversation for the stored conversationId.
 * Success is recorded before conversion and failure codes against the request URL; a null response
 * yields null.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.im.message.MessageImpl;

final class MessageRpcCallback28 extends ConvertingCallback<MessageModel, MessageImpl>
{
    final MessageRpc rpc;
    final String conversationId;
    public final MessageImpl convertDo(MessageModel model)
    {
        MetricsCounter.recordSuccess(getUrl());

        if (model == null) {
            return null;
        }

        // The conversation is looked up when the response arrives, not when the callback is built.
        MessageImpl message = MessageModelFactory.toMessage(model,
                ExecutorProvider.getInstance().getUid(), ServiceContainer.getInstance().getConversationCache()
                        .queryByCid(conversationId));

        return message;
    }

    public final void onException(String code, String reason)
    {
        super.onException(code, reason);
        MetricsCounter.recordFailure(getUrl(), code, "");
    }

    MessageRpcCallback28(MessageRpc rpc, Callback callback, String s)
    {
        super(callback);
        this.rpc = rpc;
        conversationId = s;
    }
}

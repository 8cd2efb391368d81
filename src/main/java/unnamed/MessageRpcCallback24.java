/*
 * Converts a list of message models into messages belonging to one known conversation. The cached
 * conversation for conversationId is looked up once and shared by every converted message. Null
 * models and models that convert to null are skipped, so the result can be shorter than the
 * response. A null response gives an empty list, and failures are recorded against the request
 * URL.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.ArrayList;
import java.util.List;

public final class MessageRpcCallback24 extends ConvertingCallback<List<MessageModel>, List<MessageImpl>>
{
    final MessageRpc rpc;
    final String conversationId;
    public final List<MessageImpl> convertDo(List<MessageModel> models)
    {
        List<MessageImpl> results = new ArrayList<MessageImpl>();

        if (models == null) {
            return results;
        }

        // The lookup happens after the null check, so a null response triggers no cache query.
        ConversationImpl conversation = ServiceContainer.getInstance().getConversationCache()
                .queryByCid(conversationId);
        for (MessageModel model : models) {
            if (model == null) {
                continue;
            }
            MessageImpl message = MessageModelFactory.toMessage(model,
                    ExecutorProvider.getInstance().getUid(),
                    conversation);
            if (message == null) {
                continue;
            }
            results.add(message);
        }
        return results;
    }

    public final void onException(String code, String reason)
    {
        super.onException(code, reason);
        MetricsCounter.recordFailure(getUrl(), code, "");
    }

    public MessageRpcCallback24(MessageRpc rpc, Callback callback, String s)
    {
        super(callback, 5000L);
        this.rpc = rpc;
        conversationId = s;
    }
}

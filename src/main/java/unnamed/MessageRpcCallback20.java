/*
 * Converts a list response of message models into messages, each tied to its own conversation, and
 * records success or failure against the request URL. For each non-null model, the cached
 * conversation is looked up by the model's cid before conversion. If the converted message still
 * has no conversation, the looked-up one, or a new ConversationImpl holding only the cid, is
 * attached. The constructor passes 5000L as the base class's second argument.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.ArrayList;
import java.util.List;

final class MessageRpcCallback20 extends ConvertingCallback<List<MessageModel>, List<MessageImpl>>
{
    final MessageRpc rpc;
    public final List<MessageImpl> convertDo(List<MessageModel> models)
    {
        // Success is recorded before conversion, so a null list still counts and yields an empty
        // list.
        MetricsCounter.recordSuccess(getUrl());

        List<MessageImpl> messages = new ArrayList<MessageImpl>();
        if (models != null) {
            for (MessageModel model : models) {
                if (model == null) {
                    continue;
                }
                ConversationImpl conversation = null;

                // The lookup is skipped when the cid is empty, leaving conversation null so the
                // fallback below creates a bare one.
                if (model.baseMessage != null && !TextUtils.isEmpty(model.baseMessage.conversationId)) {
                    String cid = model.baseMessage.conversationId;
                    conversation = ServiceContainer.getInstance().getConversationCache()
                            .queryByCid(cid);
                }

                MessageImpl message = MessageModelFactory.toMessage(model,
                        ExecutorProvider.getInstance().getUid(),
                        conversation);
                if (message != null) {
                    // Messages from models without baseMessage are kept with no conversation
                    // attached.
                    if (message.mConversation == null) {
                        if (model.baseMessage != null) {
                            if (conversation == null) {
                                conversation = new ConversationImpl();
                                conversation.setCid(model.baseMessage.conversationId);
                            }
                            message.mConversation = conversation;
                        }
                    }
                    messages.add(message);
                }
            }
        }
        return messages;
    }

    /**
     * Failures run the base handling and then record the code against the URL.
     */
    public final void onException(String code, String reason)
    {
        super.onException(code, reason);
        MetricsCounter.recordFailure(getUrl(), code, "");
    }

    MessageRpcCallback20(MessageRpc rpc, Callback callback)
    {
        super(callback, 5000L);
        this.rpc = rpc;
    }
}

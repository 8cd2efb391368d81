/*
 * Turns the message list returned by the first-enter RPC into Message objects for the caller. Each
 * message is attached to the in-memory conversation for the request's cid.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

final class FirstEnterConversationCallback extends ConvertingCallback {

  final FirstEnterConversationRpc parent;

  FirstEnterConversationCallback(FirstEnterConversationRpc parent, Callback callback) {
    super(callback);
    this.parent = parent;
  }

  @Override
  public final Object convertDo(Object source) {
    List<BaseMessageModel> input = (List<BaseMessageModel>) source;
    // A null response is passed on as null, not as an empty list.
    if (input == null) {
      return null;
    }

    List<Message> ret = new ArrayList<Message>(input.size());
    for (BaseMessageModel e : input) {
      if (e == null) {
        continue;
      }
      // Overwrites the model's own id with a locally generated one, changing the input element
      // itself.
      e.messageId = MessageTimeUtils.generateMessageId();
      MessageModel model = new MessageModel();
      model.baseMessage = e;
      Message message = MessageFactory.createMessage(model, 0L,
          ConversationCache.getInstance().getConversationFromMemory(parent.model.cid));
      // Models the factory cannot turn into a message are dropped, so the result can be shorter
      // than the input.
      if (message != null) {
        ret.add(message);
      }
    }

    return ret;
  }

}

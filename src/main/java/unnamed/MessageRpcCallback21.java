/*
 * Finishes a send by updating the given message in place from the server result. It sets the
 * server id, creation and last-modify time, SENT status, and the unread and total counts when
 * present. It then removes the sourceMid and sourceSenderId local extras. A null result yields
 * null and changes nothing.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.SendResultModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;

public final class MessageRpcCallback21 extends ConvertingCallback<SendResultModel, MessageImpl>
{
    final MessageRpc rpc;
    final MessageImpl message;

    public MessageRpcCallback21(MessageRpc rpc, Callback callback, MessageImpl impl)
    {
        super(callback);
        this.rpc = rpc;
        message = impl;
    }

    public final MessageImpl convertDo(SendResultModel model)
    {
        if(model == null)
        {
            return null;
        }
        message.mMid = ValueParser2.toLong(model.messageId);
        message.mCreatedAt = ValueParser2.toLong(model.createdAt);
        message.mLastModify = message.mCreatedAt;
        message.mMessageStatus = Message.MessageStatus.SENT;
        if(model.model != null)
        {
            // Unlike the callback in MessageRpc.sendMessage, this overwrites the unread count
            // instead of only lowering it; a server value of 7 replaces a local 5.
            message.mUnreadCount = ValueParser2.toInt(model.model.unReadCount);
            message.mTotalCount = ValueParser2.toInt(model.model.totalCount);
        }
        if(message.localExtras() != null)
        {
            message.localExtras().remove("sourceMid");
            message.localExtras().remove("sourceSenderId");
        }
        return message;
    }
}

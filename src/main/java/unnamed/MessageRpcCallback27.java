/*
 * Builds the local record of a single forwarded message once the server confirms it. The source
 * message is copied into a new instance and tagged isForwardMsg = 1 when either forward switch is
 * on. The copy is then re-homed to the cached target conversation with the given local id and the
 * current user as sender. Finally it is stamped with the server id and times, the unread and total
 * counts, SENT status and read state. Success is recorded before the null check, so a null result
 * still counts but yields null.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.SendResultModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.im.utils.ConcurrentHashMapEx;

public final class MessageRpcCallback27 extends ConvertingCallback<SendResultModel, MessageImpl>
{
    final MessageRpc rpc;
    final MessageImpl message;
    final String toConversationId;
    final String localId;

    public MessageRpcCallback27(MessageRpc rpc, Callback callback, MessageImpl impl,
            String s, String s1)
    {
        super(callback);
        this.rpc = rpc;
        message = impl;
        toConversationId = s;
        localId = s1;
    }

    public final MessageImpl convertDo(SendResultModel model)
    {
        MetricsCounter.recordSuccess(getUrl());

        if (model == null) {
            return null;
        }

        MessageImpl forwardMsg = MessageImpl.newInstance();
        MessageModelFactory.copy(message, forwardMsg, false);
        forwardMsg.mExtension = ExtensionUtils.copyExtension(forwardMsg);
        // The flag is put on the copy's extension, which is created first when it is null.
        if (FeatureSwitch4.isForwardFlagEnabled() || FeatureSwitch4.isForwardTransformFlagEnabled()) {
            if (forwardMsg.mExtension == null) {
                forwardMsg.mExtension = new ConcurrentHashMapEx<String, String>();
            }
            forwardMsg.mExtension.put("isForwardMsg", "1");
        }
        forwardMsg.mLocalExtras = ExtensionUtils.copyLocalExtras(forwardMsg);
        forwardMsg.mConversation = ServiceContainer.getInstance().getConversationCache().queryByCid(toConversationId);
        forwardMsg.mLocalId = localId;
        forwardMsg.mSenderId = ExecutorProvider.getInstance().getUid();
        forwardMsg.mMid = ValueParser2.toLong(model.messageId);
        forwardMsg.mCreatedAt = ValueParser2.toLong(model.createdAt);
        forwardMsg.mLastModify = forwardMsg.mCreatedAt;
        forwardMsg.mMessageStatus = Message.MessageStatus.SENT;
        forwardMsg.mIsRead = true;
        if (model.model != null) {
            forwardMsg.mUnreadCount = ValueParser2.toInt(model.model.unReadCount);
            forwardMsg.mTotalCount = ValueParser2.toInt(model.model.totalCount);
        }
        // doAfter runs last, once every field has been set.
        forwardMsg.doAfter();

        return forwardMsg;
    }

    /**
     * Failures run the base handling, then record the code against the URL.
     */
    public final void onException(String code, String reason)
    {
        super.onException(code, reason);
        MetricsCounter.recordFailure(getUrl(), code, "");
    }
}

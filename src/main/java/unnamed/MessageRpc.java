/*
 * Client side of the message RPCs. Each request method first checks its arguments. Bad input goes
 * to the callback with code "101002", and the method returns without sending. Otherwise the method
 * builds an anonymous ConvertingCallback whose convertDo turns the server's response model into
 * client message objects. It then hands the request and that callback to MessageService or to an
 * IDL service from ServiceLocator3. Sending also attaches a TimeoutFilter whose timeout comes from
 * getRequestTimeout, which is cached in the static cachedTimeout. Forwarding builds one
 * ForwardMessageModel per source message, each with a newly generated uuid. translate wraps its
 * callback in MessageRpcCallback16.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLCombineForwardService;
import com.alibaba.wukong.idl.im.client.IDLForwardBatchService;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.idl.im.models.CombineForwardModel;
import com.alibaba.wukong.idl.im.models.ContentModel;
import com.alibaba.wukong.idl.im.models.ForwardMessageModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.PaginationMessageModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.idl.im.models.SendResultModel;
import com.alibaba.wukong.idl.translate.client.TranslateIService;
import com.alibaba.wukong.idl.translate.models.TranslateUploadModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MsgServerTroubleStateManager;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.im.message.PaginationMessageObject;
import com.alibaba.wukong.im.utils.ConcurrentHashMapEx;
import com.selrovel.protocol.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class MessageRpc {
    /**
     * Sends one message asynchronously. On success the same MessageImpl instance is updated in
     * place and passed on, so the caller's object becomes the sent message. A null message is
     * reported to the callback and nothing is sent.
     */
    public final void sendMessage(final MessageImpl message, Callback<MessageImpl> callback) {
        if (message == null) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR message is null");
            }
            return;
        }

        // Starts step "5" of the MediaSend full-flow statistics, but only when the message has a
        // conversation and a combine key exists for its mid and conversation id.
        if (message.conversation() != null) {
            String combineKey = FullFlowStatisticsManager.getCombineKey(message.mMid, message.conversation().conversationId());
            if (!TextUtils.isEmpty(combineKey)) {
                FullFlowStatisticsManager.getInstance().getStatistics("MediaSend", combineKey).startStep("5");
            }
        }

        final ConvertingCallback<SendResultModel, MessageImpl> cb = new ConvertingCallback<SendResultModel, MessageImpl>(callback) {
            @Override
            public MessageImpl convertDo(SendResultModel model) {
                // A null response yields null and skips both the success statistic and the field
                // updates.
                if (model == null) {
                    return null;
                }
                
                // Runs before mMid is overwritten, so the statistic receives the message while it
                // still carries its pre-send id, alongside the server's id.
                MessageSendStatisticHolder.getStatistic().onSendSuccess(message, model.messageId);

                message.mMid = ValueParser2.toLong(model.messageId);
                message.mCreatedAt = ValueParser2.toLong(model.createdAt);
                // The last-modify time starts equal to the server's creation time.
                message.mLastModify = message.mCreatedAt;
                message.mMessageStatus = Message.MessageStatus.SENT;
                if (model.model != null) {
                    int unreadCount = ValueParser2.toInt(model.model.unReadCount);
                    // The unread count can only go down here. With a local count of 5, a server
                    // value of 3 sets 3, while a server value of 7 leaves 5.
                    if (unreadCount < message.mUnreadCount) {
                        message.mUnreadCount = unreadCount;
                    }
                    message.mTotalCount = ValueParser2.toInt(model.model.totalCount);
                }
                return message;
            }
        };

        LogUtil.log("[TAG] MsgRpc", "[RPC] sendMsg", cb.getMid());
        // The filter must be fully filled before addBeforeFiler attaches it to the callback. That
        // means the forward-mode entry and prepareFilter's changes come first.
        TimeoutFilter timeoutFilter = new TimeoutFilter();
        long timeout = getRequestTimeout();
        timeoutFilter.timeoutMillis = timeout;

        boolean isForwardMsg = message.mPassMode;
        // Pass-mode messages are sent with the forward-mode entry in the filter.
        if (isForwardMsg) {
            applyForwardMode(timeoutFilter);
        }
        MessageSendPreparer.getInstance().prepareFilter(message, isForwardMsg, timeoutFilter);
        // prepare runs after prepareFilter and before the content is built from the message, so
        // any changes it makes to the message reach the payload.
        MessageSendPreparer.getInstance().prepare(message);
        cb.addBeforeFiler(timeoutFilter);
        
        MessageContent messageContent = MessageModelFactory.buildContent(message);
        MessageSendStatisticHolder.getStatistic().onPreInject(message);
        
        // The checker's return value replaces the built content, and that value is what goes into
        // the send model.
        messageContent = ConversationChecker.checkContent(message, messageContent);
        ExecutorProvider.getInstance().getSenderContext();
        SendMessageModel sendMessageModel = MessageModelFactory.buildSendModel(message, messageContent);
        // The statistics hooks fire in a fixed order: pre-inject before the content check,
        // send-rpc just before the request.
        MessageSendStatisticHolder.getStatistic().onSendRpc(message);
        MessageService.getService().send(sendMessageModel, cb);
    }

    /**
     * Holds the configured timeout after its first load. It is never cleared, so later config
     * changes are not picked up while this class stays loaded.
     */
    private static Long cachedTimeout;

    /**
     * With the config switch off, returns a fixed 2 × 60000 = 120000 ms. With it on, returns the
     * configured or cached value.
     */
    public static long getRequestTimeout() {
        if (FeatureSwitch4.isRequestTimeoutConfigEnabled()) {
            return loadRequestTimeout();
        } else {
            return 2 * TimeUnit.MINUTES.toMillis(1);
        }
    }

    private static long loadRequestTimeout() {
        if (cachedTimeout == null) {
            // Reads the IM module's im_request_timeout_config_value_android string, with an empty
            // string as the default.
            String timeout = GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), Module.IM.getValue(), "im_request_timeout_config_value_android", "");
            if (!TextUtils.isEmpty(timeout)) {
                // A non-empty value is parsed with 5 × 60000 = 300000 ms passed as the fallback;
                // for example, "90000" gives 90000.
                cachedTimeout = ValueParser2.parseLong(timeout, 5L * TimeUnit.MINUTES.toMillis(1));
            } else {
                // An absent or empty setting also yields 300000 ms.
                cachedTimeout = 5L * TimeUnit.MINUTES.toMillis(1);
            }
        }
        return cachedTimeout;
    }

    /**
     * Marks the request as a forward by putting forward-mode = 1 into the filter. sendMessage
     * calls this for pass-mode messages.
     */
    public static void applyForwardMode(TimeoutFilter timeoutFilter) {
        timeoutFilter.put("forward-mode", "1");
    }

    /**
     * Fetches one page of a conversation's messages around an optional anchor message. forward
     * selects the paging direction, and the callback receives a PaginationMessageObject.
     */
    public final void listMessages(final String conversationId, MessageImpl message, boolean forward,
                             int count, Callback<PaginationMessageObject> callback) {
        if (TextUtils.isEmpty(conversationId)) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR conversationId is empty");
            }
            return;
        }

        final ConvertingCallback<PaginationMessageModel, PaginationMessageObject> cb
                = new ConvertingCallback<PaginationMessageModel, PaginationMessageObject>(callback, 5000) {
            @Override
            public PaginationMessageObject convertDo(PaginationMessageModel model) {
                // A null response becomes a local result from createLocalResult(null) rather than
                // null.
                if (model == null) {
                    return PaginationMessageObject.createLocalResult(null);
                }
                // The cached conversation for the requested id is attached to the converted page.
                return PaginationMessageObject.convert(ServiceContainer.getInstance().getConversationCache().queryByCid(conversationId), model);
            }

            @Override
            public void onException(String code, String reason) {
                super.onException(code, reason);
                // Error code 130047 also flags the message server as in trouble. Every failure is
                // counted against the request URL.
                if (TextUtils.equals(code, "130047")) {
                    MsgServerTroubleStateManager.getInstance().markInTrouble();
                }
                MetricsCounter.recordFailure(getUrl(), code, "");
            }
        };

        // The anchor's creation time is the cursor, or 0 with no anchor. Paging forward without an
        // anchor therefore starts at 0. With an anchor, both directions start at its creation
        // time; for example, createdAt 5000 gives startId 5000.
        long cursor = message == null ? 0 : message.mCreatedAt;
        // Without a cursor, paging backward starts from the newest message
        long startId = forward || (cursor > 0) ? cursor : Long.MAX_VALUE;
        // With an anchor the page size grows by one, so a count of 20 is requested as 21. The log
        // reports this as increaseCount.
        boolean inclusive = (message != null);
        if (inclusive) {
            count += 1;
        }

        LogUtil.log("[TAG] MsgRpc", "[RPC] listMessagesV2 , count=" + count + ",increaseCount=" + inclusive, cb.getMid());

        ServiceLocator3.get(IDLMessageService.class).listMessagesPagination(conversationId, forward, startId, count, cb);
    }

    /**
     * Forwards each message to toConversationId in one batch request. The callback receives new
     * MessageImpl instances describing the forwarded messages, not the source objects.
     */
    public final void forwardMessages(List<MessageImpl> messages, final String toConversationId,
                                final Callback<List<MessageImpl>> callback) {
        if (messages.size() == 0) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR forward messages is empty");
            }
            return;
        }

        if (TextUtils.isEmpty(toConversationId)) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR toConversationId is empty");
            }
            return;
        }

        // Maps each request's generated uuid to its source message. Server results carry that
        // uuid, which lets each result be paired back with its source.
        final Map<String, MessageImpl> sentMessages = new HashMap<String, MessageImpl>();

        List<ForwardMessageModel> models = new ArrayList<ForwardMessageModel>();
        for (MessageImpl msg : messages) {
            // Each source gets its own uuid, so a message listed twice is forwarded twice with
            // distinct local ids.
            String uuid = MessageTimeUtils.generateUuid();

            // Encrypted messages are sent with type 9 when the target id contains ':' and 10
            // otherwise. Other messages keep their own template id.
            if (msg.messageType() == Message.MessageType.ENCRYPT) {
                int type = toConversationId.contains(":") ? 9 : 10;
                models.add(MessageModelFactory.buildForwardModel(uuid, msg.mMid, toConversationId,
                        ExecutorProvider.getInstance().getSenderContext(), type, msg.mXPNInfo));
            } else {
                models.add(MessageModelFactory.buildForwardModel(uuid, msg.mMid, toConversationId,
                        ExecutorProvider.getInstance().getSenderContext(), msg.mTemplateId, msg.mXPNInfo));
            }

            sentMessages.put(uuid, msg);
        }

        final ConvertingCallback<List<SendResultModel>, List<MessageImpl>> cb
                = new ConvertingCallback<List<SendResultModel>, List<MessageImpl>>(callback) {
            @Override
            public List<MessageImpl> convertDo(List<SendResultModel> models) {
                // A null result list yields null.
                if (models == null) {
                    return null;
                }
                List<MessageImpl> messages = new ArrayList<MessageImpl>();
                // Output order follows the server's result list. A result whose uuid matches no
                // request is dropped.
                for (SendResultModel model : models) {
                    MessageImpl sentMessage = sentMessages.get(model.uuid);
                    if (sentMessage == null) {
                        continue;
                    }
                    // Each result starts as a fresh copy of its source and is then re-homed. It
                    // gets the cached target conversation, the uuid as local id, the current user
                    // as sender, the server id and times, SENT status and read state.
                    MessageImpl forwardMsg = MessageImpl.newInstance();
                    MessageModelFactory.copy(sentMessage, forwardMsg, false);
                    forwardMsg.mExtension = ExtensionUtils.copyExtension(forwardMsg);
                    forwardMsg.mLocalExtras = ExtensionUtils.copyLocalExtras(forwardMsg);
                    forwardMsg.mConversation = ServiceContainer.getInstance().getConversationCache().queryByCid(toConversationId);
                    forwardMsg.mLocalId = model.uuid;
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
                    // doAfter runs once every field of the forwarded copy has been set.
                    forwardMsg.doAfter();
                    messages.add(forwardMsg);
                }
                return messages;
            }

            @Override
            public void onException(String code, String reason) {
                super.onException(code, reason);
            }
        };

        MessageService.getService().forwardBatch(models, cb);
    }

    /**
     * Batch-forward variant in which the server returns full MessageModels. These are converted
     * directly, so no uuid map is kept and results are not paired with their sources.
     */
    public final void forwordMessagesWithTransform(List<MessageImpl> messages, final String toConversationId,
                                final Callback<List<MessageImpl>> callback) {
        if (messages.size() == 0) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR messages is empty");
            }
            return;
        }

        if (TextUtils.isEmpty(toConversationId)) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR toConversationId is empty");
            }
            return;
        }

        List<ForwardMessageModel> models = new ArrayList<ForwardMessageModel>();
        for (MessageImpl msg : messages) {
            String uuid = MessageTimeUtils.generateUuid();

            if (msg.messageType() == Message.MessageType.ENCRYPT) {
                int type = toConversationId.contains(":") ? 9 : 10;
                models.add(MessageModelFactory.buildForwardModel(uuid, msg.mMid, toConversationId,
                        ExecutorProvider.getInstance().getSenderContext(), type, msg.mXPNInfo));
            } else {
                models.add(MessageModelFactory.buildForwardModel(uuid, msg.mMid, toConversationId,
                        ExecutorProvider.getInstance().getSenderContext(), msg.mTemplateId, msg.mXPNInfo));
            }
        }

        final ConvertingCallback<List<MessageModel>, List<MessageImpl>> cb
                = new ConvertingCallback<List<MessageModel>, List<MessageImpl>>(callback) {
            @Override
            public List<MessageImpl> convertDo(List<MessageModel> models) {
                if (models == null) {
                    return null;
                }
                List<MessageImpl> messages = new ArrayList<MessageImpl>();
                for (MessageModel model : models) {
                    // Each model is converted against the cached target conversation, and models
                    // that convert to null are skipped.
                    MessageImpl msg = MessageModelFactory.toMessage(model,
                            ExecutorProvider.getInstance().getUid(),
                            ServiceContainer.getInstance().getConversationCache().queryByCid(toConversationId));
                    if (msg == null) {
                        continue;
                    }
                    // When either forward switch is on, each result is tagged isForwardMsg = 1,
                    // and the extension map is created first if missing.
                    if (FeatureSwitch4.isForwardFlagEnabled() || FeatureSwitch4.isForwardTransformFlagEnabled()) {
                        if (msg.mExtension == null) {
                            msg.mExtension = new ConcurrentHashMapEx<String, String>();
                        }
                        msg.mExtension.put("isForwardMsg", "1");
                    }
                    messages.add(msg);
                }
                return messages;
            }

            @Override
            public void onException(String code, String reason) {
                super.onException(code, reason);
                MetricsCounter.recordFailure(getUrl(), code, "");
            }
        };

        ServiceLocator3.get(IDLForwardBatchService.class).forwardWithTransformBatch(models, cb);
    }

    /**
     * Merges several messages into one combined message sent to toConversationId, and the callback
     * receives that single message. extension and modifyContent are passed through; modifyContent
     * is built here only when the caller passes null.
     */
    public final void combineForwardMessages(List<MessageImpl> messages, final String toConversationId,
                                       Map<String, String> extension, Map<String, ContentModel> modifyContent,
                                       final Callback<MessageImpl> callback) {
        if (messages.size() == 0) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR messages is empty");
            }
            return;
        }

        if (TextUtils.isEmpty(toConversationId)) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR toConversationId is empty");
            }
            return;
        }

        final ConvertingCallback<MessageModel, MessageImpl> cb
                = new ConvertingCallback<MessageModel, MessageImpl>(callback) {
            @Override
            public MessageImpl convertDo(MessageModel model) {
                if (model == null) {
                    return null;
                }

                return MessageModelFactory.toMessage(model,
                        ExecutorProvider.getInstance().getUid(),
                        ServiceContainer.getInstance().getConversationCache().queryByCid(toConversationId));
            }

            @Override
            public void onException(String code, String reason) {
                super.onException(code, reason);
                MetricsCounter.recordFailure(getUrl(), code, "");
            }
        };
        int size = messages.size();
        Map<String, Integer> msgTypes = new HashMap<String, Integer>();
        List<Long> msgIds = new ArrayList<Long>(messages.size());
        // Ids keep the input order. Content types are recorded only for messages that have
        // content, keyed by the id as a string.
        for (MessageImpl msg : messages) {
            msgIds.add(msg.messageId());
            if (msg.messageContent() != null) {
                msgTypes.put(String.valueOf(msg.messageId()), msg.messageContent().type());
            }
        }
        // Runs only when the caller gave no content overrides. Encrypted messages are decrypted if
        // needed, and those that end up decrypted contribute their plain content under their id as
        // a string. A failed decrypt leaves that message out, and non-encrypted messages add
        // nothing.
        if (modifyContent == null) {
            modifyContent = new HashMap<String, ContentModel>(size);
            for (MessageImpl msg : messages) {
                long mid = msg.messageId();
                if (msg.messageType() == Message.MessageType.ENCRYPT) {
                    if (!msg.isDecrypted()) {
                        boolean success = msg.decrypt();
                        if (success) {
                            // doAfter runs only after a successful decrypt.
                            msg.doAfter();
                        }
                    }
                    if (msg.isDecrypted()) {
                        ContentModel contentModel = MessageModelFactory.toContentModel(msg.messageContent(), msg);
                        modifyContent.put(String.valueOf(mid), contentModel);
                    }
                }
            }
        }

        messages.get(0).getMemoryCache("message_sender_info");
        
        // A single uuid identifies the whole combined message.
        String uuid = MessageTimeUtils.generateUuid();
        CombineForwardModel model = MessageModelFactory.buildCombineForwardModel(uuid, toConversationId,
                msgTypes, msgIds, extension, modifyContent, ExecutorProvider.getInstance().getSenderContext());

        ServiceLocator3.get(IDLCombineForwardService.class).combineForward(model, cb);
    }

    /**
     * Loads one message by server id. Ids of 0 or less are rejected before any request is made.
     */
    public final void getMessageById2(long msgId, final String conversationId, Callback<MessageImpl> callback) {
        if (msgId <= 0) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR invalid messageId");
            }
            return;
        }

        ConvertingCallback<MessageModel, MessageImpl> cb
                = new ConvertingCallback<MessageModel, MessageImpl>(callback) {
            @Override
            public MessageImpl convertDo(MessageModel model) {
                // An openIdEx in the response updates the stored open id and tag through
                // MessageCallbacks.
                if (model != null && model.baseMessage != null
                        && model.baseMessage.openIdEx != null) {
                    MessageCallbacks.updateOpenId(ValueParser2.toLong(model.baseMessage.openIdEx.openId),
                            ValueParser2.toLong(model.baseMessage.openIdEx.tag));
                }
                // When the server places the message in a different conversation than the one
                // requested, the mismatch is logged. The message is then converted with a null
                // conversation instead of the cached local one.
                if (model != null && model.baseMessage != null
                        && !TextUtils.equals(conversationId, model.baseMessage.conversationId)) {
                    LogUtil.log("[TAG] MsgRpc", "getMsg cid invalid msgId:" + mid
                            + " cid local:" + conversationId
                            + " remote:" + model.baseMessage.conversationId);
                    return MessageModelFactory.toMessage(model, ExecutorProvider.getInstance().getUid(),
                            null);
                }
                return MessageModelFactory.toMessage(model,
                        ExecutorProvider.getInstance().getUid(),
                        ServiceContainer.getInstance().getConversationCache().queryByCid(conversationId));
            }
        };

        LogUtil.log("[TAG] MsgRpc", "[RPC] getMsg", cb.getMid());

        // The cid-aware endpoint is used only when its switch is on and the conversation id is
        // non-empty; otherwise the id-only call is made.
        if (FeatureSwitch4.isGetMessageWithCidEnabled() && !StringUtils.isEmpty(conversationId)) {
            ServiceLocator3.get(IDLMessageService.class).getMessageByIdWithCid(conversationId, msgId, cb);
        } else {
            ServiceLocator3.get(IDLMessageService.class).getMessageById(msgId, cb);
        }
    }

    /**
     * Deletes messages by server id. The Void response is passed through unchanged.
     */
    public final void removeMessages(List<Long> mids, Callback<Void> callback) {
        if (mids.isEmpty()) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR messageIds is null or empty");
            }
            return;
        }

        ConvertingCallback<Void, Void> cb = new ConvertingCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void response) {
                return response;
            }
        };
        LogUtil.log("[TAG] MsgRpc", "[RPC] DelMsgs", cb.getMid());
        ServiceLocator3.get(IDLMessageService.class).removes(mids, cb);
    }

    /**
     * Loads messages by id, possibly from several conversations. A null or empty id list is
     * reported to the callback.
     */
    public final void listMessagesByIds(List<Long> msgIds, Callback<List<MessageImpl>> callback) {
        if (msgIds == null || msgIds.isEmpty()) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR msgIds is null or empty");
            }
            return;
        }

        ConvertingCallback<List<MessageModel>, List<MessageImpl>> cb
                = new ConvertingCallback<List<MessageModel>, List<MessageImpl>>(callback, 5000) {
            @Override
            public List<MessageImpl> convertDo(List<MessageModel> models) {
                // Success is recorded for every converted response, including a null one, which
                // yields an empty list.
                MetricsCounter.recordSuccess(getUrl());

                List<MessageImpl> messages = new ArrayList<MessageImpl>();
                if (models != null) {
                    for (MessageModel model : models) {
                        if (model == null) {
                            continue;
                        }
                        // Conversion runs without a conversation. Afterwards the cached
                        // conversation for the message's own cid is attached, or a bare
                        // ConversationImpl holding only that cid when the cache has none. Messages
                        // whose model lacks baseMessage keep whatever toMessage set.
                        MessageImpl message = MessageModelFactory.toMessage(model,
                                ExecutorProvider.getInstance().getUid(), null);
                        if (message != null) {
                            if (message.mConversation == null) {
                                if (model.baseMessage != null) {
                                    ConversationImpl conversation = ServiceContainer.getInstance().getConversationCache()
                                            .queryByCid(model.baseMessage.conversationId);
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

            @Override
            public void onException(String code, String reason) {
                super.onException(code, reason);
                MetricsCounter.recordFailure(getUrl(), code, "");
            }
        };

        // Joins the ids with ", " for the log line and drops the final character of the joined
        // text.
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        for (Long msgId : msgIds) {
            sb.append(msgId.longValue()).append(", ");
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        LogUtil.log("[TAG] MsgRpc", "[RPC] listMessageByIds msgIds =  "
                + sb.toString());

        ServiceLocator3.get(IDLMessageService.class).listMessageByIds(msgIds, cb);
    }

    /**
     * Sends a translate request with its result wrapped in MessageRpcCallback16.
     * MessageRpcCallback15 calls this after an upload step, whether that step succeeds or fails.
     */
    final void translate(TranslateUploadModel model, Callback callback) {
        MessageRpcCallback16 cb = new MessageRpcCallback16(this, callback);
        ServiceLocator3.get(TranslateIService.class).translate(model, cb);
    }
}

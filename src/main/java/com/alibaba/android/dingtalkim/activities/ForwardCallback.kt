/*
 * Forwards one message, fetched by chatTag, into a target conversation through a chain of
 * callbacks. onSuccess receives the target Conversation and, when the activity has a message
 * manager, hands LoadConversationTask to ConversationLoader. The task fetches the message, and
 * ForwardMessageCallback picks one of four sends: a batch transform, a rebuilt image, a transform
 * forward or a plain sendTo. Each send reports to its own result callback, and all four react the
 * same way: statistics, a toast or notice, the activity update, and sending appendInfo on both
 * success and failure.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.TextUtils
import com.alibaba.android.dingtalk.userbase.FeatureSwitchInterface
import com.alibaba.android.dingtalkim.forward.ForwardAppendInfo
import com.alibaba.android.dingtalkim.forward.statistic.ForwardStatisticImpl
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.eventbus.EventButler
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageBuilder
import com.alibaba.wukong.im.MessageContent
import com.alibaba.wukong.im.MessageSendInfo
import com.alibaba.wukong.im.MessageService
import com.selrovel.protocol.media.MediaIdManager
import unnamed.AppContextHolder
import unnamed.ChatSessionUtils
import unnamed.ConversationLoader
import unnamed.DefaultMessageSendOptions
import unnamed.ForwardNotifier
import unnamed.ForwardRecordManager
import unnamed.ImGrayUtil
import unnamed.ImResources
import unnamed.Logger
import unnamed.MediaIdHelper
import unnamed.MessageConverter
import unnamed.MessageUtils
import unnamed.ToastUtils
import unnamed.TrackerManager

/**
 * targetConversationId feeds the image and transform routes and the forward record, while the
 * batch and plain routes address the Conversation delivered to onSuccess.
 */
internal class ForwardCallback(
    private val activity: ChatMsgActivity,
    private val chatTag: Long,
    private val targetConversationId: String?,
    private val showResult: Boolean,
    private val appendInfo: ForwardAppendInfo?,
    private val mediaType: String?,
    private val mediaId: String?
) : Callback<Any> {

    override fun onSuccess(value: Any?) {
        // The result is cast to a nullable Conversation; when the message manager is null the
        // forward stops here with no toast, statistic or appendInfo.
        val conversation = value as Conversation?
        if (activity.messageManager != null) {
            ConversationLoader.loadConversation(
                activity.getActivity(),
                1,
                activity.conversation,
                conversation,
                LoadConversationTask(conversation)
            )
        }
    }

    /**
     * Failure to obtain the target conversation is counted as a forward failure and shown as a
     * toast with the processed error text; unlike the result callbacks below, this path sends no
     * appendInfo.
     */
    override fun onException(code: String?, reason: String?) {
        ForwardStatisticImpl.instance.onFail(code, reason)
        ToastUtils.showToast(
            activity.getString(
                ImResources.string.msg_forward_failed,
                AppContextHolder.getInstance().errorHelper.processError(code, reason)
            )
        )
    }

    override fun onProgress(data: Any?, progress: Int) {}

    private inner class LoadConversationTask(private val conversation: Conversation?) : Runnable {

        /**
         * Runs when ConversationLoader invokes it; the lookup result reaches
         * ForwardMessageCallback through a callback made by EventButler.newCallback with the
         * activity.
         */
        override fun run() {
            val messageService = activity.messageManager
            messageService.getMessage(
                chatTag,
                (Doraemon.getArtifact("EVENTBUTLER") as EventButler).newCallback(
                    ForwardMessageCallback(),
                    Callback::class.java,
                    activity
                )
            )
        }

        private inner class ForwardMessageCallback : Callback<Any> {

            /**
             * A null message, a recalled or shielded message, and null content all end here
             * without reaching any result callback or sending appendInfo. Recall is checked first,
             * so a message that is both recalled and shielded shows the recall text.
             */
            override fun onSuccess(value: Any?) {
                val message = value as Message?
                if (message != null) {
                    if (message.recallStatus() != 0) {
                        ToastUtils.showToast(activity.getString(ImResources.string.msg_forward_failed_recall))
                    } else if (message.shieldStatus() != 0) {
                        ToastUtils.showToast(activity.getString(ImResources.string.dt_message_shielded_tip))
                    } else {
                        if (message.messageContent() == null) return
                        val messageType = message.messageContent().type()
                        // Type 1500 takes the batch route even when the rich text or transform
                        // conditions below would also match, since this branch is tested first;
                        // the single message is wrapped in a one-element list.
                        if (messageType == 1500) {
                            val messages = ArrayList<Message>(1)
                            messages.add(message)
                            val messageServiceInstance =
                                IMEngine.getIMService(MessageService::class.java)
                            // The batch target is the id of the loaded Conversation, and the
                            // result callback is wrapped by TrackerManager.wrapCallback rather
                            // than by EventButler.
                            messageServiceInstance.forwardWithTransformBatch(
                                messages,
                                conversation!!.conversationId(),
                                DefaultMessageSendOptions(),
                                TrackerManager.wrapCallback(
                                    ForwardBatchCallback(),
                                    Callback::class.java,
                                    activity
                                )
                            )
                        } else if (ImGrayUtil.isRichTextPicForwardEnabled() &&
                            MessageUtils.isRichTextPicMessage(message) &&
                            TextUtils.equals("rich_text_pic", mediaType)
                        ) {
                            // Reached only when the rich-text-pic switch is on, the message is a
                            // rich text picture and mediaType equals rich_text_pic. The media id
                            // version picks the second path argument: version 0 gives an empty
                            // string and version 2 reuses mediaPath. Any other version logs a
                            // warning and returns with no toast, statistic or appendInfo.
                            val path: String
                            val mediaPath = MediaIdHelper.getMediaPath(mediaId)
                            when (MediaIdManager.getMediaIdVersion(mediaId)) {
                                0 -> path = ""
                                2 -> path = mediaPath
                                else -> {
                                    Logger.warn(
                                        ChatMsgActivity.TAG,
                                        "forwardMsg mediaId is not support"
                                    )
                                    return
                                }
                            }
                            // mediaPath is always the first argument; only the second varies with
                            // the version. The new image message, not the original, is forwarded
                            // to targetConversationId through forwardV2.
                            val imageMessage = IMEngine.getIMService(MessageBuilder::class.java)
                                .buildImageMessage(mediaPath, path, null, 0, 1, 0, 0, null, null, null)
                            val messageServiceInstance =
                                IMEngine.getIMService(MessageService::class.java)
                            val imageMsg = imageMessage
                            val str = targetConversationId
                            val defaultMessageSendOptions = DefaultMessageSendOptions()
                            messageServiceInstance.forwardV2(
                                imageMsg,
                                str,
                                defaultMessageSendOptions,
                                (Doraemon.getArtifact("EVENTBUTLER") as EventButler).newCallback(
                                    ForwardImageCallback(),
                                    Callback::class.java,
                                    activity
                                )
                            )
                        } else {
                            // Chooses the message that is actually sent: conversions apply per
                            // type, and every case no branch matches forwards the original
                            // message.
                            var msgToForward: Message?
                            when {
                                // Types 201 and 101 are read as multi content, and only the first
                                // item is kept, rebuilt as a linked message from its url, title,
                                // text and picUrl. For example, three items are forwarded as one
                                // link built from the first. An empty list forwards the original.
                                messageType == 201 || messageType == 101 -> {
                                    val forwardContent =
                                        message.messageContent() as MessageContent.MultiMessageContent
                                    if (forwardContent.size() > 0) {
                                        val firstContent =
                                            forwardContent.contents()[0] as MessageContent.LinkedContent
                                        msgToForward = IMEngine.getIMService(MessageBuilder::class.java)
                                            .buildLinkedMessage(
                                                firstContent.url(),
                                                firstContent.title(),
                                                firstContent.text(),
                                                firstContent.picUrl()
                                            )
                                    } else {
                                        msgToForward = message
                                    }
                                }
                                // Types 301 and 300 are converted only while the OA forward
                                // permission switch is off; with it on they fall to the last
                                // branch and go out unchanged.
                                !ImGrayUtil.isMsgOaForwardPermissionEnabled() &&
                                    (messageType == 301 || messageType == 300) ->
                                    msgToForward = MessageConverter.convertForForward(message)
                                messageType == 1201 ->
                                    msgToForward = MessageUtils.convertMessage(message)
                                // Type 1200 becomes a plain text message holding only the markdown
                                // title, but only when the feature switch is on and the content is
                                // RobotMarkdownContent. An empty title, or either check failing,
                                // forwards the original.
                                messageType == 1200 &&
                                    FeatureSwitchInterface.getInstance().isEnabled("f_im_markdown_reply_filter_src", false) &&
                                    message.messageContent() is MessageContent.RobotMarkdownContent -> {
                                    val forwardTitle =
                                        (message.messageContent() as MessageContent.RobotMarkdownContent).title()
                                    if (!TextUtils.isEmpty(forwardTitle)) {
                                        val builder =
                                            IMEngine.getIMService(MessageBuilder::class.java)
                                        msgToForward = builder.buildTextMessage(forwardTitle)
                                    } else {
                                        msgToForward = message
                                    }
                                }
                                else -> msgToForward = message
                            }
                            // A null conversion result ends the forward without any callback,
                            // toast or appendInfo.
                            val messageToSend = msgToForward ?: return
                            // needsTransform is computed on the original message, not on the
                            // converted one.
                            val needsTransform = MessageUtils.needsTransformForward(message)
                            // For a target conversation whose tag is 4, an extra attribute is
                            // appended to the message to send.
                            if (conversation!!.tag() == 4L) {
                                val tagAttributes =
                                    IMEngine.getIMService(MessageBuilder::class.java)
                                tagAttributes.appendAttributes(messageToSend, 1)
                            }
                            // prepare() is called right before isEncrypted is queried for the
                            // target conversation.
                            ChatSessionUtils.prepare()
                            val sessionInfo = ChatSessionUtils.isEncrypted(conversation, false)
                            val isTextContent = message.messageContent() is MessageContent.TextContent
                            // Encrypted marking needs all three conditions: an encrypted target
                            // session, TextContent and type 1. The send info copies the original
                            // message's extension onto the message to send.
                            val isEncrypted = sessionInfo && isTextContent && messageType == 1
                            if (isEncrypted) {
                                val encryptedMessageSendInfo = MessageSendInfo()
                                encryptedMessageSendInfo.messageType = Message.MessageType.ENCRYPT
                                encryptedMessageSendInfo.extension = message.extension()
                                val messageBuilder =
                                    IMEngine.getIMService(MessageBuilder::class.java)
                                messageBuilder.appendAttributes(
                                    messageToSend,
                                    encryptedMessageSendInfo
                                )
                            }
                            // This route forwards the original message to targetConversationId, so
                            // the conversions and attributes applied above take effect only on the
                            // sendTo route below; the return keeps the plain send from also
                            // running.
                            if (needsTransform && ImGrayUtil.isMessageFineCardForwardEnabled()) {
                                val messageServiceInstance =
                                    IMEngine.getIMService(MessageService::class.java)
                                messageServiceInstance.forwardWithTransform(
                                    message,
                                    targetConversationId,
                                    DefaultMessageSendOptions(),
                                    (Doraemon.getArtifact("EVENTBUTLER") as EventButler).newCallback(
                                        ForwardTransformCallback(),
                                        Callback::class.java,
                                        activity
                                    )
                                )
                                return
                            }
                            // Plain route: the chosen message is sent to the loaded Conversation.
                            messageToSend.sendTo(
                                conversation,
                                DefaultMessageSendOptions(),
                                (Doraemon.getArtifact("EVENTBUTLER") as EventButler).newCallback(
                                    ForwardSendCallback(),
                                    Callback::class.java,
                                    activity
                                )
                            )
                        }
                    }
                }
            }

            /**
             * A failed message lookup only records the statistic: no toast is shown and no
             * appendInfo is sent.
             */
            override fun onException(code: String?, reason: String?) {
                ForwardStatisticImpl.instance.onFail(code, reason)
            }

            override fun onProgress(data: Any?, progress: Int) {}

            /**
             * The four result callbacks below share one body and differ only in the send they
             * follow. On failure the toast is skipped for code 101008, but the statistic and the
             * appendInfo send still happen.
             */
            private inner class ForwardBatchCallback : Callback<Any> {

                override fun onException(code: String?, reason: String?) {
                    if ("101008" != code) {
                        ToastUtils.showToast(
                            activity.getString(
                                ImResources.string.msg_forward_failed,
                                AppContextHolder.getInstance().errorHelper.processError(code, reason)
                            )
                        )
                    }
                    ForwardStatisticImpl.instance.onFail(code, reason)
                    // appendInfo goes out after both failure and success, each time through a new
                    // ChatMessageSender for the loaded Conversation.
                    if (ForwardAppendInfo.shouldSend(appendInfo)) {
                        ChatMessageSender(conversation).sendWithAppend(appendInfo)
                    }
                }

                /**
                 * Success order: record the target id, notify when showResult is set (a navigation
                 * notice when the gray switch is on, otherwise a toast), tell the activity, close
                 * the statistic, then send appendInfo.
                 */
                override fun onSuccess(value: Any?) {
                    ForwardRecordManager.getInstance().record(targetConversationId)
                    if (showResult) {
                        if (ImGrayUtil.isForwardNavToTargetConvEnabled()) {
                            ForwardNotifier.showForwardNotice(activity, false, conversation, 1)
                        } else {
                            ToastUtils.showToast(ImResources.string.msg_forward_success)
                        }
                    }
                    activity.onForwardComplete(targetConversationId, chatTag)
                    ForwardStatisticImpl.instance.onForwardFinish()
                    if (ForwardAppendInfo.shouldSend(appendInfo)) {
                        ChatMessageSender(conversation).sendWithAppend(appendInfo)
                    }
                }

                override fun onProgress(data: Any?, progress: Int) {}
            }

            /**
             * Result of the rebuilt-image forward; handled exactly as in ForwardBatchCallback.
             */
            private inner class ForwardImageCallback : Callback<Any> {

                override fun onException(code: String?, reason: String?) {
                    if ("101008" != code) {
                        ToastUtils.showToast(
                            activity.getString(
                                ImResources.string.msg_forward_failed,
                                AppContextHolder.getInstance().errorHelper.processError(code, reason)
                            )
                        )
                    }
                    ForwardStatisticImpl.instance.onFail(code, reason)
                    if (ForwardAppendInfo.shouldSend(appendInfo)) {
                        ChatMessageSender(conversation).sendWithAppend(appendInfo)
                    }
                }

                override fun onSuccess(value: Any?) {
                    ForwardRecordManager.getInstance().record(targetConversationId)
                    if (showResult) {
                        if (ImGrayUtil.isForwardNavToTargetConvEnabled()) {
                            ForwardNotifier.showForwardNotice(activity, false, conversation, 1)
                        } else {
                            ToastUtils.showToast(ImResources.string.msg_forward_success)
                        }
                    }
                    activity.onForwardComplete(targetConversationId, chatTag)
                    ForwardStatisticImpl.instance.onForwardFinish()
                    if (ForwardAppendInfo.shouldSend(appendInfo)) {
                        ChatMessageSender(conversation).sendWithAppend(appendInfo)
                    }
                }

                override fun onProgress(data: Any?, progress: Int) {}
            }

            /**
             * Result of forwardWithTransform; handled exactly as in ForwardBatchCallback.
             */
            private inner class ForwardTransformCallback : Callback<Any> {

                override fun onException(code: String?, reason: String?) {
                    if ("101008" != code) {
                        ToastUtils.showToast(
                            activity.getString(
                                ImResources.string.msg_forward_failed,
                                AppContextHolder.getInstance().errorHelper.processError(code, reason)
                            )
                        )
                    }
                    ForwardStatisticImpl.instance.onFail(code, reason)
                    if (ForwardAppendInfo.shouldSend(appendInfo)) {
                        ChatMessageSender(conversation).sendWithAppend(appendInfo)
                    }
                }

                override fun onSuccess(value: Any?) {
                    ForwardRecordManager.getInstance().record(targetConversationId)
                    if (showResult) {
                        if (ImGrayUtil.isForwardNavToTargetConvEnabled()) {
                            ForwardNotifier.showForwardNotice(activity, false, conversation, 1)
                        } else {
                            ToastUtils.showToast(ImResources.string.msg_forward_success)
                        }
                    }
                    activity.onForwardComplete(targetConversationId, chatTag)
                    ForwardStatisticImpl.instance.onForwardFinish()
                    if (ForwardAppendInfo.shouldSend(appendInfo)) {
                        ChatMessageSender(conversation).sendWithAppend(appendInfo)
                    }
                }

                override fun onProgress(data: Any?, progress: Int) {}
            }

            /**
             * Result of the plain sendTo; handled exactly as in ForwardBatchCallback.
             */
            private inner class ForwardSendCallback : Callback<Any> {

                override fun onException(code: String?, reason: String?) {
                    if ("101008" != code) {
                        ToastUtils.showToast(
                            activity.getString(
                                ImResources.string.msg_forward_failed,
                                AppContextHolder.getInstance().errorHelper.processError(code, reason)
                            )
                        )
                    }
                    ForwardStatisticImpl.instance.onFail(code, reason)
                    if (ForwardAppendInfo.shouldSend(appendInfo)) {
                        ChatMessageSender(conversation).sendWithAppend(appendInfo)
                    }
                }

                override fun onSuccess(value: Any?) {
                    ForwardRecordManager.getInstance().record(targetConversationId)
                    if (showResult) {
                        if (ImGrayUtil.isForwardNavToTargetConvEnabled()) {
                            ForwardNotifier.showForwardNotice(activity, false, conversation, 1)
                        } else {
                            ToastUtils.showToast(ImResources.string.msg_forward_success)
                        }
                    }
                    // Like the other three callbacks, success here calls
                    // activity.onForwardComplete.
                    activity.onForwardComplete(targetConversationId, chatTag)
                    ForwardStatisticImpl.instance.onForwardFinish()
                    if (ForwardAppendInfo.shouldSend(appendInfo)) {
                        ChatMessageSender(conversation).sendWithAppend(appendInfo)
                    }
                }

                override fun onProgress(data: Any?, progress: Int) {}
            }
        }
    }
}

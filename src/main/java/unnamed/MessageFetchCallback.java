/*
 * Receives the source message fetched by MessageFetchRunnable and chooses how to forward it to the
 * target conversation. Recalled or shielded messages stop with a toast. Content type 1500 goes
 * through forwardWithTransformBatch; a rich-text message with biz type "rich_text_pic" is rebuilt
 * as an image message from the media id and sent with forwardV2; any other message is converted by
 * content type, given extra attributes for tagged or encrypted targets, and sent with
 * forwardWithTransform or sendTo. Each route ends in its own result callback, which receives the
 * options carried from ConversationFetchCallback through the runnable.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.FeatureSwitchInterface;
import com.alibaba.android.dingtalkim.forward.ForwardAppendInfo;
import com.alibaba.android.dingtalkim.forward.statistic.ForwardStatisticImpl;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageSendInfo;
import com.alibaba.wukong.im.MessageService;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.ArrayList;

final class MessageFetchCallback implements Callback {

   /**
    * Gives access to the target conversation and, through its callback field, to the handler,
    * target id, toast flag, message id, biz type, media id and append info.
    */
   final MessageFetchRunnable runnable;

   MessageFetchCallback(MessageFetchRunnable runnable) {
      this.runnable = runnable;
   }

   public final void onSuccess(Object msgObj) {
      Message message = (Message) msgObj;
      // A null message or null content only logs; no toast is shown and no failure is recorded.
      if (message != null && message.messageContent() != null) {
         // Recall is checked before shielding, so a message that is both shows the recall toast.
         if (message.recallStatus() != 0) {
            ActivityUtils2.showToast(ResourceUtils4.getString(AppResources5.StringRes.msg_forward_failed_recall));
         } else if (message.shieldStatus() != 0) {
            ActivityUtils2.showToast(ResourceUtils4.getString(AppResources5.StringRes.dt_message_shielded_tip));
         } else {
            // Type 1500 is forwarded unchanged as a one-element list, skipping every conversion
            // below.
            if (message.messageContent().type() == 1500) {
               ChatMessageForwardHandler handler = runnable.callback.handler;
               Conversation conversation = runnable.targetConversation;
               String targetConvId = runnable.callback.conversationId;
               boolean showForwardSuccessToast = runnable.callback.showSuccessToast;
               long mid = runnable.callback.messageId;
               ForwardAppendInfo forwardAppendSendInfo = runnable.callback.appendInfo;
               ArrayList<Message> messageList = new ArrayList<>(1);
               messageList.add(message);
               // This route takes the target id from the fetched conversation object and wraps its
               // callback with TrackerManager instead of EventButler.
               IMEngine.getIMService(MessageService.class).
                       forwardWithTransformBatch(messageList, conversation.conversationId(),
                               new DefaultMessageSendOptions(),
                               TrackerManager.wrapCallback(new ForwardBatchCallback(handler, targetConvId, showForwardSuccessToast, conversation, mid, forwardAppendSendInfo), Callback.class, handler.activity));
            } else {
               String forwardBizType = runnable.callback.forwardBizType;
               // All three must hold; TextUtils.equals treats a null biz type as unequal, so rich
               // text without "rich_text_pic" goes down the normal conversion path.
               boolean hasRichTextImage = ImGrayUtil.isRichTextPicForwardEnabled() && MessageUtils.isRichTextMessage(message) && TextUtils.equals("rich_text_pic", forwardBizType);
               if (hasRichTextImage) {
                  // Forward only the picked image of the rich text as a plain image message
                  ChatMessageForwardHandler handler = runnable.callback.handler;
                  String forwardMediaId = runnable.callback.mediaId;
                  String targetConvId = runnable.callback.conversationId;
                  boolean showForwardSuccessToast = runnable.callback.showSuccessToast;
                  Conversation conversation = runnable.targetConversation;
                  long mid = runnable.callback.messageId;
                  ForwardAppendInfo forwardAppendSendInfo = runnable.callback.appendInfo;
                  String mediaId = MediaIdHelper.convertMediaId(forwardMediaId);
                  int mediaIdType = MediaIdManager.getMediaIdVersion(forwardMediaId);
                  String lwMediaId;
                  // Version 2 reuses the converted id as the second media id, version 0 uses an
                  // empty one, and any other version stops with a log and no toast.
                  if (mediaIdType == 2) {
                     lwMediaId = mediaId;
                  } else {
                     if (mediaIdType != 0) {
                        Logger4.log("ChatMsgActivityForwardHandler", "forwardMsg mediaId is not support");
                        return;
                     }

                     lwMediaId = "";
                  }

                  MessageBuilder messageBuilder = IMEngine.getIMService(MessageBuilder.class);
                  // The new image message replaces the fetched one; only the two ids are set, the
                  // remaining arguments are zero, 1 or null.
                  message = messageBuilder.buildImageMessage(mediaId, lwMediaId, null, 0L, 1, 0, 0, null, null, null);
                  IMEngine.getIMService(MessageService.class).
                          forwardV2(message, targetConvId, new
                                          DefaultMessageSendOptions(),
                                  ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                                          .newCallback(new ForwardImageCallback(handler, targetConvId, showForwardSuccessToast,
                                                          conversation, mid, forwardAppendSendInfo),
                                                  Callback.class, handler.activity));
                  // Returning here keeps the rich-text message from also being sent by the paths
                  // below.
                  return;
               }

               Message forward;
               // Types 201 and 101 are cast to multi content below; for other types the first
               // matching branch wins, so with isMsgOaForwardPermissionEnabled false types 300 and
               // 301 always go through MessageConverter.
               if (message.messageContent().type() != 201 && message.messageContent().type() != 101) {
                  if (!ImGrayUtil.isMsgOaForwardPermissionEnabled() && (message.messageContent().type() == 301 || message.messageContent().type() == 300)) {
                     forward = MessageConverter.convertForForward(message);
                  } else if (message.messageContent().type() == 1201) {
                     forward = MessageUtils.buildForwardMessage(message);
                  } else if (message.messageContent().type() == 1200 && FeatureSwitchInterface.getInstance().isEnabled("f_im_markdown_reply_filter_src", false) && message.messageContent() instanceof MessageContent.RobotMarkdownContent) {
                     String title = ((MessageContent.RobotMarkdownContent) message.messageContent()).title();
                     if (!TextUtils.isEmpty(title)) {
                        forward = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(title);
                     } else {
                        forward = message;
                     }
                  } else {
                     forward = message;
                  }
               } else {
                  // Multi-content messages are forwarded as a link built from their first item
                  MessageContent.MultiMessageContent mc = (MessageContent.MultiMessageContent) message.messageContent();
                  // Only the first item is used, so three items become one link built from item 0;
                  // an empty container forwards the original message.
                  if (mc.size() > 0) {
                     MessageContent.LinkedContent lc = (MessageContent.LinkedContent) mc.contents().get(0);
                     forward = IMEngine.getIMService(MessageBuilder.class).buildLinkedMessage(lc.url(), lc.title(), lc.text(), lc.picUrl());
                  } else {
                     forward = message;
                  }
               }

               // A null result from a conversion step ends the forward with a log only.
               if (forward == null) {
                  Logger4.log("ChatMsgActivityForwardHandler", "forward is null");
               } else {
                  // Targets whose tag is 4 get attribute 1 appended to the outgoing message.
                  if (runnable.targetConversation.tag() == 4L) {
                     IMEngine.getIMService(MessageBuilder.class).appendAttributes(forward, 1);
                  }

                  Conversation target = runnable.targetConversation;
                  ChatSessionUtils.getInstance();
                  // Only content of type 1 that is TextContent and goes to an encrypted target
                  // qualifies; the send info copies the source message's extension onto the
                  // message being forwarded.
                  boolean isSecureTriggerMessage = ChatSessionUtils.isEncryptConversation(target, false) && message.messageContent() instanceof MessageContent.TextContent && message.messageContent().type() == 1;
                  if (isSecureTriggerMessage) {
                     MessageSendInfo sendInfo = new MessageSendInfo();
                     sendInfo.messageType = Message.MessageType.ENCRYPT;
                     sendInfo.extension = message.extension();
                     IMEngine.getIMService(MessageBuilder.class).appendAttributes(forward, sendInfo);
                  }

                  // The test and the forwardWithTransform call below both use the fetched source
                  // message, so conversions and attributes applied to forward are not used on this
                  // path.
                  boolean shouldTransform = MessageUtils.needsTransformForward(message) && ImGrayUtil.isMessageFineCardForwardEnabled();
                  if (shouldTransform) {
                     ChatMessageForwardHandler handler = runnable.callback.handler;
                     String targetConvId = runnable.callback.conversationId;
                     boolean showForwardSuccessToast = runnable.callback.showSuccessToast;
                     Conversation conversation = runnable.targetConversation;
                     long mid = runnable.callback.messageId;
                     ForwardAppendInfo forwardAppendSendInfo = runnable.callback.appendInfo;
                     IMEngine.getIMService(MessageService.class).
                             forwardWithTransform(message, targetConvId, new DefaultMessageSendOptions(),
                                     ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                                             .newCallback(new ForwardTransformCallback(handler, targetConvId, showForwardSuccessToast,
                                                             conversation, mid, forwardAppendSendInfo),
                                                     Callback.class, handler.activity));
                  } else {
                     ChatMessageForwardHandler handler = runnable.callback.handler;
                     Conversation targetConversation = runnable.targetConversation;
                     String targetConvId = runnable.callback.conversationId;
                     boolean showSuccessToast = runnable.callback.showSuccessToast;
                     ForwardAppendInfo forwardAppendSendInfo = runnable.callback.appendInfo;
                     // sendTo sends the converted message to the fetched target conversation;
                     // ForwardSendCallback receives no message id, so this route has no SMS check.
                     forward.sendTo(targetConversation, new DefaultMessageSendOptions(),
                                     ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                                             .newCallback(new ForwardSendCallback(handler, targetConvId, showSuccessToast,
                                                             targetConversation, forwardAppendSendInfo),
                                                     Callback.class, handler.activity));
                  }
               }
            }
         }
      } else {
         Logger4.log("ChatMsgActivityForwardHandler", "message is null or messageContent is null");
      }
   }

   public final void onProgress(Object progressObj, int progress) {
   }

   /**
    * A failed fetch only records statistics; no toast is shown.
    */
   public final void onException(String errorCode, String errorMsg) {
      ForwardStatisticImpl.INSTANCE.onFail(errorCode, errorMsg);
   }
}

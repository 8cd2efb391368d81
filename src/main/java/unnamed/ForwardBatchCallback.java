/*
 * Handles the result of forwarding one message through forwardWithTransformBatch. On success it
 * records the target conversation id, shows either a navigating success notice or a plain toast
 * when requested, starts the peer profile check in CheckSmsCallback for a possible SMS resend, and
 * marks the forward finished. On failure it shows a failed toast except for error code 101008,
 * then records the failure. Both paths send the append info to the target conversation when
 * ForwardAppendInfo.shouldSend allows it, so extra content follows the forward whether or not it
 * worked.
 */
package unnamed;

import com.alibaba.android.dingtalkim.forward.ForwardAppendInfo;
import com.alibaba.android.dingtalkim.forward.statistic.ForwardStatisticImpl;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

final class ForwardBatchCallback implements Callback {
   final ChatMessageForwardHandler handler;
   final String conversationId;
   final boolean showSuccessToast;
   final Conversation conversation;
   final long messageId;
   final ForwardAppendInfo appendInfo;

   ForwardBatchCallback(ChatMessageForwardHandler handler, String targetConvId, boolean showForwardSuccessToast, Conversation conversation, long mid, ForwardAppendInfo forwardAppendSendInfo) {
      this.handler = handler;
      this.conversationId = targetConvId;
      this.showSuccessToast = showForwardSuccessToast;
      this.conversation = conversation;
      this.messageId = mid;
      this.appendInfo = forwardAppendSendInfo;
   }

   public final void onProgress(Object data, int progress) {
   }

   public final void onException(String errorCode, String errorReason) {
      // "101008" is the only code that suppresses the toast; the failure is still recorded below.
      if (!"101008".equals(errorCode)) {
         ActivityUtils2.showToast(this.handler.activity.getString(AppResources5.StringRes.msg_forward_failed, new Object[]{AppContextHolder3.getInstance().errorProcessor.processError(errorCode, errorReason)}));
      }

      ForwardStatisticImpl.INSTANCE.onFail(errorCode, errorReason);
      if (ForwardAppendInfo.shouldSend(this.appendInfo)) {
         (new ChatMessageSender(this.conversation)).sendAppendInfo(this.appendInfo);
      }

   }

   public final void onSuccess(Object result) {
      ForwardRecordManager.getInstance().recordForward(this.conversationId);
      if (this.showSuccessToast) {
         if (ImGrayUtil.isForwardNavToTargetConvEnabled()) {
            ForwardNotifier.showForwardSuccess(this.handler.activity,
                    false,
                    this.conversation,
                    1);
         } else {
            ActivityUtils2.showToastRes(AppResources5.StringRes.msg_forward_success);
         }
      }

      // The peer uid derived from the target conversation id decides whose profile governs the SMS
      // fallback; it is passed to CheckSmsCallback together with the message id.
      long sessionId = ConversationUtils.getPeerUid(this.conversationId);
      ContactInterface.getInstance().getUserProfile(sessionId, new CheckSmsCallback(handler, sessionId, messageId));
      ForwardStatisticImpl.INSTANCE.onForwardFinish();
      if (ForwardAppendInfo.shouldSend(this.appendInfo)) {
         (new ChatMessageSender(this.conversation)).sendAppendInfo(this.appendInfo);
      }

   }
}

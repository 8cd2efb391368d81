/*
 * Handles the result of forwardWithTransform, the route taken when a message needs transforming
 * before it is forwarded. Its steps match the batch and image result callbacks: on success it
 * records the target, gives optional feedback, starts the peer profile check for an SMS fallback,
 * closes the statistics and sends append info; on failure it shows a toast (skipped for 101008),
 * records the failure and sends append info.
 */
package unnamed;

import com.alibaba.android.dingtalkim.forward.ForwardAppendInfo;
import com.alibaba.android.dingtalkim.forward.statistic.ForwardStatisticImpl;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

final class ForwardTransformCallback implements Callback {

   final ChatMessageForwardHandler handler;
   final String conversationId;
   final boolean showSuccessToast;
   final Conversation conversation;
   final long messageId;
   final ForwardAppendInfo appendInfo;

   ForwardTransformCallback(ChatMessageForwardHandler handler, String targetConvId, boolean showForwardSuccessToast, Conversation targetConversation, long mid, ForwardAppendInfo forwardAppendSendInfo) {
      this.handler = handler;
      this.conversationId = targetConvId;
      this.showSuccessToast = showForwardSuccessToast;
      this.conversation = targetConversation;
      this.messageId = mid;
      this.appendInfo = forwardAppendSendInfo;
   }

   public final void onProgress(Object progressObj, int progress) {
   }

   public final void onException(String errorCode, String errorMsg) {
      if (!"101008".equals(errorCode)) {
         ActivityUtils2.showToast(handler.activity.getString(
                 AppResources5.StringRes.msg_forward_failed,
                 new Object[]{
                    AppContextHolder3.getInstance().errorProcessor.processError(errorCode, errorMsg)}));
      }
      ForwardStatisticImpl.INSTANCE.onFail(errorCode, errorMsg);
      if (ForwardAppendInfo.shouldSend(appendInfo)) {
         (new ChatMessageSender(conversation)).sendAppendInfo(appendInfo);
      }
   }

   public final void onSuccess(Object resultObj) {
      // The target conversation id is recorded first on every success, before any feedback is
      // shown.
      ForwardRecordManager.getInstance().recordForward(conversationId);

      if (showSuccessToast) {
         if (ImGrayUtil.isForwardNavToTargetConvEnabled()) {
            ForwardNotifier.showForwardSuccess(handler.activity,
                    false,
                    conversation,
                    1);
         } else {
            ActivityUtils2.showToastRes(AppResources5.StringRes.msg_forward_success);
         }
      }

      // getPeerUid turns the target conversation id into the uid whose profile CheckSmsCallback
      // inspects; the original message id is passed through unchanged for the SMS request.
      long sessionId = ConversationUtils.getPeerUid(conversationId);
      ContactInterface.getInstance().getUserProfile(sessionId, new CheckSmsCallback(handler, sessionId, messageId));
      ForwardStatisticImpl.INSTANCE.onForwardFinish();
      // Append info comes after the statistics on success and after the toast on failure, so it
      // follows the forward in both cases.
      if (ForwardAppendInfo.shouldSend(appendInfo)) {
         (new ChatMessageSender(conversation)).sendAppendInfo(appendInfo);
      }
   }
}

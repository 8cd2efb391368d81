/*
 * Handles the result of forwarding a single image picked from a rich-text message through
 * forwardV2. Success records the target id, optionally shows success feedback (a navigating notice
 * when the gray switch is on, otherwise a toast), starts the peer profile check that may resend by
 * SMS, and closes the forward statistics. Failure shows a failed toast unless the code is 101008
 * and records the error. In both outcomes the append info is sent afterwards when shouldSend
 * accepts it.
 */
package unnamed;

import com.alibaba.android.dingtalkim.forward.ForwardAppendInfo;
import com.alibaba.android.dingtalkim.forward.statistic.ForwardStatisticImpl;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

final class ForwardImageCallback implements Callback {

   final ChatMessageForwardHandler handler;
   final String conversationId;
   final boolean showSuccessToast;
   final Conversation conversation;
   final long messageId;
   final ForwardAppendInfo appendInfo;

   ForwardImageCallback(ChatMessageForwardHandler handler, String targetConvId, boolean showToast, Conversation targetConversation, long mid, ForwardAppendInfo appendInfo) {
      this.handler = handler;
      this.conversationId = targetConvId;
      this.showSuccessToast = showToast;
      this.conversation = targetConversation;
      this.messageId = mid;
      this.appendInfo = appendInfo;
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
      // Append info still goes out after a failed forward, so any accompanying content reaches the
      // target conversation regardless.
      if (ForwardAppendInfo.shouldSend(appendInfo)) {
         (new ChatMessageSender(conversation)).sendAppendInfo(appendInfo);
      }
   }

   public final void onSuccess(Object resultObj) {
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

      long sessionId = ConversationUtils.getPeerUid(conversationId);
      // The SMS check receives the original message id kept in this callback, not the id of the
      // rebuilt image message.
      ContactInterface.getInstance().getUserProfile(sessionId, new CheckSmsCallback(handler, sessionId, messageId));
      ForwardStatisticImpl.INSTANCE.onForwardFinish();
      if (ForwardAppendInfo.shouldSend(appendInfo)) {
         (new ChatMessageSender(conversation)).sendAppendInfo(appendInfo);
      }
   }
}

/*
 * Checks the profile of the forward receiver after a successful forward and, when the profile is
 * missing or not active, asks the message API to deliver the same message by SMS, with the outcome
 * logged by SmsSendCallback. Errors from the profile lookup are only logged.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

final class CheckSmsCallback implements ApiEventListener {

   final ChatMessageForwardHandler handler;
   final long conversationId;
   final long messageId;

   CheckSmsCallback(ChatMessageForwardHandler handler, long sessionId, long mid) {
      this.handler = handler;
      this.conversationId = sessionId;
      this.messageId = mid;
   }

   public final void onDataReceived(Object sim) {
      // A null profile is treated like an inactive one, so a user whose profile could not be
      // resolved also triggers the SMS request.
      UserProfileObject simUser = (UserProfileObject) sim;
      // Inactive receivers are notified by SMS instead
      if (simUser == null || !simUser.isActive) {
         Logger4.log("ChatMsgActivityForwardHandler", "Should send sms when forward message");
         ImServiceProvider.getInstance().getMessageApi().sendMessageBySms(conversationId, messageId, new SmsSendCallback(this));
      }
   }

   public final void onProgress(Object progressObj, int progress) {
   }

   public final void onException(String errorCode, String reason) {
      Logger4.log("ChatMsgActivityForwardHandler", "checkIfShouldSendMessageBySMS onException code=", errorCode, ", reason=".concat(String.valueOf(reason)));
   }
}

/*
 * Receives the outcome of the SMS resend requested by CheckSmsCallback and only logs success or
 * the error code and reason; nothing is retried or shown to the user.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

final class SmsSendCallback implements ApiEventListener {

   final CheckSmsCallback checkCallback;

   SmsSendCallback(CheckSmsCallback checkSmsCallback) {
      this.checkCallback = checkSmsCallback;
   }

   public final void onException(String errorCode, String reason) {
      Logger4.log("ChatMsgActivityForwardHandler", "sendMessageBySms onException code=", errorCode + ", reason=", reason);
   }

   public final void onDataReceived(Object data) {
      Logger4.log("ChatMsgActivityForwardHandler", "sendMessageBySms success");
   }

   public final void onProgress(Object data, int progress) {
   }
}

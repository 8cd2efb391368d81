/*
 * Handles the result of the plain sendTo path of a forward. Unlike the other result callbacks it
 * holds no message id, so success does not start the peer profile check or SMS fallback; it
 * records the forward, optionally shows success feedback and closes the statistics. Failure shows
 * a failed toast except for code 101008 and records the error, and both outcomes send the append
 * info when shouldSend allows.
 */
package unnamed;

import com.alibaba.android.dingtalkim.forward.ForwardAppendInfo;
import com.alibaba.android.dingtalkim.forward.statistic.ForwardStatisticImpl;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

final class ForwardSendCallback implements Callback {
   final ChatMessageForwardHandler handler;
   final String conversationId;
   final boolean showSuccessToast;
   final Conversation conversation;
   final ForwardAppendInfo appendInfo;

   ForwardSendCallback(ChatMessageForwardHandler handler, String targetConvId, boolean showForwardSuccessToast, Conversation targetConversation, ForwardAppendInfo forwardAppendSendInfo) {
      this.handler = handler;
      this.conversationId = targetConvId;
      this.showSuccessToast = showForwardSuccessToast;
      this.conversation = targetConversation;
      this.appendInfo = forwardAppendSendInfo;
   }

   public final void onException(String errorCode, String errorMsg) {
      // Only "101008" skips the failure toast; statistics and the append info still run for that
      // code.
      if (!"101008".equals(errorCode)) {
         ActivityUtils2.showToast(this.handler.activity.getString(AppResources5.StringRes.msg_forward_failed, new Object[]{AppContextHolder3.getInstance().errorProcessor.processError(errorCode, errorMsg)}));
      }

      ForwardStatisticImpl.INSTANCE.onFail(errorCode, errorMsg);
      if (ForwardAppendInfo.shouldSend(this.appendInfo)) {
         (new ChatMessageSender(this.conversation)).sendAppendInfo(this.appendInfo);
      }

   }

   public final void onSuccess(Object result) {
      ForwardRecordManager.getInstance().recordForward(this.conversationId);
      if (this.showSuccessToast) {
         // With the gray switch on, a success notice for the target conversation replaces the
         // plain toast; the false and 1 arguments match those used by the other result callbacks.
         if (ImGrayUtil.isForwardNavToTargetConvEnabled()) {
            ForwardNotifier.showForwardSuccess(this.handler.activity,
                    false,
                    this.conversation,
                    1);
         } else {
            ActivityUtils2.showToastRes(AppResources5.StringRes.msg_forward_success);
         }
      }

      ForwardStatisticImpl.INSTANCE.onForwardFinish();
      if (ForwardAppendInfo.shouldSend(this.appendInfo)) {
         (new ChatMessageSender(this.conversation)).sendAppendInfo(this.appendInfo);
      }

   }

   public final void onProgress(Object data, int progress) {
   }
}

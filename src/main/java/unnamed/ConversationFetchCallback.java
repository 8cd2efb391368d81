/*
 * Receives the target conversation fetched by ChatMessageForwardHandler and carries every forward
 * option read from the intent. On success it pairs the target with the activity's current
 * conversation and runs ConversationLoader.checkBeforeForward, handing it a MessageFetchRunnable
 * to continue with; later callbacks read their options back from this object's fields. On failure
 * it records the error and shows a forward-failed toast.
 */
package unnamed;

import com.alibaba.android.dingtalkim.forward.ForwardAppendInfo;
import com.alibaba.android.dingtalkim.forward.statistic.ForwardStatisticImpl;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

final class ConversationFetchCallback implements Callback {

   final ChatMessageForwardHandler handler;
   final long messageId;
   final String conversationId;
   final boolean showSuccessToast;
   final ForwardAppendInfo appendInfo;
   final String forwardBizType;
   final String mediaId;

   ConversationFetchCallback(ChatMessageForwardHandler handler, long mid, String targetConvId, boolean showToast, ForwardAppendInfo appendInfo, String bizType, String mediaId) {
      this.handler = handler;
      this.messageId = mid;
      this.conversationId = targetConvId;
      this.showSuccessToast = showToast;
      this.appendInfo = appendInfo;
      this.forwardBizType = bizType;
      this.mediaId = mediaId;
   }

   /**
    * The current conversation is the source the message is read from; without it the forward stops
    * after a log line.
    */
   public final void onSuccess(Object convObj) {
      Conversation targetConversation = (Conversation) convObj;
      Conversation currentConversation;
      if (handler.activity != null) {
         currentConversation = handler.activity.getConversation();
      } else {
         currentConversation = null;
      }

      if (currentConversation == null) {
         Logger4.log("ChatMsgActivityForwardHandler", "mConversationObject == null");
      } else {
         ConversationLoader.checkBeforeForward(handler.activity, 1, currentConversation, targetConversation, new MessageFetchRunnable(this, currentConversation, targetConversation));
      }
   }

   public final void onProgress(Object progressObj, int progress) {
   }

   /**
    * Failure statistics are recorded even when the activity is gone; the toast needs the activity
    * only for the string lookup.
    */
   public final void onException(String errorCode, String errorMsg) {
      ForwardStatisticImpl.INSTANCE.onFail(errorCode, errorMsg);
      if (handler.activity != null) {
         ActivityUtils2.showToast(handler.activity.getString(AppResources5.StringRes.msg_forward_failed, new Object[]{
               AppContextHolder3.getInstance().errorProcessor.processError(errorCode, errorMsg)
         }));
      }
   }
}

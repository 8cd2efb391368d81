/*
 * Receives a forward broadcast aimed at a chat screen and starts an asynchronous forward of one
 * message into a target conversation. The receiver checks a gray switch, that the activity is
 * alive, the action string and a mode-or-seed gate, then reads the target conversation id, message
 * id and options from the intent extras. It fetches the target conversation and hands everything
 * to ConversationFetchCallback, whose success path continues through MessageFetchRunnable and
 * MessageFetchCallback to one of the result callbacks. The activity field is read by the callbacks
 * along that chain for toasts and as the owner passed to each callback wrapper.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.forward.ForwardAppendInfo;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

public final class ChatMessageForwardHandler {

   /**
    * Chat screen this handler serves; it supplies the cursor id for the seed check and the current
    * conversation, and is passed as the owner argument to every newCallback wrapper in the chain.
    */
   public ChatMsgActivity activity;
   /**
    * Only broadcasts carrying the forward action do anything; any other action falls through
    * without a log.
    */
   public BroadcastReceiver forwardReceiver = new BroadcastReceiver() {
      public final void onReceive(Context context, Intent intent) {
         if (ImGrayUtil.isChatMsgActivityForwardOptEnabled()) {
            if (ActivityUtils2.isActivityAlive(ChatMessageForwardHandler.this.activity)) {
               ChatMessageForwardHandler handler = ChatMessageForwardHandler.this;
               long currentCursorId;
               // A null activity gives a cursor of 0, so only a seed of 0 or mode 2 passes the
               // gate below.
               if (handler.activity != null) {
                  currentCursorId = handler.activity.getCursorId();
               } else {
                  currentCursorId = 0L;
               }

               if ("com.workapp.conversation.FORWARD".equals(intent.getAction())) {
                  // A missing seed defaults to 0, which matches only when the cursor id is also 0.
                  long menuSeedId = intent.getLongExtra("intent_key_menu_seed", 0L);
                  // Mode 2 passes this gate whatever the seed is; other modes require the seed
                  // to equal the cursor id.
                  if (IntentExtras.getIntExtra(intent, "intent_key_im_forward_mode", 0) == 2 || menuSeedId == currentCursorId) {
                     String targetConvId = intent.getStringExtra("conversation_id");
                     String forwardMessageId = intent.getStringExtra("message_id");
                     // The success toast is shown unless the sender explicitly sets this extra to
                     // false.
                     boolean showForwardSuccessToast = intent.getBooleanExtra("show_forward_success_toast", true);
                     String forwardMediaId = intent.getStringExtra("media_id");
                     String forwardBizType = intent.getStringExtra("forward_biz_type");
                     ForwardAppendInfo forwardAppendSendInfo = (ForwardAppendInfo) ParcelableExtras.getParcelableExtra(intent, "forward_append_send_info");
                     // Both ids are required; an empty one ends handling without any log.
                     if (!TextUtils.isEmpty(targetConvId) && !TextUtils.isEmpty(forwardMessageId)) {
                        // An unparsable id yields 0 and is rejected below, as is any negative id;
                        // for example "abc" parses to 0, is logged and dropped.
                        long mid = NumberUtils.parseLong(forwardMessageId, 0L);
                        if (mid <= 0L) {
                           Logger4.log("ChatMsgActivityForwardHandler", "mid <= 0");
                           return;
                        }

                        ConversationService conversationService = IMEngine.getIMService(ConversationService.class);
                        // All forward options travel in the ConversationFetchCallback fields, and
                        // the wrapper is created with the activity as its owner.
                        Callback callback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                                .newCallback(new ConversationFetchCallback(handler, mid, targetConvId, showForwardSuccessToast,
                                                forwardAppendSendInfo, forwardBizType, forwardMediaId),
                                        Callback.class, handler.activity);
                        conversationService.getConversation(callback, targetConvId);
                     }
                  }
               }

            }
         }
      }
   };

   public ChatMessageForwardHandler(ChatMsgActivity activity) {
      this.activity = activity;
   }
}

/*
 * Runs once the pre-forward check passes and reads the chosen message from the current
 * conversation by id, handing the result to MessageFetchCallback. It holds both conversations so
 * the fetch callback can reach the target conversation and, through callback, the forward options.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

final class MessageFetchRunnable implements Runnable {

   final ConversationFetchCallback callback;
   final Conversation currentConversation;
   final Conversation targetConversation;

   MessageFetchRunnable(ConversationFetchCallback callback, Conversation currentConversation, Conversation targetConversation) {
      this.callback = callback;
      this.currentConversation = currentConversation;
      this.targetConversation = targetConversation;
   }

   public final void run() {
      currentConversation.getMessage(callback.messageId,
              ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                      .newCallback(new MessageFetchCallback(this), Callback.class, callback.handler.activity));
   }
}

/*
 * Watches an open chat and adds a local tip message with a clickable link when the newest visible
 * message is still SENDING after a configurable timeout. onFirstDataLoaded and onDataChanged keep
 * pendingMessages in time order and track lastSendMsg. A TipTask posted on MainHandler3 rechecks
 * that message when the timeout expires, and onQuitChatPage cancels it. Once the tip is shown,
 * tipShown stops further scheduling for this instance. Clicking the link hands the still-sending
 * messages to IMSuccessNotificationManager. Every hook returns at once unless the gray switch is
 * on.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.View;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkim.base.model.SystemLinkDo;
import com.alibaba.android.dingtalkim.notification.IMSuccessNotificationManager;
import com.alibaba.android.dingtalkim.plugininterface.IChatPageEventPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

@RegisterPlugin("im_chat_send_msg_weak_network_tip_plugin")
public class SendMsgWeakNetworkTipPlugin implements IChatPageEventPlugin {
    /**
     * Visible messages seen so far, kept oldest first: newer batches go to the end and older pages
     * are inserted at the front. The tip's click handler scans this list from the end.
     */
    private ArrayList<Message> pendingMessages = new ArrayList<>();
    /**
     * Newest visible message being tracked; a TipTask is scheduled for it only while it is
     * SENDING.
     */
    private Message lastSendMsg;
    /**
     * At most one pending TipTask; each reschedule first removes the previous one from
     * MainHandler3.
     */
    private TipTask tipTask;
    private Conversation conversation;
    /**
     * Set once a tip has been added and never cleared, so onDataChanged stops scheduling after
     * that.
     */
    private boolean tipShown;
    /**
     * Kept from the latest click so the next click can unsubscribe it before subscribing a new
     * list.
     */
    private IMSuccessNotificationManager.Subscription successNotification;

    /**
     * Static, so the timeout is read from config once and then shared by all instances.
     */
    private static Long cachedTimeoutMs;
    /**
     * Uses 60000 ms when the config string is empty; a non-empty string is parsed by
     * ValueParser2.parseLong with 60000 as its default argument.
     */
    private static long getTimeoutMs(){
        if (cachedTimeoutMs == null){
            String configTimeoutMsString = GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(),
                    Module.IM.getValue(),"send_msg_network_tip_timeout_config_value_android","");
            if (!TextUtils.isEmpty(configTimeoutMsString)){
                cachedTimeoutMs = ValueParser2.parseLong(configTimeoutMsString,60000L);
            } else {
                cachedTimeoutMs = 60000L;
            }
        }
        return cachedTimeoutMs;
    }

    @Override
    public void onEnterChatPage(final Conversation conversation) {
        // When the switch is off nothing is recorded, so the plugin stays inert for this page.
        if (!ImGrayUtil.isMsgSendWeakNetworkTipEnabled()){
            return;
        }
        this.conversation = conversation;
    }

    @Override
    public void onFirstDataLoaded(Conversation conversation, List<Message> data) {
        if (!ImGrayUtil.isMsgSendWeakNetworkTipEnabled()){
            return;
        }
        this.conversation = conversation;

        if (CollectionUtils3.isEmpty(data)) {
            return;
        }

        if (DebugFlags.isDebug()){
            Log.e("smwntp","onFirstDataLoaded: size = "+data.size());
        }

        // Seeds pendingMessages in list order, treating the last element as the newest, as
        // findLastSendMessage also does.
        for (Message m : data) {
            if (isValidSendMessage(m)) pendingMessages.add(m);
        }

        lastSendMsg = findLastSendMessage(data);

        // Only a SENDING message can start the tip; any other status, or no visible message,
        // schedules nothing.
        if (!isSending(lastSendMsg)) return;
        // Math.max keeps the delay non-negative when the message time is ahead of the local clock.
        long delay = Math.max(0L, ActivityUtils2.getServerTime() - lastSendMsg.createdAt());
        // Example with a 60000 ms timeout: a message created 70000 ms ago gets the tip appended to
        // data at once, while one created 20000 ms ago gets a TipTask posted for 40000 ms.
        if (delay >= getTimeoutMs()) {
            // Here the tip goes straight into the loaded list, whereas TipTask adds it through
            // LocalMessageHelper.
            data.add(buildWeakNetworkTip(this.conversation));
            reportTipShown();
            tipShown = true;
        } else {
            if (tipTask != null) MainHandler3.get().removeCallbacks(tipTask);
            tipTask = new TipTask(lastSendMsg);
            MainHandler3.get().postDelayed(tipTask, getTimeoutMs() - delay);
        }
    }

    private static boolean isSending(Message msg) {
        return msg != null && Message.MessageStatus.SENDING == msg.status();
    }

    /**
     * Scans from the end, so the result is the last visible message in the list, or null if none
     * is visible.
     */
    private static Message findLastSendMessage(List<Message> data) {
        for (int i = data.size() - 1; i >= 0; i--) {
            Message msg = data.get(i);
            if (isValidSendMessage(msg)) return msg;
        }
        return null;
    }

    /**
     * A message counts if it is not hidden and MessageUtils sees it as visible; its send direction
     * is not checked.
     */
    private static boolean isValidSendMessage(Message msg) {
        return !MessageUtils.isHidden(msg) && MessageUtils.isVisibleMessage(msg);
    }

    @Override
    public void onDataChanged(Conversation conversation, List<Message> data) {
        if (!ImGrayUtil.isMsgSendWeakNetworkTipEnabled()){
            return;
        }
        this.conversation = conversation;

        if (CollectionUtils3.isEmpty(data)){
            return;
        }

        // 1: data is older than the known messages (prepend), 2: append
        int direction;
        // The oldest known message is compared with the newest incoming one. Example: pending
        // starts at 1000; an incoming batch ending at 900 is prepended, and one ending at 1200 is
        // appended.
        if (this.pendingMessages.size() != 0) {
            long c1 = this.pendingMessages.get(0).createdAt();
            long c2 = data.get(data.size() - 1).createdAt();
            if (c1 >= c2) {
                direction = 1;
            } else {
                c1 = this.pendingMessages.get(this.pendingMessages.size() - 1).createdAt();
                c2 = data.get(0).createdAt();

                // A batch that overlaps the known range throws only in debug builds; otherwise it
                // is appended.
                if (c1 > c2 && DebugFlags.isDebug()) {
                    throw new AndroidRuntimeException("SendMessageWeakNetworkTipPlugin error");
                }
                direction = 2;
            }
        } else {
            // With nothing known yet, every batch is appended.
            direction = 2;
        }

        if (direction == 2) {
            for (Message message : data) {
                if (isValidSendMessage(message)) this.pendingMessages.add(message);
            }
        } else {
            // Walking backwards while inserting at index 0 keeps the batch in its own order at the
            // front.
            for (int i = data.size() - 1; i >= 0; i--) {
                Message message = data.get(i);
                if (isValidSendMessage(message)) this.pendingMessages.add(0, message);
            }
        }

        if (DebugFlags.isDebug()){
            Log.e("smwntp","onDataChanged: "+data.size()+",mIsShowTip = "+tipShown);
        }

        // After the tip has shown, messages are still recorded but no new timer is set.
        if (tipShown) return;

        // Only the incoming batch is searched, so a prepended history page can yield an older
        // message; the createdAt check below drops that case.
        Message newLastSendMsg = findLastSendMessage(data);

        // Identity comparison, so receiving the same Message object as lastSendMsg again does not
        // restart the timer.
        if (newLastSendMsg != null && newLastSendMsg != lastSendMsg && isSending(newLastSendMsg)) {
            if (lastSendMsg != null && lastSendMsg.createdAt() > newLastSendMsg.createdAt()) {
                if (DebugFlags.isDebug()){
                    Log.e("smwntp","onDataChanged: history msg return");
                }
                return;
            }
            lastSendMsg = newLastSendMsg;
            if (DebugFlags.isDebug()){
                Log.e("smwntp","onDataChanged: mTipTask = "+tipTask);
            }
            if (tipTask != null) MainHandler3.get().removeCallbacks(tipTask);
            tipTask = new TipTask(newLastSendMsg);
            // Posts the full timeout counted from now, not the remaining time as in
            // onFirstDataLoaded. TipTask still checks the message's age when it runs.
            MainHandler3.get().postDelayed(tipTask, getTimeoutMs());
        } else {
            if (DebugFlags.isDebug()){
                Log.e("smwntp","onDataChanged: newLastSendMsg = "+newLastSendMsg+",mLastSendMsg = "+lastSendMsg);
            }
        }
    }

    @Override
    public void onQuitChatPage(Conversation conversation) {
        if (!ImGrayUtil.isMsgSendWeakNetworkTipEnabled()){
            return;
        }

        // Cancelling stops a delayed TipTask from adding a tip after the page is left.
        // pendingMessages and tipShown are kept.
        if (tipTask != null) {
            MainHandler3.get().removeCallbacks(tipTask);
            tipTask = null;
        }
    }

    /**
     * Builds a local system-link message whose text is the prefix followed by the click string.
     * Only the click string, from content.length() - clickStr.length() to the end, carries the
     * ClickableSpan.
     */
    private Message buildWeakNetworkTip(final Conversation conversation) {
        String prefix  = ResourceUtils4.getString(AppResources5.StringRes.dt_im_send_mgs_weak_network_tip_prefix);
        String clickStr  = ResourceUtils4.getString(AppResources5.StringRes.dt_im_send_mgs_weak_network_tip_click);
        String content = prefix + clickStr;

        SpannableStringBuilder msgSpannable = new SpannableStringBuilder(content);

        msgSpannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ResourceUtils4.getColor(ResourceIds7.ChatColorIds.ui_common_blue1_color));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                DoraemonUT.ctrlClicked("Button-retry_localpush_click ",null);
                // pendingMessages is read at click time, so messages added after the tip appeared
                // are included.
                ArrayList<Message> preSendingMsgs = pendingMessages;
                if (CollectionUtils3.isEmpty(preSendingMsgs) || SendMsgWeakNetworkTipPlugin.this.conversation == null) return;

                List<String> sendingMsgs = new ArrayList<>();

                int i = preSendingMsgs.size() - 1;

                // find the newest message that is still sending
                for (; i >= 0; i--) {
                    Message message = preSendingMsgs.get(i);
                    if (message.status() == Message.MessageStatus.SENDING) {
                        sendingMsgs.add(message.localId());
                        break;
                    }
                }

                // collect the older sending messages until one that was already sent
                for (i--; i >= 0; i--) {
                    Message message = preSendingMsgs.get(i);
                    if (message.status() == Message.MessageStatus.SENDING) {
                        sendingMsgs.add(message.localId());
                    } else if (message.status() == Message.MessageStatus.SENT||
                            message.status() == Message.MessageStatus.OFFLINE) {
                        break;
                    }
                }

                if (sendingMsgs.size() != 0) {
                    ActivityUtils2.showToast(ResourceIds7.ChatStringIds.dt_im_send_mgs_weak_network_click_subscribe);
                    // Only one subscription is kept; the previous one is dropped first, so
                    // repeated clicks do not stack.
                    if (successNotification != null) {
                        IMSuccessNotificationManager.getInstance().unsubscribe(successNotification);
                    }
                    if (DebugFlags.isDebug()) {
                        for (String s : sendingMsgs) {
                            Log.e("smwntp", "subscribe: v = " + s);
                        }
                    }
                    Logger4.log("smwntp","subscribeSucNotification size = "+sendingMsgs.size());
                    successNotification = new IMSuccessNotificationManager.Subscription(
                            SendMsgWeakNetworkTipPlugin.this.conversation.conversationId(),
                            SendMsgWeakNetworkTipPlugin.this.conversation.title(), sendingMsgs);
                    IMSuccessNotificationManager.getInstance().subscribe(successNotification);

                }
                return;
            }
        },content.length() - clickStr.length(),content.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ConversationMessageBuilder msgBuilder = new ConversationMessageBuilder();
        // The tip is stamped with the local clock, while the timeout checks use
        // ActivityUtils2.getServerTime().
        msgBuilder.createdAt = System.currentTimeMillis();
        msgBuilder.conversation = conversation;
        msgBuilder.content = msgSpannable;
        Message msg = msgBuilder.build();
        SystemLinkHelper.setSystemLink(msg, new SystemLinkDo());

        return msg;
    }

    /**
     * Runs on MainHandler3 after the delay and rechecks the message before showing the tip,
     * because its status may have changed in the meantime.
     */
    final class TipTask implements Runnable {
        private Message message;

        TipTask(Message message) {
            this.message = message;
        }

        @Override
        public void run() {
            if (DebugFlags.isDebug()){
                Log.e("smwntp","run: mConversation = "+conversation+",msg = "+message);
            }
            // Cleared first so later hooks see no pending task, even when a check below returns
            // early.
            tipTask = null;
            if (conversation == null) {
                return;
            }
            if (!isSending(message)) {
                return;
            }
            long currTime = ActivityUtils2.getServerTime();
            // Uses Math.abs rather than Math.max, so a createdAt ahead of the server clock also
            // counts as elapsed time.
            long delay = Math.abs(currTime - message.createdAt());
            // A message younger than the timeout stops here without being rescheduled.
            if (delay < getTimeoutMs()) {
                return;
            }

            if (DebugFlags.isDebug()){
                Log.e("smwntp","run: show tip");
            }

            // Set before the tip is added, which stops any further TipTask scheduling in
            // onDataChanged.
            tipShown = true;
            LocalMessageHelper.addLocalMessage(buildWeakNetworkTip(conversation));
            reportTipShown();

        }
    }

    /**
     * Reporting for a shown tip, shared by the immediate path and the delayed path.
     */
    private static void reportTipShown(){
        DoraemonUT.ctrlClicked("Button-retry_localpush_show",null);
    }
}

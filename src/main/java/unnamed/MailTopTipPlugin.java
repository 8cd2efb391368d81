/*
 * Shows a mail notice in the lower L slot of the home session header and removes it again, driven
 * by two local broadcasts. The receiver registered in attach reads subject, account name, message
 * id and operation type from a show broadcast and passes them to showMailTip, which stores them in
 * a MailTipHeaderData. A cancel broadcast carries an account name and message id to hideMailTip,
 * which removes the header only when both match the data currently held in the slot. onDestroy
 * unregisters the receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin(cacheType = PluginCacheType.NO_CACHE, value = "chat_sessionCmail_header")
public class MailTopTipPlugin extends SessionHeaderPlugin {
    /**
     * Kept so that onDestroy can unregister the instance registered in attach.
     */
    private BroadcastReceiver receiver;

    @Override
    public final HeaderSlot getHeaderSlot() {
        return HeaderSlot.SLOT_LOWER_L;
    }

    @Override
    public final SessionHeaderHolder createHolder() {
        return new MailTipHeaderHolder();
    }

    @Override
    public final void attach(SessionHeaderHost sessionHeaderHost) {
        super.attach(sessionHeaderHost);
        receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if ("action_mail_to_im_top_tip".equals(action)) {
                        String accountName = intent.getStringExtra("intent_key_mail_account_name");
                        String mailSubject = intent.getStringExtra("intent_key_mail_subject");
                        // A missing message id reads as 0 and a missing operation type as -1.
                        // These defaults go into the header data and into the later match in
                        // hideMailTip.
                        long longExtra = intent.getLongExtra("intent_key_mail_msg_id", 0);
                        int operationType = intent.getIntExtra("intent_key_mail_operation_type", -1);
                        showMailTip(mailSubject, accountName, longExtra, operationType);
                    }
                    // This is a separate if, not an else-if, but an intent has only one action, so
                    // at most one branch runs.
                    if ("action_mail_cancel_im_top_tip".equals(action)) {
                        String accountName = intent.getStringExtra("intent_key_mail_account_name");
                        long longExtra = intent.getLongExtra("intent_key_mail_msg_id", 0);
                        hideMailTip(accountName, longExtra);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_mail_to_im_top_tip");
        intentFilter.addAction("action_mail_cancel_im_top_tip");
        LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).registerReceiver(receiver, intentFilter);
    }

    public final void showMailTip(String mailSubject, String accountName, long msgId, int operationType) {
        // Only the home session shows the notice, and other sessions ignore the broadcast.
        if (host.isHomeSession()) {
            MailTipHeaderData sessionHeaderContent = new MailTipHeaderData(operationType, msgId, mailSubject, accountName);
            host.getSessionHeaderManager().addHeaderView(HeaderSlot.SLOT_LOWER_L, sessionHeaderContent);
        }
    }

    public final void hideMailTip(String accountName, long msgId) {
        // Checks the holder now in the slot; with no holder, or data of another type, nothing is
        // removed.
        SessionHeaderHolder holder = host.getSessionHeaderManager().getHeaderHolder(HeaderSlot.SLOT_LOWER_L);
        if (holder != null && holder.data instanceof MailTipHeaderData) {
            MailTipHeaderData sessionHeaderContent = (MailTipHeaderData) holder.data;
            // TextUtils.equals treats two nulls as equal. For example, a notice for account a with
            // id 42 is removed by a cancel carrying a and 42, but it stays on a cancel carrying a
            // and 43.
            if (TextUtils.equals(sessionHeaderContent.accountName, accountName) && sessionHeaderContent.msgId == msgId) {
                host.getSessionHeaderManager().removeHeaderView(HeaderSlot.SLOT_LOWER_L);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The null check and cleared field make a second onDestroy do nothing.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }
}

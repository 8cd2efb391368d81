/*
 * Sends the pending mail from the floating dialog into the chat when the top bar is clicked, then
 * hides the bar.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo
import unnamed.TrackerManager

internal class MailTransmitClickListener(
    private val activity: ChatMsgActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val floatDialog = activity.floatDialog

        // All conditions must hold: a dialog with a send object, an aux view that is not GONE, and
        // a valid peer. Otherwise nothing is sent and the list does not scroll.
        if (floatDialog != null &&
            floatDialog.sendMsgObject != null &&
            activity.auxView != null &&
            activity.auxView!!.visibility != View.GONE &&
            ChatMsgActivity.isPeerValid(activity)
        ) {
            if (floatDialog.sendMsgObject is MailDo) {
                TrackerManager.getInstance().ctrlClicked("mail_trans_to_chat_click")
                activity.chatMessageSender.sendMailObject(floatDialog.sendMsgObject)
            }

            // The list scrolls to the bottom even when the object was not a MailDo and nothing was
            // sent.
            activity.scrollListToBottom()
        }

        // The bar is hidden on every click, whether or not anything was sent.
        activity.hideFloatingBar()
    }
}

/*
 * Posts the floating dialog's page as a link into the chat when the top bar is clicked, sending
 * its URL, title, description and icon, then hides the bar.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.TextUtils
import android.view.View
import unnamed.TrackerManager

internal class OaTransmitClickListener(
    private val activity: ChatMsgActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val swFloatDialog = activity.swFloatDialog

        // Only the page URL is checked for content; the aux view must not be GONE and the peer
        // must be valid. Title, description and icon are passed as they are.
        if (swFloatDialog != null &&
            !TextUtils.isEmpty(swFloatDialog.mPageUrl) &&
            activity.auxView != null &&
            activity.auxView!!.visibility != View.GONE &&
            ChatMsgActivity.isPeerValid(activity)
        ) {
            TrackerManager.getInstance().ctrlClicked("oa_message_transmit_top_send_clicked")
            activity.chatMessageSender.sendOaLink(
                swFloatDialog.mPageUrl,
                swFloatDialog.mTitle,
                swFloatDialog.mDescription,
                swFloatDialog.mIconUrl
            )
            activity.scrollListToBottom()
        }

        // The bar is hidden on every click, even when the conditions fail and nothing is sent.
        activity.hideFloatingBar()
    }
}

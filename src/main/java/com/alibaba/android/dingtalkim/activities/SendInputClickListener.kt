/*
 * Sends the typed input through ChatMsgActivity.sendInput, whichever view was clicked.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View

internal class SendInputClickListener(
    private val activity: ChatMsgActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.sendInput()
    }
}

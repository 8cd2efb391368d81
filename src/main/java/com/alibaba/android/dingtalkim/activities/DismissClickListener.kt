/*
 * Hides the activity's floating bar, whichever view was clicked.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View

internal class DismissClickListener(
    private val activity: ChatMsgActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.hideFloatingBar()
    }
}

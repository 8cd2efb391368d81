/*
 * Finishes ChatMsgActivity as soon as the dialog this is attached to is dismissed, whatever the
 * cause.
 */
package com.alibaba.android.dingtalkim.activities

import android.content.DialogInterface

internal class FinishOnDismissListener(
    private val activity: ChatMsgActivity
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        activity.finish()
    }
}

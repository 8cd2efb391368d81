/*
 * Dialog cancel handler that forwards cancellation to the invite-type callback; with a null
 * callback a cancel does nothing.
 */
package com.alibaba.android.teleconf.mozi.operation

import android.content.DialogInterface

internal class CancelListener(private val callback: ConfInviteMemberTypeSelectDialog.InviteActionSelectCallback?) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        if (callback != null) {
            // 回调取消关闭了dialog
            callback.onCancel()
        }
    }

}

/*
 * Item click handler that forwards the clicked index unchanged to the invite-type callback;
 * nothing happens when the callback is null.
 */
package com.alibaba.android.teleconf.mozi.operation

import android.content.DialogInterface

internal class ItemClickListener(private val callback: ConfInviteMemberTypeSelectDialog.InviteActionSelectCallback?) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (callback != null) {
            // 回调有新的选择
            callback.onSelected(which)
        }
    }

}

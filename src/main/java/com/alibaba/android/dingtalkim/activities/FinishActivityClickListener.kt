/*
 * Dialog button handler that finishes the chat activity only if ActivityUtils2 still reports it
 * alive, so a late click after the screen is gone does nothing.
 */
package com.alibaba.android.dingtalkim.activities

import android.content.DialogInterface

import unnamed.ActivityUtils2

private class FinishActivityClickListener(private val activity: ChatMsgActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (ActivityUtils2.isActivityAlive(activity)) {
            activity.finish()
        }
    }
}

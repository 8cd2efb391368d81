/*
 * Dismiss handler that logs a tracking event for the invite action sheet, using the activity given
 * at construction.
 */
package com.alibaba.android.teleconf.mozi.operation

import android.content.DialogInterface
import android.support.v4.app.FragmentActivity
import unnamed.ActionTracker

internal class DismissListener(private val activity: FragmentActivity) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        ActionTracker.track(activity, "Meetings_Room_AddActionSheet")
    }

}

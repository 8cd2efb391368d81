package com.alibaba.android.teleconf.mozi.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import com.alibaba.android.mozisdk.ConfEngine
import unnamed.AppResources
import unnamed.SecurityGroupConfHelper

/**
 * The screen share watermark of the running meeting, opened from its settings row: it tells the
 * watermark's state as the row does (set by the meeting's security group, or not enabled).
 */
class TeleConfWatermarkDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val session = ConfEngine.getInstance().getConfSession()
        val status = if (SecurityGroupConfHelper.isRestricted(context) || SecurityGroupConfHelper.isRestricted(session)) {
            AppResources.string.dt_conf_mozi_device_open_message
        } else {
            AppResources.string.df_conf_watermark_not_enabled
        }
        return AlertDialog.Builder(activity)
            .setTitle(AppResources.string.dt_conf_screen_watermark)
            .setMessage(status)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}

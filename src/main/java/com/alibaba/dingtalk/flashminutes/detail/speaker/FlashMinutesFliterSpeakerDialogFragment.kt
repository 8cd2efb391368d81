package com.alibaba.dingtalk.flashminutes.detail.speaker

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import unnamed.R

/**
 * The speaker filter of the title bar's menu. The minutes server keeps no speakers of a record,
 * so only "all speakers" is offered.
 */
class FlashMinutesFliterSpeakerDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(activity)
            .setItems(arrayOf(getString(R.string.dt_flash_minutes_all_speakers)), null)
            .create()
    }
}

package com.alibaba.dingtalk.flashminutes.detail.export

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import unnamed.R

/**
 * Asks whether to export the record's transcript to a document; yes starts the export, whose
 * progress the title bar follows.
 */
class FlashMinutesExportDocDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(activity)
            .setMessage(R.string.dt_flash_minutes_export)
            .setPositiveButton(R.string.dt_flash_minutes_export) { _, _ ->
                FlashMinutesEngine.getInstance().flashMinutes?.exportService?.export()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}

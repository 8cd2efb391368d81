/*
 * Shows a modal notice whose only button, once pressed, loads the given ConfModeEntry through
 * ConfModeLoader and then clears the loader. The dialog cannot be dismissed by the back key or an
 * outside touch, so that button is the only way to close it.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog

object ConfClassroomDiscardDialog {
    @JvmStatic
    fun showDiscardDialog(context: Context?, confModeEntry: ConfModeEntry) {
        // A context whose activity is not alive shows nothing, and the entry is never loaded.
        if (!ActivityUtils2.isActivityAlive(context)) {
            return
        }
        val alertDialog = DDAppCompatAlertDialog.Builder(context)
            .setTitle(R.string.dt_conf_classroom_discard_title)
            .setMessage(R.string.dt_conf_classroom_discard_tips)
            .setPositiveButton(R.string.dt_common_i_know, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // load takes the entry first and clear runs after it, so the clear never comes
                    // before the load.
                    ConfModeLoader.load(confModeEntry)
                    ConfModeLoader.clear()
                }
            })
            .setCancelable(false)
            .create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }
}

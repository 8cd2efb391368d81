/*
 * Groups two reusable dialog click listeners. Each performs its action first and then dismisses
 * the clicked dialog.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.support.v4.app.FragmentActivity
import com.alibaba.android.teleconf.mozi.biz.subtitle.control.TeleConfSubtitleControlFragment

class DialogClickListeners {

    class SubtitleControlClickListener(private val context: Context) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // The context must be a FragmentActivity, since a cast from any other non-null context
            // throws. The subtitle control fragment is shown on its support fragment manager.
            val f = context as FragmentActivity?
            if (f != null) {
                TeleConfSubtitleControlFragment.show(f.supportFragmentManager)
            }
            dialog?.dismiss()
        }
    }

    class RunnableDismissListener(private val runnable: Runnable?) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // A null runnable is skipped, and the dialog is still dismissed.
            runnable?.run()
            dialog?.dismiss()
        }
    }

}

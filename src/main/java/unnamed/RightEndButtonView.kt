package unnamed

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog

/** Leaves the meeting after asking; a host may end it for everyone instead. */
class RightEndButtonView : TitleButtonView() {
    override fun getTextRes(): Int = R.string.dt_conf_title_leave

    override fun onClick() {
        val confSession = session ?: return
        val builder = DDAppCompatAlertDialog.Builder(textView.context)
            .setMessage(R.string.dt_conf_title_leave_confirm)
            .setPositiveButton(R.string.dt_conf_title_leave) { _, _ -> confSession.leave() }
            .setNegativeButton(R.string.dt_common_cancel, null)
        if (confSession.self?.isHost == true) {
            builder.setNeutralButton(R.string.dt_conf_title_end_all) { _, _ -> confSession.terminate() }
        }
        builder.show()
    }
}

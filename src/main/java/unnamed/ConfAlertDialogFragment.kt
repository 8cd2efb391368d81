/*
 * Extends the alert dialog builder to give the dialog a custom header and to build its fragment
 * around a themed AlertDialog. createTitleView inflates a header layout and copies the builder's
 * title and message into it with fixed colors. It also sets the spacer height.
 * createDialogFragment hands the common dialog fragment a callback. When a dialog is requested,
 * that callback builds an AlertDialog with this header and the rest of the builder's setup. The
 * builder's params and its show, cancel and dismiss listeners are passed along to the fragment.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment
import com.alibaba.android.dingtalkui.dialog.DtCommonDialogFragment

class ConfAlertDialogFragment(context: Context, fragmentManager: FragmentManager) :
    DtAlertDialogFragment.Builder(
        context,
        fragmentManager
    ) {
    override fun createTitleView(context: Context): View? {
        // No root is given because the view becomes the dialog's custom title, and the dialog
        // supplies its layout params.
        @SuppressLint("InflateParams") val contentView = LayoutInflater.from(context)
            .inflate(
                R.layout._ui_private_dialog_custom_header,
                null
            )
        val title =
            contentView.findViewById<View>(R.id.dialog_header_title) as TextView
        ViewUtils.setText(
            title,
            params.title
        )
        title.setTextColor(ContextCompat.getColor(context, R.color.conf_collaborative_text))
        val message =
            contentView.findViewById<View>(R.id.dialog_header_message) as TextView
        ViewUtils.setText(
            message,
            params.message
        )
        message.setTextColor(ContextCompat.getColor(context, R.color.dark_level2_base_color))
        val spacer = contentView.findViewById<View>(R.id.dialog_header_spacer)
        // getDimension returns a float in pixels, which is truncated toward zero here. This only
        // works because the inflated spacer already has layout params to change.
        spacer.layoutParams.height = context.resources.getDimension(R.dimen.dp20).toInt()
        return contentView
    }


    override fun createDialogFragment(): DialogFragment? {
        return DtCommonDialogFragment.newInstance(object : DtCommonDialogFragment.OnCallDialog {
            override fun getDialog(context: Context): Dialog {
                val builder = AlertDialog.Builder(context, R.style.DtTheme_DTUI_Widget_Dialog_Alert_Extend)

                // A new header view is inflated each time getDialog runs, so a recreated dialog
                // does not reuse an old view.
                val headerView = createTitleView(context)
                if (headerView != null) {
                    builder.setCustomTitle(headerView)
                }
                // This runs after the custom title is set, so the builder's usual setup fills in
                // the rest of the dialog.
                setupBuilder(context, builder)
                return builder.create()
            }
        }, params, getOnShowListener(), getOnCancelListener(), getOnDismissListener())
    }

}

/*
 * Shows three conference-room dialogs: a time-up reminder with a "never tip" checkbox, an
 * upgrade-success notice and a time-end notice. Each one is built only when the context is an
 * active Activity and is otherwise skipped without any callback running. The reminder keeps its
 * opt-out as a boolean preference under the purchase key. It reads that flag before building and
 * writes it only from the acknowledge button, so that preference is the only state the file shares
 * between calls.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.CheckBox
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog

private val neverTipPurchaseKey = "key_conf_room_never_tip_purchase"
private val neverTipChangeRoomKey = "key_conf_room_never_tip_change_room"

/**
 * Exposes the preference key so other code can read or reset the reminder opt-out.
 */
fun getNeverTipPurchaseKey(): String {
    return neverTipPurchaseKey
}

fun showNeverTipDialog(
    context: Context?,
    purchaseCallback: Runnable?,
    switchRoomCallback: Runnable?
) {
    val key = neverTipPurchaseKey
    // A stored true means the user earlier ticked the checkbox and pressed the acknowledge button,
    // so no dialog is built.
    if (PreferenceUtils.getBoolean(key, false)) {
        // don't tip user
        return
    }

    (if (context is Activity && ContextUtils.isActive(context)) {
        val builder = DDAppCompatAlertDialog.Builder(context)
        // The inflated view carries the checkbox; it is read again in the positive-button
        // listener, so the same view reference must be kept.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_conf_room_never_tip, null)
        builder.setTitle(R.string.dt_conf_room_remind)
        builder.setMessage(R.string.dt_conf_room_remind_time_up)
        builder.setView(rootView)
        builder.setNegativeButton(
            R.string.dt_conf_room_purchase,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    purchaseCallback?.run()
                }
            })
        // The switch-room button appears only when a callback is given, so a null callback gives a
        // two-button dialog.
        if (switchRoomCallback != null) {
            builder.setNeutralButton(
                R.string.dt_conf_room_switch_room,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        switchRoomCallback.run()
                    }
                })
        }
        builder.setPositiveButton(
            R.string.dt_conf_room_i_known,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    val checkBox: CheckBox? =
                        rootView.findViewById(R.id.rb_never_tip)
                    // A missing checkbox counts as unchecked, so false is stored. Only this button
                    // saves the choice, so closing through purchase or switch room leaves the
                    // earlier value in place.
                    val keyNeverTip = checkBox?.isChecked ?: false
                    PreferenceUtils.putBoolean(getNeverTipPurchaseKey(), keyNeverTip)
                }
            })
        builder
    } else {
        null
    })?.show()
}

fun showUpgradeSuccessDialog(context: Context?) {
    (if (context is Activity && ContextUtils.isActive(context)) {
        val builder = DDAppCompatAlertDialog.Builder(context)
        builder.setTitle(R.string.dt_conf_room_upgrade_success)
        builder.setMessage(R.string.dt_conf_room_upgrade_success_desc)
        builder.setPositiveButton(
            R.string.dt_common_sure,
            object : DialogInterface.OnClickListener {
                // An empty listener: the button only closes the notice.
                override fun onClick(dialog: DialogInterface, which: Int) {
                }
            })
        builder
    } else {
        null
    })?.show()
}

fun showTimeEndDialog(
    context: Context?,
    purchaseCallback: Runnable?,
    dismissCallback: Runnable?
) {
    (if (context is Activity && ContextUtils.isActive(context)) {
        val builder = DDAppCompatAlertDialog.Builder(context).apply {
            setTitle(R.string.dt_conf_room_time_end)
            setMessage(R.string.dt_conf_room_time_end_desc)
            setNegativeButton(R.string.dt_conf_room_purchase,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        purchaseCallback?.run()
                    }

                })
            // The close button has no listener of its own; any work on closing goes through the
            // dismiss listener.
            setPositiveButton(R.string.dt_common_close, null)
            // dismissCallback runs whenever the dialog is dismissed, whichever button closed it,
            // so it should not assume the user declined to purchase.
            setDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    dismissCallback?.run()
                }
            })

        }
        builder
    } else {
        null
    })?.show()
}

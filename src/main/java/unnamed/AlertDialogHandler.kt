/*
 * Supplies the dialog handler for the remote-config type "alert" and shows a modal alert from a
 * DataProvider's title, message and button list. A caller is expected to check canHandle first and
 * then call show, which builds nothing unless the context is a live Activity. Each configured
 * button may first open its schema URI and then run the confirm or cancel callback by its slot.
 * With no configured buttons, a single positive button is added instead.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.mozi.dialog.RemoteConfigDialog
import com.alibaba.dingtalk.launcherbase.MainModuleInterface

class AlertDialogHandler : RemoteConfigDialog.DialogHandler {

    /**
     * Only the exact string "alert" matches, so null or any other type returns false.
     */
    override fun canHandle(dialogType: String?): Boolean {
        return DIALOG_TYPE_ALERT == dialogType
    }

    override fun show(
        context: Context?,
        provider: RemoteConfigDialog.DataProvider,
        confirmCallback: Runnable?,
        cancelCallback: Runnable?
    ) {
        // When the context is not an Activity or that Activity is no longer alive, dialog stays
        // null, nothing is shown and neither callback ever runs.
        val dialog = if (context is Activity && ActivityUtils2.isActivityAlive(context)) {
            val builder = DDAppCompatAlertDialog.Builder(context)
            builder.setTitle(provider.getTitle())
            builder.setMessage(provider.getMessage())
            builder.create().apply {
                // Not cancelable, so the back key cannot close the dialog without a button press.
                setCancelable(false)
                val buttons = provider.getButtons()
                // The fallback gives the user one way out: a positive button whose click runs only
                // confirmCallback.
                if (buttons.isNullOrEmpty()) {
                    setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        ResourceUtils.getString(R.string.dt_common_i_know),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                confirmCallback?.run()
                            }
                        })
                } else {
                    // Each ButtonInfo is placed in the slot named by its which value, so the
                    // provider decides which button is positive, negative or neutral.
                    buttons.forEach { button ->
                        setButton(button.which, button.text, object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                // The URI is opened before the callback runs, and any failure to
                                // parse or open it is only logged, so the callback below still
                                // runs.
                                if (!button.schema.isNullOrEmpty() && context is Activity) {
                                    try {
                                        MainModuleInterface.getInstance()
                                            .openUri(context, Uri.parse(button.schema), Bundle())
                                    } catch (e: Throwable) {
                                        DDLog.e(
                                            TAG,
                                            "navigateToUrlError: ${e.message}"
                                        )
                                    }
                                }
                                // Only the positive and negative slots map to callbacks; a neutral
                                // button can at most open its schema.
                                when (button.which) {
                                    DialogInterface.BUTTON_POSITIVE -> {
                                        confirmCallback?.run()
                                    }
                                    DialogInterface.BUTTON_NEGATIVE -> {
                                        cancelCallback?.run()
                                    }
                                    else -> {}
                                }
                            }
                        })
                    }
                }
            }
        } else {
            null
        }
        dialog?.show()
    }

    companion object {
        private const val TAG = "CommonAlertDialogHandler"
        private const val DIALOG_TYPE_ALERT = "alert"
    }
}

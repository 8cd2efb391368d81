/*
 * Handles group disbanding and frozen conversations. disbandGroup calls disbandV2 and then does
 * one of three things. On a normal success it goes home and finishes the activity. On a FROZEN
 * status it shows a tips dialog whose button goes home. On failure it shows an error. Every path
 * closes the optional progress dialog. A single shared ConvInterceptParam decides whether
 * getFreezeMessage returns the freeze text.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.DisbandStatus
import com.alibaba.wukong.plugin.ConvInterceptParam
import unnamed.AppResources5.StringRes

object DisbandHelper {
    /**
     * Built once and shared, so getFreezeMessage and outside callers test conversations against
     * identical intercept settings.
     */
    private val convInterceptParam: ConvInterceptParam =
        ConvInterceptParam.Builder().enableShieldFrozenToast().build()

    @JvmStatic
    fun getConvInterceptParam(): ConvInterceptParam = convInterceptParam

    @JvmStatic
    fun showFreezeDialog(activity: Activity) {
        val builder = DDAppCompatAlertDialog.Builder(activity)
        builder.setTitle(StringRes.tip)
            .setMessage(StringRes.dt_im_conversation_freeze_last_msg)
            .setCancelable(false)
            .setPositiveButton(StringRes.sure) { _, _ -> activity.finish() }
        // With both cancel flags off, the only way out of the dialog is the button, which finishes
        // the activity.
        builder.show().setCanceledOnTouchOutside(false)
    }

    @JvmStatic
    fun getFreezeMessage(conversation: Conversation?): String? {
        return if (ConversationChecker.isInterceptedBy(conversation, convInterceptParam)) {
            ResourceUtils4.getString(StringRes.dt_im_conversation_freeze_last_msg)
        } else {
            null
        }
    }

    @JvmStatic
    fun disbandGroup(activity: Activity?, conversation: Conversation?, dialog: DDProgressDialog?) {
        // A null activity or conversation, or an already frozen conversation, ends the call
        // without starting a disband, so a progress dialog passed in here stays open.
        if (activity == null || conversation == null) return
        if (ConversationUtils.isFrozen(conversation)) return
        Logger4.info("DisbandHelper", "disbandV2 start...")
        conversation.disbandV2(
            TrackerManager.wrap(
                object : Callback<Any?> {
                    override fun onSuccess(status: Any?) {
                        val disbandStatus = status as DisbandStatus?
                        Logger4.info("DisbandHelper", "disbandV2 success $disbandStatus")
                        dismissProgress(dialog)
                        // A FROZEN status counts as a success here, yet the user stays on the
                        // activity until they press the tips button.
                        if (disbandStatus == DisbandStatus.FROZEN) {
                            showDisbandTips(activity)
                            return
                        }
                        MainModuleInterface.getInstance().navToHome(activity, null)
                        activity.finish()
                    }

                    override fun onException(code: String, reason: String) {
                        Logger4.info("DisbandHelper", "disbandV2 fail code=$code, reason=$reason")
                        // Error code "101002" is logged but not shown to the user; every other
                        // code is shown through showError.
                        if ("101002" != code) {
                            ActivityUtils2.showError(code, reason)
                        }
                        dismissProgress(dialog)
                    }

                    override fun onProgress(data: Any?, progress: Int) {}
                },
                Callback::class.java,
                activity
            )
        )
    }

    @JvmStatic
    fun dismissProgress(dialog: DDProgressDialog?) {
        // Checking isShowing makes repeat calls, or calls after the dialog has already gone,
        // harmless.
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    @JvmStatic
    fun showDisbandTips(activity: Activity) {
        val builder = DDAppCompatAlertDialog.Builder(activity)
        builder.setTitle(StringRes.dt_im_disband_tips_title)
            .setMessage(StringRes.dt_im_disband_tips_content)
            .setCancelable(false)
            .setPositiveButton(StringRes.dt_im_disband_tips_action, ExitToHomeListener(activity))
        builder.create().show()
    }

    /**
     * A named listener is used so the tips dialog's button does the same go-home-and-finish as a
     * direct disband success.
     */
    private class ExitToHomeListener(private val activity: Activity) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, which: Int) {
            MainModuleInterface.getInstance().navToHome(activity, null)
            activity.finish()
        }
    }
}

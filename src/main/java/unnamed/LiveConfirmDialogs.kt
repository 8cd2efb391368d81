/*
 * Builds the confirmation dialogs and click handlers for a conference's live stream: real-name
 * check, start agreement, stop, and app upgrade. Each show method returns early, without a dialog
 * or callback, when the context's activity is not alive. Live actions go through
 * LiveManager.getInstance(session); when that returns null, the action is skipped. Results reach
 * the caller through DDCallback: onSuccess carries the confirm outcome and onFail the cancel.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.DDLog

object LiveConfirmDialogs {

    private const val TAG = "LiveConfirmDialog"

    @JvmStatic
    fun showRealNameAuthDialog(context: Context, realNameCallback: DDCallback<Boolean>) {
        if (!ActivityUtils2.isActivityAlive(context)) {
            DDLog.d(TAG, "showStart() context is empty")
            return
        }
        val builder = DDAppCompatAlertDialog.Builder(context)
        builder
            .setTitle(R.string.dt_conf_live_real_name_auth_title)
            .setMessage(R.string.dt_conf_live_real_name_require)
            .setPositiveButton(
                R.string.dt_conf_live_real_name_auth_confirm,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        realNameCallback.onSuccess(true)
                        builder.dismiss()
                    }
                }
            )
            .setNegativeButton(R.string.dt_common_cancel, object :
                DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    realNameCallback.onFail(null)
                    builder.dismiss()
                }
            })
        builder.show()
    }

    @JvmStatic
    fun showStartDialog(context: Context?, session: IConfSession?, callback: DDCallback<Any?>?) {
        if (context == null || !ActivityUtils2.isActivityAlive(context)) {
            DDLog.d(TAG, "showStart context is null or not active")
            return
        }

        val agreementTips = context.getString(R.string.dt_conf_live_ding_agreement)
        val buttonTips = context.getString(R.string.dt_conf_live_start)
        // The agreement name and the start-button label are inserted into one formatted sentence,
        // and the name is then found again inside it to place the link.
        val fullAgreementTips =
            context.getString(
                R.string.dt_conf_live_user_agreement_description_dialog,
                agreementTips,
                buttonTips
            )
        val agreementIndex = fullAgreementTips.indexOf(agreementTips)
        // If the translated template drops the agreement name, indexOf gives -1 and no dialog is
        // shown, so the user is never offered a start without the link.
        if (agreementIndex < 0) {
            DDLog.d(TAG, "showStart index invalid")
            return
        }

        val spannableString = SpannableString(fullAgreementTips)
        // The span covers exactly the agreement name. For example, if the name starts at index 5
        // and is 8 characters long, the span runs from 5 to 13. INCLUSIVE_EXCLUSIVE extends it to
        // text inserted at its start but not at its end.
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ResourceUtils.getColor(R.color.ui_common_link_color)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    // The regulations page opens only when a LiveManager exists for the session;
                    // otherwise the tap does nothing.
                    LiveManager.getInstance(session) ?: return
                    LiveManager.openManagementRegulations(context)
                }
            },
            agreementIndex,
            agreementIndex + agreementTips.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val textView = TextView(context)
        textView.text = spannableString
        // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // No bottom padding, so the text sits directly above the dialog buttons.
        textView.setPadding(Dimens.padding, Dimens.padding, Dimens.padding, 0)


        val builder = DDAppCompatAlertDialog.Builder(context)
        builder.setView(textView)
            .setPositiveButton(
                R.string.dt_common_agree,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        // 点击同意按钮
                        callback?.onSuccess(null)
                    }
                }
            )
            .setNegativeButton(R.string.dt_common_cancel, null)
        builder.show()
    }

    /**
     * Stops the stream when a LiveManager exists for the session; otherwise the click is ignored.
     */
    class StopLiveClickListener(private val session: IConfSession) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            val liveManager = LiveManager.getInstance(session) ?: return
            liveManager.stopLive()
        }
    }

    class StartLiveClickListener(private val session: IConfSession) :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            val liveManager = LiveManager.getInstance(session) ?: return
            // liveEnabled is set first, in both branches. The stream is started when it is not yet
            // active; when it is already active, it is only moved to the session's current display
            // layout.
            liveManager.liveEnabled = true
            if (!liveManager.isLiveActive) {
                liveManager.notifyLiveStart()
            } else {
                liveManager.updateLayout(ConfLiveHelper.getCurrentDisplayLayout(session))
            }
        }
    }

    /**
     * Does the same as the inline span in showStartDialog, with a different link color. It takes
     * the session and context as constructor arguments so the span can be reused elsewhere.
     */
    class LiveAgreementSpan(
        private val session: IConfSession,
        private val context: Context
    ) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ResourceUtils.getColor(R.color.conf_blue1_color)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            LiveManager.getInstance(session) ?: return
            LiveManager.openManagementRegulations(context)
        }
    }

    @JvmStatic
    fun showStopDialog(context: Context?, session: IConfSession?, callback: DDCallback<Any>) {
        if (!ActivityUtils2.isActivityAlive(context)) {
            DDLog.d(TAG, "showStop() context is not active")
            return
        }

        val alert = DDAppCompatAlertDialog.Builder(context)
        alert.setMessage(R.string.dt_conf_live_stop_confirm)
            .setPositiveButton(
                R.string.dt_conf_common_pause,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        // 点击停止直播
                        val liveManager = LiveManager.getInstance(session)
                        // With no LiveManager, nothing is stopped, yet onSuccess(true) below is
                        // still reported.
                        liveManager?.stopLive()
                        callback.onSuccess(true)
                    }
                }
            )
            .setNegativeButton(R.string.dt_common_cancel, null)
        alert.show()
    }

    @JvmStatic
    fun showUpgradeDialog(context: Context, session: IConfSession?) {
        // A null session also skips the dialog, because the upgrade click needs a session to look
        // up its LiveManager.
        if (session == null || !ActivityUtils2.isActivityAlive(context)) {
            DDLog.d(TAG, "showUpgrade() context is not active")
            return
        }
        val alert = DDAppCompatAlertDialog.Builder(context)
        alert.setMessage(R.string.dt_conf_live_upgrade)
            .setPositiveButton(
                R.string.dt_conf_live_to_update,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        // The upgrade web page opens only when a LiveManager exists for the
                        // session.
                        LiveManager.getInstance(session) ?: return
                        // 引导去升级
                        // 跳转到升级页面
                        LiveManager.openWebUrl(context, "https://page.example/wow/z/app/default/zbsyh")
                    }
                }
            )
            .setNegativeButton(R.string.dt_common_cancel, null)
        alert.show()
    }


}

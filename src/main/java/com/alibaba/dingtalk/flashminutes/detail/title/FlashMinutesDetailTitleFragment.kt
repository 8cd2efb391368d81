/*
 * Runs the title bar of a minutes detail screen: the title text, a back button, and a "more" menu
 * whose item ids lead to share, export, rename, speaker filter, translate, exit translate and
 * delete actions. It registers with the engine singleton in onActivityCreated. When the engine
 * reaches Loaded or Deleted, it rebinds to the engine's current minutes and to that minutes' info
 * service, so later title changes refresh the text view. Export progress arrives through a
 * listener added the first time the export dialog opens; it swaps a loading tip, starts a progress
 * timer or opens the exported document. Rename and delete results come back through nested classes
 * holding the fragment, which show toasts and send update or delete events built from one shared
 * argument bundle, and onDestroy dismisses dialogs and unregisters the listeners.
 */
package com.alibaba.dingtalk.flashminutes.detail.title

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.DialogFragment
import android.support.v4.content.LocalBroadcastManager
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.android.dingtalkui.dialog.interfaces.IDtDialogResult
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.dingtalk.flashminutes.detail.export.FlashMinutesExportDocDialogFragment
import com.alibaba.dingtalk.flashminutes.detail.share.FlashMinutesShareDialogFragment
import com.alibaba.dingtalk.flashminutes.detail.speaker.FlashMinutesFliterSpeakerDialogFragment
import com.alibaba.dingtalk.flashminutes.detail.words.translate.FlashMinutesTipDialog
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import com.alibaba.dingtalk.flashminutes.engine.IFlashMinutes
import com.alibaba.dingtalk.flashminutes.engine.export.FlashMinutesExportState
import com.alibaba.dingtalk.flashminutes.engine.export.IFlashMinutesExportService
import com.alibaba.dingtalk.flashminutes.engine.info.IFlashMinutesInfo
import com.alibaba.dingtalk.flashminutes.engine.info.IFlashMinutesInfoService
import com.alibaba.dingtalk.flashminutes.engine.translate.FlashMinutesTranslateState
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesEamPermissionModel
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLastModifiedResponseModel
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface

import unnamed.ActivityUtils
import unnamed.ActivityUtils2
import unnamed.Analytics
import unnamed.DebugLogger
import unnamed.DeleteFlashMinutesAction
import unnamed.DeleteFlashMinutesParams
import unnamed.ErrorToaster
import unnamed.FeatureSwitch
import unnamed.FlashMinutesEvents
import unnamed.FlashMinutesLogger
import unnamed.FlashMinutesRpcImpl
import unnamed.MoreOptionDialogBuilder
import unnamed.ProgressTimer
import unnamed.R
import unnamed.ResourceUtils
import unnamed.ServiceLocator2 as ServiceLocator
import unnamed.StringUtils
import unnamed.TranslateLoadingHelper

/**
 * Implements both listeners: engine state tells it when a minutes object is loaded or deleted, and
 * info changes of the bound minutes drive the title text.
 */
class FlashMinutesDetailTitleFragment : DingtalkBaseFragment(),
        FlashMinutesEngine.OnEngineStateChangeListener,
        IFlashMinutesInfoService.OnFlashMinutesInfoChangedListener {

    /**
     * Tapping the title broadcasts a local intent asking the screen to show attendee info; its
     * text follows the bound minutes' title.
     */
    private var titleView: TextView? = null
    private var arrowView: View? = null

    private var backButton: IconFontTextView? = null
    private var moreButton: View? = null

    /**
     * Holds the most recent more-options dialog only so onDestroy can dismiss it.
     */
    private var popupDialog: DialogFragment? = null

    /**
     * Snapshot of the engine's current minutes, taken in onActivityCreated and replaced on Loaded
     * or Deleted; share, rename, delete arguments and the info listener all use this field.
     */
    private var flashMinutes: IFlashMinutes? = null
    /**
     * Export loading tip; it is dismissed on every export state change and in onDestroy.
     */
    private var tipDialog: FlashMinutesTipDialog? = null

    /**
     * A new timer is created for each Exporting state and is cancelled in onDestroy.
     */
    private var progressTimer: ProgressTimer? = null
    /**
     * Stays null until the first export dialog; once set, later taps do not register a second
     * listener.
     */
    private var exportStateListener: IFlashMinutesExportService.OnExportStateChangeListener? = null

    private val translateHelper = TranslateLoadingHelper()

    /**
     * Kept so onDestroy can dismiss the delete confirmation if it is still open.
     */
    private var deleteDialog: DeleteFlashMinutesAction? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_flash_minutes_detail_title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView = view.findViewById(R.id.title)
        // The cast throws ClassCastException if the layout's arrow view is not an
        // IconFontTextView.
        arrowView = view.findViewById<View>(R.id.arrow) as IconFontTextView
        arrowView?.visibility = View.VISIBLE

        // Shows the title passed in by the caller until the engine loads and updateTitleText
        // replaces it.
        titleView?.text = arguments.getString("detail_title")
        titleView?.setOnClickListener {
            // Clicks that arrive after the fragment is detached are ignored, because the broadcast
            // needs the activity.
            if (!isAdded) {
                return@setOnClickListener
            }
            LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(Intent("com.flash.minutes.show.attendinfo"))
        }

        backButton = view.findViewById(R.id.back_button)
        moreButton = view.findViewById(R.id.more_button)

        backButton?.setOnClickListener { activity?.onBackPressed() }
        moreButton?.setOnClickListener {
            if (!isAdded) {
                return@setOnClickListener
            }
            val engine = FlashMinutesEngine.getInstance()
            val flashMinutes = engine.flashMinutes
            // Menu options come from the engine's current minutes and are null when no minutes or
            // plugin is present.
            val moreOptions = flashMinutes?.flashMinutesDetailPlugin?.moreOptions
            popupDialog = MoreOptionDialogBuilder(context, fragmentManager).create(moreOptions,
                AdapterView.OnItemClickListener { parent, itemView, position, id ->
                    when (id) {
                        // Share and delete use the stored field, not the local minutes read above
                        // for the options.
                        0L -> doShare(this.flashMinutes)
                        1L -> showExportDialog()
                        2L -> showEditTitleDialog()
                        3L -> showSpeakerFilterDialog()
                        5L -> {
                            Analytics.track("clickTranslate")
                            showTranslatePanel()
                        }
                        6L -> {
                            Analytics.track("clickWithdrawTranslate")
                            exitTranslate()
                        }
                        4L -> doDelete(this.flashMinutes)
                    }
                })
        }

        // An id of 0, which is also the default when the key is absent, keeps the layout's back
        // icon. A non-zero id replaces the button text with that string resource. A null arguments
        // bundle gives null, which passes the check and sets the text to null.
        val iconRsId = arguments?.getInt("bundle_key_left_icon", 0)
        if (iconRsId == null || iconRsId != 0) {
            backButton?.setText(if(iconRsId != null) getString(iconRsId) else null)
        }
    }

    @Deprecated("TODO delete")
    fun hideTitleViews() {
        moreButton?.visibility = View.GONE
        arrowView?.visibility = View.GONE
        titleView?.isEnabled = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The info listener is not added here; it is attached only when the engine later reports
        // Loaded or Deleted.
        FlashMinutesEngine.getInstance().addOnStateListener(this)
        flashMinutes = FlashMinutesEngine.getInstance().flashMinutes
    }

    override fun onDestroy() {
        super.onDestroy()
        popupDialog?.dismissAllowingStateLoss()
        popupDialog = null

        progressTimer?.cancel()
        tipDialog?.dismissAllowingStateLoss()
        tipDialog = null

        FlashMinutesEngine.getInstance().removeOnStateListener(this)
        // Export listeners are cleared on the engine's current minutes, read fresh here rather
        // than through the stored field.
        FlashMinutesEngine.getInstance().flashMinutes?.exportService?.clearExportStateChangeListener()

        deleteDialog?.dialog?.dismiss()
        // Removed from the stored minutes, which is the one onEngineStateChanged added it to.
        flashMinutes?.infoService?.removeOnFlashMinutesInfoChangedListener(this)
    }

    override fun onEngineStateChanged(oldState: FlashMinutesEngine.FlashMinutesState,
            newState: FlashMinutesEngine.FlashMinutesState) {
        // The listener is removed from the old info service before the field is reassigned, so the
        // fragment stays registered with at most one service, even when both states deliver the
        // same minutes.
        if (newState == FlashMinutesEngine.FlashMinutesState.Loaded
                || newState == FlashMinutesEngine.FlashMinutesState.Deleted) {
            flashMinutes?.infoService?.removeOnFlashMinutesInfoChangedListener(this)
            flashMinutes = FlashMinutesEngine.getInstance().flashMinutes
            flashMinutes?.infoService?.addOnFlashMinutesInfoChangedListener(this)
            updateTitleText()
        }
    }

    /**
     * Falls back to the default detail string when the minutes, its info service, its info or its
     * title is null.
     */
    private fun updateTitleText() {
        if (titleView != null) {
            titleView?.text = flashMinutes?.infoService?.info?.title
                ?: ResourceUtils.getString(R.string.dt_flash_minutes_detail)
        }
    }

    override fun onFlashMinutesInfoChanged(info: IFlashMinutesInfo?) {
        updateTitleText()
    }

    private fun showSpeakerFilterDialog() {
        // Both checks are needed: a fragment can still be added while its activity is finishing.
        if (!isAdded || !ActivityUtils2.isActivityAlive(activity)) {
            return
        }
        FlashMinutesFliterSpeakerDialogFragment().show(
            childFragmentManager,
            "FlashMinutesFliterSpeakerDialogFragment"
        )
    }

    private fun showEditTitleDialog() {
        if (!isAdded || !ActivityUtils2.isActivityAlive(activity)) {
            return
        }

        // The dialog is prefilled with the title currently shown. The cancel and confirm listeners
        // do nothing themselves; the entered text reaches the fragment only through
        // TitleInputResult.
        val dialogBuilder = DtEditDialogFragment.InputDialogBuilder(activity, childFragmentManager)
        dialogBuilder.setDefaultText(titleView?.text?.toString())
            .setHint(R.string.dt_flash_minutes_input_title_hint)
            .limitInputLength()
            .setResultCallback(TitleInputResult(this))
            .setNegativeButton(R.string.dt_common_cancel, CancelClickListener)
            .setPositiveButton(R.string.dt_common_sure, ConfirmClickListener)
            .setTitle(R.string.dt_common_rename)
            .create()
        dialogBuilder.applyNegativeButtonStyle()
        Analytics.track("clickEditTitle")
    }

    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

    private object ConfirmClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

    private fun showTranslatePanel() {
        // The !! throws if the fragment has no activity; this is only called from the menu opened
        // by the guarded more button.
        translateHelper.show(activity!!)
    }

    /**
     * Returns null when there is no minutes or no translate service, and Unit after setting
     * TranslateExit; the caller ignores the value.
     */
    private fun exitTranslate(): Unit? {
        val flashMinutes = FlashMinutesEngine.getInstance().flashMinutes
        val translate = flashMinutes?.translateSertvice ?: return null
        translate.translateState = FlashMinutesTranslateState.TranslateExit
        return Unit
    }

    private fun showExportDialog() {
        Analytics.track("clickExport")
        FlashMinutesExportDocDialogFragment().show(childFragmentManager, "FlashMinutesExportDocDialogFragment")
        if (exportStateListener == null) {
            exportStateListener = ExportStateListener(this)
            FlashMinutesEngine.getInstance().flashMinutes?.exportService?.addExportStateChangeListener(exportStateListener)
        }
    }

    private fun doShare(minutes: IFlashMinutes?) {
        // Logs before the null check, so a null minutes still shows up in the log with a null task
        // id.
        DebugLogger.log(TAG, "doShare: minutesTaskId = [${minutes?.uniqueInfo?.taskId}]")

        if (minutes == null)
            return

        val shareDialog = FlashMinutesShareDialogFragment()
        val fragmentManager = activity!!.getSupportFragmentManager()
        if (fragmentManager == null) {
            return
        }
        if (minutes == null) {
            return
        }
        // The dialog is not shown here; it and the activity's fragment manager go to
        // ShareRequestCallback together with the permission request below.
        shareDialog.minutes = minutes

        Analytics.track("clickShare")

        val request = FlashMinutesRpcImpl()
        val model = MinutesEamPermissionModel()
        // The permission model is filled from the minutes' identity and the current user's id; a
        // null bizType leaves the model's bizType null.
        model.orgId = minutes.uniqueInfo.orgId
        val memberId = UserEngineInterface.getInterfaceImpl().getCurrentUid()
        model.memberId = memberId
        model.taskId = minutes.uniqueInfo.taskId
        model.taskCreator = minutes.uniqueInfo.creatorUid
        model.bizType = minutes.uniqueInfo.bizType?.type
        request.getPermissionInfo(model, FlashMinutesShareDialogFragment.ShareRequestCallback(shareDialog, fragmentManager, TAG))
    }

    private class ExportStateListener(private val fragment: FlashMinutesDetailTitleFragment) : IFlashMinutesExportService.OnExportStateChangeListener {
        override fun onStateChanged(newState: FlashMinutesExportState, errorMessage: String?) {
            // Callbacks that arrive once the fragment is detached or its activity is gone are
            // dropped.
            if (ActivityUtils2.isActivityAlive(fragment.activity) && fragment.isAdded) {
                // Every state change first removes the old tip, so a new Exporting tip replaces
                // the previous one instead of stacking on it.
                fragment.tipDialog?.dismissAllowingStateLoss()
                when (newState) {
                    FlashMinutesExportState.Default ->
                        {}
                    FlashMinutesExportState.Exporting -> {
                        fragment.showExportingTip()
                        // Each Exporting state gets a fresh timer whose handler posts message 100
                        // to its TimerCallback after 2000 ms.
                        fragment.progressTimer = ProgressTimer()
                        val timer = fragment.progressTimer
                        if (timer != null) {
                            timer.handler = Handler(ProgressTimer.TimerCallback(timer))
                            timer.handler?.sendEmptyMessageDelayed(100, 2000)
                        }
                    }
                    FlashMinutesExportState.ExportSuccess -> {
                        fragment.tipDialog?.dismissAllowingStateLoss()
                        // The URL is read from the export service of the engine's current minutes
                        // and passed under "url" to the common web view, even when it is null.
                        val exportDocUrl = FlashMinutesEngine.getInstance().flashMinutes?.exportService?.exportDocUrl
                        val bundle = Bundle()
                        bundle.putString("url", exportDocUrl)
                        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(fragment.activity, bundle)
                    }
                    // Shows the given error when it is non-empty; for a null or "" message it
                    // shows the default export failure string.
                    FlashMinutesExportState.ExportFail -> DtToastTool.showNormalAt(
                        if (StringUtils.isEmpty(errorMessage))
                            ResourceUtils.getString(R.string.dt_flash_minutes_export_fail)
                        else
                            errorMessage, Gravity.CENTER, 0)
                }
            }
        }
    }

    private fun doDelete(minutes: IFlashMinutes?) {
        DebugLogger.log(TAG, "doDelete: minutesTaskId = [${minutes?.uniqueInfo?.taskId}]")
        if (minutes == null) {
            return
        }

        // The delete action needs the host activity, so nothing is shown once the fragment is
        // detached.
        if (isAdded) {
            // The offline flag is false when uniqueInfo is null; the other identity fields may be
            // passed as null.
            val params = DeleteFlashMinutesParams(
                minutes.uniqueInfo?.uuid,
                minutes.uniqueInfo?.taskId,
                minutes.uniqueInfo?.creatorUid,
                minutes.uniqueInfo?.bizId, minutes.uniqueInfo?.isOfflineFlashMinutes ?: false)
            // DeleteRunnable is handed to the action; when it runs, it sends the delete event and
            // then finishes the activity.
            deleteDialog = DeleteFlashMinutesAction(activity, params,
                minutes.infoService?.info?.title, DeleteRunnable(this))
            deleteDialog?.showDeleteDialog()
        }
    }

    private fun showExportingTip() {
        val bundle = Bundle()
        // Configures the tip as a loading dialog that cannot be closed, with the exporting text.
        bundle.putInt("key_dialog_type", 1)
        bundle.putBoolean("key_loading_close", false)
        bundle.putString("key_loading_text", ResourceUtils.getString(R.string.dt_flash_minutes_exporting))
        tipDialog = FlashMinutesTipDialog()
        tipDialog?.arguments = bundle
        tipDialog?.show(childFragmentManager, TAG)
    }

    // Arguments describing the current minutes, sent with delete and update events
    private fun buildArgsBundle(): Bundle {
        val bundle = Bundle()
        // Fields that are missing on the minutes are stored as null strings under their keys.
        bundle.putString("taskId", flashMinutes?.uniqueInfo?.taskId?.toString())
        bundle.putString("bizType", flashMinutes?.uniqueInfo?.originBizType?.toString())
        bundle.putString("bizOrder", flashMinutes?.uniqueInfo?.bizId)
        return bundle
    }

    private fun updateTitle(title: String?) {
        // The rename request goes through the info service, and its result is handled by
        // RenameCallback.
        flashMinutes?.infoService?.updateTitle(title, RenameCallback(this))
    }

    private class TitleInputResult(private val fragment: FlashMinutesDetailTitleFragment) : IDtDialogResult<String> {
        override fun onDataResult(value: String?) {
            // Null or empty input is ignored, and text equal to the title already shown sends no
            // request.
            val title = value as String?
            if (title.isNullOrEmpty()) {
                return
            }
            if (title != fragment.titleView?.text) {
                fragment.updateTitle(title)
            }
        }
    }

    private class DeleteRunnable(private val fragment: FlashMinutesDetailTitleFragment) : Runnable {
        override fun run() {
            // The delete event is sent before the activity finishes, while the fragment can still
            // build its arguments.
            FlashMinutesEvents.sendFlashMinutesDeleteEvent(fragment.buildArgsBundle())
            fragment.activity?.finish()
        }
    }

    companion object {
        private const val TAG = "FlashMinutesDetailTitleFragment"
    }

    private class RenameCallback(private val fragment: FlashMinutesDetailTitleFragment) : RequestCallback<MinutesLastModifiedResponseModel>() {
        override fun onLoadSuccess(result: MinutesLastModifiedResponseModel?) {
            val model = result as MinutesLastModifiedResponseModel?
            val statusCode = model?.statusCode ?: return
            if (statusCode == 200) {
                DtToastTool.showNormalAt(fragment.getString(R.string.dt_flash_minutes_rename_success),
                    Gravity.TOP, ActivityUtils.dipToPx(fragment.activity, 60f))

                // The success toast is always shown, but the update event is sent only when both
                // the minutes and its offline flag are non-null.
                val minutes = fragment.flashMinutes ?: return
                val isOffline = minutes.uniqueInfo?.isOfflineFlashMinutes ?: return
                val args = fragment.buildArgsBundle()
                val intent = Intent()
                    .apply {
                        action = "com.flash.minutes.detail.update"
                        FlashMinutesEvents.copyStringExtras(args, this)
                    }
                // The feature switch picks the channel: a local broadcast inside the app, or the
                // event service publishing the same intent to the web as "reloadData".
                if (FeatureSwitch.isLocalBroadcastEnabled()) {
                    LocalBroadcastManager.getInstance(ResourceUtils.getApplicationContext())
                        .sendBroadcast(intent)
                } else {
                    ServiceLocator.getOrCreateEventService()
                        .publishOfflineFlashMinutesEventToWeb("reloadData", intent)
                }

                FlashMinutesLogger.log("FlashMinutesLocalEventFactory", intent.toString())
            }
        }

        /**
         * Failures are logged with their code and reason, and the code is handed to ErrorToaster.
         */
        override fun onException(error: String?, reason: String?, exception: Throwable?) {
            FlashMinutesLogger.log(TAG, "updateTitle code: $error, reason: $reason")
            ErrorToaster.showError(error)
        }
    }
}

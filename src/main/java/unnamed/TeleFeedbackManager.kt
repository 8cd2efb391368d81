/*
 * Singleton that drives one feedback dialog at a time. showFeedbackWithCheck checks the
 * connection, feedback id and uid, closes any previous dialog, then queries the satisfaction
 * service, whose reply ShowRequestCallback handles. That callback stores the caller's
 * FeedbackCallback and session here and calls doShowFeedback. doShowFeedback shows a dialog
 * fragment in the foreground FragmentActivity and, when a remote config flag is on, watches that
 * activity so the dialog is dismissed once it stops. The session reports user actions through
 * onStateChange, which completes the callback and tears everything down via
 * dismissCurrentFeedback.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.widget.Toast
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.dingding.bean.idl.SatisfactionIService
import com.alibaba.dingding.bean.idl.SatisfactionModel
import com.alibaba.dingtalk.feedback.FeedbackCallback
import com.alibaba.dingtalk.feedback.v2.FeedbackDialogContainerFragmentSupportNps
import com.alibaba.dingtalk.feedback.v2.FeedbackEndDialogContainerFragment
import com.alibaba.dingtalk.feedback.v2.IFeedbackSession
import com.alibaba.dingtalk.feedback.v2.IFeedbackToolbox
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat
import com.alibaba.doraemon.lifecycle.LifecycleMonitor
import com.selrovel.protocol.android.LWP

object TeleFeedbackManager : IFeedbackSession.OnStateChangeListener, IFeedbackToolbox {

    private const val TAG = "TeleFeedbackManagerV2"

    /**
     * Set by ShowRequestCallback and cleared by resetData2; every handled state in onStateChange
     * completes it and then clears it through dismissCurrentFeedback.
     */
    private var callback: FeedbackCallback? = null

    /**
     * Only one session is held; getFeedbackSession returns it just when the requested id matches
     * its feedbackId.
     */
    private var session: FeedbackSessionImpl? = null

    /**
     * Nothing in this object assigns a dialog here; dismissCurrentFeedback dismisses it if still
     * added and then sets it to null.
     */
    @JvmStatic
    var currentDialog: DialogFragment? = null


    /**
     * Lifecycle callback type that remembers which activity hosts the dialog, so stops of other
     * activities can be told apart.
     */
    private abstract class ActivityWatcher : ActivityLifecycleCallbacksCompat() {
        var activity: Activity? = null
    }

    /**
     * Holds the config flag read in doShowFeedback; true means lifecycleWatcher was registered and
     * must be unregistered on dismiss.
     */
    private var lifecycleRegistered = false
    private val lifecycleWatcher = object : ActivityWatcher() {
        // Only the stop of the activity that showed the dialog dismisses it; stops of any other
        // activity are ignored.
        override fun onActivityStopped(activity: Activity) {
            if (activity === this.activity) {
                dismissCurrentFeedback()
            }
        }

        // The remaining lifecycle events need no handling.
        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {

        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

    }

    @JvmStatic
    fun reset() {
        resetData2()
    }

    @JvmStatic
    fun setCallback(callback: FeedbackCallback?) {
        this.callback = callback
    }

    @JvmStatic
    fun setSession(session: FeedbackSessionImpl) {
        this.session = session
    }

    /**
     * The checks run in order: LWP connection, non-empty id, positive uid. The first failure
     * completes the callback and returns before any existing dialog is dismissed. For example, an
     * empty id with LWP connected yields InvalidParams, while the same empty id while disconnected
     * yields NetworkError.
     */
    override fun showFeedbackWithCheck(feedBackId: String, bizId: String?, extension: String?, callback: FeedbackCallback?) {
        //反馈曝光
        FeedbackStatistics.reportFeedback("show", feedBackId)
        FeedbackLog.logFeedback(TAG, "ShowFeedbackWithCheck: feedBackId = [$feedBackId], bizId = [$bizId].")
        val lwpConnectState = LWP.getNetworkState(unnamed.ResourceUtils4.getAppContext()).lwpConnectState
        // 1 means the LWP connection is established
        if (lwpConnectState != 1) {
            FeedbackLog.logFeedback(TAG, "LWP not connected.")
            FeedbackStatistics.reportFeedback("LWP not connected.", feedBackId)
            callback?.onCompletion(FeedbackCallback.Code.NetworkError, "LWP not connected.")
            return
        }
        if (feedBackId.isEmpty()) {
            FeedbackLog.logFeedback(TAG, "Feedback id is empty.")
            FeedbackStatistics.reportFeedback("Feedback id is empty.", feedBackId)
            callback?.onCompletion(FeedbackCallback.Code.InvalidParams, "Feedback id is empty.")
            return
        }
        val uei: UserEngineInterface = UserEngineInterface.getInterfaceImpl()
        val uid = uei.getCurrentUid()
        if (uid <= 0) {
            FeedbackLog.logFeedback(TAG, "Current user's uid is illegal.")
            FeedbackStatistics.reportFeedback("Current user's uid is illegal.", feedBackId)
            callback?.onCompletion(FeedbackCallback.Code.InvalidParams, "Current user's uid is illegal.")
            return
        }

        // 关闭旧的
        dismissCurrentFeedback()

        // The old dialog is already dismissed at this point, so a missing service leaves nothing
        // on screen.
        val satisfactionIService = ServiceLocator3.get(SatisfactionIService::class.java)
        if (satisfactionIService == null) {
            FeedbackLog.logFeedback(TAG, "Service unavailable.")
            FeedbackStatistics.reportFeedback("Service unavailable.", feedBackId)
            callback?.onCompletion(FeedbackCallback.Code.Limited, "Service unavailable.")
            return
        }
        val satisfactionModel = SatisfactionModel()
        // 这里很奇葩，服务传一个 String uid 进去。
        satisfactionModel.uid = uid.toString()
        satisfactionModel.feedBackId = feedBackId
        // The reply arrives later in ShowRequestCallback, which carries bizId and extension
        // through to FeedbackBizInfo.parse.
        satisfactionIService.querySatisfactionConfig(satisfactionModel, ShowRequestCallback(feedBackId, callback, bizId, extension))
    }

    /**
     * The session is closed with State.Init before both fields are nulled; if close reports Init
     * to the listener, onStateChange ignores it through its else branch.
     */
    private fun resetData2() {
        FeedbackLog.logFeedback(TAG, "resetData() called")
        session?.close(IFeedbackSession.State.Init)
        session = null
        callback = null
    }

    override fun getFeedbackSession(feedbackId: String): FeedbackSessionImpl? = session?.takeIf { feedbackId == it.feedbackId }

    /**
     * Can be called when nothing is shown, since each step checks for null or the flag first.
     * isAdded skips fragments that are not attached, and dismissAllowingStateLoss permits
     * dismissal after the activity has saved its state, as happens when this runs from
     * onActivityStopped.
     */
    override fun dismissCurrentFeedback() {
        FeedbackLog.logFeedback(TAG, "dismissCurrentFeedback called")

        currentDialog?.takeIf { it.isAdded }?.let {
            FeedbackLog.logFeedback(TAG, "dismissCurrentFeedback")
            it.dismissAllowingStateLoss()
        }
        currentDialog = null
        resetData2()

        if (lifecycleRegistered) {
            FeedbackLog.logFeedback(TAG, "unregisterActivityLifecycleCallbacks")
            val artifact = Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor
            // Clearing the watcher's activity drops its reference to the activity that hosted the
            // dialog.
            artifact.unregisterActivityLifecycleCallbacks(lifecycleWatcher)
            lifecycleWatcher.activity = null
        }
    }

    /**
     * Cancelled and Closed both report Cancel, while Jumped and either submission report Done;
     * each handled branch completes the callback before dismissCurrentFeedback clears it.
     */
    override fun onStateChange(newState: IFeedbackSession.State) {
        when (newState) {
            IFeedbackSession.State.Cancelled -> {
                FeedbackLog.logFeedback(TAG, "User cancelled.")
                callback?.onCompletion(FeedbackCallback.Code.Cancel, "User cancelled.")
                dismissCurrentFeedback()
            }
            IFeedbackSession.State.Closed -> {
                FeedbackLog.logFeedback(TAG, "User closed.")
                callback?.onCompletion(FeedbackCallback.Code.Cancel, "User closed.")
                dismissCurrentFeedback()
            }
            IFeedbackSession.State.Jumped -> {
                FeedbackLog.logFeedback(TAG, "Jumped to webView.")
                FeedbackStatistics.reportFeedback("Jumped to webView.", session?.feedbackId)
                callback?.onCompletion(FeedbackCallback.Code.Done, "Jumped to webView.")
                dismissCurrentFeedback()
            }
            IFeedbackSession.State.Submitted, IFeedbackSession.State.DirectSubmitted -> {
                FeedbackLog.logFeedback(TAG, "Feedback complete.")
                callback?.onCompletion(FeedbackCallback.Code.Done, "Feedback complete.")

                val currentSession = session
                if (currentSession != null) {
                    // submitTips is read before dismissCurrentFeedback because that call nulls
                    // session.
                    val submitTips = currentSession.dataCenter.dataConfig.submitTips
                    dismissCurrentFeedback()

                    val activity = unnamed.ForegroundActivity.getForegroundActivity()
                    // The end notice appears as a dialog when a live FragmentActivity is in front;
                    // otherwise it falls back to a long toast.
                    if (activity is FragmentActivity && unnamed.ActivityUtils2.isActivityAlive(activity)) {
                        val df = FeedbackEndDialogContainerFragment().apply {
                            arguments = Bundle().apply {
                                putString("title", submitTips)
                            }
                        }
                        df.show(activity.supportFragmentManager, "feedback_end")
                    } else {
                        unnamed.ToastUtil.showToast(submitTips, Toast.LENGTH_LONG)
                    }
                }
            }
            else -> Unit
        }
    }

    @JvmStatic
    fun doShowFeedback(feedbackId: String, callback: FeedbackCallback?) {
        val activity = unnamed.ForegroundActivity.getForegroundActivity()
        if (activity == null) {
            resetData2()
            FeedbackLog.logFeedback(TAG, "Non activity to show dialog.")
            FeedbackStatistics.reportFeedback("Non activity to show dialog.", feedbackId)
            callback?.onCompletion(FeedbackCallback.Code.Limited, "Non activity to show dialog.")
        } else {
            FeedbackLog.logFeedback(TAG, "doShowFeedback: activity = [$activity]")
            if (activity is FragmentActivity && unnamed.ActivityUtils2.isActivityAlive(activity)) {
                FeedbackLog.logFeedback(TAG, "Do showFeedback.")
                val tmp = FeedbackDialogContainerFragmentSupportNps()
                val bundle = Bundle()
                bundle.putString("feedback_id", feedbackId)
                tmp.arguments = bundle
                tmp.show(activity.supportFragmentManager, "feedback")
                // The flag comes from the general config group with a default of false and is
                // re-read on every show, so it decides per dialog whether the activity is watched.
                lifecycleRegistered = GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "general", "feedback_fix_context_leak_without_initiative_dismiss_android", false)
                if (lifecycleRegistered) {
                    FeedbackLog.logFeedback(TAG, "registerActivityLifecycleCallbacks")
                    val artifact = Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor
                    lifecycleWatcher.activity = activity
                    artifact.registerActivityLifecycleCallbacks(lifecycleWatcher)
                }
            } else {
                resetData2()
                FeedbackLog.logFeedback(TAG, "Top activity is unsafe to show dialog.")
                FeedbackStatistics.reportFeedback("Top activity is unsafe to show dialog.", feedbackId)
                callback?.onCompletion(FeedbackCallback.Code.Limited, "Top activity is unsafe to show dialog.")
            }
        }
    }
}

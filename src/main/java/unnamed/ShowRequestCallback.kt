/*
 * Handles the server's reply to a satisfaction-config query and decides whether a feedback dialog
 * appears. Each failure path logs, reports the message with the feedback id, and completes the
 * caller's callback with NetworkError or Limited. On success it stores the callback and a newly
 * opened session in TeleFeedbackManager, then asks it to show the dialog. That show step clears
 * this state again through resetData2 when no usable activity exists.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.dingding.bean.idl.SatisfactionResponse
import com.alibaba.dingtalk.feedback.FeedbackCallback

class ShowRequestCallback(private val feedBackId: String, private val callback: FeedbackCallback?, private val bizId: String?, private val extension: String?) : RequestCallback<SatisfactionResponse>() {

    override fun onLoadSuccess(o: SatisfactionResponse?) {
        val response = o as SatisfactionResponse?
        if (null == response) {
            FeedbackLog.logFeedback(TAG, "Net work error with null response.")
            FeedbackStatistics.reportFeedback("Net work error with null response.", feedBackId)
            callback?.onCompletion(FeedbackCallback.Code.NetworkError, "Net work error with null response.")
            return
        }
        val show = response.show
        // Only a show value of exactly 1 lets the dialog open; null, or for example 0 or 2, ends
        // with Limited.
        if (show == null || show.toInt() != 1) {
            FeedbackLog.logFeedback(TAG, "This show request is forbidden.")
            FeedbackStatistics.reportFeedback("This show request is forbidden.", feedBackId)
            callback?.onCompletion(FeedbackCallback.Code.Limited, "This show request is forbidden.")
            return
        }

        // The biz info, parsed together with the caller's bizId and extension, and the dialog data
        // must both be non-null; otherwise nothing is opened and the caller gets Limited.
        val feedbackBizInfo = FeedbackBizInfo.parse(response.bizInfo, bizId, extension)
        val dataV2 = FeedbackDataV2.parser.parse(response.data)
        if (feedbackBizInfo == null || dataV2 == null) FeedbackLog.logFeedback(TAG, "Illegal data from server, not able to show feedback dialog.")
        if (feedbackBizInfo == null || dataV2 == null) {
            FeedbackStatistics.reportFeedback("Illegal data from server, not able to show feedback dialog.", feedBackId)
            callback?.onCompletion(FeedbackCallback.Code.Limited, "Illegal data from server, not able to show feedback dialog.")
            return
        }

        // The callback is stored so onStateChange can complete it later when the user acts on the
        // dialog.
        TeleFeedbackManager.setCallback(callback)

        val session = FeedbackSessionImpl(feedBackId, feedbackBizInfo, dataV2)
        // The listener is attached before open() so any state change the session reports reaches
        // TeleFeedbackManager.
        session.stateListener = TeleFeedbackManager
        session.open()
        TeleFeedbackManager.setSession(session)

        TeleFeedbackManager.doShowFeedback(feedBackId, callback)
    }

    override fun onException(code: String?, reason: String?, e: Throwable?) {

        // Clearing the shared state closes any session left in the manager and drops its stored
        // callback; the callback held by this object is still completed below.
        TeleFeedbackManager.reset()
        // Only code "408" becomes NetworkError; every other code ends as Limited with the server's
        // reason text.
        if ("408" == code) {
            FeedbackLog.logFeedback(TAG, "Net work error.")
            FeedbackStatistics.reportFeedback("Net work error.", feedBackId)
            callback?.onCompletion(FeedbackCallback.Code.NetworkError, "Net work error.")
            return
        }

        FeedbackLog.logFeedback(TAG, "$code,$reason")
        FeedbackStatistics.reportFeedback("Rpc onException with $code", feedBackId)

        callback?.onCompletion(FeedbackCallback.Code.Limited, reason)
    }

    companion object {
        private const val TAG = "TeleFeedbackManagerV2"
    }
}

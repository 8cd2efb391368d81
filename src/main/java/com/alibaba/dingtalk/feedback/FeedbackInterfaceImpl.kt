/*
 * Supplies the working feedback plugin, registered as module_feedback_impl, which checks
 * ActivityUtils2.isFeedbackEnabled on each request and hands enabled requests to
 * TeleFeedbackManager. Its overrides are final, so subclasses cannot change them.
 */
package com.alibaba.dingtalk.feedback

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin
import unnamed.ActivityUtils2
import unnamed.FeedbackLog
import unnamed.TeleFeedbackManager

@RegisterPlugin("module_feedback_impl")
open class FeedbackInterfaceImpl() : FeedbackInterface() {

    final override fun isEnabled(): Boolean {
        return ActivityUtils2.isFeedbackEnabled()
    }


    final override fun showFeedback(
        feedbackId: String,
        title: String?,
        description: String?,
        callback: FeedbackCallback?,
    ) {
        // The flag is read again directly instead of through isEnabled, which makes the same call.
        // A disabled module logs the request and reports Limited with the base class's message.
        if (!ActivityUtils2.isFeedbackEnabled()) {
            FeedbackLog.logFeedback("FeedbackInterfaceImpl", "Feedback module not enabled.")
            if (callback != null) {
                callback.onCompletion(FeedbackCallback.Code.Limited, "Feedback module not enabled.")
            }
        } else {
            // Showing is delegated as is, so the manager alone decides when and how the callback
            // fires.
            TeleFeedbackManager.showFeedbackWithCheck(feedbackId, title, description, callback)
        }
    }


    final override fun dismissFeedback() {
        TeleFeedbackManager.dismissCurrentFeedback()
    }

    companion object
}

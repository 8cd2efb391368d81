/*
 * Defines the default feedback plugin, registered as module_feedback, which reports itself
 * disabled, answers every show request by sending Limited to the callback, and ignores dismiss
 * requests. Subclasses override these open methods, and getInstance asks ServiceLocator for the
 * FeedbackInterface service and casts the result.
 */
package com.alibaba.dingtalk.feedback

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin
import unnamed.BaseConfig
import unnamed.ServiceLocator

@RegisterPlugin("module_feedback")
open class FeedbackInterface(hasImpl: Boolean = true) : BaseConfig(hasImpl) {

    companion object {
        @JvmStatic
        fun getInstance(): FeedbackInterface =ServiceLocator.getInstance().getService(FeedbackInterface::class.java) as FeedbackInterface
    }

    open fun isEnabled(): Boolean {
        return false
    }

    open fun showFeedback(
        feedbackId: String,
        title: String?,
        description: String?,
        callback: FeedbackCallback?,
    ) {
        // A null callback means the caller gets no notice at all.
        if (callback != null) {
            callback.onCompletion(FeedbackCallback.Code.Limited, "Feedback module not enabled.")
        }
    }




    open fun dismissFeedback() {
    }
}

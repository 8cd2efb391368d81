/*
 * Declares two boolean queries a feedback business answers to turn optional UI parts on.
 */
package com.alibaba.dingtalk.feedback.v2

interface IFeedbackBiz {
    fun isReducePopEnabled(): Boolean
    fun shouldShowInputEditText(): Boolean
}

package com.alibaba.dingtalk.feedback.v2

/** The business a feedback is about, as the server sends it (JSON); checked into FeedbackBizInfo. */
class FeedbackBizInfoOriginal {
    var moduleType: String? = null
    var bizType: String? = null
    var subType: String? = null
}

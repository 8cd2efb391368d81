package com.alibaba.dingtalk.feedback.v2

interface IFeedbackContentItem {
    val viewType: Int
}

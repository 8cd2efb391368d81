/*
 * Contract for one feedback session: it exposes the feedback id, business info and data center, is
 * started by open and ended by close with a State as the cause, and OnStateChangeListener receives
 * each new State.
 */
package com.alibaba.dingtalk.feedback.v2

import unnamed.FeedbackBizInfo

interface IFeedbackSession {

    enum class State {
        Init,
        Running,
        Cancelled,
        Closed,
        Jumped,
        Submitted,
        DirectSubmitted
    }

    /**
     * 提交反馈的Id
     */
    val feedbackId: String

    /**
     * 业务信息
     */
    val bizInfo: FeedbackBizInfo

    /**
     * 反馈数据中心，用于收集反馈相关信息并提供给外部使用
     */
    val dataCenter: IFeedbackDataCenter

    /**
     * 开启反馈会话
     */
    fun open()

    /**
     * 关闭反馈会话
     */
    fun close(cause: State)

    /**
     * UI 优化开关
     */
    fun uiOpt0627(): Boolean

    interface OnStateChangeListener {
        fun onStateChange(newState: State)
    }
}

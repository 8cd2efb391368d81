package com.alibaba.dingtalk.feedback.v2

import com.alibaba.dingtalk.feedback.FeedbackCallback
import unnamed.FeedbackSessionImpl

/**
 * Shows and dismisses feedback UI. getFeedbackSession is nullable, so callers must handle a
 * missing session for a business id.
 */
interface IFeedbackToolbox {
    /**
     * 获取会话
     */
    fun getFeedbackSession(bizId: String): FeedbackSessionImpl?

    /**
     * 展示反馈界面
     *
     * @param feedBackId 反馈id
     * @param bizId      业务id
     * @param extension  业务透传字段
     * @param callback   反馈回调api
     */
    fun showFeedbackWithCheck(
        feedBackId: String,
        bizId: String?,
        extension: String?,
        callback: FeedbackCallback?
    )

    /**
     * 关闭当前反馈界面
     */
    fun dismissCurrentFeedback()
}

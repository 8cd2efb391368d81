/*
 * Gives each feedback list item an integer view type for the adapter.
 */
package com.alibaba.dingtalk.feedback.v2

interface IFeedbackContentItem {
    fun getViewType(): Int
}

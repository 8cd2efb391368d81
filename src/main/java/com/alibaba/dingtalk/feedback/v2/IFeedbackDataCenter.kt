/*
 * Exposes a survey's configuration and the user's collected answers, with methods that record tag,
 * section and level choices. A check reports through CheckResultListener's onPass or onReject.
 * Registered OnItemSelectedListeners get onItemSelected with an item type; the dialog fragment
 * registers on resume and unregisters on pause.
 */
package com.alibaba.dingtalk.feedback.v2

import unnamed.FeedbackDataV2
import unnamed.FeedbackResultV2
import unnamed.SessionBiz

interface IFeedbackDataCenter {
    val dataConfig: FeedbackDataV2

    val result: FeedbackResultV2

    fun selectTag(value: FeedbackDataV2.SelectableText, selectedTags: List<FeedbackDataV2.SelectableText>, isDuplicatedText: Boolean)

    fun selectSection(item: FeedbackDataV2.SelectableText)

    fun selectLevel(selectedIndex: Int, level: Int)

    fun checkResultIfValid(listener: CheckResultListener)

    val biz: SessionBiz

    val feedbackTraceId: String

    fun registerOnItemSelectedListener(listener: OnItemSelectedListener)

    fun unregisterOnItemSelectedListener(listener: OnItemSelectedListener)

    interface OnItemSelectedListener {
        fun onItemSelected(itemType: Int)
    }

    interface CheckResultListener {
        fun onPass()
        fun onReject(trace: String, reason: String)
    }
}

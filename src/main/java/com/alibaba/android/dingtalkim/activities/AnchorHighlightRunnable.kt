/*
 * Highlights the anchor message's row once the list has settled after a jump. It maps the adapter
 * position to a visible child view and checks that the row's holder still shows the same message
 * id. It then starts the row highlight and, where enabled, marks the anchor keyword in the
 * holder's status text. Last, it highlights the partial-reply range named by the callback's
 * replyMsgId extra. Preloading is switched back on at the end of every path that gets past the
 * destroyed-or-null check.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.TextUtils
import android.view.View
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.adapters.`AbsChatViewHolder$11` as HighlightSpanProvider
import unnamed.CollectionUtils
import unnamed.HighlightUtils
import unnamed.ImGrayUtil
import unnamed.ListUtils2 as ListUtils
import unnamed.Logger
import unnamed.NumberUtils
import unnamed.PairWrapper
import unnamed.PartialReplyHelper
import unnamed.PartialReplyManager
import unnamed.R
import unnamed.StringUtils

internal class AnchorHighlightRunnable(
    private val listener: AnchorDataChangeListener,
    private val position: Int
) : Runnable {

    override fun run() {
        val activity = listener.callback.activity
        // This runs 300 ms after being posted, so the activity may be gone by then. Returning here
        // leaves preloading as it was.
        if (activity.isDestroyed || activity.chatListView == null) {
            return
        }

        val listModel = activity.chatListView!!
        val offsetPosition = position
        var view: View? = null

        // Find the row view currently showing the item at this position
        val listView = listModel.listView
        if (listView != null) {
            // Header views shift list positions. With 2 headers, item 5 sits at absolute position
            // 7, and if the first visible position is 4, the child index is 3.
            val absolutePosition = offsetPosition + listView.getHeaderViewsCount()
            // Child views exist only for visible rows, so an off-screen item leaves view null and
            // skips all highlighting.
            if (absolutePosition >= listView.getFirstVisiblePosition() && absolutePosition <= listView.getLastVisiblePosition()) {
                view = listView.getChildAt(absolutePosition - listView.getFirstVisiblePosition())
            }
        }

        if (view != null) {
            val tag = view.tag as AbsChatViewHolder?
            val message = listener.message
            if (tag != null && message != null) {
                // The row may have been reused for another message during the delay, so the id
                // check keeps the highlight on the right item.
                if (tag.messageId == message.messageId()) {
                    tag.startHighlight()

                    // Keyword highlight
                    if (ImGrayUtil.isSupportAnthorHighlightEnabled() && !TextUtils.isEmpty(activity.anchorKeyword)) {
                        val keyword = activity.anchorKeyword
                        val color = R.color.ui_common_blue2_color
                        val tv = tag.getStatusTextView() // get TextView from Holder
                        if (!TextUtils.isEmpty(keyword) && tv != null) {
                            val content = tv.text
                            if (!TextUtils.isEmpty(content)) {
                                // The holder's current text is replaced by a highlighted copy
                                // built from the keyword and the blue color.
                                tv.setText(
                                    HighlightUtils.applyHighlight(
                                        content,
                                        keyword,
                                        HighlightSpanProvider(tag, color, keyword)
                                    )
                                )
                            }
                        }
                        Logger.infoWithTag(
                            "",
                            StringUtils.concat("highLightContent:mAnchorMessageKeyword=", keyword, "，mid=", message.messageId())
                        )
                    }

                    // Partial Reply Highlight Logic
                    val extras = listener.callback.extras
                    if (extras != null) {
                        // A missing or unparsable replyMsgId becomes 0L.
                        val replyMsgId = NumberUtils.parseLong(extras.get("replyMsgId"), 0L)

                        var partialReplyHighlightRange: PairWrapper<Int, Int>? = null
                        var highlightRange: PairWrapper<Int, Int>? = null
                        val style = PartialReplyHelper.getPartialReplyStyle(message)
                        val partialReplies = PartialReplyManager.getPartialReplies(message)

                        // Finding specific range matching the reply ID
                        if (partialReplies != null) {
                            // The loop has no break, so if several partial replies share the id,
                            // the last match wins.
                            for (p in partialReplies) {
                                if (p?.replyMsgId == replyMsgId) {
                                    partialReplyHighlightRange = PairWrapper(p.idxStart, p.idxEnd)
                                }
                            }
                        }

                        // Without a match, highlightRange stays null and highlightText receives
                        // null.
                        if (partialReplyHighlightRange != null) {
                            var intStart: Int? = -1
                            var intEnd: Int? = -1

                            val ranges = PartialReplyHelper.computeMessageRanges(
                                message,
                                ListUtils.singletonList(partialReplyHighlightRange),
                                style
                            )

                            // Only the first computed range is used. An empty result leaves -1 and
                            // -1, which fail the check below.
                            if (!CollectionUtils.isEmpty(ranges)) {
                                intStart = ranges!![0].first
                                intEnd = ranges[0].second
                            }

                            // The range needs start >= 0 and end > 0. For example, (0, 12) is
                            // accepted, while (-1, -1) leaves highlightRange null.
                            if (intStart != null && intEnd != null && intStart!! >= 0 && intEnd!! > 0) {
                                highlightRange = PairWrapper(intStart!!, intEnd!!)
                            }
                        }
                        // This runs only when the callback carries extras; without extras,
                        // partial-reply highlighting is not touched.
                        tag.highlightText(highlightRange)
                    }
                }
            }
        }

        // Preloading is switched back on even when no matching row was found.
        listModel.setPreLoadEnabled(true)
    }
}

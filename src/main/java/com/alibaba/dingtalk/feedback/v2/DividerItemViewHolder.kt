/*
 * Renders a spacing item as an empty FrameLayout whose top padding equals the item's heightPx, so
 * a heightPx of 24 gives 24 px of blank space above nothing.
 */
package com.alibaba.dingtalk.feedback.v2

import android.content.Context
import android.widget.FrameLayout
import unnamed.FeedbackContentViewHolder
import unnamed.SpaceContentItem

class DividerItemViewHolder(context: Context) :
    FeedbackContentViewHolder<SpaceContentItem>(FrameLayout(context)) {

    override fun bind(itemData: SpaceContentItem) {
        super.bind(itemData)
        itemView.setPadding(0, itemData.heightPx, 0, 0)

    }
}

package unnamed

import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.dingtalk.feedback.v2.IFeedbackContentItem

abstract class FeedbackContentViewHolder<T : IFeedbackContentItem> : RecyclerView.ViewHolder {

    constructor(itemView: View) : super(itemView)

    /**
     * Set only by bind; overrides must call super before reading it.
     */
    protected lateinit var mItemData : T

    fun getItemData(): T = mItemData

    open fun bind(itemData: T) {
        mItemData = itemData
    }
}

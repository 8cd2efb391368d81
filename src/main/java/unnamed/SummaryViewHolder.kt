/*
 * Holds nullable view references for a summary-style row. Besides the title, time, icon, content,
 * divider and keyword layout, it adds a rounded image, a loading view and a duration label. All
 * fields start null and are set by whoever binds the row.
 */
package unnamed

import android.view.View
import android.widget.TextView

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkbase.widgets.RoundedImageView
import com.alibaba.android.dingtalkui.widget.loading.DtLoadingViewIft
import com.alibaba.dingtalk.flashminutes.base.AbstractBaseRecyclerViewAdapter
import com.alibaba.dingtalk.flashminutes.detail.keywords.FlowLayout

class SummaryViewHolder(itemView: View, adapter: AbstractBaseRecyclerViewAdapter<*>) :
        KeywordViewHolder(itemView, adapter) {

    /**
     * Like the avatar row's factory, this hands each keyword to createKeywordView, so both row
     * types draw identical chips.
     */
    class SummaryKeywordFactory(private val holder: SummaryViewHolder) : FlowLayout.CustomTextView {
        override fun getView(dataStr: String): IconFontTextView? {
            return KeywordViewHolder.createKeywordView(dataStr)
        }
    }

    var titleText: TextView? = null
    var timeText: TextView? = null
    var iconView: IconFontTextView? = null
    var keywordsLayout: FlowLayout? = null
    var avatarImage: RoundedImageView? = null
    var contentText: TextView? = null
    var keywordFactory: FlowLayout.CustomTextView? = null
    var loadingView: DtLoadingViewIft? = null
    var divider: View? = null
    var durationText: TextView? = null
}

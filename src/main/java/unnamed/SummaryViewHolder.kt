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
     * Routes chips through the shared builder, so summary and avatar rows style keywords
     * identically.
     */
    class SummaryKeywordFactory(private val holder: SummaryViewHolder) : FlowLayout.CustomTextView {
        override fun getView(dataStr: String): IconFontTextView? {
            return KeywordViewHolder.createKeywordView(dataStr)
        }
    }

    /**
     * Assigned after construction by whoever binds the row. Reading any of these before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var titleText: TextView
    lateinit var timeText: TextView
    lateinit var iconView: IconFontTextView
    lateinit var keywordsLayout: FlowLayout
    lateinit var avatarImage: RoundedImageView
    lateinit var contentText: TextView
    lateinit var keywordFactory: FlowLayout.CustomTextView
    lateinit var loadingView: DtLoadingViewIft
    lateinit var divider: View
    lateinit var durationText: TextView
}

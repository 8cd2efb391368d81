package unnamed

import android.view.View
import android.widget.TextView

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView
import com.alibaba.dingtalk.flashminutes.base.AbstractBaseRecyclerViewAdapter
import com.alibaba.dingtalk.flashminutes.detail.keywords.FlowLayout

class AvatarViewHolder(itemView: View, adapter: AbstractBaseRecyclerViewAdapter<*>) :
        KeywordViewHolder(itemView, adapter) {

    /**
     * Set after construction. Reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var titleText: TextView
    lateinit var timeText: TextView
    lateinit var avatarView: AvatarImageView
    lateinit var nameText: TextView
    lateinit var dateText: TextView
    lateinit var iconView: IconFontTextView
    lateinit var keywordsLayout: FlowLayout
    lateinit var contentText: TextView
    lateinit var divider: View
    lateinit var keywordFactory: FlowLayout.CustomTextView


    /**
     * Delegates to the shared chip builder, keeping avatar-row keywords styled like summary-row
     * ones.
     */
    class AvatarKeywordFactory(private val holder: AvatarViewHolder) : FlowLayout.CustomTextView {
        override fun getView(dataStr: String): IconFontTextView? {
            return KeywordViewHolder.createKeywordView(dataStr)
        }
    }
}

/*
 * Holds nullable references to the views of one avatar-style list row, such as its title, time,
 * name, date, content, divider and keyword layout. Every field starts null and is filled by
 * whoever binds the row. Its nested factory builds keyword chips through the shared
 * KeywordViewHolder.createKeywordView.
 */
package unnamed

import android.view.View
import android.widget.TextView

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView
import com.alibaba.dingtalk.flashminutes.base.AbstractBaseRecyclerViewAdapter
import com.alibaba.dingtalk.flashminutes.detail.keywords.FlowLayout

class AvatarViewHolder(itemView: View, adapter: AbstractBaseRecyclerViewAdapter<*>) :
        KeywordViewHolder(itemView, adapter) {

    var titleText: TextView? = null
    var timeText: TextView? = null
    var avatarView: AvatarImageView? = null
    var nameText: TextView? = null
    var dateText: TextView? = null
    var iconView: IconFontTextView? = null
    var keywordsLayout: FlowLayout? = null
    var contentText: TextView? = null
    var divider: View? = null
    /**
     * Nothing in this class assigns the factory.
     */
    var keywordFactory: FlowLayout.CustomTextView? = null


    /**
     * Returns a new, separately styled chip for each keyword string, so the FlowLayout gets one
     * view per keyword.
     */
    class AvatarKeywordFactory(private val holder: AvatarViewHolder) : FlowLayout.CustomTextView {
        override fun getView(dataStr: String): IconFontTextView? {
            return KeywordViewHolder.createKeywordView(dataStr)
        }
    }
}

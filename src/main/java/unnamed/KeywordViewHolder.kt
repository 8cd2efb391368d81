/*
 * Serves as the base holder for rows that show keyword chips. Its companion builds one chip per
 * keyword string, so every subclass's factory produces the same look. A chip is a wrap-width,
 * 20dp-tall IconFontTextView. It has a 6dp right margin, centred 12dp text, 6dp horizontal and 1dp
 * vertical padding, and a fixed background drawable.
 */
package unnamed

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.dingtalk.flashminutes.base.AbstractBaseRecyclerViewAdapter

open class KeywordViewHolder(itemView: View, adapter: AbstractBaseRecyclerViewAdapter<*>) :
        AbstractBaseRecyclerViewAdapter.ItemViewHolder<Any>(itemView, adapter) {

    companion object {
        fun createKeywordView(dataStr: String): IconFontTextView {
            val context = ResourceUtils.appContext()
            // The view is built on the application context, not on the hosting activity.
            val keywordView = IconFontTextView(ResourceUtils.appContext())
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ActivityUtils.dp2px(context, 20f))
            // Only the right side gets a margin, so neighbouring chips sit 6dp apart with no gap
            // before the first.
            layoutParams.setMargins(0, 0, ActivityUtils.dp2px(context, 6f), 0)
            keywordView.layoutParams = layoutParams
            keywordView.text = dataStr
            // Sizing in dip keeps the text at 12dp regardless of the user's font scale.
            keywordView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            keywordView.gravity = Gravity.CENTER
            keywordView.setTextColor(ResourceUtils.color(AppResources.Color2.ui_common_level2_base_color))
            keywordView.setPadding(ActivityUtils.dp2px(context, 6f), ActivityUtils.dp2px(context, 1f), ActivityUtils.dp2px(context, 6f), ActivityUtils.dp2px(context, 1f))
            keywordView.setBackgroundResource(AppResources.DrawableIds.flash_minutes_list_keywords_bg)
            return keywordView
        }
    }
}

/*
 * Binds a TagGroupItem into a CachedTagLayout and reuses the existing child views. It trims or
 * extends the children to match the tag count, then binds each child to the tag at its index.
 * Tapping a tag asks the session's data center to update the selection across the group's tags,
 * following the multi-select flag, and then restyles the tapped view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.dingtalk.feedback.v2.IFeedbackSession
import com.alibaba.dingtalk.feedback.widget.CachedTagLayout

class TagGroupViewHolder(private val session: IFeedbackSession, itemView: View) :
    FeedbackContentViewHolder<TagGroupItem>(itemView) {

    private val tagLayout = itemView as CachedTagLayout

    override fun bind(itemData: TagGroupItem) {
        super.bind(itemData)

        val tagLayout = this.tagLayout
        val tags = itemData.tags
        val factory = object :CachedTagLayout.IViewFactory{
            // Inflates a tag view with the layout as parent but without attaching it, so addView
            // attaches it later.
            override fun createView(): View {
                return LayoutInflater.from(tagLayout.context).inflate(
                    AppResources.LayoutRes.feedback_v2_item_tag_in_group,
                    tagLayout,
                    false
                )
            }
        }
        val binder = object :CachedTagLayout.IViewBinder{
            override fun bindView(position: Int, view: View) {
                val tag = itemData.tags[position]
                val tv = view as TextView
                tv.text = tag.text
                FeedbackTagViewHolder.applyTagStyle(tv, tag)
                // The listener is replaced on every bind, so it always refers to the current
                // item's tags.
                tv.setOnClickListener {
                    session.dataCenter
                        .selectTag(tag, itemData.tags, itemData.supportMultiSelect)
                    FeedbackTagViewHolder.applyTagStyle(tv, tag)
                }
            }
        }
        // match the child count to the tag count, keeping surplus views in the pool
        if (tagLayout.childCount > tags.size) {
            // Surplus views go into the layout's pool before they are removed. For example, with 5
            // children and 3 tags, children 3 and 4 are pooled and then removed.
            for (i in tags.size until tagLayout.childCount) {
                tagLayout.mTagViewPool.add(tagLayout.getChildAt(i))
            }
            tagLayout.removeViews(tags.size, tagLayout.childCount - tags.size)
        } else if (tagLayout.childCount < tags.size) {
            for (i in tagLayout.childCount until tags.size) {
                // New views are always inflated here rather than taken from mTagViewPool.
                tagLayout.addView(factory.createView())
            }
        }
        for (i in 0 until tagLayout.childCount) {
            val child = tagLayout.getChildAt(i)
            binder.bindView(i, child)
        }
    }
}

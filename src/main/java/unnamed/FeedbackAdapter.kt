/*
 * Turns the feedback session's config and current result into a flat list of rows and shows them
 * in a RecyclerView. refreshItems builds that list: a title, an optional cover image, a subtitle,
 * the rating selector, then the content rows. It puts a SpaceContentItem between rows, then swaps
 * in the new list and redraws everything. Each item reports its own view type, onCreateViewHolder
 * maps that number to a holder, and onBindViewHolder casts the item back to the type that holder
 * expects. The list only reflects the result state as of the last refreshItems call.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.dingtalk.feedback.v2.DividerItemViewHolder
import com.alibaba.dingtalk.feedback.v2.IFeedbackContentItem
import com.alibaba.dingtalk.feedback.v2.IFeedbackSession
import com.alibaba.dingtalk.feedback.widget.CachedTagLayout

class FeedbackAdapter(private val session: IFeedbackSession) : RecyclerView.Adapter<RecyclerView.ViewHolder> () {

    /**
     * The rendered snapshot, replaced whole on each refresh; it starts empty, so the count is zero
     * until refreshItems first runs.
     */
    var items:List<IFeedbackContentItem> = listOf()

    fun refreshItems() {
        val dataConfig = session.dataCenter.dataConfig
        val resultState = session.dataCenter.result
        val contentItems = ArrayList<IFeedbackContentItem>()

        val uiOpt0627 = session.uiOpt0627()
        val selectedIndex = resultState.interactionLevelIndex
        // An input config is picked only when the flag is off, the type is 4 and a level is
        // selected. For example, type 4 with index 2 gives contents[2]; an out-of-range index
        // gives null through getOrNull.
        val inputConfig = if (uiOpt0627 || 4 != dataConfig.interactionObj.type || selectedIndex == null) null
            else dataConfig.contents?.getOrNull(selectedIndex)
        val sectionTitleConfig = inputConfig?.getOrNull(0)?.sectionTitle
        // The first content's section title replaces the config title when one was found; the
        // second argument is true only for type 4.
        contentItems.add(FeedbackTitleItem(if (sectionTitleConfig != null) sectionTitleConfig.text else dataConfig.title,4 == dataConfig.interactionObj.type))
        // The cover shows only for a non-empty url while interactionValue is still null, so it
        // disappears once selectLevel has stored a level.
        dataConfig.coverUrl?.takeIf {
            it.isNotEmpty() && resultState.interactionValue == null
        }?.also {
            // The spacer goes only before a non-first row; since the title is always added first,
            // the guard passes here and at the later spacers.
            contentItems.takeIf {it.isNotEmpty()}?.add(SpaceContentItem(DimenRes.dividerHeight))
            contentItems.add(ImageContentItem(it))
        }

        dataConfig.subTitle?.takeIf {
            // The subtitle shows only while no level index is set.
            resultState.interactionLevelIndex == null}?.also {
            contentItems.takeIf {it.isNotEmpty()}?.add(SpaceContentItem(DimenRes.dividerHeight))
            contentItems.add(SubtitleItem(it))
        }

        // Type 3 stops after title, cover and subtitle, with no selector and no content rows.
        if (3 != dataConfig.interactionObj.type) {
            val uiOpt06271 = session.uiOpt0627()
            // The selector is left out for type 5, and for type 4 once a level is chosen unless
            // the flag is on; for example, type 4 with a null index still shows it.
            if (5 != dataConfig.interactionObj.type && (uiOpt06271 || 4 != dataConfig.interactionObj.type || resultState.interactionLevelIndex == null)) {
                contentItems.takeIf{ it.isNotEmpty() }?.add(SpaceContentItem(DimenRes.dividerHeight))
                contentItems.add(SelectLevelItem())
            }
            if (!dataConfig.contents.isNullOrEmpty()) {
                // Rows for the contents are appended by buildContentItems, which gets the biz, the
                // result and the flag.
                buildContentItems(contentItems,dataConfig,session.dataCenter.biz,resultState,session.uiOpt0627())
            }
        }

        items = contentItems
        // The whole list changed, so every row is redrawn rather than diffed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }

    /**
     * Each number here must match what the items' getViewType returns; any other value throws
     * NullPointerException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                DividerItemViewHolder(parent.context)
            }
            1 -> {
                HeaderViewHolder(LayoutInflater.from(parent.context).inflate(
                        R.layout.feedback_v2_item_line,parent,false))
            }
            2 -> {
                FeedbackTitleViewHolder(LayoutInflater.from(parent.context).inflate(
                        R.layout.feedback_v2_item_title,parent,false
                ))
            }
            3 -> {
                SubtitleViewHolder(LayoutInflater.from(parent.context).inflate(
                        R.layout.feedback_v2_item_sub_title_left_aligned,parent,false
                ))
            }
            4 -> {
                ImageViewHolder(LayoutInflater.from(parent.context).inflate(
                        R.layout.feedback_v2_item_conver_image,parent,false
                ))
            }
            5 -> {
                // The rating selector is built from the parent and the session, and its mItemView
                // becomes the holder's root view.
                FeedbackRatingSelector(parent,session).let { SelectLevelViewHolder(it,it.mItemView)}
            }
            6 -> {
                SectionTitleViewHolder2(LayoutInflater.from(parent.context).inflate(
                        R.layout.feedback_v2_item_section_title,parent,false
                ))
            }
            7 -> {
                SectionTitleViewHolder(session,LayoutInflater.from(parent.context).inflate(
                        R.layout.feedback_v2_item_section_title_expandable,parent,false
                ))
            }
            8 -> {
                // The tag group uses a CachedTagLayout built in code instead of an inflated
                // layout.
                TagGroupViewHolder(session, CachedTagLayout(parent.context))
            }
            9 -> {
                FeedbackTagViewHolder(LayoutInflater.from(parent.context).inflate(
                        R.layout.feedback_v2_item_tag,parent,false
                ))
            }
            10 -> {
                InputViewHolder(LayoutInflater.from(parent.context).inflate(
                        R.layout.feedback_v2_item_edit,parent,false
                ))
            }
            else -> throw NullPointerException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding picks the branch by holder class and casts the item, so an item whose view type
        // maps to a different holder fails with ClassCastException.
        when(holder) {
            is DividerItemViewHolder -> {
                holder.bind(items[position] as SpaceContentItem)
            }
            is FeedbackTitleViewHolder -> {
                holder.bind(items[position] as FeedbackTitleItem)
            }
            is SubtitleViewHolder -> {
                holder.bind(items[position] as SubtitleItem)
            }
            is ImageViewHolder -> {
                holder.bind(items[position] as ImageContentItem)
            }
            is SelectLevelViewHolder -> {
                holder.bind(items[position] as SelectLevelItem)
            }
            is SectionTitleViewHolder2 -> {
                holder.bind(items[position] as SectionTitleItem)
            }
            is SectionTitleViewHolder -> {
                holder.bind(items[position] as SectionTitleContentItem)
            }
            is TagGroupViewHolder -> {
                holder.bind(items[position] as TagGroupItem)
            }
            is FeedbackTagViewHolder -> {
                holder.bind(items[position] as InputContentItem2)
            }
            is InputViewHolder -> {
                holder.bind(items[position] as InputContentItem)
            }
        }
    }
}

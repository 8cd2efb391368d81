/*
 * Shows a section title with an up or down arrow that follows the title's selected flag. On click
 * it passes the title to the session's data center through selectSection.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.alibaba.dingtalk.feedback.v2.IFeedbackSession

class SectionTitleViewHolder(
    private val session: IFeedbackSession,
    itemView: View
) : FeedbackContentViewHolder<SectionTitleContentItem>(itemView) {
    private val titleView: TextView =
        itemView.findViewById(R.id.txt_feedback_section_title)

    private val arrowView: TextView =
        itemView.findViewById(R.id.ift_feedback_group_arrow)

    override fun bind(itemData: SectionTitleContentItem) {
        super.bind(itemData)
        titleView.text = itemData.sectionTitle.text
        updateArrow()
        // The arrow is redrawn from selected after selectSection returns, so it shows whatever
        // state selectSection leaves.
        itemView.setOnClickListener {
            session.dataCenter.selectSection(itemData.sectionTitle)
            updateArrow()
        }
    }

    private fun updateArrow() {
        if ((getItemData() as SectionTitleContentItem).sectionTitle.selected) {
            arrowView.setText(R.string.icon_XDS_largearrow_simple_up)
        } else {
            arrowView.setText(R.string.icon_XDS_largearrow_simple_down)
        }
    }
}

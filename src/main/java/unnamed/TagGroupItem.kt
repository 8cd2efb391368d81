/*
 * List item of view type 8 that holds tags and whether more than one may be selected.
 */
package unnamed

import com.alibaba.dingtalk.feedback.v2.IFeedbackContentItem

class TagGroupItem(val tags: List<FeedbackDataV2.SelectableText>, val supportMultiSelect: Boolean) :
    IFeedbackContentItem {

    override fun getViewType(): Int {
        return 8
    }
}

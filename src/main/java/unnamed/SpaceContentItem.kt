/*
 * A spacer item of view type 0 whose height is given in pixels.
 */
package unnamed

import com.alibaba.dingtalk.feedback.v2.IFeedbackContentItem

class SpaceContentItem(val heightPx: Int) : IFeedbackContentItem {
    override fun getViewType(): Int {
        return 0
    }
}

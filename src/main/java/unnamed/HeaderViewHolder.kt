/*
 * View holder for HeaderItem2 that adds no binding beyond its base class.
 */
package unnamed

import android.view.View

class HeaderViewHolder(itemView: View) : FeedbackContentViewHolder<HeaderItem2>(itemView)

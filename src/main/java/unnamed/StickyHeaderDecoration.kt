/*
 * Mirrors the top visible member header row into an external sticky TextView obtained from the
 * given getter. On each draw it takes the first visible adapter position and moves one row on when
 * that row has scrolled above the list's top. It then copies that header's letter text and
 * drawables into the overlay, or hides the overlay.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alibaba.android.dingtalkim.chat.member.adapter.MemberHeader

class StickyHeaderDecoration(private val headerViewGetter: (view: View) -> TextView?) : RecyclerView.ItemDecoration() {

    private var firstVisiblePosition = 0

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // Without a layout manager nothing is updated; managers other than LinearLayoutManager
        // start from position 0.
        val manager = parent.layoutManager ?: return
        if (manager is LinearLayoutManager) {
            firstVisiblePosition = manager.findFirstVisibleItemPosition()
        } else if (manager is GridLayoutManager) {
            firstVisiblePosition = manager.findFirstVisibleItemPosition()
        } else {
            firstVisiblePosition = 0
        }
        // An empty or not yet laid out list reports a negative position, and the overlay is left
        // as it is.
        if (firstVisiblePosition < 0) return
        var listRect = Rect()
        parent.getGlobalVisibleRect(listRect)
        val firstVisible = firstVisiblePosition
        var firstVisibleRect = Rect()
        findHeaderView(parent, firstVisiblePosition)?.getGlobalVisibleRect(firstVisibleRect)
        // Global coordinates: with the list top at y=200, a header whose bottom is at y=180 is off
        // screen, so the next position is used.
        if (firstVisibleRect.bottom < listRect.top) {
            firstVisiblePosition++
            if (firstVisiblePosition < manager.itemCount) {
                findHeaderView(parent, firstVisiblePosition)?.getGlobalVisibleRect(firstVisibleRect)
            }
        }
        val top = firstVisiblePosition
        val topView = findHeaderView(parent, top)
        val topLetter = if (topView != null) {
            val letterText = topView.findViewById<TextView>(R.id.tv_letter)
            val text = headerViewGetter(topView)
            // Position 0 or a row without tv_letter hides the overlay; otherwise the row's
            // padding, all four drawables and its text are copied.
            if (letterText == null || top == 0) {
                text?.visibility = View.GONE
            } else {

                text?.visibility = View.VISIBLE
                text?.compoundDrawablePadding = letterText.compoundDrawablePadding

                val drawables = letterText.compoundDrawables
                text?.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])

                text?.text = letterText.text
            }
            text
        } else {
            null
        }
        // When the original first position is 0, the overlay stays hidden even after moving on to
        // position 1.
        if (topLetter != null && firstVisible <= 0) {
            topLetter.visibility = View.GONE
        }
    }

    private fun findHeaderView(parent: RecyclerView, position: Int): View? {

        // Only rows with the default MemberHeader view type count; other rows and positions with
        // no view holder give null.
        parent.findViewHolderForAdapterPosition(position)?.let {
            if (it.itemViewType == MemberHeader.DEFAULT.type) {
                return parent.findViewHolderForAdapterPosition(position)?.itemView
            }
        }
        return null
    }
}

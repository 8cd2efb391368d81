/*
 * Sets each RecyclerView item's offsets. Every item gets the given left and bottom margins and a
 * right offset of zero. Only layout positions 0 and 1 also get the top margin.
 */
package unnamed

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class SpacingItemDecoration(private val leftMargin: Int, private val topMargin: Int, private val bottomMargin: Int) :
    RecyclerView.ItemDecoration() {
  private var rightMargin: Int = 0


  final override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    // This is null when the item's params are not RecyclerView.LayoutParams, and then no top
    // margin is set.
    val position = (view.layoutParams as? RecyclerView.LayoutParams)?.viewLayoutPosition
    if (position == 0 || position == 1) {
      outRect.top = topMargin
    }
    outRect.right = 0
    outRect.left = leftMargin
    outRect.bottom = bottomMargin
  }

}

package unnamed

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Sets the member list's section headers apart: a gap above each header row (the rows the
 * predicate names by adapter position) but the first.
 */
class SectionDecoration(recyclerView: RecyclerView, private val isSection: (Int) -> Boolean) : RecyclerView.ItemDecoration() {
    private val gap = ActivityUtils2.dp2px(recyclerView.context, 8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0 && isSection(position)) {
            outRect.top = gap
        }
    }
}

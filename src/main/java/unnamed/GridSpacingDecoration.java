/*
 * Adds vertical gaps between the items of a RecyclerView arranged three per row: the row is the
 * adapter position divided by spanCount, the first row gets only a bottom gap, the second row top
 * and bottom, and every later row only a top gap.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 功能：RecyclerView 间隔
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int left;
    private int right;
    private int top;
    private int bottom;
    private int spanCount;

    public GridSpacingDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        // Fixed at 3 whatever layout manager the RecyclerView uses.
        spanCount = 3;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (parent != null) {
            // Example: position 4 is row 1 (4 / 3), so it gets top and bottom; a position of -1
            // divides to row 0 in integer division.
            int position = parent.getChildAdapterPosition(view);
            if (spanCount > 0) {
                if ((position / spanCount) == 0) {
                    outRect.bottom = bottom;
                } else if ((position / spanCount) == 1) {
                    outRect.top = top;
                    outRect.bottom = bottom;
                } else {
                    outRect.top = top;
                }
            }
        }
    }
}

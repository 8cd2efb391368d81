package unnamed;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.dingtalk.circle.widget.DisablePtrWhenMoveHorizontalView;

/** Scrolls a feed a page at a time; a pull refreshes it only on its first page. */
public class PagingSnapHelper extends PagerSnapHelper {
    private final DisablePtrWhenMoveHorizontalView ptrFrameLayout;

    public PagingSnapHelper(DisablePtrWhenMoveHorizontalView ptrFrameLayout) {
        this.ptrFrameLayout = ptrFrameLayout;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (ptrFrameLayout != null && position != RecyclerView.NO_POSITION) {
            ptrFrameLayout.refreshLocked = position > 0;
        }
        return position;
    }
}

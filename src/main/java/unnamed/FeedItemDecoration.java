package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spacing around the cards of a two-column feed: margin on every side of each card. */
public final class FeedItemDecoration extends RecyclerView.ItemDecoration {
    private final int margin;

    public FeedItemDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}

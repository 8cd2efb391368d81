/*
 * Turns the visible window of a RecyclerView into scroll notifications for an image preloader over
 * feed items. checkVisibleRange reads the first visible position, the visible span and the adapter
 * item count from either a linear or a staggered grid layout manager. It passes them to the
 * inherited onScroll only when at least one of the three differs from the values it last passed
 * on. The three cached fields hold those last values between calls.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.alibaba.doraemon.impl.image.ListPreLoader;

public final class FeedListPreLoader
extends ListPreLoader<FeedPreloadProvider.PreloadItem> {
    /**
     * All three caches start at -1 to mean nothing has been sent yet.
     */
    private int lastFirstPosition = -1;
    private int lastSpan = -1;
    private int lastItemCount = -1;

    public FeedListPreLoader(Context context, FeedPreloadProvider feedPreloadProvider) {
        super(context, feedPreloadProvider, 10, 20, true);
    }

    public final void checkVisibleRange(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstPosition = -1;
        int span;
        int itemCount;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
            firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            // The span is the distance between the first and last visible positions, not a count.
            // For example, first 4 and last 9 give 5.
            span = Math.abs(firstPosition - linearLayoutManager.findLastVisibleItemPosition());
            itemCount = recyclerView.getAdapter().getItemCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)layoutManager;
            int spanCount = staggeredGridLayoutManager.getSpanCount();
            int[] firstPositions = new int[spanCount];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
            // In a staggered grid each column reports its own first and last visible item. The
            // minimum of the firsts is the earliest visible position and the maximum of the lasts
            // is the latest. For example, firsts {3, 4} and lasts {9, 10} give first 3 and span 7.
            firstPosition = IdValidator.findMin(firstPositions);
            int[] lastPositions = new int[spanCount];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            span = Math.abs(firstPosition - IdValidator.findMax(lastPositions));
            itemCount = recyclerView.getAdapter().getItemCount();
        } else {
            // For any other layout manager all three values are -1. Before anything has been sent,
            // these match the initial cache, so the check below returns without notifying.
            itemCount = -1;
            span = -1;
        }
        // Only notify the preloader when the visible range or item count changed
        if (firstPosition == this.lastFirstPosition && span == this.lastSpan && itemCount == this.lastItemCount) return;
        // The caches are updated only after onScroll, so a repeat call with an unchanged window
        // does nothing.
        this.onScroll(null, firstPosition, span, itemCount);
        this.lastFirstPosition = firstPosition;
        this.lastSpan = span;
        this.lastItemCount = itemCount;
    }
}

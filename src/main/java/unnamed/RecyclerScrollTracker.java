/*
 * Keeps scrollState in step with a RecyclerView. One scroll listener is added when the list
 * attaches and removed when it detaches.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 *
 * RecyclerView 滚动监控器，只用以跟踪列表的scrollState的
 */
public final class RecyclerScrollTracker extends ViewAttachListener<RecyclerView> {

    /**
     * A single instance is kept so that onDetached removes the same listener object that
     * onAttached added.
     */
    private final RecyclerView.OnScrollListener scrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView v, int newState) {
                    RecyclerScrollTracker.this.scrollState = newState;
                }
            };

    public RecyclerScrollTracker(RecyclerView recyclerView) {
        super(recyclerView);
    }


    @Override
    final void onAttached(RecyclerView recyclerView) {
        // Resetting to idle here and in onDetached makes isScrolling report false until the list
        // reports a new state.
        this.scrollState = RecyclerView.SCROLL_STATE_IDLE;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(this.scrollListener);
        }
    }

    @Override
    final void onDetached(RecyclerView recyclerView) {
        this.scrollState = RecyclerView.SCROLL_STATE_IDLE;
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(this.scrollListener);
        }
    }

    @Override
    public final boolean isScrolling() {
        // Dragging and settling both count as scrolling.
        return this.scrollState != RecyclerView.SCROLL_STATE_IDLE;
    }
}

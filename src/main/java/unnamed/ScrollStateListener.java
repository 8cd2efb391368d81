package unnamed;

import android.view.View;
import android.widget.AbsListView;

/** Hears a list's scroll and tells how far its first row has moved up (the list's offset). */
public abstract class ScrollStateListener implements AbsListView.OnScrollListener {

    public abstract void onScrollOffsetChanged(int top);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        if (first != null) {
            onScrollOffsetChanged(first.getTop() - firstVisibleItem * first.getHeight());
        }
    }
}

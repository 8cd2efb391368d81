package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/** The "newest messages" tip of a barrage list: shown while the list is scrolled away from its end. */
public class ScrollTipHelper {

    public static class ScrollListener extends RecyclerView.OnScrollListener {
        private final TextView tipView;

        /** A tap on the tip goes to the newest item. */
        public ScrollListener(final RecyclerView recyclerView, TextView tipView) {
            this.tipView = tipView;
            if (tipView != null) {
                tipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null && adapter.getItemCount() > 0) {
                            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                        }
                        v.setVisibility(View.GONE);
                    }
                });
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (tipView != null) {
                tipView.setVisibility(recyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
            }
        }
    }
}

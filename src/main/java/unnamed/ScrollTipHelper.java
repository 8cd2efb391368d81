package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.avbase.barrage.IBarrageData;

import java.util.List;

/**
 * A barrage list that a barrage plug-in fills (its items added, inserted, updated and removed, the
 * list hidden when the barrage is degraded), with the "newest messages" tip: shown while the list
 * is scrolled away from its end.
 */
public abstract class ScrollTipHelper {

    /** Puts the item at the position; the left part scrolls to it. */
    public abstract void addBarrageOnPosition(IBarrageData item, int position, boolean isLeftPart);

    /** Adds the items at the end, after clearing the list when asked. */
    public abstract void addBarrage(List<IBarrageData> dataList, boolean isClearBefore);

    public abstract int getItemCount();

    /** Removes the item with the id and gives it back, or null. */
    public abstract IBarrageData removeItem(long uuid);

    public abstract void updateItem(IBarrageData barrageData);

    public abstract void degradeBarrage(boolean degrade);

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

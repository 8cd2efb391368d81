/*
 * Connects RecyclerView's ItemTouchHelper gestures to an ItemTouchHelperAdapter. Each callback
 * first asks adapter.isCanDrag about the holder and only then forwards moves, deletions, selection
 * and clearing to the adapter. Dragging starts on a long press and is offered only under a
 * GridLayoutManager.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.alibaba.android.dingtalk.circle.profession.create.ItemTouchHelperAdapter;

public final class DragTouchCallback extends ItemTouchHelper.Callback {
    private ItemTouchHelperAdapter adapter;

    public DragTouchCallback(ItemTouchHelperAdapter adapter2) {
        this.adapter = adapter2;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (this.adapter.isCanDrag(viewHolder)) {
            if (layoutManager instanceof GridLayoutManager) {
                return makeMovementFlags(15, 0);
            }
        }
        return 0;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        if (this.adapter.isCanDrag(viewHolder)) {
            this.adapter.onItemMove(viewHolder, viewHolder2);
        }
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        if (this.adapter.isCanDrag(viewHolder)) {
            this.adapter.onItemDelete(viewHolder);
        }
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // actionState 0 is ItemTouchHelper's idle state, reached when a gesture ends, so
        // onItemSelect fires only as a gesture begins.
        if (this.adapter.isCanDrag(viewHolder) && actionState != 0) {
            this.adapter.onItemSelect(viewHolder);
        }
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The adapter call is skipped during a layout pass, when RecyclerView rejects adapter
        // change notifications.
        if (this.adapter.isCanDrag(viewHolder) && !recyclerView.isComputingLayout()) {
            this.adapter.onItemClear(viewHolder);
        }
    }
}

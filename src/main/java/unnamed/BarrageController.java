package unnamed;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.avbase.barrage.BarrageAdapter;
import com.alibaba.android.avbase.barrage.BarrageViewHolderFactory;
import com.alibaba.android.avbase.barrage.IBarrageData;

import java.util.List;

/** Puts barrage items into a list view: added, inserted, updated and cleared through its adapter. */
public final class BarrageController {
    private final RecyclerView recyclerView;
    public final BarrageAdapter adapter = new BarrageAdapter();

    public BarrageController(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(adapter);
    }

    public void setViewFactory(BarrageViewHolderFactory.IViewFactory viewFactory) {
        adapter.viewFactory = viewFactory;
    }

    public void setItemLongClickListener(BarrageAdapter.ItemLongClickListener listener) {
        adapter.itemLongClickListener = listener;
    }

    /** Items go at the end; the callback runs once they are laid out. */
    public void addAll(List<IBarrageData> items, BarrageAdapter.DataOperateCallBack callBack) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = adapter.items.size();
        adapter.items.addAll(items);
        adapter.notifyItemRangeInserted(start, items.size());
        complete(callBack);
    }

    public void insert(IBarrageData item, int position, BarrageAdapter.DataOperateCallBack callBack) {
        if (item == null) {
            return;
        }
        position = Math.max(0, Math.min(position, adapter.items.size()));
        adapter.items.add(position, item);
        adapter.notifyItemInserted(position);
        complete(callBack);
    }

    /** The position of the item with the id, or -1. */
    public int indexOf(long id) {
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    public void update(int position, IBarrageData item) {
        if (position >= 0 && position < adapter.items.size()) {
            adapter.items.set(position, item);
            adapter.notifyItemChanged(position);
        }
    }

    public void clear() {
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }

    /** Removes the item with the id and gives it back, or null when no item has it. */
    public IBarrageData removeById(long id) {
        int position = indexOf(id);
        if (position < 0) {
            return null;
        }
        IBarrageData item = adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
        return item;
    }

    /** Removes the item if the list holds it. */
    public void remove(IBarrageData item) {
        int position = item == null ? -1 : adapter.items.indexOf(item);
        if (position >= 0) {
            adapter.items.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    private void complete(final BarrageAdapter.DataOperateCallBack callBack) {
        if (callBack != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onAddComplete();
                }
            });
        }
    }
}

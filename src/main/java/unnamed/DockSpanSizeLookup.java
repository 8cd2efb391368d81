package unnamed;

import android.support.v7.widget.GridLayoutManager;

import com.alibaba.android.rimet.realm.widget.RecycleGroupGridViewAdapter;

/**
 * The dock's grid of 60 spans: a group's title takes the whole row, an app a fifth of it.
 */
public class DockSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final RecycleGroupGridViewAdapter adapter;

    public DockSpanSizeLookup(RecycleGroupGridViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        RecycleGroupGridViewAdapter.Item item = adapter.getItem(position);
        return item != null && item.type == RecycleGroupGridViewAdapter.TYPE_GROUP ? 60 : 12;
    }
}

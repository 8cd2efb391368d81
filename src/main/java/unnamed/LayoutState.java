/*
 * Immutable pairing of a display layout with the items placed in it; the list is stored as passed.
 */
package unnamed;

import com.alibaba.android.moziapp.extra.DisplayLayoutManager;

import java.util.List;

public final class LayoutState {
    public final DisplayLayoutManager.Layout layout;
    public final List<LayoutItem> items;

    public LayoutState(DisplayLayoutManager.Layout layout, List<LayoutItem> list) {
        this.layout = layout;
        this.items = list;
    }
}

package com.alibaba.android.rimet.realm.widget;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid's items in groups: each group is its title row (when it has a title) followed by its
 * items. The items' views are the subclass's.
 */
public abstract class RecycleGroupGridViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_ITEM = 1;

    /** A row of the grid: a group's title or one of its items, with what it shows. */
    public static class Item {
        public final int type;
        private final Object data;

        public Item(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        public Object getData() {
            return data;
        }
    }

    protected final List<Item> items = new ArrayList<>();

    public void clear() {
        items.clear();
    }

    /** Adds a group: its title row unless the title is null, then an item for each model. */
    public void addGroup(String groupName, List<?> models) {
        if (groupName != null) {
            items.add(new Item(TYPE_GROUP, groupName));
        }
        if (models != null) {
            for (int i = 0; i < models.size(); i++) {
                items.add(createItem(i, models.get(i)));
            }
        }
    }

    /** The item of the model at its place in its group. */
    protected Item createItem(int position, Object model) {
        return new Item(TYPE_ITEM, model);
    }

    public Item getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }
}

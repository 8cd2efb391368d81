package unnamed;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of a chat's rows on a screen: the items it shows, each told apart by its key.
 */
public abstract class ChatListAdapter extends BaseAdapter {
    protected Activity activity;
    protected final List<Object> items = new ArrayList<>();

    public ChatListAdapter(Activity activity) {
        this.activity = activity;
    }

    /** The key the item is told apart by; null for none. */
    public abstract String getItemKey(Object item);

    /** Shows these items in place of those shown; none for null. */
    public void setItems(List<?> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.views.draglist.DragSortListView;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of the tab editor: the tab bar's section, its apps (or the empty row), the "more"
 * section and the remaining apps. An app is listed once; only app rows have a drag handle.
 */
public final class TabEditListAdapter extends BaseAdapter {
    private final Activity activity;
    private final TabEditSectionItem headItem;
    private final TabEditEmptyItem emptyItem;
    private final TabEditSectionItem tailItem;
    private final List<IHomeTabApp> items = new ArrayList<>();
    private IHomeTabApp selectedItem;

    public TabEditListAdapter(Activity activity, DragSortListView listView, TabEditSectionItem headItem,
                              TabEditEmptyItem emptyItem, TabEditSectionItem tailItem) {
        this.activity = activity;
        this.headItem = headItem;
        this.emptyItem = emptyItem;
        this.tailItem = tailItem;
    }

    public List<IHomeTabApp> getItems() {
        return items;
    }

    public void setItems(List<IHomeTabApp> newItems) {
        items.clear();
        Set<String> listed = new HashSet<>();
        for (IHomeTabApp item : newItems) {
            if (item instanceof TabEditSectionItem || item.getAppId() == null || listed.add(item.getAppId())) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedItem(IHomeTabApp item) {
        this.selectedItem = item;
        notifyDataSetChanged();
    }

    /** Moves the row and keeps the empty row in the tab section only while it holds no app. */
    public void move(int from, int to) {
        IHomeTabApp item = items.remove(from);
        items.add(Math.min(to, items.size()), item);
        items.remove(emptyItem);
        if (items.indexOf(tailItem) == items.indexOf(headItem) + 1) {
            items.add(items.indexOf(headItem) + 1, emptyItem);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IHomeTabApp getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.tab_app_edit_item, parent, false);
        IHomeTabApp item = items.get(position);
        TabButtonStyle style = item.getTabButtonStyle();
        ((TextView) row.findViewById(R.id.tab_app_edit_item_title)).setText(style == null ? item.getTitle() : style.title);
        row.findViewById(R.id.tab_app_edit_drag_handle).setVisibility(item instanceof TabEditSectionItem ? View.GONE : View.VISIBLE);
        row.setSelected(item == selectedItem);
        return row;
    }
}

package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.search.SearchGroupType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The search page's tab bar: a tab a cell, its title and its result count badge; the selected tab
 * is marked. Each tab's view is kept by the value of its group type.
 */
public class SearchTabAdapter extends BaseAdapter {
    private final Context context;
    private final List<SearchTabModel> tabs = new ArrayList<SearchTabModel>();
    private final Map<Integer, View> tabViews = new HashMap<Integer, View>();
    private int selectedPosition;

    public static class ViewHolder {
        public TextView titleView;
        public TextView countView;
    }

    public SearchTabAdapter(Context context) {
        this.context = context;
    }

    public void setTabs(List<? extends TabItem> items) {
        tabs.clear();
        tabViews.clear();
        for (TabItem item : items) {
            tabs.add((SearchTabModel) item);
        }
        notifyDataSetChanged();
    }

    /** The view of the tab whose group type has the value, or null when it is not made. */
    public View findTabView(int groupTypeValue) {
        return tabViews.get(groupTypeValue);
    }

    public void setSelectedTab(int position) {
        selectedPosition = position;
        for (int i = 0; i < tabs.size(); i++) {
            View view = tabViews.get(SearchGroupType.valueOf(tabs.get(i).groupType).getValue());
            if (view != null) {
                view.setSelected(i == position);
            }
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchTabModel tab = tabs.get(position);
        int value = SearchGroupType.valueOf(tab.groupType).getValue();
        View view = tabViews.get(value);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_tab, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.tv_search_tab_title);
            holder.countView = (TextView) view.findViewById(R.id.tv_search_tab_count);
            holder.countView.setVisibility(View.GONE);
            view.setTag(holder);
            tabViews.put(value, view);
        }
        ((ViewHolder) view.getTag()).titleView.setText(tab.title);
        view.setSelected(position == selectedPosition);
        return view;
    }
}

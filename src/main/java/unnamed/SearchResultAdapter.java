package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.teleconf.data.TeleConfSearchObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The dial pad's search results: a person found shows their name (alias, else nick) and mobile; the add-contact row
 * offers to save the typed number.
 */
public class SearchResultAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<TeleConfSearchObject> items = new ArrayList<TeleConfSearchObject>();

    public SearchResultAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Shows the rows (a copy: the pad clears its own list while a new search runs). */
    public void setData(List<TeleConfSearchObject> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TeleConfSearchObject getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.layout_conf_dial_search_item, parent, false);
        TextView nameView = (TextView) view.findViewById(R.id.conf_dial_item_name);
        TextView numberView = (TextView) view.findViewById(R.id.conf_dial_item_number);
        TeleConfSearchObject item = getItem(position);
        if (item.showType == TeleConfSearchObject.ShowType.AddContactItem || item.user == null) {
            nameView.setText(activity.getString(R.string.dt_conf_dial_add_contact, item.keyword));
            numberView.setVisibility(View.GONE);
        } else {
            nameView.setText(TextUtils.isEmpty(item.user.alias) ? item.user.nick : item.user.alias);
            numberView.setText(HighlightUtils.formatMobile(item.user.mobile));
            numberView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}

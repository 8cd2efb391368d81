package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The people of a group call's record, by name.
 */
public class MultiUserAdapter extends BaseAdapter {
    private final Context context;
    private final List<MultiUserItem> items = new ArrayList<>();

    public MultiUserAdapter(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public void setData(List data) {
        items.clear();
        items.addAll(data);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(items.get(position).getName());
        return view;
    }
}

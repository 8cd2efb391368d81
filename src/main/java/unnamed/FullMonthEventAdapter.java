package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.android.calendar.adapter.FullMonthListHolder;
import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The events of the day the full month's detail shows; minTime is the start of that day.
 */
public final class FullMonthEventAdapter extends BaseAdapter {
    private final Context context;
    public final List<ICalendarViewEvent> events = new ArrayList<>();
    public long minTime;
    public FullMonthListHolder.ItemClickListener itemClickListener;

    public FullMonthEventAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FullMonthListHolder holder = convertView == null ? new FullMonthListHolder(context) : (FullMonthListHolder) convertView.getTag();
        holder.bind(events.get(position), minTime, itemClickListener);
        return holder.itemView;
    }
}

package unnamed;

import android.view.View;

import com.alibaba.android.rimet.R;

/**
 * A traced view and its events; the view carries its section as the "search_trace_feed" tag.
 */
public class TraceSection {
    public TraceItem item;
    public View view;

    public void bindView(View view) {
        this.view = view;
        view.setTag(R.id.search_trace_feed, this);
    }

    public void setItem(TraceItem item) {
        this.item = item;
    }
}

package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.teleconf.data.TeleConfRecordDetailObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The calls of the call record screen, day by day: the day's header, its calls (time, kind, who
 * called, how long) and a footer.
 */
public class RecordAdapter extends BaseAdapter {
    private final Context context;
    private final List<TeleConfRecordDetailObject> items = new ArrayList<>();

    public RecordAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TeleConfRecordDetailObject> data) {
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
        TeleConfRecordDetailObject item = items.get(position);
        switch (item.itemType) {
            case InfoHeader:
                view.setText(item.headerTitle);
                break;
            case InfoFooter:
                view.setText("");
                break;
            default:
                boolean missed = item.callStatus == TeleConfRecordDetailObject.CallStatus.CallingEx
                        || item.callStatus == TeleConfRecordDetailObject.CallStatus.IncomingEx;
                String direction = item.callStatus == TeleConfRecordDetailObject.CallStatus.Calling
                        || item.callStatus == TeleConfRecordDetailObject.CallStatus.CallingEx ? "Outgoing" : "Incoming";
                view.setText(item.timeText + "  " + direction + " " + item.recordType + "  " + item.durationText);
                view.setTextColor(missed ? 0xFFE04040 : 0xFF111111);
                break;
        }
        return view;
    }
}

package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.user.manager.header.HeaderType;

import java.util.EnumMap;
import java.util.Map;

/** Shows and removes the headers of a contact list, one of each type at most. */
public final class HeaderManager {
    private final Context context;
    private final ListView listView;
    private final Map<HeaderType, View> headers = new EnumMap<HeaderType, View>(HeaderType.class);

    public HeaderManager(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public void showHeader(HeaderType type, HeaderParams params) {
        if (headers.containsKey(type) || context == null) {
            return;
        }
        TextView header = new TextView(context);
        header.setText(ResourceIds4.string.dt_contact_guide_set_manager);
        listView.addHeaderView(header);
        headers.put(type, header);
    }

    public void removeHeader(HeaderType type) {
        View header = headers.remove(type);
        if (header != null) {
            listView.removeHeaderView(header);
        }
    }
}

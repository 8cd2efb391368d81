package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.rimet.realm.model.RealmAppModel;
import com.alibaba.android.rimet.realm.view.IDockDrawerView;
import com.alibaba.android.rimet.realm.widget.RecycleGroupGridViewAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The realm dock's grid: the groups' titles and their apps, each app with its name, its badge
 * number and whether it is the one shown. A tap on an app reaches the click listener, the app's row
 * position its view's tag.
 */
public class DockAppAdapter extends RecycleGroupGridViewAdapter {

    /** An app of the grid and its place in its group. */
    public static class DockAppItem extends Item {
        public final int position;

        public DockAppItem(int position, RealmAppModel app) {
            super(TYPE_ITEM, app);
            this.position = position;
        }
    }

    private final Context context;
    private final Map<String, Integer> unreadCounts = new HashMap<>();
    private String selectedAppId;

    public View.OnClickListener itemClickListener;
    public IDockDrawerView.OnItemEventListener itemEventListener;
    /** Whether home lets dock apps be pinned to its tabs. */
    public boolean innerTabSupported;

    public DockAppAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected Item createItem(int position, Object model) {
        return new DockAppItem(position, (RealmAppModel) model);
    }

    public void setUnreadCount(String appId, int unread) {
        unreadCounts.put(appId, unread);
        notifyDataSetChanged();
    }

    public void setSelected(String appId) {
        selectedAppId = appId;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_GROUP ? DockResources.layout.item_dock_group : DockResources.layout.item_dock_app;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = getItem(position);
        View view = holder.itemView;
        if (item.type == TYPE_GROUP) {
            ((TextView) view.findViewById(DockResources.id.dock_group_title)).setText((String) item.getData());
            return;
        }
        RealmAppModel app = (RealmAppModel) item.getData();
        ((TextView) view.findViewById(DockResources.id.dock_app_name)).setText(app == null ? null : app.name);
        Integer unread = app == null ? null : unreadCounts.get(app.appId);
        TextView unreadView = (TextView) view.findViewById(DockResources.id.dock_app_unread);
        unreadView.setVisibility(unread != null && unread > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(unread == null ? null : String.valueOf(unread));
        view.setSelected(app != null && TextUtils.equals(app.appId, selectedAppId));
        view.setTag(position);
        view.setOnClickListener(itemClickListener);
    }
}

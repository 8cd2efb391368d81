package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.calendar.setting.OnFolderClickListener;
import com.alibaba.android.calendar.setting.OnFolderGroupClickListener;
import com.alibaba.android.calendar.setting.OnFolderSelectedListener;
import com.alibaba.android.calendar.setting.object.ISetting;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the schedule drawer: a group folds or unfolds its folders, a folder's check box
 * shows or hides its calendars, an entry (settings, feedback) opens its page.
 */
public class FolderAdapter extends BaseAdapter {
    public final List<ISetting> items = new ArrayList<>();
    private final Activity activity;
    private final OnFolderSelectedListener selectedListener;
    private final OnFolderGroupClickListener groupClickListener;
    private final OnFolderClickListener clickListener;

    public FolderAdapter(Activity activity, OnFolderSelectedListener selectedListener,
                         OnFolderGroupClickListener groupClickListener, OnFolderClickListener clickListener) {
        this.activity = activity;
        this.selectedListener = selectedListener;
        this.groupClickListener = groupClickListener;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ISetting getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(AppResources.layout.calendar_item_drawer_folder, parent, false);
        final ISetting setting = items.get(position);
        final TextView title = (TextView) row.findViewById(AppResources.id.tv_folder_name);
        final CheckBox check = (CheckBox) row.findViewById(AppResources.id.cb_folder);
        title.setText(setting.getTitle());
        check.setVisibility(setting instanceof FolderItem ? View.VISIBLE : View.GONE);
        if (setting instanceof FolderItem) {
            check.setChecked(((FolderItem) setting).checked);
        }
        row.setTag(new BaseViewHolder<ISetting>(row) {
            @Override
            public void onClick() {
                if (setting instanceof FolderItem) {
                    FolderItem item = (FolderItem) setting;
                    check.setChecked(!item.checked);
                    selectedListener.onSelected(item, !item.checked);
                    notifyDataSetChanged();
                } else if (setting instanceof FolderGroup) {
                    groupClickListener.onClick((FolderGroup) setting);
                } else {
                    clickListener.onClick(setting);
                }
            }
        });
        return row;
    }
}

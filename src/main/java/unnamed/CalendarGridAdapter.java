package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalkbase.widgets.views.calendar.UniformGridView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.List;

/**
 * The people and departments of a manager calendar tab's avatar block: each one's picture and name, a row of
 * COLUMNS; the grid shows as many as the block counts (nodeNum), at most the nodes it holds.
 */
public class CalendarGridAdapter extends UniformGridView.UniformGridViewAdapter {
    private static final int COLUMNS = 5;

    private final List<OrgNodeItemObject> nodes;
    private final int nodeNum;
    public Activity activity;

    public CalendarGridAdapter(List<OrgNodeItemObject> nodes, int nodeNum) {
        this.nodes = nodes;
        this.nodeNum = nodeNum;
    }

    @Override
    public int getCount() {
        return nodes == null ? 0 : Math.max(0, Math.min(nodes.size(), nodeNum));
    }

    @Override
    public int getColumnCount() {
        return COLUMNS;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        View cell = LayoutInflater.from(activity).inflate(AppResources6.layout.item_calendar_avatar_cell, parent, false);
        ImageView avatar = (ImageView) cell.findViewById(AppResources6.id.calendar_avatar_icon);
        TextView name = (TextView) cell.findViewById(AppResources6.id.calendar_avatar_name);
        OrgNodeItemObject node = nodes.get(position);
        String avatarMediaId = null;
        String title = null;
        if (node != null && node.userProfileObject != null) {
            avatarMediaId = node.userProfileObject.avatarMediaId;
            title = node.userProfileObject.nick;
        }
        if (node != null && TextUtils.isEmpty(title) && node.employeeObject != null) {
            title = node.employeeObject.orgUserName;
        }
        if (node != null && TextUtils.isEmpty(title) && node.deptObject != null) {
            title = node.deptObject.deptName;
        }
        name.setText(title);
        if (!TextUtils.isEmpty(avatarMediaId)) {
            ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(avatar, MediaIdManager.convertToUrl(avatarMediaId), null);
        }
        return cell;
    }
}

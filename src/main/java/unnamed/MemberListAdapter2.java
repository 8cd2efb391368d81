package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;

import java.util.ArrayList;
import java.util.List;

/** The rows of a department: its sub-departments by name, its members by alias or org name. */
public final class MemberListAdapter2 extends BaseAdapter {
    private final Context context;
    private List<OrgNodeItemObject> data = new ArrayList<OrgNodeItemObject>();
    public String pageTag;
    public OrgNodeItemObject nodeItem;
    public long deptId;
    /** The rows can't be changed here. */
    public boolean readOnly;
    /** The person may manage the rows. */
    public boolean canManage;

    public MemberListAdapter2(Context context) {
        this.context = context;
    }

    public void setData(List<OrgNodeItemObject> data) {
        this.data = data == null ? new ArrayList<OrgNodeItemObject>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public OrgNodeItemObject getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        OrgNodeItemObject item = data.get(position);
        if (item.nodeType == OrgNodeItemObject.NodeType.DEPT && item.deptObject != null) {
            view.setText(item.deptObject.deptName);
        } else if (item.userProfileObject != null && !StringUtils2.isEmpty(item.userProfileObject.alias)) {
            view.setText(item.userProfileObject.alias);
        } else if (item.employeeObject != null) {
            view.setText(item.employeeObject.orgUserName);
        }
        return view;
    }
}
